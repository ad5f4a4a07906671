package unnamed

import android.util.Patterns

/** The rules that form fields check before a value may be sent. */
object ValidationRules {

    /** A Greek mobile number without the country code: ten digits starting with 69. */
    fun number(value: String): ValidationResult =
        if (value.length == 10 && value.startsWith("69") && value.all(Char::isDigit)) ValidationResult.Success
        else ValidationResult.Failure("Enter a 10-digit mobile number starting with 69.")

    fun email(value: String): ValidationResult =
        if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) ValidationResult.Success
        else ValidationResult.Failure("Enter a valid e-mail address.")

    /** 8 to 20 characters, no spaces, letters and digits, and not the mobile number. */
    fun password(value: String, msisdn: String): ValidationResult = when {
        value.length < 8 -> ValidationResult.Failure("The password must have at least 8 characters.")
        value.length > 20 -> ValidationResult.Failure("The password must have at most 20 characters.")
        value.any(Char::isWhitespace) -> ValidationResult.Failure("The password must not contain spaces.")
        !value.any(Char::isLetter) || !value.any(Char::isDigit) ->
            ValidationResult.Failure("The password must contain both letters and digits.")
        msisdn.isNotEmpty() && value.contains(msisdn) ->
            ValidationResult.Failure("The password must not contain your mobile number.")
        else -> ValidationResult.Success
    }

    fun confirmPassword(confirmPassword: String, password: String): ValidationResult =
        if (confirmPassword == password) ValidationResult.Success
        else ValidationResult.Failure("The passwords do not match.")

    fun validateOtp(otp: String): ValidationResult =
        if (otp.length == 4 && otp.all(Char::isDigit)) ValidationResult.Success
        else ValidationResult.Failure("Enter the 4-digit code you received.")
}
