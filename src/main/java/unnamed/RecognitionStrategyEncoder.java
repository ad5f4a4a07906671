/*
 * Singleton encoder whose static block builds field descriptors named
 * handwritingRecognitionStrategy and recognitionSchedulingStrategy, tagged 1 and 2, without
 * keeping them.
 */
package unnamed;

final class RecognitionStrategyEncoder implements Uj3 {
    static final RecognitionStrategyEncoder INSTANCE = new RecognitionStrategyEncoder();

    static {
        Ab1.b builderA = Ab1.a("handwritingRecognitionStrategy");
        gz6 tagBuilder = new gz6();
        tagBuilder.a(1);
        builderA.b(tagBuilder.b()).a();
        Ab1.b builderA2 = Ab1.a("recognitionSchedulingStrategy");
        gz6 tagBuilder2 = new gz6();
        tagBuilder2.a(2);
        builderA2.b(tagBuilder2.b()).a();
    }

    private RecognitionStrategyEncoder() {
    }

    @Override
    public final void a(Object obj, Object obj2) {
        UR6 ur6 = (UR6) obj;
        Vj3 encoderContext = (Vj3) obj2;
        throw null;
    }
}
