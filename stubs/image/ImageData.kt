// Stand-in for an obfuscated library name: called members only.
package image

class ImageData(private val size: Int = 0) {
    fun getSizeInBytes(): Int = size
}
