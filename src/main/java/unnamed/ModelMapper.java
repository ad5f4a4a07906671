/*
 * Shared stateless function that casts its input to BetEvent and converts it with
 * ModelConverter.Companion.convert.
 */
package unnamed;

class ModelMapper implements UnaryFunction {
   public static final ModelMapper INSTANCE = new ModelMapper();

   public ModelMapper() {
   }

   @Override
   public Object invoke(Object value) {
      return ModelConverter.Companion.convert((BetEvent)value);
   }
}
