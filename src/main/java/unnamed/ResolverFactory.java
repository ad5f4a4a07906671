/*
 * Provision helper that asks the service module for a maintenance repository built from the API
 * and the string, and passes the result through Result2.checkNotNull.
 */
package unnamed;

public final class ResolverFactory implements Provider<MaintenanceService> {
    public static MaintenanceService provideMaintenanceRepository(ServiceModule serviceModule,
                                                                  MaintenanceApi api,
                                                                  String placeholder) {
        return Result2.checkNotNull(serviceModule.provideMaintenanceRepository(api, placeholder));
    }
}
