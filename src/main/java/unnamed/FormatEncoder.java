/*
 * Singleton encoder that writes a FormatEvent's format value into an ObjectEncoderContext under a
 * descriptor named format with tag 1.
 */
package unnamed;

import java.io.IOException;

final class FormatEncoder implements ObjectEncoder {
    static final FormatEncoder INSTANCE = new FormatEncoder();
    private static final FieldBuilder FORMAT_DESCRIPTOR;

    static {
        FieldBuilder.Builder format_builder = FieldBuilder.builder("format");
        FieldValueBuilder2 field_value_builder2 = new FieldValueBuilder2();
        field_value_builder2.setTag(1);
        // Built once when the class loads and shared by every encode call.
        FORMAT_DESCRIPTOR = format_builder.withProperty(field_value_builder2.build()).build();
    }

    private FormatEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Throws ClassCastException if value is not a FormatEvent.
        FormatEvent event = (FormatEvent) value;
        ((ObjectEncoderContext) context).add(FORMAT_DESCRIPTOR, event.getFormat());
    }
}
