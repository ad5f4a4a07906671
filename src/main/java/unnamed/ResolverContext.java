/*
 * Bundles the components, the type parameter resolver and a lazily supplied set of default type
 * qualifiers, and builds a BY1 lazy type resolver bound to this object. The module and the type
 * system are taken from the components.
 */
package unnamed;

public final class ResolverContext {
    private final eY1 components;
    private final lO5 typeParameterResolver;
    private final BY1 lazyTypeResolver;
    private final Ha2<zY1> delegateForDefaultTypeQualifiers;

    public ResolverContext(eY1 components, lO5 typeParameterResolver, Ha2<zY1> delegateForDefaultTypeQualifiers) {
        YV1.j(components, "components");
        YV1.j(typeParameterResolver, "typeParameterResolver");
        YV1.j(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        this.delegateForDefaultTypeQualifiers = delegateForDefaultTypeQualifiers;
        // This is created last, after the other fields are assigned, because BY1 receives this
        // object while its constructor is still running.
        this.lazyTypeResolver = new BY1(this, this.typeParameterResolver);
    }

    public final eY1 getComponents() {
        return this.components;
    }

    public final zY1 getDefaultTypeQualifiers() {
        // Reads the delegate's value on each call instead of caching it in this class.
        return this.delegateForDefaultTypeQualifiers.getValue();
    }

    public final Ha2<zY1> getDelegateForDefaultTypeQualifiers() {
        return this.delegateForDefaultTypeQualifiers;
    }

    public final SX2 getModule() {
        // The module and the type system are not stored here, so each call asks components for
        // them.
        return this.components.m();
    }

    public final QU4 getTypeSystem() {
        return this.components.u();
    }

    public final lO5 getTypeParameterResolver() {
        return this.typeParameterResolver;
    }

    public final BY1 getLazyTypeResolver() {
        return this.lazyTypeResolver;
    }
}
