/*
 * Stateless function that casts its argument to StateHolder and returns FlagChecker.check's
 * result.
 */
package unnamed;

class ViewModelMapper implements UnaryFunction {

    public static final ViewModelMapper instance = new ViewModelMapper();

    public ViewModelMapper() {}

    @Override public Object invoke(Object p1) {
        return FlagChecker.check((StateHolder) p1);
    }
}
