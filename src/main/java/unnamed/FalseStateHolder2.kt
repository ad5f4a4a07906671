/*
 * One top-level FlagHolder instance, created with false.
 */
package unnamed

val falseFlagHolder: FlagHolder = FlagHolder(false)
