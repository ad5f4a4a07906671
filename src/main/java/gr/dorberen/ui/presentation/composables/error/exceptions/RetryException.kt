/*
 * Exception type with no message or cause, visible only inside this module.
 */
package gr.dorberen.ui.presentation.composables.error.exceptions

internal class RetryException : Exception()
