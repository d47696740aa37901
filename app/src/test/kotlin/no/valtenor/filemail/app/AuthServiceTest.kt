package no.valtenor.filemail.app

import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.inject

class AuthServiceTest : AppTest() {
    private val authService: AuthService by inject()
    private val sessionService: SessionService by inject()
    private val repository: Repository by inject()

    @Test
    fun loginStoresUserAndTokenInSession() = runBlocking {
        val result = authService.loginUser("alice@example.com", "alice-pass")
        assertTrue(result is Success)
        waitFor { sessionService.user.value?.email == "alice@example.com" }
        val token = sessionService.user.value!!.apiToken
        assertTrue(!token.isNullOrEmpty())
        assertEquals(token, repository.getActiveUser().loginToken)
    }

    @Test
    fun wrongPasswordIsBadCredentials() = runBlocking {
        val result = authService.loginUser("alice@example.com", "wrong")
        assertEquals(ErrorCode.Auth_InvalidCredentials, (result as Failure).error)
        assertTrue(sessionService.user.value!!.isAnonymous)
    }
}
