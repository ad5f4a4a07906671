/*
 * Declares one inject method that receives the winning-bets fragment, the usual member-injection
 * shape.
 */
package unnamed;

import gr.dorberen.store.ui.powerspinlobby.bets.winning.PowerspinWinningBetsFragment;

public interface WinningBetsFragmentInjector {
    void inject(PowerspinWinningBetsFragment powerspinWinningBetsFragment);
}
