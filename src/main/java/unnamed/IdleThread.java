/*
 * Thread that drops to Android's lowest priority (19) and then blocks in wait() on itself until it
 * is interrupted, doing no other work.
 */
package unnamed;

final class IdleThread extends Thread {
    IdleThread(ThreadGroup group, String name) {
        // The name argument is ignored, so every instance is named GmsDynamite.
        super(group, "GmsDynamite");
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        android.os.Process.setThreadPriority(19);
        synchronized (this) {
            // Waits until the thread is interrupted
            try {
                while (true) {
                    wait();
                }
            } catch (InterruptedException unused) {
            }
        }
    }
}
