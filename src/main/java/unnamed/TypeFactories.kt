/*
 * Holds four caches that build type arguments for classes, split by nullability and by whether
 * type arguments are given. Plain lookups try a classifier projection first and fall back to
 * ArrayType for array classes; parametrized lookups build arguments, then a parametrized argument.
 * Nullable caches apply toNullable to whatever the matching builder produces.
 */
package unnamed

internal object TypeFactories {
    private val classifierCache: ClassCache<out Any> =
        createCache { klass: KClass<*> ->
            createClassifierTypeProjection(klass) ?: run {
                when {
                    isArrayClass(klass) -> ArrayType(klass)
                    else -> null
                }
            }
        }

    /**
     * A null result from both branches stays null, since toNullable is only called through the
     * safe call.
     */
    private val nullableClassifierCache: ClassCache<Any?> =
        createCache { klass: KClass<*> ->
            (createClassifierTypeProjection(klass) ?: if (isArrayClass(klass)) ArrayType(
                klass
            ) else null)?.toNullable()
        }

    private val parametrizedCache: ParametrizedClassCache<out Any> =
        createParametrizedCache { klass, types ->
            val arguments = createArguments(emptyTypeModule(), types, true)!!
            // The lambda reads types[0], so it needs at least one type argument whenever it is
            // invoked.
            val typeClassifier = createParametrizedArgument(klass, arguments) { types[0].classifier }
            typeClassifier
        }

    private val nullableParametrizedCache: ParametrizedClassCache<Any?> =
        createParametrizedCache { klass, types ->
            val arguments = createArguments(emptyTypeModule(), types, true)!!
            val typeClassifier = createParametrizedArgument(klass, arguments) { types[0].classifier }
            typeClassifier?.toNullable()
        }

    /**
     * isNullable only picks the cache; both paths return null when no argument could be built for
     * the class.
     */
    fun findCached(klass: KClass<Any>, isNullable: Boolean): Argument<out Any?>? =
        if (!isNullable)
            classifierCache.get(klass)
        else nullableClassifierCache.get(klass)

    /**
     * Unlike findCached, the result comes wrapped in Result from the parametrized cache's get.
     */
    fun findParametrizedCached(
        klass: KClass<Any>,
        types: List<TypeArgument>,
        isNullable: Boolean
    ): Result<Argument<out Any?>?> =
        if (!isNullable)
            parametrizedCache.get(klass, types)
        else nullableParametrizedCache.get(klass, types)
}
