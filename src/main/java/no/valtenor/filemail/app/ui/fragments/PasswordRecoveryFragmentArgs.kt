/*
 * Moves the one required email argument of the password recovery screen into and out of a Bundle
 * under the key "email". fromBundle throws IllegalArgumentException unless that key holds a
 * non-null string, so any instance it returns has a usable email.
 */
package no.valtenor.filemail.app.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class PasswordRecoveryFragmentArgs(
    val email: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PasswordRecoveryFragmentArgs {
            bundle.setClassLoader(PasswordRecoveryFragmentArgs::class.java.getClassLoader())
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            return PasswordRecoveryFragmentArgs(__email)
        }
    }
}
