/*
 * Shows a three-item dialog asking where to save pictures. It reports the choice to a
 * caller-supplied listener as an ImageStorageDirectoryEnum value, or null for cancel.
 */
package no.valtenor.filemail.app.ui.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.data.enums.ImageStorageDirectoryEnum;

public class UserInterfaceHelper {
    public interface ImageStorageOptionListener {
        void onStorageOptionSelected(ImageStorageDirectoryEnum directory);
    }

    public static void showImageStorageOptionDialog(final Context context, final ImageStorageOptionListener listener) {
        String[] items = new String[] {context.getString(R.string.save_pictures_dialog_save_to_pictures),
                context.getString(R.string.save_pictures_dialog_save_to_downloads),
                context.getString(R.string.login_dialog_action_cancel)};

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.save_pictures_dialog_message)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index follows the order of the items array: 0 is Pictures, 1
                                // is Downloads, and 2, the cancel item, falls to default.
                                switch (which) {
                                    case 0:
                                        listener.onStorageOptionSelected(ImageStorageDirectoryEnum.Pictures);
                                        break;

                                    case 1:
                                        listener.onStorageOptionSelected(ImageStorageDirectoryEnum.Downloads);
                                        break;

                                    default:
                                        // Listeners must accept null, which means the user picked
                                        // the cancel item.
                                        listener.onStorageOptionSelected(null);
                                        break;
                                }

                                // Closing the dialog with the back key or an outside tap does not
                                // call this click handler, so the listener hears nothing in that
                                // case.
                                dialog.dismiss();
                            }
                        }).create();

        alertDialog.show();
    }
}
