/*
 * Singleton ValueEncoder for LanguageIdentification values; its static block builds one field
 * descriptor, identifiedLanguage, with proto tag 1.
 */
package unnamed;

final class LanguageEventEncoder implements ValueEncoder {
    static final LanguageEventEncoder INSTANCE = new LanguageEventEncoder();

    static {
        FieldSpec.Builder languageField = FieldSpec.builder("identifiedLanguage");
        ProtoTagBuilder languageTag = new ProtoTagBuilder();
        languageTag.tag(1);
        languageField.withProperty(languageTag.build()).build();
    }

    private LanguageEventEncoder() {
    }

    /**
     * Casts its arguments to LanguageIdentification and EncoderContext, so other types fail with
     * ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) {
        LanguageIdentification identification = (LanguageIdentification) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
