/*
 * Status enum whose four constants carry fixed integer codes 0 through 3, read via getValue.
 */
package unnamed;

public enum TaskStatus {
   UNKNOWN(0),
   SUCCESS(1),
   FAILURE(2),
   BACKOFF(3);

   private final int value;

   private TaskStatus(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }
}
