/*
 * Sealed root type whose subclasses all share the CallbackSubscription contract.
 */
package unnamed

sealed class SealedUiBase : CallbackSubscription
