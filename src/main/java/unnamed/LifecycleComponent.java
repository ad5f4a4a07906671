/*
 * Base lifecycle component that tracks a started flag, which start sets and stop clears. It
 * exposes a name, a description and an execution context kept in the parent's context field.
 */
package unnamed;

public abstract class LifecycleComponent<E> extends BaseComponent implements Lifecycle<E> {
   protected boolean started;
   String name;
   String description;

   @Override
   public String getDescription() {
      return this.description;
   }

   @Override
   public ExecutionContext getContext() {
      return super.context;
   }

   @Override
   public void setContext(ExecutionContext context) {
      super.context = context;
   }

   @Override
   public boolean isStarted() {
      return this.started;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public void start() {
      this.started = true;
   }

   @Override
   public void stop() {
      this.started = false;
   }
}
