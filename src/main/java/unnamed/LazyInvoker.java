/*
 * Defers work to BetsPresenter.Holder.create, passing the captured holder and owner on every
 * invoke call, with no caching.
 */
package unnamed;

class LazyInvoker implements ev1 {
    private final BetsPresenter.Holder holder;
    private final BetsPresenter owner;

    public LazyInvoker(BetsPresenter.Holder holder, BetsPresenter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return BetsPresenter.Holder.create(this.holder, this.owner);
    }
}
