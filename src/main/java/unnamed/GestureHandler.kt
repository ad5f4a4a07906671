/*
 * Adds nothing beyond the GestureCallbacks contract it extends.
 */
package unnamed

interface GestureHandler: GestureCallbacks
