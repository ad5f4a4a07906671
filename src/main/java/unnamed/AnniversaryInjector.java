/*
 * Declares the injection entry point for an AnniversaryFragment.
 */
package unnamed;

import gr.dorberen.store.ui.lobby.anniversary.AnniversaryFragment;

public interface AnniversaryInjector {
    void inject(AnniversaryFragment anniversaryFragment);
}
