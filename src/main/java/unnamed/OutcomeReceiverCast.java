/*
 * Unchecked cast of any object to OutcomeReceiver; an object of another type throws
 * ClassCastException at the cast.
 */
package unnamed;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverCast {
   public static OutcomeReceiver asOutcomeReceiver(Object obj) {
      return (OutcomeReceiver)obj;
   }
}
