/*
 * Callback that receives the SaveBetSuccessDialogFragment through onSaveBetSuccess.
 */
package unnamed;

import gr.dorberen.store.ui.bottomsheet.dashboard.SaveBetSuccessDialogFragment;

public interface SaveBetSuccessDialogListener {
    void onSaveBetSuccess(SaveBetSuccessDialogFragment dialog);
}
