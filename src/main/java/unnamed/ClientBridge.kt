/*
 * Declares a subclass of SetOperationsKt that adds no members of its own.
 */
package unnamed

public class ClientBridge : SetOperationsKt() {}
