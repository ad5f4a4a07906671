package unnamed;

import gr.dorberen.store.ui.powerspinlobby.bets.PowerspinBetsFragment;

/** Injection entry point of PowerspinBetsFragment (what Hilt generates as its _GeneratedInjector). */
public interface PowerspinBetsComponent {
    void inject(PowerspinBetsFragment fragment);
}
