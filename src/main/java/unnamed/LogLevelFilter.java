package unnamed;

public class LogLevelFilter extends Jn<ZK1> {

    /**
     * When set, N also calls f() on each event after a().
     */
    boolean includeFlag = false;

    // Matches events whose level value is at most 20000.
    @Override
    protected boolean L(final ZK1 event) {
        return event.getLevel().a() <= 20000;
    }

    @Override
    protected void N(ZK1 event) {
        event.a();
        if (includeFlag) {
            event.f();
        }
    }
}
