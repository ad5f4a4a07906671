/*
 * Saved-state object that carries a parent state plus named child Bundles across a Parcel. The
 * public constructor starts with an empty map. writeToParcel writes the parent state, the entry
 * count, then all keys and all Bundles as two arrays in index order. The private Parcel
 * constructor reads them back in that same order and re-pairs keys with Bundles by index. CREATOR
 * routes both its loader and loader-less forms to that constructor, passing null when no loader is
 * given.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtendableSavedState extends SavedStateBase {
   public static final Parcelable.Creator<ExtendableSavedState> CREATOR;
   public final IndexedArrayMap<String, Bundle> childStates;

   static {
      CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
         public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
         }

         public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
         }

         public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
         }
      };
   }

   public ExtendableSavedState(Parcelable superState) {
      super(superState);
      this.childStates = new IndexedArrayMap();
   }

   private ExtendableSavedState(Parcel in, ClassLoader loader) {
      super(in, loader);
      // The count must be read first because both arrays are sized from it before their contents
      // are read; for example, a count of 2 yields two keys and two Bundles.
      int size = in.readInt();
      String[] keys = new String[size];
      in.readStringArray(keys);
      Bundle[] states = new Bundle[size];
      in.readTypedArray(states, Bundle.CREATOR);
      this.childStates = new IndexedArrayMap<>(size);

      for(int i = 0; i < size; ++i) {
         this.childStates.put(keys[i], states[i]);
      }

   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ExtendableSavedState");
      builder.append("{");
      builder.append(Integer.toHexString(System.identityHashCode(this)));
      builder.append(" states=");
      builder.append(this.childStates);
      builder.append("}");
      return builder.toString();
   }

   public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      int size = this.childStates.size();
      out.writeInt(size);
      String[] keys = new String[size];
      Bundle[] states = new Bundle[size];

      // Keys and values are copied at the same index, so keys[i] and states[i] describe one entry
      // and the reading constructor can pair them back up.
      for(int i = 0; i < size; ++i) {
         keys[i] = this.childStates.keyAt(i);
         states[i] = this.childStates.valueAt(i);
      }

      out.writeStringArray(keys);
      out.writeTypedArray(states, 0);
   }
}
