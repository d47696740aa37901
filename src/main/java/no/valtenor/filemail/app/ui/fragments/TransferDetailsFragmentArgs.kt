/*
 * Moves the one required transferId argument of the transfer details screen into and out of a
 * Bundle under the key "transferId". toBundle writes the id, and fromBundle reads it back.
 * fromBundle throws IllegalArgumentException when the key is absent or holds null, so a returned
 * instance always carries a non-null id.
 */
package no.valtenor.filemail.app.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class TransferDetailsFragmentArgs(
    val transferId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("transferId", this.transferId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferDetailsFragmentArgs {
            // Sets the bundle's class loader to the one that loaded this class before any value is
            // read.
            bundle.setClassLoader(TransferDetailsFragmentArgs::class.java.getClassLoader())
            val __transferId : String?
            if (bundle.containsKey("transferId")) {
                __transferId = bundle.getString("transferId")
                if (__transferId == null) {
                    throw IllegalArgumentException("Argument \"transferId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"transferId\" is missing and does not have an android:defaultValue")
            }
            return TransferDetailsFragmentArgs(__transferId)
        }
    }
}
