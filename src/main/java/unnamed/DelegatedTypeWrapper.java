/*
 * Wraps an AnnotatedKotlinType delegate through DelegatingTypeBase and always reports the type as
 * not nullable. Replacing the delegate builds a new wrapper instead of changing this one.
 */
package unnamed;

final class DelegatedTypeWrapper extends DelegatingTypeBase {

  public DelegatedTypeWrapper(AnnotatedKotlinType delegate) {
    super(delegate);
    Intrinsics.j(delegate, "delegate");
  }

  @Override
  public DelegatedTypeWrapper replaceDelegate(AnnotatedKotlinType delegate) {
    Intrinsics.j(delegate, "delegate");
    return new DelegatedTypeWrapper(delegate);
  }

  @Override
  public boolean isMarkedNullable()
  {
    return false;
  }

}
