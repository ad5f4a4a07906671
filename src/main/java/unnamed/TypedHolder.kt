/*
 * Generic interface extending TransactionRunner, declaring no members of its own.
 */
package unnamed

public interface TypedHolder<T> : TransactionRunner
