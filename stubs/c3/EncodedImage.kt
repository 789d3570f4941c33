// Stand-in for an obfuscated library name: Fresco's EncodedImage.
package c3

typealias EncodedImage = com.facebook.imagepipeline.image.EncodedImage
