/*
 * Accepts only the states 0, 1 and 2; any other int, such as 3 or -1, is rejected.
 */
package unnamed;

final class KnownStatusPredicate implements Rx6 {

    static final Rx6 instance = new KnownStatusPredicate();

    private KnownStatusPredicate() {
    }

    @Override
    public final boolean j(int newState) {
        if (newState == 0 || newState == 1 || newState == 2) {
            return true;
        }
        return false;
    }
}
