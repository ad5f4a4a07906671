/*
 * Static math helpers: Euclidean distance for int or float points, rounding half away from zero,
 * and the sum of an int array.
 */
package unnamed;

public final class GeometryUtils {
   public static float distance(int x1, int y1, int x2, int y2) {
      double dx = x1 - x2;
      double dy = y1 - y2;
      return (float)Math.sqrt(dx * dx + dy * dy);
   }

   public static float distance(float x1, float y1, float x2, float y2) {
      double dx = x1 - x2;
      double dy = y1 - y2;
      return (float)Math.sqrt(dx * dx + dy * dy);
   }

   public static int round(float value) {
      // Rounds half away from zero, with the int cast truncating toward zero: 2.5 + 0.5 gives 3,
      // and -2.5 - 0.5 gives -3.
      return (int)(value + (value < 0.0F ? -0.5F : 0.5F));
   }

   /**
    * Returns 0 for an empty array; a total past the int range wraps around.
    */
   public static int sum(int[] values) {
      int total = 0;
      for (int value : values) {
         total += value;
      }
      return total;
   }
}
