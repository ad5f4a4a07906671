/*
 * Declares a bare Exception subtype with no message or cause.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home

class EmptyTokenException : Exception()
