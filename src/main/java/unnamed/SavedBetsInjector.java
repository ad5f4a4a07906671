/*
 * Declares a single method that supplies dependencies into a SavedBetsFragment.
 */
package unnamed;

import gr.dorberen.store.ui.bets.saved.SavedBetsFragment;

public interface SavedBetsInjector {
    void injectInto(SavedBetsFragment savedBetsFragment5);
}
