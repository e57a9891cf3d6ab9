package app.image

/** An encoded image on its way to the disk cache. */
typealias CachedImage = com.facebook.imagepipeline.image.EncodedImage
