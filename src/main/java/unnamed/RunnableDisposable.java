/*
 * Disposable holding a Runnable that is run when disposal happens; toString shows the disposed
 * state and the held runnable.
 */
package unnamed;

final class RunnableDisposable extends ValueDisposable<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    protected void onDispose(Runnable value) {
        value.run();
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + this.isDisposed() + ", " + this.get() + ")";
    }
}
