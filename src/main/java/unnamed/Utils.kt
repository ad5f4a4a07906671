/*
 * Subclass of UtilsBase with no members; its private constructor blocks outside instantiation.
 */
package unnamed

class Utils private constructor() : UtilsBase()
