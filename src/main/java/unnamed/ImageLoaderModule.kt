/*
 * Wraps a Coil ImageLoader in ImageLoaderImpl and exposes it as ImageLoaderContract.
 */
package unnamed

import coil3.ImageLoader

fun provideImageLoader(imageLoader: ImageLoader): ImageLoaderContract =
    ImageLoaderImpl(imageLoader)
