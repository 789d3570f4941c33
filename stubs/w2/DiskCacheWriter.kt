// Stand-in for an obfuscated library name: called members only (Fresco's buffered disk cache write).
package w2

import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.cache.StagingArea
import com.facebook.imagepipeline.image.EncodedImage

open class DiskCacheWriter(val stagingArea: StagingArea) {
    open fun writeToDisk(key: CacheKey, image: EncodedImage) {}
}
