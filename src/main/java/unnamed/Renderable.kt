/*
 * Renders within a Detachable receiver; onReset does nothing by default.
 */
package unnamed

public interface Renderable : NodeProvider {

    public fun Detachable.render()

    public fun onReset() { }
}
