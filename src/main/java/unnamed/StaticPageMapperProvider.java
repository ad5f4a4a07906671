package unnamed;

public final class StaticPageMapperProvider implements Provider<StaticPageMapper> {
   /**
    * Delegates to the module; the result passes ProvisionChecks.requireNonNull.
    */
   public static StaticPageMapper provideStaticPageMapper(AppModule module) {
      return ProvisionChecks.requireNonNull(module.staticPageMapper());
   }
}
