/*
 * Singleton ValueEncoder for OperationResult values. Its static block builds field descriptors for
 * options, errorCode and durationMs, carrying proto tags 1, 2 and 3 respectively.
 */
package unnamed;

final class EventEncoder implements ValueEncoder {
    static final EventEncoder INSTANCE = new EventEncoder();

    static {
        // Each field spec pairs a field name with the tag built by its own ProtoTagBuilder.
        FieldSpec.Builder optionsField = FieldSpec.builder("options");
        ProtoTagBuilder optionsTag = new ProtoTagBuilder();
        optionsTag.tag(1);
        optionsField.withProperty(optionsTag.build()).build();
        FieldSpec.Builder errorCodeField = FieldSpec.builder("errorCode");
        ProtoTagBuilder errorCodeTag = new ProtoTagBuilder();
        errorCodeTag.tag(2);
        errorCodeField.withProperty(errorCodeTag.build()).build();
        FieldSpec.Builder durationField = FieldSpec.builder("durationMs");
        ProtoTagBuilder durationTag = new ProtoTagBuilder();
        durationTag.tag(3);
        durationField.withProperty(durationTag.build()).build();
    }

    private EventEncoder() {
    }

    /**
     * Casts the value to OperationResult and the context to EncoderContext, so arguments of other
     * types fail with ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) {
        OperationResult result = (OperationResult) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
