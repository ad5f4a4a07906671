/*
 * Base class that keeps one ServiceTarget, which can only be set through the protected
 * constructor.
 */
package unnamed;

public class ServiceHolder<T extends ServiceTarget> {

    private ServiceTarget target;

    protected ServiceHolder(T target) {
        this.target = target;
    }
}
