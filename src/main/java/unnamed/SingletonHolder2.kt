/*
 * Object with no members.
 */
package unnamed

object SingletonHolder2
