/*
 * UnaryFunction that casts its argument to Input and returns Transformer.transform of it.
 */
package unnamed;

class TransformFunction implements UnaryFunction {
   public static final TransformFunction INSTANCE = new TransformFunction();

   public TransformFunction() {
   }

   @Override
   public Object invoke(Object input) {
      return Transformer.transform((Input) input);
   }
}
