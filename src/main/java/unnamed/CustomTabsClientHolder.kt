/*
 * Holds one client and one cached session in companion state shared by all instances, and one lock
 * guards both. Callback a stores the new client and creates a session if none is cached.
 * takeSession hands out the cached session and clears it, so the next ensureSession call creates
 * another.
 */
package unnamed

import android.content.ComponentName
import android.net.Uri
import java.util.concurrent.locks.ReentrantLock

class CustomTabsClientHolder : Ps0() {

    override fun a(name: ComponentName, newClient: Ns0) {
        newClient.f(0L)
        client = newClient
        ensureSession()
    }

    override fun onServiceDisconnected(componentName: ComponentName) {}

    companion object {
        private var client: Ns0? = null
        private var session: Qs0? = null
        private val lock: ReentrantLock = ReentrantLock()

        private fun ensureSession() {
            lock.lock()
            if (session == null) {
                session = client?.d(null)
            }
            lock.unlock()
        }

        fun takeSession(): Qs0? {
            lock.lock()
            val localSession = session
            // Cleared so that each session is handed out only once.
            session = null
            lock.unlock()
            return localSession
        }

        fun mayLaunchUrl(url: Uri) {
            ensureSession()
            lock.lock()
            session?.f(url, null, null)
            lock.unlock()
        }
    }

}
