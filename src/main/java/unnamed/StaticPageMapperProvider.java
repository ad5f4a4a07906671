/*
 * Supplies a StaticPageMapper from the AppModule held at construction, passing it through
 * ProvisionChecks.requireNonNull; the static method provides one without needing an instance.
 */
package unnamed;

public final class StaticPageMapperProvider implements Provider<StaticPageMapper> {
   private final AppModule module;

   public StaticPageMapperProvider(AppModule module) {
      this.module = module;
   }

   @Override
   public StaticPageMapper get() {
      return provideStaticPageMapper(module);
   }

   public static StaticPageMapper provideStaticPageMapper(AppModule module) {
      return ProvisionChecks.requireNonNull(module.staticPageMapper());
   }
}
