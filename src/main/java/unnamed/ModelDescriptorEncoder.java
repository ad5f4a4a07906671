/*
 * Singleton ObjectEncoder whose static setup builds field descriptors for name, version, source,
 * uri, hash, modelType, size, hasLabelMap and isManifestModel, tagging each in that order.
 */
package unnamed;

final class ModelDescriptorEncoder implements ObjectEncoder {
   /**
    * Single shared instance; the private constructor keeps other code from creating more.
    */
   static final ModelDescriptorEncoder INSTANCE = new ModelDescriptorEncoder();

   private ModelDescriptorEncoder() {
   }

   @Override
   public final void encode(Object value, Object context) {
      // encode requires value to be a DescriptorTarget and context to be an EncoderContext; any
      // other type fails at these casts.
      DescriptorTarget target = (DescriptorTarget)value;
      EncoderContext encoderContext = (EncoderContext)context;
      throw null;
   }

   static {
      // Each descriptor pairs a field name with a TagBuilder tag numbered in declaration order, so
      // name gets 1 and isManifestModel gets 9.
      FieldDescriptor.Builder builder = FieldDescriptor.builder("name");
      TagBuilder tag = new TagBuilder();
      tag.tag(1);
      builder.withProperty(tag.build()).build();
      builder = FieldDescriptor.builder("version");
      tag = new TagBuilder();
      tag.tag(2);
      builder.withProperty(tag.build()).build();
      builder = FieldDescriptor.builder("source");
      tag = new TagBuilder();
      tag.tag(3);
      builder.withProperty(tag.build()).build();
      builder = FieldDescriptor.builder("uri");
      tag = new TagBuilder();
      tag.tag(4);
      builder.withProperty(tag.build()).build();
      builder = FieldDescriptor.builder("hash");
      tag = new TagBuilder();
      tag.tag(5);
      builder.withProperty(tag.build()).build();
      builder = FieldDescriptor.builder("modelType");
      tag = new TagBuilder();
      tag.tag(6);
      builder.withProperty(tag.build()).build();
      builder = FieldDescriptor.builder("size");
      tag = new TagBuilder();
      tag.tag(7);
      builder.withProperty(tag.build()).build();
      builder = FieldDescriptor.builder("hasLabelMap");
      tag = new TagBuilder();
      tag.tag(8);
      builder.withProperty(tag.build()).build();
      builder = FieldDescriptor.builder("isManifestModel");
      tag = new TagBuilder();
      tag.tag(9);
      builder.withProperty(tag.build()).build();
   }
}
