/*
 * Adapts a BetsPresenter.EventHandler to UnaryFunction by casting each argument to BetEvent and
 * passing it with the handler to dispatch.
 */
package unnamed;

class ActionInvoker implements UnaryFunction {

    private final BetsPresenter.EventHandler action;

    public ActionInvoker(BetsPresenter.EventHandler action) {
        this.action = action;
    }

    @Override public Object invoke(Object p1) {
        return BetsPresenter.EventHandler.dispatch(this.action, (BetEvent) p1);
    }
}
