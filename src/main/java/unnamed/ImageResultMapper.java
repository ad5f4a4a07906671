/*
 * Stateless function with a shared instance that converts a RawResult through
 * ResultFactory2.toImageResult.
 */
package unnamed;

class ImageResultMapper implements UnaryFunction {
    public static final ImageResultMapper instance = new ImageResultMapper();

    public ImageResultMapper() {
    }

    @Override
    public Object invoke(Object obj) {
        return ResultFactory2.toImageResult((RawResult) obj);
    }
}
