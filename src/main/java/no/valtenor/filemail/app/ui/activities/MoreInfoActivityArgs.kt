/*
 * Carries the single required transferId for MoreInfoActivity and converts it to and from a Bundle
 * under the key "transferId". fromBundle throws IllegalArgumentException when the key is absent or
 * holds null, so a bundle made by toBundle from a non-null id reads back the same value.
 */
package no.valtenor.filemail.app.ui.activities

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments to the [MoreInfoActivity] activity
 */
data class MoreInfoActivityArgs(val transferId: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoreInfoActivityArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = MoreInfoActivityArgs::class.java.classLoader

            return MoreInfoActivityArgs(
                if (bundle.containsKey("transferId"))
                    bundle.getString("transferId")
                        ?: throw IllegalArgumentException("Argument \"transferId\" is marked as non-null but was passed a null value.")
                else throw IllegalArgumentException("Required argument \"transferId\" is missing and does not have an android:defaultValue")
            )
        }
    }

    /**
     * Create bundle from the arguments
     */
    fun toBundle(): Bundle {

        return Bundle().apply {
            putString("transferId", this@MoreInfoActivityArgs.transferId)
        }
    }
}
