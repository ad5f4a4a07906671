/*
 * Closeable connection that compiles SQL text into statements that accept bound parameters.
 */
package unnamed

public interface SqlConnection : AutoCloseable {
    public fun prepare(sql: String): BindableStatement

    override fun close()
}
