/*
 * Supplies a DrilldownNodeMapper on each get() call by asking AppModule.drilldownNodeMapper(), and
 * passes the result through Preconditions.checkNotNull.
 */
package unnamed;

public final class DrilldownNodeMapperFactory implements Provider<DrilldownNodeMapper> {
  private final AppModule module;

  public DrilldownNodeMapperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DrilldownNodeMapper get() {
    return provideDrilldownNodeMapper(module);
  }

  public static DrilldownNodeMapper provideDrilldownNodeMapper(AppModule instance) {
    return Preconditions.checkNotNull(instance.drilldownNodeMapper());
  }
}
