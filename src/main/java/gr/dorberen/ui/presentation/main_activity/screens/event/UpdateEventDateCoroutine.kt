/*
 * Keeps the footer's session data in step with the account's last session. The footer model is
 * rewritten only when the newly formatted session date differs from the date already saved.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.AccountState
import unnamed.DateFormatPattern
import unnamed.FooterModel
import unnamed.FooterSessionModel
import unnamed.convertDateFormat

internal class UpdateEventDateCoroutine(
    private val viewModel: EventViewModel
) {
    suspend operator fun invoke(accountState: AccountState) {
        val footerSavedModel = viewModel.appFooterManager.footerModelState.value
        val savedModelTime = footerSavedModel?.footerSessionModel?.sessionDate

        // The date is reformatted with the current language's locale, and a null conversion
        // becomes an empty string before the comparison below.
        val eventModelTime = accountState.lastSessionData.sessionDate.convertDateFormat(fromDateFormat = DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z,
            toDateFormat = DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC,
            locale = viewModel.languageUseCase.getLanguage()) ?: ""

        if (savedModelTime != eventModelTime) {
            val savedModel = viewModel.appFooterManager.footerModelState.value?.copy(
                footerSessionModel = FooterSessionModel(
                    sessionId = accountState.lastSessionData.sessionId,
                    sessionDate = eventModelTime,
                    footerUserModel = accountState.lastSessionData.user))
            // When no footer model is saved, the copy is null and a default FooterModel is stored
            // instead of the session fields.
            viewModel.appFooterManager.setFooterModel(savedModel ?: FooterModel())
        }
    }
}
