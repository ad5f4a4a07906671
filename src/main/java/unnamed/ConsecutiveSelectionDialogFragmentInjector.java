package unnamed;

import gr.dorberen.store.ui.play.consecutive.ConsecutiveSelectionDialogFragment;

/** Injection entry point of ConsecutiveSelectionDialogFragment (what Hilt generates as its _GeneratedInjector). */
public interface ConsecutiveSelectionDialogFragmentInjector {
    void injectConsecutiveSelectionDialogFragment(ConsecutiveSelectionDialogFragment fragment);
}
