package unnamed;

import gr.dorberen.store.ui.powerspinlobby.info.PowerspinInfoFragment;

/** Injection entry point of PowerspinInfoFragment (what Hilt generates as its _GeneratedInjector). */
public interface ComponentBuilder {
    void inject(PowerspinInfoFragment fragment);
}
