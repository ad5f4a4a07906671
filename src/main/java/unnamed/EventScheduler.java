/*
 * Schedules transport events asynchronously, so schedule returns before any of the work runs. Each
 * call hands one task to the executor, which looks up the event's backend by name, lets that
 * backend decorate the payload, then persists the event and queues it in the store inside the
 * synchronizer's critical section. The caller's callback receives null on success, or the
 * exception when the backend is unknown or any step throws.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class EventScheduler implements EventSchedulerApi {
   private static final Logger logger = Logger.getLogger(EventSchedulerLog.class.getName());
   private final Executor executor;
   private final TransportRegistry transportRegistry;
   private final EventStore eventStore;
   private final EventWriter eventWriter;
   private final Synchronizer synchronizer;

   public EventScheduler(Executor executor,
                         TransportRegistry transportRegistry,
                         EventStore eventStore,
                         EventWriter eventWriter,
                         Synchronizer synchronizer) {
      this.executor = executor;
      this.transportRegistry = transportRegistry;
      this.eventStore = eventStore;
      this.eventWriter = eventWriter;
      this.synchronizer = synchronizer;
   }

   @Override
   public void schedule(final TransportEvent event, final EventPayload payload, final Callback callback) {
      this.executor.execute(() -> {
         try {
            TransportBackend backend = transportRegistry.get(event.getBackendName());
            if (backend == null) {
               // An unregistered backend name is reported through the callback rather than thrown,
               // because the task runs on the executor's thread and a throw would not reach the
               // caller.
               String errorMessage = String.format("Transport backend '%s' is not registered", event.getBackendName());
               logger.warning(errorMessage);
               callback.onComplete(new IllegalArgumentException(errorMessage));
               return;
            }

            EventPayload decoded = backend.decorate(payload);
            synchronizer.runCriticalSection(() -> {
               eventWriter.persist(event, decoded);
               eventStore.schedule(event, 1);
               return null;
            });

            callback.onComplete(null);
         } catch (Exception exception) {
            logger.warning("Error scheduling event " + exception.getMessage());
            callback.onComplete(exception);
         }
      });
   }
}
