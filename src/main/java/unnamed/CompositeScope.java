/*
 * Fans each ScopeExtension call out to an ordered list of inner extensions so that they act as
 * one. The collect methods pass the same result collection to every inner scope in list order. The
 * name queries build a fresh ArrayList and pass it to CollectionsKt.E with each scope's names in
 * turn. modifyProperty threads the property through the chain so that each scope sees the earlier
 * scopes' changes. The constructor stores the given list itself, so its order fixes the order of
 * every contribution.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CompositeScope implements ScopeExtension {

  /**
   * Inner extensions in call order; this holds the caller's own list reference, so later changes
   * the caller makes to that list show up here.
   */
  private final List<ScopeExtension> scopes;

  @Override
  public void collectFunctions(OwnerDescriptor d, BetEvent name, Collection<FunctionEntry> result, ResolverContext c) {
    Intrinsics.j(d, "thisDescriptor");
    Intrinsics.j(name, "name");
    Intrinsics.j(result, "result");
    Intrinsics.j(c, "c");

    List<ScopeExtension> scopes = this.scopes;
    // Each scope adds into the shared result in list order; duplicates across scopes are not
    // removed here.
    for (ScopeExtension scope : scopes) {
      scope.collectFunctions(d, name, result, c);
    }
  }

  /**
   * Takes the list with a wildcard type and casts it unchecked; no copy is made.
   */
  public CompositeScope(final List<? extends ScopeExtension> inner) {
    Intrinsics.j(inner, "inner");
    scopes = (List<ScopeExtension>) inner;
  }

  @Override
  public void collectStaticFunctions(OwnerDescriptor d, BetEvent name, Collection<FunctionEntry> result, ResolverContext c) {
    Intrinsics.j(
    d,
    "thisDescriptor");
    Intrinsics.j(name,
    "name");
   Intrinsics.j(result,
    "result");
    Intrinsics.j(c,
    "c");

    List<ScopeExtension> scopes = this.scopes;
    // Same fan-out as collectFunctions, applied to static functions.
    for (ScopeExtension scope : scopes) {
      scope.collectStaticFunctions(d, name, result, c);
    }
  }

  @Override
  public PropertyEntry modifyProperty(OwnerDescriptor d, PropertyEntry vD, ResolverContext c) {
    Intrinsics.j(
    d,
    "thisDescriptor");
    Intrinsics.j(
    vD,
    "propertyDescriptor");
    Intrinsics.j(
    c,
    "c");

    List<ScopeExtension> scopes = this.scopes;

    // each scope receives the property produced by the previous one
    PropertyEntry property = vD;
    // All the work happens in the loop's update clause: with scopes A and B the result is
    // B.modifyProperty(d, A.modifyProperty(d, vD, c), c), and an empty scope list returns vD
    // unchanged.
    for (Iterator<ScopeExtension> iterator = scopes.iterator(); iterator.hasNext(); property = iterator.next()
    .modifyProperty(d, property, c)) {
    }

    return property;
  }

  @Override
  public List<BetEvent> getFunctionNames(OwnerDescriptor d, ResolverContext c) {
   Intrinsics.j(
    d,
            "thisDescriptor");
   Intrinsics.j(
    c,
            "c");

    List<? extends ScopeExtension> scopes = this.scopes;
    // Each call starts a fresh list, and CollectionsKt.E receives it together with each scope's
    // names, in scope order.
    Collection destination = new ArrayList<>();

    Iterator iterator = scopes.iterator();

    while(iterator.hasNext()) {
      // The raw-typed casts let each scope's List<BetEvent> pass through as a plain Iterable.
      Iterable names = (Iterable)((ScopeExtension)iterator.next()).getFunctionNames(d, c);
      CollectionsKt.E(destination, names);
    }

    return (List)destination;
  }

  @Override
  public List<BetEvent> getStaticFunctionNames(OwnerDescriptor d, ResolverContext c) {
    Intrinsics.j(
      d,
      "thisDescriptor");
    Intrinsics.j(
      c,
      "c");

    List<? extends ScopeExtension> scopes = this.scopes;

    // Same pattern as getFunctionNames, applied to static function names.
    List destination = (List) (new ArrayList<>());
    Iterator iterator = scopes.iterator();

    while(iterator.hasNext()) {
      Iterable names = (Iterable)((ScopeExtension)iterator.next())
      .getStaticFunctionNames(d, c);
      CollectionsKt.E(destination, names);
    }

    return destination;
  }

  @Override
  public List<BetEvent> getNestedClassNames(OwnerDescriptor d, ResolverContext c) {
    Intrinsics.j(
      d,
      "thisDescriptor");
    Intrinsics.j(
      c,
      "c");

    List<? extends ScopeExtension> scopes = this.scopes;
    // Same pattern as getFunctionNames, applied to nested class names.
    Collection destination = new ArrayList<>();

    Iterator iterator = scopes.iterator();

    while(iterator.hasNext()) {
      Iterable names = (Iterable)((ScopeExtension)iterator.next())
      .getNestedClassNames(d, c);
      CollectionsKt.E(destination, names);
    }

    return (List)destination;
  }

  @Override
  public void collectConstructors(OwnerDescriptor d, List<ConstructorEntry> result, ResolverContext c) {
    Intrinsics.j(
      d,
            "thisDescriptor");
    Intrinsics.j(
      result,
      "result");
    Intrinsics.j(
      c,
      "c");

    List<ScopeExtension> scopes = this.scopes;
    Iterator<ScopeExtension> iterator = scopes.iterator();

    // Every scope receives the same result list, so a later scope can see constructors that an
    // earlier scope added.
    while(iterator.hasNext()) {
      ScopeExtension scope = iterator.next();
      scope.collectConstructors(d, result, c);
    }

  }

  @Override
  public void collectNestedClasses(OwnerDescriptor d, BetEvent name, List<OwnerDescriptor> result, ResolverContext c) {
    Intrinsics.j(
      d,
            "thisDescriptor");
    Intrinsics.j(
      name,
      "name");
    Intrinsics.j(
      result,
      "result");
    Intrinsics.j(
      c,
      "c");

    List<ScopeExtension> scopes = this.scopes;
    Iterator<ScopeExtension> iterator = scopes.iterator();

    // Nested classes are gathered into the shared result in scope order.
    while(iterator.hasNext()) {
      ScopeExtension scope = iterator.next();
      scope.collectNestedClasses(d, name, result, c);
    }

  }
}
