/*
 * Declares a single-instance object with no members or state.
 */
package unnamed

public object EmptyHolder3
