/*
 * Holds the reset password flow's state for all its screens: the phone number and password live in
 * LiveData backed by the SavedStateHandle under fixed keys. Each submit stores its value and then
 * emits the next navigation through a SingleLiveEvent. The phone number must be submitted before
 * the password, because the OTP directions read it back from phoneNumberUI.
 */
package gr.dorberen.store.ui.resetpassword

import androidx.navigation.NavDirections
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import gr.dorberen.store.util.delegate.SaveStateLiveDataDelegate
import unnamed.BaseViewModel
import unnamed.MobileNumberFragmentDirections
import unnamed.NewPasswordFragmentDirections
import unnamed.SingleLiveEvent

class ResetPasswordViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {

	private val _navigationUI = SingleLiveEvent<NavDirections>()
	val navigationUI: LiveData<NavDirections> = _navigationUI

	private var _phoneNumberUI by SaveStateLiveDataDelegate<String>(savedStateHandle, "PHONE_SAVE_STATE")
	val phoneNumberUI: LiveData<String> = _phoneNumberUI

	private var _passwordUI by SaveStateLiveDataDelegate<String>(savedStateHandle, "PASSWORD_SAVE_STATE")
	val passwordUI: LiveData<String> = _passwordUI

	fun submitPhoneNumber(number: String) {
		_phoneNumberUI.value = number
		_navigationUI.value = MobileNumberFragmentDirections.actionToNewPassword()
	}

	fun submitPassword(password: String) {
		_passwordUI.value = password
		// If no phone number was submitted, orEmpty passes an empty string to the OTP step instead
		// of null.
		_navigationUI.value = (
			NewPasswordFragmentDirections.actionToOtp(phoneNumberUI.value.orEmpty(), OtpType.RESET_PASSWORD)
				.setPassword(password)
		)
	}
}
