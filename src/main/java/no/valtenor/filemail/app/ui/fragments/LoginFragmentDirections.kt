/*
 * Builds the navigation action from login to password recovery, carrying the email as a String
 * argument under the "email" key.
 */
package no.valtenor.filemail.app.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import no.valtenor.filemail.app.R

class LoginFragmentDirections private constructor() {
  private data class ActionLoginToPasswordRecovery(
    val email: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_login_to_passwordRecovery    

    override fun getArguments(): Bundle {
      // A fresh Bundle on every call.
      val result = Bundle()
      result.putString("email", this.email)
      return result
    }
  }

  companion object {
    fun actionLoginToPasswordRecovery(email: String): NavDirections =
        ActionLoginToPasswordRecovery(email)
  }
}
