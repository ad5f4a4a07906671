/*
 * Singleton encoder whose encode method expects a SourceErrorEvent. Its static block builds
 * descriptors named source and errorCode, with tags 1 and 2, when the class loads.
 */
package unnamed;

final class SourceErrorEncoder implements ObjectEncoder {
    static final SourceErrorEncoder INSTANCE = new SourceErrorEncoder();

    static {
        FieldBuilder.Builder source_builder = FieldBuilder.builder("source");
        FieldValueBuilder2 field_value_builder2 = new FieldValueBuilder2();
        field_value_builder2.setTag(1);
        source_builder.withProperty(field_value_builder2.build()).build();
        FieldBuilder.Builder error_code_builder = FieldBuilder.builder("errorCode");
        FieldValueBuilder2 field_value_builder22 = new FieldValueBuilder2();
        field_value_builder22.setTag(2);
        error_code_builder.withProperty(field_value_builder22.build()).build();
    }

    /**
     * Being private, the constructor leaves INSTANCE as the only instance.
     */
    private SourceErrorEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) {
        // The casts run before the throw, so a wrong argument type gives ClassCastException
        // instead.
        SourceErrorEvent event = (SourceErrorEvent) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Encoding this type always fails with a NullPointerException.
        throw null;
    }
}
