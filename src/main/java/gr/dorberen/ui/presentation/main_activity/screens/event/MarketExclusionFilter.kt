/*
 * Exposes a GroupCodeMatcher's matches method as a plain string-to-boolean function.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.GroupCodeMatcher

internal fun marketFilter(matcher: GroupCodeMatcher): (String) -> Boolean = matcher::matches
