/*
 * Interface of eight boolean status queries, none taking arguments.
 */
package unnamed;

public interface FlagProvider {
   boolean isAvailable();

   boolean isReady();

   boolean isLoaded();

   boolean isCompleted();

   boolean isEnabled();

   boolean isValid();

   boolean isInitialized();

   boolean isStarted();
}
