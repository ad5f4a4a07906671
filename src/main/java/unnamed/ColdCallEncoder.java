/*
 * Singleton encoder whose encode method expects an ImageInfoEvent and an ObjectEncoderContext.
 * When the class loads, the static block builds field descriptors named errorCode, imageInfo and
 * isColdCall.
 */
package unnamed;

final class ColdCallEncoder implements ObjectEncoder {
    static final ColdCallEncoder INSTANCE = new ColdCallEncoder();

    static {
        // Each descriptor pairs a field name with a property that carries its tag number, and the
        // tags run 1 to 3 in declaration order.
        FieldBuilder.Builder error_code_builder = FieldBuilder.builder("errorCode");
        FieldValueBuilder2 field_value_builder2 = new FieldValueBuilder2();
        field_value_builder2.setTag(1);
        error_code_builder.withProperty(field_value_builder2.build()).build();
        FieldBuilder.Builder image_info_builder = FieldBuilder.builder("imageInfo");
        FieldValueBuilder2 field_value_builder22 = new FieldValueBuilder2();
        field_value_builder22.setTag(2);
        image_info_builder.withProperty(field_value_builder22.build()).build();
        FieldBuilder.Builder is_cold_call_builder = FieldBuilder.builder("isColdCall");
        FieldValueBuilder2 field_value_builder23 = new FieldValueBuilder2();
        field_value_builder23.setTag(3);
        is_cold_call_builder.withProperty(field_value_builder23.build()).build();
    }

    /**
     * Being private, the constructor leaves INSTANCE as the only instance.
     */
    private ColdCallEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) {
        // These casts run first, so a value or context of the wrong type fails with
        // ClassCastException.
        ImageInfoEvent event = (ImageInfoEvent) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Encoding this type always fails with a NullPointerException.
        throw null;
    }
}
