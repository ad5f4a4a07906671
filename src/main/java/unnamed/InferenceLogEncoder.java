/*
 * Singleton ValueEncoder for InferenceEvent, reachable only through instance because the
 * constructor is private. The static initializer describes three fields by name and proto tag:
 * inferenceCommonLogEvent as 1, options as 2 and imageInfo as 3. Each descriptor is built from a
 * FieldInfo builder carrying one ProtoTag property.
 */
package unnamed;

final class InferenceLogEncoder implements ValueEncoder<InferenceEvent> {
  static final InferenceLogEncoder instance = new InferenceLogEncoder();

  // Builds the field descriptors; the results are not kept.
  static {
    FieldInfo.Builder commonLogEventField = FieldInfo.builder("inferenceCommonLogEvent");
    ProtoTag commonLogEventTag = new ProtoTag();
    commonLogEventTag.tag(1);
    commonLogEventField.withProperty(commonLogEventTag.build()).build();
    FieldInfo.Builder optionsField = FieldInfo.builder("options");
    ProtoTag optionsTag = new ProtoTag();
    optionsTag.tag(2);
    optionsField.withProperty(optionsTag.build()).build();
    FieldInfo.Builder imageInfoField = FieldInfo.builder("imageInfo");
    ProtoTag imageInfoTag = new ProtoTag();
    imageInfoTag.tag(3);
    imageInfoField.withProperty(imageInfoTag.build()).build();
  }

  private InferenceLogEncoder() {}

  @Override
  public final void encode(InferenceEvent inferenceEvent, EncoderContext paramEncoderContext) {
    throw null;
  }
}
