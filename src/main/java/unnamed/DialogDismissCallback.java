/*
 * Task that, when executed, releases the owner's target through DialogManager and then dismisses
 * the dialog, but only if the dialog is still showing.
 */
package unnamed;

import android.app.Dialog;

final class DialogDismissCallback extends AbstractTask {
    final Dialog dialog;
    final SettingsDialogController owner;

    DialogDismissCallback(SettingsDialogController owner, Dialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override // unnamed.AbstractTask
    public final void execute() {
        DialogManager.release(this.owner.target);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
