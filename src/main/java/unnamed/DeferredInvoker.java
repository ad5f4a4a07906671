/*
 * Defers a resolution until invoke() is called. Each call runs Resolver.resolve again with the
 * stored context and receiver, and nothing is cached here.
 */
package unnamed;

class DeferredInvoker implements ev1 {
    private final ResolverContext resolverContext;
    private final Resolver receiver;

    public DeferredInvoker(ResolverContext resolverContext, Resolver receiver) {
        this.resolverContext = resolverContext;
        this.receiver = receiver;
    }

    @Override
    public Object invoke() {
        return Resolver.resolve(resolverContext, this.receiver);
    }
}
