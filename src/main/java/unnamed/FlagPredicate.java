package unnamed;

/**
 * Accepts values for which the lookup yields a non-zero result.
 */
final class FlagPredicate implements Rx6 {

    static final Rx6 INSTANCE = new FlagPredicate();

    private FlagPredicate() {
    }

    @Override
    public final boolean j(int v) {
        // Any non-zero result, negative ones included, is accepted.
        return Po6.a(v) != 0;
    }
}
