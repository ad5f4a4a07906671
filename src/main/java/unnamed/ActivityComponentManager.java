/*
 * Lazily builds a single component object for an activity and hands it out through
 * generatedComponent, creating it on the first request under a lock. Creation requires the
 * activity's application to be a ComponentSupplier. It then gets a builder entry point through
 * ComponentFactory from a ComponentManager that wraps the activity, and builds with the activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

/** Creates and caches the component of an activity. */
public class ActivityComponentManager implements ComponentSupplier<Object>{
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees the fully
     * built component.
     */
    private volatile Object component;
    private final Object lock = new Object();
    protected final Activity activity;
    private final ComponentSupplier<RetainedComponent> componentManager;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
        // The activity is cast to ComponentHost, so an activity that does not implement it fails
        // here with a ClassCastException.
        this.componentManager = new ComponentManager((ComponentHost) activity);
    }

    public interface ComponentBuilderEntryPoint {
        ComponentBuilder createBuilder();
    }

    protected Object createComponent() {
        // The message depends on the application class: the plain Application class points to the
        // manifest's android:name attribute, while any other class is reported by name.
        if (!(activity.getApplication() instanceof ComponentSupplier)) {
            throw new IllegalStateException(
                    new StringBuilder()
                    .append(
                            "Hilt Activity must be attached to an @HiltAndroidApp Application. ")
                    .append(
                            Application.class.equals(activity.getApplication().getClass())
                                    ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?"
                                    : "Found: " + activity.getApplication().getClass())
                    .toString());
        }

        ComponentBuilderEntryPoint builderEntryPoint =
                ComponentFactory.get(
                        componentManager, ComponentBuilderEntryPoint.class);
        return builderEntryPoint.createBuilder().activity(activity).build();
    }

    public final ComponentHolder getComponentHolder() {
        return ((ComponentManager) componentManager).getComponentHolder();
    }

    /**
     * Lazily creates the component once, using double-checked locking.
     */
    @Override
    public Object generatedComponent() {
        // The outer check skips locking once the component is built; the inner check, under the
        // lock, keeps two racing threads from both calling createComponent.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }
}
