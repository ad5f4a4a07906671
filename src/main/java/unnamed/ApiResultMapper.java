/*
 * A stateless function that casts its argument to ApiResult and passes it to ApiResultConverter;
 * any other argument type throws ClassCastException.
 */
package unnamed;

class ApiResultMapper implements UnaryFunction {

    public final static ApiResultMapper INSTANCE = new ApiResultMapper();

    public ApiResultMapper() {}

    @Override
    public Object invoke(Object result) {
        return ApiResultConverter.Companion.convert((ApiResult) result);
    }

}
