/*
 * Callback that receives the ConnectivityPromptDialogFragment through its single method,
 * onConnectivityPromptShown.
 */
package unnamed;

import gr.dorberen.store.ui.bottomsheet.bluetooth.ConnectivityPromptDialogFragment;

public interface ConnectivityPromptListener {
    void onConnectivityPromptShown(ConnectivityPromptDialogFragment dialogFragment);
}
