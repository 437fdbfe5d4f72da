/*
 * Wraps an HTTP error response together with its parsed body and status code. It answers questions
 * about the error by matching the body's messages. Every check except isNotFound reads only fields
 * of the parsed body. When the body is absent, each check returns false, null or an empty string.
 */
package app.error

import com.lordeza.android.api.dto.RequestErrorDto
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

class RequestError(val errorDto: RequestErrorDto? = null,
                   override val cause: HttpException,
                   private val responseCode: Int
) : Error() {

    fun isAccountNotConfirmed() =
        errorDto?.detail == "Your account is not confirmed"

    fun extractEmail(): String? {
        errorDto?.detail?.let { detail ->
            val regex = "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+"
            // Returns the first address-shaped substring of detail, or null if there is none.
            val matcher = java.util.regex.Pattern.compile(regex).matcher(detail)
            if (matcher.find()) {
                return matcher.group()
            }
        }

        return null
    }

    fun extractDate(): Date? {
        errorDto?.detail?.let { detail ->
            val regex = "\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\+\\d{2}:\\d{2}"
            val matcher = java.util.regex.Pattern.compile(regex).matcher(detail)
            if (matcher.find()) {
                // The pattern fixes the match at 25 characters, so index 22 is always the offset's
                // colon, which is removed below before parsing.
                val dateString = matcher.group()
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                // Z reads the offset without its colon: "+02:00" as "+0200".
                return dateFormat.parse(dateString.removeRange(22, 23))
            }
        }

        return null
    }

    /**
     * Looks only at the first area error and matches a substring of it; a null dto or list gives
     * false.
     */
    fun isVillageTooLarge() =
        errorDto?.groupCreationAreaError?.let { error ->
            error[0]?.contains("The village shouldn't be too big (max 1km² large)")
        } ?: false

    fun isNameAlreadyUsed() =
        errorDto?.groupCreationError?.let { error ->
            error[0]?.contains("This name is already used in the neighborhood")
        } ?: false

    /**
     * Falls back to an empty string when there is no dto, no list or no first entry.
     */
    fun getFirstNonFieldError() =
        errorDto?.nonFieldErrors?.get(0) ?: ""

    /**
     * Matches whole entries of the email list, in English or French, not substrings.
     */
    fun isInvalidEmail() =
        errorDto?.email?.contains("Enter a valid email address.") == true ||
            errorDto?.email?.contains("Saisissez une adresse email valable.") == true

    fun isAlreadyRegistered() =
        errorDto?.phoneNumberError?.get(0)?.contains("already registered") == true

    fun isAttemptsExceeded() =
        errorDto?.nonFieldErrors?.get(0)?.contains("attempts a day only.") ?: false

    fun isNotFound() =
        responseCode == 404

    /**
     * List contains needs an exact entry match here, unlike isAttemptsExceeded, which searches
     * inside the first entry.
     */
    fun isPasswordTooSimilar() =
        errorDto?.nonFieldErrors?.contains("The password is too similar to the username.") == true ||
            errorDto?.nonFieldErrors?.contains("Le mot de passe est trop semblable au champ \u00ab\u00a0username\u00a0\u00bb." /* for french */) == true

    fun isOtpRequestLimited() =
        errorDto?.phoneNumberError?.get(0)?.contains("You may to request otp") ?: false

    fun isNotVisible()
            : Boolean {
        // Matches a sentence naming a 36-character id of digits, a–f and hyphens; any non-field
        // error or the detail may carry it.
        val pattern = Pattern.compile("^Subject: \\`(\\d|[a-f]|\\-){36}\\` is not visible by user\\.$")

        return errorDto?.nonFieldErrors?.firstOrNull { pattern.matcher(it).matches() } != null ||
            errorDto?.detail?.let { pattern.matcher(it).matches() } == true
    }

    fun isSignatureInvalid(): Boolean {
        return errorDto?.detail == "Signature has expired." ||
            errorDto?.detail == "Invalid signature."
    }

    fun isEmailAlreadyRegistered(): Boolean {
        return errorDto?.email?.get(0)?.contains("email is already registered.") ?: false
    }

    fun isBanned() =
        errorDto?.detail?.startsWith("You have been banned") ?: false

    /**
     * Lists the body, cause and code, since Error() was built without a message.
     */
    override fun toString() =
        "RequestError(errorDto=$errorDto, cause=$cause, responseCode=$responseCode)"
}
