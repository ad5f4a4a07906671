/*
 * Base type for units of work that subclasses run through execute().
 */
package unnamed;

public abstract class AbstractTask {
    public abstract void execute();
}
