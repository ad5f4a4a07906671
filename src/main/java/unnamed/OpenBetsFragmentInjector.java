package unnamed;

import gr.dorberen.store.ui.bets.open.OpenBetsFragment;

/** Injection entry point of OpenBetsFragment (what Hilt generates as its _GeneratedInjector). */
public interface OpenBetsFragmentInjector {
    void injectOpenBetsFragment(OpenBetsFragment fragment);
}
