/*
 * Thread-safe list of log filters consulted in order: the first filter to answer ACCEPT or DENY
 * decides, and if none does, the result is NEUTRAL.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FilterChain extends CopyOnWriteArrayList<LogFilter> {
   private static final long serialVersionUID = 1L;

   public FilterDecision filter(CategoryLogger logger, LogMarker marker, LogLevel2 level, String message, Object[] params, Throwable t) {
      // Fast path for a single filter; the catch covers another thread removing that filter
      // between size() and get(0).
      if (this.size() == 1) {
         try {
            return this.get(0).decide(logger, marker, level, message, params, t);
         } catch (IndexOutOfBoundsException e) {
            return FilterDecision.NEUTRAL;
         }
      }

      // Iterates a snapshot array, so filters added or removed concurrently do not affect this
      // pass.
      Object[] filterArray = this.toArray();
      for (Object filter : filterArray) {
         FilterDecision reply = ((LogFilter)filter).decide(logger, marker, level, message, params, t);
         if (reply == FilterDecision.DENY || reply == FilterDecision.ACCEPT) {
            return reply;
         }
      }

      return FilterDecision.NEUTRAL;
   }
}
