/*
 * Creates sessions from requests, and registers and releases them.
 */
package unnamed;

public interface SessionManager {

    Session createSession(Session.Request request);

    void registerSession(Session session);

    void releaseSession(Session session);

}
