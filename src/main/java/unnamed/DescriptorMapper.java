/*
 * Shared stateless function that casts its input to KotlinDescriptor and maps it through
 * DescriptorMappings.mapDescriptor.
 */
package unnamed;

class DescriptorMapper implements UnaryFunction {
   public static final DescriptorMapper INSTANCE = new DescriptorMapper();

   public DescriptorMapper() {
   }

   @Override
   public Object invoke(Object value) {
      // An argument that is not a KotlinDescriptor fails here with ClassCastException.
      return DescriptorMappings.mapDescriptor((KotlinDescriptor)value);
   }
}
