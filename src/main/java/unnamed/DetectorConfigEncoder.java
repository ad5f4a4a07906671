/*
 * Singleton ObjectEncoder for DetectorConfig values; only the shared instance exists, because the
 * constructor is private.
 */
package unnamed;

final class DetectorConfigEncoder implements ObjectEncoder {
    static final DetectorConfigEncoder instance = new DetectorConfigEncoder();

    private DetectorConfigEncoder() {
    }

    static {
        // Builds one field descriptor per DetectorConfig property, pairing each name with a
        // numeric tag: detectorMode 1, streamModeSmoothingRatio 2, rawSizeMaskEnabled 3.
        FieldDescriptor.EventBuilder eventBuilder = FieldDescriptor.builder("detectorMode");
        FieldValueBuilder2 fieldValueBuilder = new FieldValueBuilder2();
        fieldValueBuilder.tag(1);
        eventBuilder.withProperty(fieldValueBuilder.build()).build();
        FieldDescriptor.EventBuilder eventBuilder2 = FieldDescriptor.builder("streamModeSmoothingRatio");
        FieldValueBuilder2 fieldValueBuilder2 = new FieldValueBuilder2();
        fieldValueBuilder2.tag(2);
        eventBuilder2.withProperty(fieldValueBuilder2.build()).build();
        FieldDescriptor.EventBuilder eventBuilder3 = FieldDescriptor.builder("rawSizeMaskEnabled");
        FieldValueBuilder2 fieldValueBuilder3 = new FieldValueBuilder2();
        fieldValueBuilder3.tag(3);
        eventBuilder3.withProperty(fieldValueBuilder3.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The casts run before the throw, so a value that is not a DetectorConfig, or a context
        // that is not an EncoderContext, fails with ClassCastException instead.
        DetectorConfig detectorConfig = (DetectorConfig) value;
        EncoderContext encoderContext = (EncoderContext) context;
        // Encoding always fails with a NullPointerException.
        throw null;
    }
}
