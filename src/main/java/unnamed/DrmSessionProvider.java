/*
 * Declares one method, getDrmSessionManager, taking one item and returning one value.
 */
package unnamed;

public interface DrmSessionProvider {
   com.google.android.exoplayer2.drm.j getDrmSessionManager(com.google.android.exoplayer2.X item);
}
