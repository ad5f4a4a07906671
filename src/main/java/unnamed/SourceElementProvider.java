/*
 * Supplies the source file an element comes from; NO_SOURCE is a shared instance returning
 * NO_SOURCE_FILE, and its toString prints NO_SOURCE.
 */
package unnamed;

public interface SourceElementProvider {
    public static final SourceElementProvider NO_SOURCE = new SourceElementProvider() {
        @Override
        public ContainingSourceFile getSource() {
            return ContainingSourceFile.NO_SOURCE_FILE;
        }

        @Override
        public String toString() {
            return "NO_SOURCE";
        }
    };

    ContainingSourceFile getSource();
}
