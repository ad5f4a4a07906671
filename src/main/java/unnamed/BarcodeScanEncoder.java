/*
 * Singleton holding four field descriptors, each built once in the static initializer from a field
 * name and its own numbered property, plus a two-argument method that casts its arguments to an
 * event type and a context type.
 */
package unnamed;

final class BarcodeScanEncoder implements Uj3 {

    /**
     * The only instance; the constructor is private, so no other instance can be created.
     */
    static final BarcodeScanEncoder INSTANCE = new BarcodeScanEncoder();

    private static final Ab1 SUPPORTED_FORMATS_DESCRIPTOR;

    private static final Ab1 DURATION_MS_DESCRIPTOR;

    private static final Ab1 ERROR_CODE_DESCRIPTOR;

    private static final Ab1 ALLOW_MANUAL_INPUT_DESCRIPTOR;

    static {
        // Each descriptor pairs its field name with a new property given the numbers 1 to 4 in
        // declaration order, and each field gets a different number.
        Ab1.b supportedFormatsBuilder = Ab1.a("supportedFormats");
        Bn6 supportedFormatsProperty = new Bn6();
        supportedFormatsProperty.a(1);
        SUPPORTED_FORMATS_DESCRIPTOR = supportedFormatsBuilder.b(supportedFormatsProperty.b()).a();
        Ab1.b durationMsBuilder = Ab1.a("durationMs");
        Bn6 durationMsProperty = new Bn6();
        durationMsProperty.a(2);
        DURATION_MS_DESCRIPTOR = durationMsBuilder.b(durationMsProperty.b()).a();
        Ab1.b errorCodeBuilder = Ab1.a("errorCode");
        Bn6 errorCodeProperty = new Bn6();
        errorCodeProperty.a(3);
        ERROR_CODE_DESCRIPTOR = errorCodeBuilder.b(errorCodeProperty.b()).a();
        Ab1.b allowManualInputBuilder = Ab1.a("allowManualInput");
        Bn6 allowManualInputProperty = new Bn6();
        allowManualInputProperty.a(4);
        ALLOW_MANUAL_INPUT_DESCRIPTOR = allowManualInputBuilder.b(allowManualInputProperty.b()).a();
    }

    private BarcodeScanEncoder() {
    }

    @Override
    public final void a(Object obj, Object obj2) {
        mD6 barcodeScanEvent = (mD6) obj;
        Vj3 objectEncoderContext = (Vj3) obj2;
        throw null;
    }
}
