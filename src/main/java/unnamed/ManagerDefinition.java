package unnamed;

public final class ManagerDefinition extends u82 implements uv1 {
    public static final ManagerDefinition INSTANCE = new ManagerDefinition();

    public ManagerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Wr4 single = (Wr4) scope;
        Rw3 it = (Rw3) params;
        YV1.j(single, "$this$single");
        YV1.j(it, "it");
        // Builds the proximity manager from WX2.a(single) and the ScannerConfiguration resolved
        // from the scope.
        return BeaconScannerModule.provideProximityManager(WX2.a(single), (ScannerConfiguration) single.c(na4.b(ScannerConfiguration.class), null, null));
    }
}
