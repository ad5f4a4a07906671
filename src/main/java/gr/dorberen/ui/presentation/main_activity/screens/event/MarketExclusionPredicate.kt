/*
 * Wraps the matcher's matches method as a reusable string-to-boolean function.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.GroupCodeMatcher

internal fun marketsExclusion(matcher: GroupCodeMatcher): (String) -> Boolean = matcher::matches
