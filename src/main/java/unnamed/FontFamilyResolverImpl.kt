package unnamed

import androidx.compose.runtime.State

/**
 * Default implementation of [BaseSwitch.FontFamilyResolver] that resolves typefaces
 * from a [BaseSwitch].
 */
internal class FontFamilyResolverImpl(
    private val platformFontLoader: FontLoader,
    private val platformResolveInterceptor: FontRequestTransformer = FontRequestTransformer.DEFAULT,
    private val typefaceRequestCache: TypefaceCache = AppSingletons.typefaceRequestCache,
    private val fontListFontFamilyTypefaceAdapter: FontListFontFamilyTypefaceAdapter =
        FontListFontFamilyTypefaceAdapter(AppSingletons.asyncTypefaceCache),
    private val platformFamilyTypefaceAdapter: TypefaceLoader = TypefaceLoader()
) : BaseSwitch.FontFamilyResolver {

    /**
     * Used as the default-typeface fallback by both adapters. It goes back through the same cache
     * rather than loading directly.
     */
    private val typefaceResolver: (TypefaceRequest) -> Any = { request ->
        resolveTypefaceValue(request)
    }

    private fun resolveTypefaceValue(
        typefaceRequest: TypefaceRequest
    ): Any {
        // Clearing fontFamily makes the default typeface its own request, separate from the
        // original family. Only the current value of the returned State is used.
        return resolveTypefaceRequest(typefaceRequest.copy(fontFamily = null)).value
    }

    /**
     * Verifica o cache de sucessos almejando a existência do typeface. Caso não exista um resultado
     * válido no cache, uma tentativa de carregar a fonte é realizada. Em casos onde a fonte não é encontrada
     * uma exception é lançada.
     *
     * A tentativa de carregamento da fonte segue o seguinte fluxo:
     *
     * * A fonte é requisitada pelo [FontListFontFamilyTypefaceAdapter] usando o [FontLoader].
     * Caso a fonte não seja encontrada nenhuma exceção é lançada
     *
     * * Caso a tentativa por meio do [FontListFontFamilyTypefaceAdapter] não tenha sucesso, a resolução da fonte será
     * tentada com a familia de fontes da plataforma. Caso nenhuma fonte seja encontrada uma
     * exceção é lançada.
     */
    private fun resolveTypefaceRequest(
        typefaceRequest: TypefaceRequest
    ): State<Any> {
        // The loader runs only when the cache has no usable entry for this request. The cache's
        // onAsyncCompletion is handed on unchanged.
        return typefaceRequestCache.getOrLoadTypeface(typefaceRequest) { onAsyncCompletion ->
            loadTypeface(typefaceRequest, onAsyncCompletion)
        }
    }

    private fun loadTypeface(
        typefaceRequest: TypefaceRequest,
        onAsyncCompletion: (CacheableValue) -> Unit,
    ): CacheableValue {
        // Both adapters get the same callback and fallback, so either one can finish
        // asynchronously. Each returns null to pass the request on.
        val result = fontListFontFamilyTypefaceAdapter.resolve(
            typefaceRequest = typefaceRequest,
            platformFontLoader = platformFontLoader,
            onAsyncCompletion = onAsyncCompletion,
            createDefaultTypeface = typefaceResolver
        ) ?: platformFamilyTypefaceAdapter.loadTypeface(
            typefaceRequest = typefaceRequest,
            platformFontLoader = platformFontLoader,
            onAsyncCompletion = onAsyncCompletion,
            createDefaultTypeface = typefaceResolver
        ) ?: throw IllegalStateException("Could not load font")

        return result
    }

    override fun resolve(
        fontFamily: BaseSwitch,
        fontWeight: ColorPalette2,
        fontStyle: Int,
        fontSynthesis: Int
    ): State<Any> {
        // Every input goes through platformResolveInterceptor before the request is built. The
        // fallback-font key from platformFontLoader is part of the request passed to the cache.
        return resolveTypefaceRequest(
            TypefaceRequest(
                fontFamily = platformResolveInterceptor.transformFontFamily(fontFamily),
                fontWeight = platformResolveInterceptor.transformFontWeight(fontWeight),
                fontStyle = platformResolveInterceptor.transformFontStyle(fontStyle),
                fontSynthesis = platformResolveInterceptor.transformFontSynthesis(fontSynthesis),
                resourceLoaderCacheKey = platformFontLoader.getFallbackFont()
            )
        )
    }
}
