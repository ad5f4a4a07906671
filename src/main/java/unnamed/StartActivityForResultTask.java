/*
 * Redirect task that launches the stored intent for a result from the stored activity with the
 * stored request code; a null intent makes redirect do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class StartActivityForResultTask extends RedirectTask {

    final Intent intent;
    final Activity activity;
    final int requestCode;

    StartActivityForResultTask(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void redirect() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
