/*
 * Holds the PowerspinInfoViewModel fully qualified class name as a mutable static string.
 */
package unnamed;

public final class PowerspinInfoViewModelClassNames {
   public static String powerspinInfoViewModelClass;

   static {
      powerspinInfoViewModelClass = "gr.dorberen.store.ui.powerspinlobby.info.PowerspinInfoViewModel";
   }

}
