package gr.dorberen.store

import gr.dorberen.store.stub.Backend
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Starts the backend stand-in before the first test, so every application the tests start
 * (and the SDKs it starts, once per test JVM) already talks to it.
 */
class BackendRunListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        Backend.start()
    }
}
