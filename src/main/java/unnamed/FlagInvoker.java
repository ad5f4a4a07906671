/*
 * Adapts FlagChecker.check to a one-argument function by fixing the flag; the argument must be a
 * RawResult or the cast throws.
 */
package unnamed;

class FlagInvoker implements UnaryFunction {
    private final boolean flag;

    public FlagInvoker(boolean flag) {
        this.flag = flag;
    }

    @Override
    public Object invoke(Object a) {
        return FlagChecker.check(this.flag, (RawResult) a);
    }
}
