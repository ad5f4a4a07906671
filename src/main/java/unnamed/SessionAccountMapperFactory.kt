/*
 * Builds a new SessionAccountMapper on every create call.
 */
package unnamed

class SessionAccountMapperFactory {
    fun create() = SessionAccountMapper()
}
