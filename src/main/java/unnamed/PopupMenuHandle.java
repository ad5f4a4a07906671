/*
 * Declares popup control: show, dismiss, check visibility, and access its ListView.
 */
package unnamed;

import android.widget.ListView;

public interface PopupMenuHandle {
   void show();

   boolean isShowing();

   void dismiss();

   ListView getListView();
}
