/*
 * View binding whose layout root is itself the ResponsibleRecyclerView, so rootView and
 * recyclerView refer to the same view. inflate always inflates unattached and then adds the view
 * to the parent itself if asked; bind casts the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gr.dorberen.store.util.recycler.ResponsibleRecyclerView;

public final class RecyclerViewBinding implements androidx.viewbinding.ViewBinding {
   private final ResponsibleRecyclerView rootView;
   public final ResponsibleRecyclerView recyclerView;

   private RecyclerViewBinding(ResponsibleRecyclerView rootView, ResponsibleRecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }

   @Override
   public ResponsibleRecyclerView getRoot() {
      return this.rootView;
   }

   public static RecyclerViewBinding inflate(LayoutInflater inflater) {
      // Passes no parent and false, so the view is inflated without parent layout params and left
      // unattached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static RecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with false uses the parent for layout params without attaching, and the next
      // lines attach explicitly. With attachToParent true, a null parent throws
      // NullPointerException.
      View root = inflater.inflate(R.layout.responsible_recycler_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static RecyclerViewBinding bind(View rootView) {
      // The cast runs before the null check: a root of another type throws ClassCastException,
      // while null passes the cast and throws NullPointerException with "rootView".
      ResponsibleRecyclerView recyclerView = (ResponsibleRecyclerView)rootView;
      if (recyclerView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new RecyclerViewBinding(recyclerView, recyclerView);
      }
   }
}
