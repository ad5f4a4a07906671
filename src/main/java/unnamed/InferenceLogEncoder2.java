/*
 * Singleton encoder that expects LanguageInferenceEvent values. When the class loads, it builds
 * descriptors named language and inferenceCommonLogEvent with tags 1 and 2 and keeps them in
 * static fields.
 */
package unnamed;

final class InferenceLogEncoder2 implements ObjectEncoder {
    static final InferenceLogEncoder2 INSTANCE = new InferenceLogEncoder2();
    private static final FieldBuilder LANGUAGE_DESCRIPTOR;
    private static final FieldBuilder INFERENCE_LOG_DESCRIPTOR;

    static {
        FieldBuilder.Builder language_builder = FieldBuilder.builder("language");
        FieldValueBuilder field_value_builder = new FieldValueBuilder();
        field_value_builder.setTag(1);
        // Uses FieldValueBuilder, not FieldValueBuilder2, to make the tag property.
        LANGUAGE_DESCRIPTOR = language_builder.withProperty(field_value_builder.build()).build();
        FieldBuilder.Builder inference_log_builder = FieldBuilder.builder("inferenceCommonLogEvent");
        FieldValueBuilder field_value_builder2 = new FieldValueBuilder();
        field_value_builder2.setTag(2);
        INFERENCE_LOG_DESCRIPTOR = inference_log_builder.withProperty(field_value_builder2.build()).build();
    }

    /**
     * Being private, the constructor keeps INSTANCE as the only instance.
     */
    private InferenceLogEncoder2() {
    }

    @Override
    public final void encode(Object value, Object context) {
        // Both casts run before the throw, so a wrong value or context type shows up as
        // ClassCastException rather than NullPointerException.
        LanguageInferenceEvent event = (LanguageInferenceEvent) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Encoding this type always fails with a NullPointerException.
        throw null;
    }
}
