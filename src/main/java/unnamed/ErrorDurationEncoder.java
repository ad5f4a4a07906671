/*
 * Singleton encoder whose static block builds field descriptors named errorCode and durationMs,
 * tagged 1 and 2, without keeping them; INSTANCE is the only instance.
 */
package unnamed;

final class ErrorDurationEncoder implements Uj3 {
    static final ErrorDurationEncoder INSTANCE = new ErrorDurationEncoder();

    static {
        Ab1.b builderA = Ab1.a("errorCode");
        gz6 tagBuilder = new gz6();
        tagBuilder.a(1);
        builderA.b(tagBuilder.b()).a();
        Ab1.b builderA2 = Ab1.a("durationMs");
        gz6 tagBuilder2 = new gz6();
        tagBuilder2.a(2);
        builderA2.b(tagBuilder2.b()).a();
    }

    private ErrorDurationEncoder() {
    }

    @Override
    public final void a(Object obj, Object obj2) {
        wS6 ws6 = (wS6) obj;
        Vj3 encoderContext = (Vj3) obj2;
        throw null;
    }
}
