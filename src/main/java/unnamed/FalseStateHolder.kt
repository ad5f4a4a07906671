/*
 * Shared BooleanFlag created with false as its starting value.
 */
package unnamed

val falseState: BooleanFlag = BooleanFlag(false)
