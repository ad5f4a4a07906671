/*
 * Wraps a PresenterHost.Builder as a Function0, so each invoke call runs the static build on that
 * stored builder.
 */
package unnamed;

class BuilderSupplier implements Function0 {
   private final PresenterHost.Builder builder;

   public BuilderSupplier(PresenterHost.Builder builder) {
      this.builder = builder;
   }

   @Override
   public Object invoke() {
      return PresenterHost.Builder.build(this.builder);
   }
}
