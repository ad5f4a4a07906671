/*
 * execute returns the response's a() when f() is true; otherwise it throws the exception that ZV0
 * builds from the response. enqueue passes the callback wrapped in N40.
 */
package unnamed

abstract class CloudRequest<T> {
    open fun execute(): T {
        val response = getCall().n()
        if (response.f()) {
            return response.a()!!
        }

        throw ZV0.prepareKontaktCloudException(response)
    }

    open fun enqueue(callback: M40<T>) {
        getCall().a0(N40(callback))
    }

    protected abstract fun getCall(): LP<T>
}
