/*
 * Single entry point through which a component injects a history bets fragment.
 */
package unnamed;

import gr.dorberen.store.ui.bets.history.HistoryBetsFragment;

public interface HistoryBetsFragmentInjector {

    void inject(HistoryBetsFragment fragment);
}
