/*
 * Handles sign-in, sign-out, password reset and input checks by combining API calls, the local
 * user repository and the session service. A password login gets a login token from the API and
 * uses it to fetch the account details. Those details are merged into the stored user record,
 * which is then saved and published to the session as a DTO. Two listeners set up at construction
 * react without any caller: an expired-token error from the API logs the user out, and any change
 * of session user reloads that user's details.
 */
package no.valtenor.filemail.app.services.auth

import android.util.Patterns
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.errors.ApiErrorCode
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.api.ApiUser
import no.valtenor.filemail.app.model.db.User
import no.valtenor.filemail.app.model.dto.UserDto
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.autofill.AutoFillService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success

class AuthService(
    private val apiService: ApiService,
    private val repository: Repository,
    private val autoFillService: AutoFillService,
    private val sessionService: SessionService,
    private val modelConverter: ModelConverter
) {
    /**
     * Only one error is reported per check, the first that fails, and email problems come before
     * password problems.
     */
    enum class ValidationError {
        EmptyEmail,
        InvalidEmailFormat,
        EmptyPassword
    }

    init {
        apiService.registerErrorListener {
            // A rejected or expired token ends the session in the background, so the session falls
            // back to the anonymous user.
            if (it.errorCode == ApiErrorCode.Auth_InvalidOrExpiredLoginToken.code) {
                GlobalScope.launch {
                    logoutUser()
                }
            }
        }

        // Refresh the stored user details whenever the session user changes
        sessionService.user.observeForever {
            GlobalScope.launch {
                // A session user with no stored record, or details that fail to load, ends the
                // refresh silently.
                val user = repository.getUserByEmail(it.email) ?: return@launch
                val apiUser = loadUserDetails(user.loginToken) ?: return@launch
                updateUser(apiUser).apply {
                    sessionService.updateUserConfigData(
                        modelConverter.convert(this)
                    )
                }
            }
        }
    }

    fun validateInputs(email: String, password: String): ValidationResult {
        var validationResult = validateInputs(email)

        if (validationResult.error != null)
            return validationResult

        val sanitizedPassword = password.sanitizeInput()
        val error = if (sanitizedPassword.isEmpty()) ValidationError.EmptyPassword else null

        return ValidationResult(
            email = validationResult.email,
            password = sanitizedPassword,
            error = error
        )
    }

    fun validateInputs(email: String): ValidationResult {
        val sanitizedEmail  = email.sanitizeInput()
        val error = if (sanitizedEmail.isEmpty())
            ValidationError.EmptyEmail
        else if (!Patterns.EMAIL_ADDRESS.matcher(sanitizedEmail).matches())
            ValidationError.InvalidEmailFormat
        else
            null

        // The password field is null because only the email is checked here.
        return ValidationResult(sanitizedEmail, null, error)
    }

    suspend fun loginUser(email: String, password: String): Result<UserDto> {
        val response = apiService.loginUser(email, password)

        if (!response.isSuccessful)
            return Failure(modelConverter.convert(response.error))

        // Autofill data is committed as soon as the API accepts the credentials, before the user
        // details are fetched.
        autoFillService.commit()

        val user = response.result!!.let {
            val apiUser = loadUserDetails(it.loginToken!!)
                ?: return Failure(ErrorCode.LoginFailedToReadUserDetails)

            if (!apiUser.email.equals(email, ignoreCase = true))
                return Failure(ErrorCode.LoginFailedToReadUserDetails)

            // updateUser carries over the old token and login time, so both are replaced here with
            // the new token and the current time.
            updateUser(apiUser).apply {
                loginToken = it.loginToken
                lastLoginTime = System.currentTimeMillis()
            }
        }

        // Saved again because updateUser stored the record before the new token was set.
        repository.update(user)

        val dto = modelConverter.convert(user)
        sessionService.updateSessionInfo(dto)

        return Success(dto)
    }

    /**
     * Returns null on success. Unlike the password login, there is no email check against the
     * returned details.
     */
    suspend fun loginUser(accessToken: String?): ErrorCode? {
        val apiUser = loadUserDetails(accessToken)
            ?: return ErrorCode.LoginFailedToReadUserDetails

        val user = updateUser(apiUser).apply {
            loginToken = accessToken
            lastLoginTime = System.currentTimeMillis()
        }

        repository.update(user)

        sessionService.updateSessionInfo(modelConverter.convert(user))

        return null;
    }

    suspend fun loadUserDetails(accessToken: String?): ApiUser? {
        val response = apiService.getUser(accessToken)
        return if (response.isSuccessful)
            response.result?.user
        else
            null
    }

    suspend fun logoutUser() {
        // The session must already hold a user, or this throws.
        val dto = sessionService.user.value!!

        if (dto.isAnonymous)
            return

        apiService.logoutUser()

        // The local token is cleared whatever the API logout returns.
        repository.getUserByEmail(dto.email)?.let {
            it.loginToken = null
            repository.update(it)
        }

        sessionService.updateSessionInfo(
            modelConverter.convert(repository.getAnonymousUser())
        )
    }

    suspend fun resetPassword(email: String): Result<Void?> {
        val response =  apiService.resetPassword(email)
        return if (response.isSuccessful)
            Success(null)
        else
            Failure(modelConverter.convert(response.error))
    }

    /**
     * Sanitizing only trims leading and trailing whitespace.
     */
    private fun String.sanitizeInput() = trim()

    /**
     * Builds a fresh record from API data but keeps the id, login time, token and expiry of any
     * stored user with that email. On a first login these are all null.
     */
    private suspend fun updateUser(apiUser: ApiUser): User {
        val user = repository.getUserByEmail(apiUser.email)

        return modelConverter.convert(apiUser).also {
            it.id = user?.id
            it.lastLoginTime = user?.lastLoginTime
            it.loginToken = user?.loginToken
            it.tokenExpirationTime = user?.tokenExpirationTime

            repository.createOrUpdate(it)
        }
    }
}
