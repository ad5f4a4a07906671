/*
 * Single-method callback contract that receives an AppActivity instance.
 */
package unnamed;

import gr.dorberen.store.ui.app.AppActivity;

public interface AppActivityListener {
    void onAppActivityAttached(AppActivity appActivity);
}
