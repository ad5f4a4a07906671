/*
 * Singleton encoder for error event data. Its static initializer builds four field descriptors,
 * errorCode, isColdCall, imageInfo and options, tagged 1 to 4 in that order.
 */
package unnamed;

final class ErrorEventEncoder2 implements ObjectEncoder {
    static final ErrorEventEncoder2 INSTANCE;
    private static final FieldBuilder errorCodeDescriptor;
    private static final FieldBuilder isColdCallDescriptor;
    private static final FieldBuilder imageInfoDescriptor;
    private static final FieldBuilder optionsDescriptor;

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ErrorEventEncoder2() {
    }

    @Override
    public final void encode(Object e, Object obj) {
        // These casts throw ClassCastException if the arguments are not an ErrorEventData and an
        // EncoderContext.
        ErrorEventData errorEvent = (ErrorEventData) e;
        EncoderContext encoderContext = (EncoderContext) obj;
        throw null;
    }

    static {
        // Runs once at class load. Each descriptor pairs a field name with a property holding its
        // numeric tag, and the tags follow declaration order, 1 through 4.
        INSTANCE = new ErrorEventEncoder2();
        FieldBuilder.Builder errorCodeBuilder = FieldBuilder.builder("errorCode");
        FieldValueBuilder errorCodeValue = new FieldValueBuilder();
        errorCodeValue.tag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeValue.build()).build();
        FieldBuilder.Builder isColdCallBuilder = FieldBuilder.builder("isColdCall");
        FieldValueBuilder isColdCallValue = new FieldValueBuilder();
        isColdCallValue.tag(2);
        isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallValue.build()).build();
        FieldBuilder.Builder imageInfoBuilder = FieldBuilder.builder("imageInfo");
        FieldValueBuilder imageInfoValue = new FieldValueBuilder();
        imageInfoValue.tag(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoValue.build()).build();
        FieldBuilder.Builder optionsBuilder = FieldBuilder.builder("options");
        FieldValueBuilder optionsValue = new FieldValueBuilder();
        optionsValue.tag(4);
        optionsDescriptor = optionsBuilder.withProperty(optionsValue.build()).build();
    }
}
