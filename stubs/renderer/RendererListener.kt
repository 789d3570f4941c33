// Stand-in for an obfuscated library name: called members only (default bodies, so each implementer overrides what it has).
package renderer

import reference.ResultRef

interface RendererListener {
    fun clear() {}
    fun hasBitmapRef(index: Int): Boolean = false
    fun getEmptyBitmapRef(): ResultRef? = null
    fun setBitmapRef(index: Int, bitmapReference: ResultRef) {}
    fun putBitmapRef(index: Int, bitmapReference: ResultRef) {}
    fun getFirstBitmapRef(): ResultRef? = null
    fun getBitmapRef(index: Int): ResultRef? = null
}
