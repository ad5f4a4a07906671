/*
 * Singleton ObjectEncoder for TextOptions; its static block describes two fields, errorCode with
 * tag 1 and textDetectionOptions with tag 2.
 */
package unnamed;

final class TextOptionsEncoder implements ObjectEncoder {
    static final TextOptionsEncoder instance = new TextOptionsEncoder();

    private TextOptionsEncoder() {
    }

    static {
        FieldDescriptor.EventBuilder eventBuilder = FieldDescriptor.builder("errorCode");
        FieldValueBuilder2 fieldValueBuilder = new FieldValueBuilder2();
        fieldValueBuilder.tag(1);
        eventBuilder.withProperty(fieldValueBuilder.build()).build();
        FieldDescriptor.EventBuilder eventBuilder2 = FieldDescriptor.builder("textDetectionOptions");
        FieldValueBuilder2 fieldValueBuilder2 = new FieldValueBuilder2();
        fieldValueBuilder2.tag(2);
        eventBuilder2.withProperty(fieldValueBuilder2.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // Both casts happen before the throw, so mistyped arguments surface as ClassCastException
        // rather than NullPointerException.
        TextOptions textOptions = (TextOptions) value;
        EncoderContext encoderContext = (EncoderContext) context;
        // Encoding always fails with a NullPointerException.
        throw null;
    }
}
