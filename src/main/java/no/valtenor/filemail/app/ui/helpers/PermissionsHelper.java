package no.valtenor.filemail.app.ui.helpers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import no.valtenor.filemail.app.R;

/**
 * The three request methods share one flow. true means usable now. false means a system prompt or
 * explanation dialog was started, and the answer arrives later in the activity's permission result
 * callback under the matching request code.
 */
public class PermissionsHelper {
    /**
     * Request codes passed to requestPermissions; they must stay distinct so the result callback
     * can tell the requests apart.
     */
    public static int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ID  = 1;
    public static int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ID = 2;
    public static int PERMISSIONS_REQUEST_READ_PHONE_STATE_ID       = 3;

    /**
     * Returns true when already granted, and also when context is null, since then no check is
     * made.
     */
    public static boolean requestReadExternalStoragePermission(final Activity context) {
        if (context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {


                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                // Add the dialogue action to tell the user why the permission is required here
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog only has OK. Closing it any other way leaves the permission
                // unrequested until the next call.
                builder.setMessage(context.getString(R.string.permission_read));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        // The system prompt is requested only after the user has read the
                        // explanation and pressed OK.
                        ActivityCompat.requestPermissions(context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ID);

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ID);

                // PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ID is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }

            // Returns false in both branches because the grant is not known until the callback.
            return false;
        }

        return true;
    }

    /**
     * Same flow as the read request, for write access with its own request code.
     */
    public static boolean requestWriteExternalStoragePermission(final Activity context) {
        if (context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                // Add the dialogue action to tell the user why the permission is required here
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Explanation text comes from resources, like the read request.
                builder.setMessage(context.getString(R.string.permission_write));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ID);

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ID);

                // PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_ID is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }

            return false;
        }

        return true;
    }

    /**
     * Same flow again, for phone state with its own request code.
     */
    public static boolean requestReadPhoneStatePermission(final Activity context) {
        if (context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.READ_PHONE_STATE)) {


                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                // Add the dialogue action to tell the user why the permission is required here
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Unlike the storage requests, this explanation text is inline rather than a
                // string resource.
                builder.setMessage("We require an additional permission in order to prevent the use of mobile data.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(context,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                PERMISSIONS_REQUEST_READ_PHONE_STATE_ID);

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMISSIONS_REQUEST_READ_PHONE_STATE_ID);

                // PERMISSIONS_REQUEST_READ_PHONE_STATE_ID is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }

            return false;
        }

        return true;
    }
}
