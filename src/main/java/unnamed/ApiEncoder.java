/*
 * Singleton encoder for ApiMessage values, reached through INSTANCE. Its static initializer builds
 * a field descriptor named "api" that carries protobuf tag 1.
 */
package unnamed;

final class ApiEncoder implements ObjectEncoder {

  static final ApiEncoder INSTANCE = new ApiEncoder();

  static {
    FieldDescriptor.Builder builder = FieldDescriptor.builder("api");
    AtProtobuf protobuf = new AtProtobuf();
    protobuf.tag(1);
    builder.withProperty(protobuf.build()).build();
  }

  /**
   * The private constructor makes INSTANCE the only instance.
   */
  private ApiEncoder() {}

  @Override
  public final void encode(final Object obj, final Object ctx) {
    final ApiMessage value = (ApiMessage) obj;
    final EncoderContext encoderContext = (EncoderContext) ctx;
    // Always fails with a NullPointerException.
    throw null;
  }

}
