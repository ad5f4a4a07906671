/*
 * Static null checks: each one throws when its argument is null, and all but checkSet return the
 * argument so they can be used inline.
 */
package unnamed;

public final class Checks {
   public static <T> T requireNonNull(T obj, String message) {
      if (obj == null) {
         throw new NullPointerException(message);
      }
      return obj;
   }

   /**
    * Throws IllegalStateException naming the class, for example "java.lang.String must be set",
    * rather than a NullPointerException.
    */
   public static <T> void checkSet(T value, Class<T> clazz) {
      if (value == null) {
         throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
      }
   }

   public static <T> T checkNotNull(T t) {
      if (t != null) {
         return t;
      } else {
         throw new NullPointerException();
      }
   }

   public static <T> T checkProvidesNotNull(T returnValue) {
      if (returnValue != null) {
         return returnValue;
      } else {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
   }
}
