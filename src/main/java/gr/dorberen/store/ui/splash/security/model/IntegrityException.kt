/*
 * Exception that carries a `LocalizedMessage` item instead of a plain message string.
 */
package gr.dorberen.store.ui.splash.security.model

import unnamed.LocalizedMessage

internal class IntegrityException(val item: LocalizedMessage) : Exception()
