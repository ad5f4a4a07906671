package unnamed;

import gr.dorberen.store.ui.bigwinnability.alreadyparticipated.fragment.BigWinnabilityAlreadyParticipatedFragment;

/**
 * Single-method contract taking a BigWinnabilityAlreadyParticipatedFragment to inject.
 */
public interface BigWinnabilityFragmentInjector {

    void inject(BigWinnabilityAlreadyParticipatedFragment fragment);
}
