package unnamed;

public final class DrilldownNodeMapperFactory implements Provider<DrilldownNodeMapper> {
  public static DrilldownNodeMapper provideDrilldownNodeMapper(AppModule instance) {
    // Fails immediately if the module returns null, instead of passing a null mapper on.
    return Preconditions.checkNotNull(instance.drilldownNodeMapper());
  }
}
