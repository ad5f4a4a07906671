package gr.dorberen.store.ui.resetpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import gr.dorberen.store.util.delegate.SaveStateLiveDataDelegate
import unnamed.BaseViewModel
import unnamed.MobileNumberFragmentDirections
import unnamed.NewPasswordFragmentDirections
import unnamed.SingleLiveEvent
import unnamed.h73

class ResetPasswordViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {

	private val _navigationUI = SingleLiveEvent<h73>()
	val navigationUI: LiveData<h73> = _navigationUI

	/**
	 * Both values sit in the same SavedStateHandle under different keys, so the two keys must stay
	 * distinct.
	 */
	private var _phoneNumberUI by SaveStateLiveDataDelegate<String>(savedStateHandle, "PHONE_SAVE_STATE")
	val phoneNumberUI: LiveData<String> = _phoneNumberUI

	private var _passwordUI by SaveStateLiveDataDelegate<String>(savedStateHandle, "PASSWORD_SAVE_STATE")
	val passwordUI: LiveData<String> = _passwordUI

	fun submitPhoneNumber(number: String) {
		_phoneNumberUI.o(number)
		_navigationUI.setValue(MobileNumberFragmentDirections.actionToNewPassword())
	}

	fun submitPassword(password: String) {
		_passwordUI.o(password)

		// A phone number that was never submitted reaches the OTP step as an empty string. The
		// password travels as a separate argument.
		_navigationUI.setValue(
			NewPasswordFragmentDirections.actionToOtp(phoneNumberUI.value.orEmpty(), OtpType.RESET_PASSWORD)
				.setPassword(password)
		)
	}
}
