/*
 * Declares one inject overload per fragment type; the overload is picked at compile time from the
 * static type of the fragment passed in.
 */
package unnamed;

import gr.dorberen.store.ui.bigwinnability.alreadyparticipated.fragment.BigWinnabilityAlreadyParticipatedFragment;
import gr.dorberen.store.ui.bigwinnability.lose.fragment.BigWinnabilityLoseFragment;

/**
 * Injects the big-winnability result sheets (already participated, lose).
 */
public interface BigWinnabilityFragmentInjector {

    void inject(BigWinnabilityAlreadyParticipatedFragment fragment);

    void inject(BigWinnabilityLoseFragment fragment);
}
