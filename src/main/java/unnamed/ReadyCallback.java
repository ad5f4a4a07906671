/*
 * Implements ml6 with a fixed a() value of 5; b() ignores its argument and calls b() on
 * yE0.k(owner).
 */
package unnamed;

final class ReadyCallback implements ml6 {
    final yE0 owner;

    ReadyCallback(yE0 owner) {
        this.owner = owner;
    }

    @Override
    public final int a() {
        return 5;
    }

    @Override
    public final void b(tg2 eventInfo) {
        yE0.k(owner).b();
    }
}
