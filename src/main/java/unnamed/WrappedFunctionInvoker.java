/*
 * Zero-argument function that delegates to LazyValueOwner.createValue with the owner it was given.
 */
package unnamed;

class WrappedFunctionInvoker implements Function0{
    public WrappedFunctionInvoker(LazyValueOwner function){
        this.function = function;
    }

    private final LazyValueOwner function;

    @Override
    public Object invoke() {
        return LazyValueOwner.createValue(function);
    }
}
