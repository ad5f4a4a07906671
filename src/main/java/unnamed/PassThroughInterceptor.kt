package unnamed

/** Opens an exchange for the call and proceeds with a chain that carries it. */
object PassThroughInterceptor : Interceptor
{
    override fun intercept(chain: Interceptor.Chain): Response
    {
        // Any chain that is not a RealInterceptorChain makes this cast throw ClassCastException.
        chain as RealInterceptorChain
        return chain.copy(exchange = chain.call.initExchange(chain)).proceed(chain.request)
    }
}
