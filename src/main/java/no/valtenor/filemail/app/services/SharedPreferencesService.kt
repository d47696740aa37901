/*
 * Wraps one private SharedPreferences file with typed put overloads and matching getters. Each put
 * uses its own editor and apply, so the in-memory value changes at once while the disk write
 * happens in the background.
 */
package no.valtenor.filemail.app.services

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesService(appContext: Context) {

    private val prefsFileName = "FilemailPrefs"
    private val prefs: SharedPreferences = appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)

    fun put(key: String, value: Long) {
        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun put(key: String, value: String?) {
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun put(key: String, value: Int) {
        val editor = prefs.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun put(key: String, value: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Unlike getLong and getString, the Boolean and Int getters take a caller-supplied default
     * that is returned when the key is absent.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        prefs.getBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int =
        prefs.getInt(key, defaultValue)

    fun getLong(key: String): Long? {
        // Long.MIN_VALUE serves as the missing-key sentinel, so a stored value equal to it also
        // reads back as null.
        val result = prefs.getLong(key, Long.MIN_VALUE)
        if (result != Long.MIN_VALUE) {
            return result
        }
        return null
    }

    fun getString(key: String): String? =
        prefs.getString(key, null)
}
