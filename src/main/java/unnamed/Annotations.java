/*
 * Models a possibly empty, iterable set of annotations that can be looked up by qualified name.
 * Companion.create returns the shared EMPTY instance for an empty list and wraps any other list in
 * an AnnotationList. EMPTY is built once in the companion's static initializer; it reports isEmpty
 * as true, finds nothing and prints as EMPTY. DefaultImpls holds shared logic that implementations
 * can delegate to: hasAnnotation is true when findAnnotation returns non-null, and findAnnotation
 * scans the iterator for the first match.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public interface Annotations extends Iterable<AnnotationInfo>, MappedMarker {

    boolean isEmpty();

    AnnotationInfo findAnnotation(FqName fqName);

    boolean hasAnnotation(FqName fqName);

    /**
     * Exposes the companion singleton on the interface itself, so callers reach create and empty
     * without building a Companion.
     */
    public static final Annotations.Companion INSTANCE = Annotations.Companion.INSTANCE;

    final class Companion {
        static final Annotations.Companion INSTANCE = new Annotations.Companion();

        /**
         * Assigned once in the static block below; create and empty both hand out this same
         * instance.
         */
        private static final Annotations EMPTY;


        /**
         * An empty input yields the shared EMPTY rather than a new AnnotationList, so every empty
         * case gets the one instance.
         */
        public final Annotations create(List<? extends AnnotationInfo> annotations) {
            Intrinsics.j(annotations, "annotations");
            return annotations.isEmpty() ?
                    EMPTY
                    : new AnnotationList(annotations);
        }

        public final Annotations empty() { return EMPTY;}

        private Companion() {
        }

        static {

            Annotations emptyAnnotations = new Annotations() {

                @Override
                public boolean isEmpty() {return true;}

                @Override
                public Iterator<AnnotationInfo> iterator() {
                    return CollectionsKt.<AnnotationInfo>o().iterator();
                }

                @Override
                public AnnotationInfo findAnnotation(FqName fqName) {
                    Intrinsics.j(fqName, "fqName");
                    // EMPTY holds no annotations, so every name yields null.
                    return null;
                }

                @Override
                public boolean hasAnnotation(FqName fqName) {
                    // DefaultImpls calls this instance's findAnnotation, which always returns
                    // null, so this always gives false.
                    return Annotations.DefaultImpls.hasAnnotation(this, fqName);
                }

                @Override
                public String toString() {
                    return "EMPTY";
                }
            };

            EMPTY = emptyAnnotations;
        }
    }

    public static final class DefaultImpls {
        public static boolean hasAnnotation(Annotations $this, FqName fqName) {
            Intrinsics.j(fqName, "fqName");
            return $this.findAnnotation(fqName) != null;
        }

        /**
         * Linear scan that returns the first annotation, in iteration order, whose qualified name
         * passes Intrinsics.e against fqName, or null once the iterator runs out; with duplicates,
         * later matches are never reached.
         */
        public static AnnotationInfo findAnnotation(Annotations $this, FqName fqName) {
            Intrinsics.j(fqName, "fqName");
            Iterator<AnnotationInfo> iterator = $this.iterator();

            AnnotationInfo found;
            // The loop exits only through its two breaks, which set found either to null or to the
            // match.
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                AnnotationInfo it = iterator.next();
                if (Intrinsics.e(it.getQualifiedName(), fqName)) {
                    found = it;
                    break;
                }
            } while (true);

            return found;
        }
    }
}
