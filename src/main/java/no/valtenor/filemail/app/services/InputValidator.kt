package no.valtenor.filemail.app.services

import android.content.Context
import android.util.Patterns
import java.util.regex.Pattern
import no.valtenor.filemail.app.R

/**
 * Class that validates inputs based on internal rules. This class is meant to give user visual feedback.
 * Validation is done locally, without calling the backend.
 */
class InputValidator(private val context: Context) {

    enum class InputType {
        SignUpEmail,
        SignUpPassword
    }

    /**
     * @return `null` if the input is valid, otherwise a localized error message.
     */
    fun validate(inputType: InputType, inputValue: String?): String? {
        return when (inputType) {
            InputType.SignUpEmail -> validateSignUpEmail(inputValue)
            InputType.SignUpPassword -> validateSignUpPassword(inputValue)
        }
    }

    private fun validateSignUpEmail(inputValue: String?): String? {
        return when {
            // Rules are checked in order and the first failure's message wins. A blank value never
            // reaches the length or format checks.
            inputValue.isNullOrBlank() -> context.getString(R.string.email_cannot_be_empty)
            inputValue.length > 100 -> context.getString(R.string.email_too_long)
            !Patterns.EMAIL_ADDRESS.matcher(inputValue).matches() -> context.getString(R.string.email_is_invalid)
            else -> null
        }
    }

    private fun validateSignUpPassword(inputValue: String?): String? {
        return when {
            inputValue.isNullOrBlank() -> context.getString(R.string.password_cannot_be_empty)
            inputValue.length > 50 -> context.getString(R.string.password_too_long)
            // Length limits get their own messages before the pattern, which repeats the 6–50
            // range.
            inputValue.length < 6 -> context.getString(R.string.password_too_short)
            // The password needs a digit, a lowercase letter and an uppercase letter, with no
            // whitespace anywhere. "Abc123" passes, while "abc123" fails for lack of an uppercase
            // letter. The pattern is recompiled on every call.
            !Pattern.compile("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{6,50}").matcher(inputValue).matches() -> {
                context.getString(R.string.password_invalid_format)
            }
            else -> null
        }
    }
}
