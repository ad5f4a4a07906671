/*
 * Adapts coil3 image requests for loading. prepareRequest fills in the size resolver, scale and
 * precision the caller left undefined. createOptions then turns the request into ImageOptions with
 * adjusted bitmap extras, and validateOptions later drops hardware bitmaps that bitmapPolicy
 * rejects. canUseCacheValue applies the same hardware check to cached bitmaps, and createTarget
 * picks a delegate bound to a view, to a lifecycle, or to neither.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import coil3.ImageLoader

internal class ImageRequestFactory(
    private val imageLoader: ImageLoader,
    private val systemCallbacks: SystemCallbacks,
    logger: AppLogger?
) : ImageRequestDelegate {

    private val bitmapPolicy: BitmapPolicy = LoggerFactory.createLogger(null)

    /**
     * Looks up the lifecycle from the target view's context when the target is a ViewTarget, and
     * from the request's context otherwise.
     */
    private fun findLifecycle(request: ImageRequest): androidx.lifecycle.h {
        val target = request.target()
        val context = if (target is ViewTarget) target.view.context else request.context()
        return ContextUtils.findLifecycle(context)
    }

    /**
     * Return 'true' if [request]'s bitmap config can be used with its headers and [size].
     */
    private fun isSizeAndConfigValid(
        request: ImageRequest,
        size: Size
    ): Boolean {
        // Check if the bitmap config is one of the supported configs.
        val isConfigValidForNetwork = if (request.headers().isEmpty() || request.config() in ImageUtils.validConfigs()) {
            true
        } else {
            false
        }

        // Check if the bitmap config is valid for hardware bitmaps.
        val isConfigValidForHardware = if (BitmapUtils.isHardware(request.config())) {
            // A hardware config also needs the request and the view to allow hardware bitmaps, and
            // bitmapPolicy to accept the size; a non-hardware config passes this half.
            isConfigAllowed(request, request.config()) && bitmapPolicy.isSizeValid(size)
        } else {
            true
        }

        return isConfigValidForNetwork && isConfigValidForHardware
    }

    private fun isConfigAllowed(
        request: ImageRequest,
        config: Bitmap.Config
    ): Boolean {
        // Non-hardware configs are always allowed. Hardware configs are refused when the request
        // disallows them, or when the target view is attached to a window without hardware
        // acceleration. A detached view passes, and so does any non-view target.
        if (!BitmapUtils.isHardware(config)) return true
        if (!request.allowHardware()) return false
        val target = request.target()
        if (target is ViewTarget) {
            val view = target.view
            if (view.isAttachedToWindow && !view.isHardwareAccelerated) return false
        }
        return true
    }

    private fun createBitmapOptions(req: ImageRequest, size: Size): Extras {
        var config = req.config()
        val rgb565 = req.allowRgb565()
        // If any check fails, the config falls back to ARGB_8888; for example, a hardware config
        // paired with a size that bitmapPolicy rejects.
        if (!isSizeAndConfigValid(req, size)) {
            config = Bitmap.Config.ARGB_8888
        }
        // RGB_565 stays allowed only if the request allows it, has no headers and the config is
        // not ALPHA_8.
        val allowRgb565 = rgb565 && req.headers().isEmpty() && config != Bitmap.Config.ALPHA_8
        // Request extras are added after the defaults, so on a duplicate key the request's value
        // wins. A key is written only when the resolved value differs from the request's own.
        val bitmapOptions = Extras
            .Builder(req.defaults().extras().asMap() + req.extras().asMap())
            .run {
                if (config != req.config()) {
                    set(Extras.Key.CONFIG_KEY, config)
                } else {
                    this
                }
            }
            .run {
                if (allowRgb565 != req.allowRgb565()) {
                    set(Extras.Key.ALLOW_RGB565_KEY, allowRgb565)
                } else {
                    this
                }
            }
            .build()
        return bitmapOptions
    }

    /**
     * Returns INEXACT when the caller gave no size resolver and the size is ORIGINAL, or when the
     * size is measured from the same ImageView that is the target; every other case is EXACT.
     */
    private fun resolvePrecision(request: ImageRequest, size: SizeResolver): Precision {
        return if (request.defined().sizeResolver() == null && size == SizeResolver.ORIGINAL) {
            Precision.INEXACT
        } else {
            val target = request.target()
            if (target is ViewTarget && size is ViewSizeResolver && target.view is ImageView && target.view === size.view) {
                Precision.INEXACT
            } else {
                Precision.EXACT
            }
        }
    }

    /**
     * An ImageView target takes its scale from the view through ImageUtils.scale; other targets
     * keep the request's scale.
     */
    private fun resolveScale(request: ImageRequest): Scale {
        val target = request.target()
        var view = if (target is ViewTarget) target.view else null

        return if (view is ImageView) ImageUtils.scale(view) else request.scale()
    }

    /**
     * ImageViews with the CENTER or MATRIX scale type, and non-view targets, load at original
     * size; other views are measured through ViewSizeResolvers.
     */
    private fun resolveSize(request: ImageRequest): SizeResolver {
        val target = request.target()
        return if (target is ViewTarget) {
            val view = target.view
            if (view is ImageView && (view.scaleType == ImageView.ScaleType.CENTER || view.scaleType == ImageView.ScaleType.MATRIX)) {
                SizeResolver.ORIGINAL
            } else {
                ViewSizeResolvers.create(view)
            }
        } else {
            SizeResolver.ORIGINAL
        }
    }

    override fun createOptions(
        request: ImageRequest,
        size: Size
    ): ImageOptions {
        return ImageOptions(
            request.context(),
            size,
            request.scale(),
            request.precision(),
            request.diskCacheKey(),
            request.memoryCachePolicy(),
            request.diskCachePolicy(),
            request.networkCachePolicy(),
            request.cachePolicy(),
            createBitmapOptions(request, size)
        )
    }

    /**
     * Returns the same options instance when the config is acceptable, and otherwise a copy whose
     * extras force ARGB_8888.
     */
    override fun validateOptions(options: ImageOptions): ImageOptions {
        // Disable hardware bitmaps for this request if it's not supported with the given options.
        val isConfigAllowed = isOptionsConfigValid(options)
        val extras: Extras
        val updateExtras =
            if (!isConfigAllowed) {
                extras = options.extras()
                    .newBuilder()
                    .set(Extras.Key.CONFIG_KEY, Bitmap.Config.ARGB_8888)
                    .build()
                true
            } else {
                extras = options.extras()
                false
            }

        return if (updateExtras) {
            options.copy(extras = extras)
        } else {
            options
        }
    }

    private fun isOptionsConfigValid(options: ImageOptions): Boolean {
        return !BitmapUtils.isHardware(options.config()) || bitmapPolicy.isConfigValid()
    }

    /**
     * The size resolver is resolved first because precision depends on it. The builder receives it
     * only when the caller defined none, and scale and precision are likewise set only when
     * undefined.
     */
    override fun prepareRequest(request: ImageRequest): ImageRequest {
        // Create a builder from the request.
        val builder = request.newBuilder().disposable(imageLoader.disposable())

        // Set the sizeResolver.
        val size = request.defined().sizeResolver() ?: resolveSize(request).also { builder.sizeResolver(it) }

        // Set the scale.
        if (request.defined().scale() == null) builder.scale(resolveScale(request))
        // Set the precision.
        if (request.defined().precision() == null) builder.precision(resolvePrecision(request, size))
        return builder.build()
    }

    override fun canUseCacheValue(
        request: ImageRequest,
        cacheValue: MemoryCache.Value
    ): Boolean {
        // Cached values that are not a BitmapImage are always reusable; a cached bitmap must have
        // a config that isConfigAllowed accepts for this request.
        val image = (cacheValue.value).let { it as? BitmapImage } ?: return true
        return isConfigAllowed(request, BitmapUtils.config(image.bitmap))
    }

    /**
     * View targets always get an ImageRequestDisposable, falling back to a lifecycle lookup. Other
     * targets look one up only when findLifecycle is true, and use GlobalRequestDelegate when no
     * lifecycle results.
     */
    override fun createTarget(
        request: ImageRequest,
        job: Job,
        findLifecycle: Boolean
    ): RequestDelegate {
        val target = request.target()
        return if (target is ViewTarget) {
            ImageRequestDisposable(
                imageLoader,
                request,
                target,
                request.lifecycle() ?: this.findLifecycle(request),
                job
            )
        } else {
            val lifecycle = request.lifecycle() ?: if (findLifecycle) {
                this.findLifecycle(request)
            } else {
                null
            }
            if (lifecycle != null) {
                BaseRequestDelegate(lifecycle, job)
            } else {
                GlobalRequestDelegate(job)
            }
        }
    }
}
