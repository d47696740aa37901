/*
 * Shows the preview image of one transfer file, passed in the arguments under
 * "extra_transfer_file", and handles the save and open-with menu actions for it. onCreate reads
 * the file and gets the repository, and onCreateView loads the file's preview into the thumbnail
 * view through ImageLoader. Save starts a single-file download through DownloadInitializer.
 * Open-with launches an app for the local copy, but only when the file's state says one exists.
 */
package no.valtenor.filemail.app.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.helpers.FileHelper;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.services.DownloadInitializer;
import no.valtenor.filemail.app.services.Repository;

public class CarouselFragment extends Fragment {

    Repository repository;

    TransferFile mTransferFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the save action can build a DownloadInitializer on each tap.
        repository = FileMailApplication.getRepository();

        // Needed for onOptionsItemSelected to receive the save and open-with items.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            // Must be set before onCreateView, which reads the file to build the preview.
            mTransferFile = getArguments().getParcelable("extra_transfer_file");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_carousel, container, false);

        ImageView thumbnailView = (ImageView) rootView.findViewById(R.id.fragment_carousel_thumbnail);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The preview source is derived from the file with the activity as context, and
        // ImageLoader loads it into the thumbnail.
        imageLoader.displayImage(mTransferFile.getPreview(getActivity()), thumbnailView);

        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A "Preview" screen view is sent on every attach, so re-attaching counts as a new view.
        Tracker mTracker = FileMailApplication.getTracker(FileMailApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Preview");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // The save analytics event is recorded only in the initialized callback, not on
                // the tap itself.
                new DownloadInitializer(repository).initializeFileDownload(getActivity(),
                        getFragmentManager(), mTransferFile, false, new DownloadInitializer.InitializationResultListener() {
                            @Override
                            public void initialized() {
                                no.valtenor.filemail.app.data.helpers.Tracker.fileSave();
                            }
                        });
                break;
            case R.id.action_open_with:
                try {
                    // Only these four states let the file open; any other state, such as a
                    // received file not yet downloaded, shows the save-first message instead.
                    if (TransferFileStateEnum.fromInt(mTransferFile.getState()) == TransferFileStateEnum.Downloaded ||
                        TransferFileStateEnum.fromInt(mTransferFile.getState()) == TransferFileStateEnum.PreUploading ||
                        TransferFileStateEnum.fromInt(mTransferFile.getState()) == TransferFileStateEnum.Uploading ||
                        TransferFileStateEnum.fromInt(mTransferFile.getState()) == TransferFileStateEnum.Uploaded) {

                        no.valtenor.filemail.app.data.helpers.Tracker.fileOpen();
                        File file = FileHelper.getFile(getActivity(), mTransferFile.getProviderUri());
                        Intent openFileIntent = FileHelper.getOpenFileIntent(getActivity(), file);
                        startActivity(openFileIntent);

                    } else {
                        Toast.makeText(getActivity(), R.string.error_save_file_first, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.error_while_opening_file, Toast.LENGTH_LONG).show();

                }
                break;
            default:
                // Unhandled items fall through to the superclass; the two handled items return
                // true below.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
