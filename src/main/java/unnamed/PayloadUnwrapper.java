/*
 * Casts its argument to RawResult and returns ResultMapper.unwrap of it. INSTANCE is a shared
 * instance.
 */
package unnamed;

class PayloadUnwrapper implements UnaryFunction {
    public static final PayloadUnwrapper INSTANCE = new PayloadUnwrapper();

    public PayloadUnwrapper() {
    }

    @Override
    public Object invoke(Object we6) {
        return ResultMapper.unwrap((RawResult) we6);
    }
}
