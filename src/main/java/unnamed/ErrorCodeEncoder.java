/*
 * Singleton object encoder; its static initializer builds an errorCode field descriptor whose
 * property carries number 1.
 */
package unnamed;

final class ErrorCodeEncoder implements ObjectEncoder {

    /**
     * Shared instance; the private constructor stops other code from making more.
     */
    static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    private ErrorCodeEncoder() {
    }

    static {
        FieldBuilder.EventBuilder betsBuilder = FieldBuilder.builder("errorCode");
        FieldValueBuilder2 errorCodeValueBuilder = new FieldValueBuilder2();
        errorCodeValueBuilder.setNumber(1);
        betsBuilder.withProperty(errorCodeValueBuilder.build()).build();
    }

    @Override
    public final void encode(Object object, Object data) {
        final EncodedEvent encodedEvent = (EncodedEvent) object;
        EncoderContext encoderContext = (EncoderContext) data;
        throw null;
    }
}
