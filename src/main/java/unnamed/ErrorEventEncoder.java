/*
 * Singleton ValueEncoder for OptionsEvent, reachable only through instance because the constructor
 * is private. The static initializer describes two fields by name and proto tag: options as 1 and
 * errorCode as 2.
 */
package unnamed;

final class ErrorEventEncoder implements ValueEncoder<OptionsEvent> {
  static final ErrorEventEncoder instance = new ErrorEventEncoder();

  // Builds the field descriptors; the results are not kept.
  static {
    FieldInfo.Builder optionsField = FieldInfo.builder("options");
    ProtoTag optionsTag = new ProtoTag();
    optionsTag.tag(1);
    optionsField.withProperty(optionsTag.build()).build();
    FieldInfo.Builder errorCodeField = FieldInfo.builder("errorCode");
    ProtoTag errorCodeTag = new ProtoTag();
    errorCodeTag.tag(2);
    errorCodeField.withProperty(errorCodeTag.build()).build();
  }

  private ErrorEventEncoder() {}

  @Override
  public final void encode(OptionsEvent optionsEvent, EncoderContext paramEncoderContext) {
    throw null;
  }
}
