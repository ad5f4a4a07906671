/*
 * Fixes the IconToggleConfig constructor argument at -1.
 */
package unnamed

class DefaultConfig : IconToggleConfig(-1)
