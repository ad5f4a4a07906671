/*
 * Singleton ValueEncoder for LatencyEvent, reachable only through instance because the constructor
 * is private. The static initializer describes two fields by name and proto tag: errorCode as 1
 * and durationMs as 2.
 */
package unnamed;

final class LatencyEventEncoder implements ValueEncoder<LatencyEvent> {
  static final LatencyEventEncoder instance = new LatencyEventEncoder();

  // Builds the field descriptors; the results are not kept.
  static {
    FieldInfo.Builder errorCodeField = FieldInfo.builder("errorCode");
    ProtoTag errorCodeTag = new ProtoTag();
    errorCodeTag.tag(1);
    errorCodeField.withProperty(errorCodeTag.build()).build();
    FieldInfo.Builder durationField = FieldInfo.builder("durationMs");
    ProtoTag durationTag = new ProtoTag();
    durationTag.tag(2);
    durationField.withProperty(durationTag.build()).build();
  }

  private LatencyEventEncoder() {}

  @Override
  public final void encode(LatencyEvent event, EncoderContext paramEncoderContext) {
    throw null;
  }
}
