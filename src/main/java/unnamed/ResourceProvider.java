/*
 * Supplies a Resource made of a string plus a subtitle and title. create copies the subtitle and
 * title from an AssetsSupplier, while createBasic passes null for both, so callers of those
 * getters must expect null.
 */
package unnamed;

public interface ResourceProvider {
    Resource getResource();

    public static abstract class Resource {
        static Resource create(String str, AssetsSupplier assetsSupplier) {
            return new ResourceImpl(str, assetsSupplier.getSubtitle(), assetsSupplier.getTitle());
        }

        public static Resource createBasic(String str) {
            return new ResourceImpl(str, null, null);
        }

        public abstract String getLink();

        public abstract String getSubtitle();

        public abstract String getTitle();
    }
}
