/*
 * Singleton EventSink with a private constructor and no members of its own.
 */
package unnamed;

public final class NoOpSink implements EventSink {

    public static final NoOpSink INSTANCE = new NoOpSink();

    private NoOpSink() {
    }

}
