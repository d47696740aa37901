/*
 * Requests Android runtime permissions from an activity and runs a callback once they are granted.
 * requestPermissions runs the callback at once when nothing needs asking, or starts a system
 * request and returns the callback to the caller. The caller must keep that callback and later
 * pass it, with the grant results, to onPermissionRequestResult. shouldAskForPermissions skips
 * asking below Android M, and above P when only the two external-storage permissions are listed.
 */
package no.valtenor.filemail.app.services.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionService(
    private val appContext: Context,
) {
    private val permissionRequestCode = 10001

    fun requestPermissions(
        activity: AppCompatActivity,
        permissions: List<String>,
        onGrantedAction: (() -> Unit)? = null,
    ): (() -> Unit)? {

        if (!shouldAskForPermissions(permissions)) {
            onGrantedAction?.invoke()
            return null
        }

        // A finishing activity gets no request, and the callback is dropped by returning null.
        if (activity.isFinishing) return null

        val ungrantedPermissions = getUngrantedPermissions(permissions)
        if (ungrantedPermissions.isEmpty()) {
            onGrantedAction?.invoke()
            return null
        }

        // The grant results arrive later through the activity, so the callback is returned for the
        // caller to hold until then.
        ActivityCompat.requestPermissions(
            activity,
            ungrantedPermissions.toTypedArray(),
            permissionRequestCode
        )
        return onGrantedAction
    }

    fun onPermissionRequestResult(
        grantResults: IntArray,
        action: (() -> Unit)?
    ) {
        // An empty result array runs nothing; otherwise every listed permission must be granted
        // before the action runs.
        if (grantResults.isNotEmpty()) {
            val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (allGranted) action?.invoke()
        }
    }

    /**
     * Returns the permissions that are not yet granted; empty if all are granted
     */
    fun getUngrantedPermissions(
        permissions: List<String>,
    ): List<String> {
        if (!shouldAskForPermissions(permissions)) return emptyList()
        val ungrantedPermissions = permissions.filter { permString ->
            ContextCompat.checkSelfPermission(
                appContext,
                permString
            ) != PackageManager.PERMISSION_GRANTED
        }
        return ungrantedPermissions
    }

    private fun shouldAskForPermissions(permissions: List<String>): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Running on lower sdk; Always authorized.
            // Permissions must be set in manifest.
            return false
        }

        // Example: on API 30 with only READ_EXTERNAL_STORAGE listed, no entry falls outside the
        // storage pair, so false is returned; adding CAMERA makes it true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Scoped storage is in play;
            // storage permissions need not be requested.

            val permissionsApplicableForScopedStorage = listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            val alwaysCheckForThesePermissions = permissions
                .any { permissionString ->
                    permissionString !in permissionsApplicableForScopedStorage
                }
            if (!alwaysCheckForThesePermissions) return false
        }
        return true
    }
}
