/*
 * Adapts a Job to the RequestDelegate type through a single-field inline value class.
 */
package unnamed

@JvmInline
internal value class BaseRequestDelegate(private val job: Job) : RequestDelegate
