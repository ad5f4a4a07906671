/*
 * Lets a login screen end the user's session and pass last-session data to profileBuilder. logout
 * runs in viewModelScope, so it stops if the ViewModel is cleared before the call returns.
 */
package gr.dorberen.login.presentation

import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import timber.log.Timber
import unnamed.AccountRepository2
import unnamed.ApiResult
import unnamed.Clock5
import unnamed.CookieStore2
import unnamed.LastSessionData
class WalletLoginViewModel(private val userAccountUseCase: AccountRepository2,
							private val moshi: Moshi
,private val profileBuilder: Clock5, private val
cookiesManager: CookieStore2): ViewModel() {

	private val mutableStatus = MutableStateFlow("")
	private val status: StateFlow<String> = mutableStatus.asStateFlow()

	private val mutableLoading = MutableStateFlow(false)
	private val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

	fun logout() {
		viewModelScope.launch {
			// Cookies are cleared whatever the result is, and only a result that is not a success
			// is logged.
			when (val result = userAccountUseCase.logout()) {
				is ApiResult.Success -> {
					cookiesManager.clearAll()
				}
				else -> {
					Timber.tag("userAccount").e("logout error")
					cookiesManager.clearAll()
				}

			}
		}
	}

	/**
	 * Passes the data straight to profileBuilder.build and does not use what it returns.
	 */
	fun setLastSessionInfo(lastSessionData: LastSessionData) {
		profileBuilder.build(lastSessionData)
	}

}
