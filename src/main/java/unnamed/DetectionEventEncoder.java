/*
 * Singleton encoder whose static block builds field descriptors named detectorOptions, eventType
 * and errorCode, tagged 1, 2 and 3, without keeping the built descriptors; the private constructor
 * leaves INSTANCE as the only instance.
 */
package unnamed;

final class DetectionEventEncoder implements Uj3 {
    static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();

    static {
        Ab1.b builderA = Ab1.a("detectorOptions");
        gz6 tagBuilder = new gz6();
        tagBuilder.a(1);
        builderA.b(tagBuilder.b()).a();
        Ab1.b builderA2 = Ab1.a("eventType");
        gz6 tagBuilder2 = new gz6();
        tagBuilder2.a(2);
        builderA2.b(tagBuilder2.b()).a();
        Ab1.b builderA3 = Ab1.a("errorCode");
        gz6 tagBuilder3 = new gz6();
        tagBuilder3.a(3);
        builderA3.b(tagBuilder3.b()).a();
    }

    private DetectionEventEncoder() {
    }

    @Override
    public final void a(Object obj, Object obj2) {
        KP6 kp6 = (KP6) obj;
        Vj3 encoderContext = (Vj3) obj2;
        throw null;
    }
}
