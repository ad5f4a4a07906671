/*
 * Captures a factory and a presenter so that each invoke call passes both to the static
 * BetsPresenter.Factory.create and returns its result.
 */
package unnamed;

class ProviderInvoker implements NoArgFunction {
    private final BetsPresenter.Factory factory;
    private final BetsPresenter presenter;

    public ProviderInvoker(BetsPresenter.Factory factory, BetsPresenter presenter) {
        this.factory = factory;
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        return BetsPresenter.Factory.create(this.factory, presenter);
    }
}
