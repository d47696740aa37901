/*
 * Shows the files of one transfer as swipeable pages. Each page is a fragment built from the
 * matching entry in a file list loaded from the repository. The page shown drives the toolbar
 * text, the download and open menu items, and the play button. The share, download and open
 * actions act on the file at the pager's current item. Instance state is moved into a
 * SavedInstanceWrapper store under TAG_DATA on save, and onCreate reads it back from there rather
 * than from the framework bundle. A download event marks the file as downloaded and rebuilds the
 * pages.
 */
package no.valtenor.filemail.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.events.GetTransferFileResultEvent;
import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.helpers.FileHelper;
import no.valtenor.filemail.app.data.helpers.Tracker;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.services.DownloadInitializer;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.fragments.CarouselFragment;
import no.valtenor.filemail.app.ui.helpers.FormatHelper;
import no.valtenor.filemail.app.ui.helpers.SavedInstanceWrapper;

public class PreviewActivity extends ActionBarBaseActivity {
    private static final String TAG_DATA = "PreviewActivityTAG";
    TextView fileName;
    TextView fileSize;
    ImageView playButton;
    Toolbar toolbar;
    ViewPager mViewPager;
    TabPagerAdapter mTabPagerAdapter;
    /**
     * Loaded once per onCreate. A pager position is used directly as an index into this list by
     * the adapter, the menu actions and onFilePageSelected.
     */
    List<TransferFile> mTransferFiles;
    int mTransferId;
    Repository repository;
    MenuItem openItem;
    MenuItem downloadItem;
    /**
     * Never changed in the shown code, so it stays false. While it is false, selecting a video
     * page starts its download or opens it at once instead of showing the play button.
     */
    boolean showPlayButton = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int fileIndex = 0;
        // The bundle comes from the wrapper store because onSaveInstanceState clears the framework
        // bundle after copying it there. Passing it to super lets fragment and view state come
        // back from the copy.
        Bundle data = SavedInstanceWrapper.getInstance().getFragment(TAG_DATA).popData();
        super.onCreate(data);
        setContentView(R.layout.activity_preview);

        repository = FileMailApplication.getRepository();

        // Load the transfer files, either from the intent or from the stored state
        if (data == null) {
            mTransferId = getIntent().getIntExtra("extra_transfer_id", 0);
            mTransferFiles = repository.getTransferFilesForTransferForPreview(mTransferId);
            int selectedTransferFileId = getIntent().getIntExtra("extra_transfer_file_id", 0);
            for (int i = 0; i < mTransferFiles.size(); i++) {
                // If no file has the requested id, fileIndex stays 0 and the first page is shown.
                if (mTransferFiles.get(i).getId() == selectedTransferFileId) {
                    fileIndex = i;
                    break;
                }
            }
        } else {
            // On restore the page that was shown is taken from the stored state.
            mTransferId = data.getInt("extra_transfer_id", 0);
            mTransferFiles = repository.getTransferFilesForTransferForPreview(mTransferId);
            // The restored index is not checked against the reloaded list. A smaller list would
            // make onFilePageSelected index past its end.
            fileIndex = data.getInt("extra_file_index", 0);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        this.fileName = (TextView) findViewById(R.id.toolbar_title);
        this.fileSize = (TextView) findViewById(R.id.toolbar_details);
        this.playButton = (ImageView) findViewById(R.id.preview_play_button);

        mTabPagerAdapter =
                new TabPagerAdapter(getSupportFragmentManager());

        // Set up ViewPager with adapter
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mTabPagerAdapter);
        // This must run before onFilePageSelected, because downloadFile and openFile read the
        // pager's current item rather than the position passed in.
        mViewPager.setCurrentItem(fileIndex, false);

        // Set initial state before onPageListener is set.
        onFilePageSelected(fileIndex);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set listener so we can change title
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                onFilePageSelected(position);
            }
        });
    }

    /**
     * Event that occurs whenever a new page of the file preview is selected.
     */
    private void onFilePageSelected(int position) {
        // Fills the toolbar and menu for the file. For a video file it may also start a download
        // or open the file right away. Each arrival on a video page, including the first page in
        // onCreate, can trigger one of these actions.
        TransferFile file = mTransferFiles.get(position);

        fileName.setText(file.getName());
        fileSize.setText(String.format(getString(R.string.formatted_file_size), FormatHelper.formatTransferFileSize(file)));
        setupActionVisibility(file);

        if (file.getName() != null && FileHelper.isVideoFile(file.getName())) {
            // A file that is still Downloading counts as downloaded here, so it takes the open
            // branch rather than starting another download.
            final boolean videoTransferDownloaded = isTransferDownloaded(file)
                    || TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.Downloading;

            if (showPlayButton) {
                // The click outcome is fixed when the listener is created. A state change after
                // that is not seen until the page is selected again.
                this.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!videoTransferDownloaded) {
                            downloadFile();
                        } else {
                            openFile();
                        }
                    }
                });
                this.playButton.setVisibility(View.VISIBLE);
            } else if (!videoTransferDownloaded) {
                downloadFile();
            } else {
                openFile();

            }
        } else {
            this.playButton.setVisibility(View.GONE);
        }
    }

    // On Save instance state.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save activity state in the SavedInstanceWrapper, then clear the bundle.
        if (outState != null) {
            // The page is saved as an index, not a file id. Restoring assumes the repository
            // returns the files in the same order.
            outState.putInt("extra_transfer_id", mTransferId);
            outState.putInt("extra_file_index", mViewPager.getCurrentItem());
            // The clone is taken after super saves views and fragments, so the wrapper copy holds
            // the transfer id, the shown page and the saved view and fragment state.
            super.onSaveInstanceState(outState);
            SavedInstanceWrapper.getInstance().getFragment(TAG_DATA).pushData((Bundle) outState.clone());
            // After this the framework bundle is empty, so the saved state exists only in the
            // wrapper store.
            outState.clear();
        }
    }

    // On restoring instance state.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore last state from fragment.
        Bundle data = SavedInstanceWrapper.getInstance().getFragment(TAG_DATA).popData();
        // Super runs once for each bundle that is not null: the stored copy first, then the
        // framework bundle.
        if (data != null) {
            super.onRestoreInstanceState(data);

        }

        if (savedInstanceState != null) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Downloaded, PreUploading and Uploaded all count as a local copy being present.
     * setupActionVisibility and downloadFile test the same three states.
     */
    boolean isTransferDownloaded(TransferFile transferFile) {
        return TransferFileStateEnum.fromInt(transferFile.getState()) == TransferFileStateEnum.Downloaded
                || TransferFileStateEnum.fromInt(transferFile.getState()) == TransferFileStateEnum.PreUploading
                || TransferFileStateEnum.fromInt(transferFile.getState()) == TransferFileStateEnum.Uploaded;
    }

    private void setupActionVisibility(TransferFile transferFile) {
        // The menu is created after onCreate first calls this, so the items can still be null.
        // onCreateOptionsMenu then repeats the call once the items exist.
        if (downloadItem != null && openItem != null) {
            boolean downloaded = TransferFileStateEnum.fromInt(transferFile.getState()) == TransferFileStateEnum.Downloaded
                    || TransferFileStateEnum.fromInt(transferFile.getState()) == TransferFileStateEnum.PreUploading
                    || TransferFileStateEnum.fromInt(transferFile.getState()) == TransferFileStateEnum.Uploaded;

            downloadItem.setVisible(!downloaded);
            openItem.setVisible(downloaded);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.transfer_preview_menu, menu);
        // Items are taken by position, so the download item must be first and the open item second
        // in transfer_preview_menu.
        downloadItem = menu.getItem(0);
        openItem = menu.getItem(1);

        // Only set up actions when we have pager loaded.
        if (mTabPagerAdapter != null && mTabPagerAdapter.getCount() > 0)
            setupActionVisibility(mTransferFiles.get(mViewPager.getCurrentItem()));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handler for options menu item selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_download:
                return downloadFile();
            case R.id.action_open:
                return openFile();
            case R.id.action_share:
                return shareFile();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shares the file's download URL as plain text, not the file itself. Returns true so the menu
     * event counts as handled.
     */
    boolean shareFile() {
        TransferFile transferFile = mTransferFiles.get(mViewPager.getCurrentItem());
        String url = transferFile.getDownloadUrl();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
        return true;
    }

    boolean downloadFile() {
        final TransferFile transferFile = mTransferFiles.get(mViewPager.getCurrentItem());
        // A file already held locally only gets a toast. Otherwise DownloadInitializer starts the
        // download, and the save is tracked only when it reports that initialization finished.
        if (TransferFileStateEnum.fromInt(transferFile.getState()) == TransferFileStateEnum.Downloaded
                || TransferFileStateEnum.fromInt(transferFile.getState()) == TransferFileStateEnum.PreUploading
                || TransferFileStateEnum.fromInt(transferFile.getState()) == TransferFileStateEnum.Uploaded) {
            Toast.makeText(this, getString(R.string.file_already_downloaded), Toast.LENGTH_SHORT).show();
        } else {
            DownloadInitializer downloadInitializer = new DownloadInitializer(repository);
            downloadInitializer.initializeFileDownload(this, getSupportFragmentManager(), transferFile, false, new DownloadInitializer.InitializationResultListener() {
                @Override
                public void initialized() {
                    Tracker.fileSave();
                }
            });
        }
        return true;
    }

    boolean openFile() {
        TransferFile transferFile = mTransferFiles.get(mViewPager.getCurrentItem());
        // The file is refreshed from the repository before its provider URI is read, so that a
        // newly stored location is used.
        repository.refreshFile(transferFile);

        Intent openFileIntent = null;
        // The open is tracked before the attempt, so a failed open is still counted.
        Tracker.fileOpen();
        try {
            openFileIntent = FileHelper.getOpenFileIntent(this, FileHelper.getFile(this, transferFile.getProviderUri()));
            startActivity(openFileIntent);
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException from finding or opening the file shows this toast. Other
            // exceptions are not caught here.
            Toast.makeText(this, R.string.error_while_opening_file, Toast.LENGTH_LONG).show();
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permission result is only logged here. Any handling is left to super.
        Log.d("permissions", "onRequestPermissionsResult: " + Integer.toString(requestCode));
    }

    @Subscribe
    public void onGetTransferResultEvent(GetTransferFileResultEvent event) {
        // Only a Downloaded state is acted on. Other states in the event change nothing on screen.
        if (TransferFileStateEnum.fromInt(event.getFile().getState()) == TransferFileStateEnum.Downloaded) {
            mTabPagerAdapter.setFileState(event.getFile().getId(), TransferFileStateEnum.fromInt(event.getFile().getState()));
            // Because getItemPosition returns POSITION_NONE, this call rebuilds every page
            // fragment from the updated list. The menu items are not refreshed by this handler.
            mTabPagerAdapter.notifyDataSetChanged();
            Toast.makeText(this, getString(R.string.file_downloaded_title, event.getFile().getName()), Toast.LENGTH_SHORT).show();
            if (showPlayButton && FileHelper.isVideoFile(event.getFile().getName())) {
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Member class that handles representation of the viewpager with fragments.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // A fresh CarouselFragment is made for each position, and the list entry is passed to
            // it as a parcelable argument.
            android.support.v4.app.Fragment fragment = new CarouselFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_transfer_file", mTransferFiles.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the list size. A list with no files gives zero pages, but
            // onCreate still calls onFilePageSelected(0).
            return mTransferFiles.size();
        }

        /**
         * Set the state of a file to refresh file actions.
         *
         * @param fileId file id for which we want to update state.
         * @param state  state for the file
         */
        public void setFileState(int fileId, TransferFileStateEnum state) {
            // Every entry with the id is updated, not only the first match. The new state is
            // written to the objects shared with the activity's list.
            for (TransferFile transferFile : mTransferFiles) {
                if (transferFile.getId() == fileId) {
                    transferFile.setState(state);
                }
            }
        }

        @Override
        public Parcelable saveState() {
            // "states" is the key under which FragmentStatePagerAdapter keeps per-page fragment
            // state. With it set to null, the saved state carries only the adapter's other
            // entries.
            Bundle bundle = (Bundle) super.saveState();

            // Drop the saved fragment states so fragments are recreated when shown again
            if (bundle != null) {
                bundle.putParcelableArray("states", null);
            }
            return bundle;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate its fragments on notifyDataSetChanged()
            return POSITION_NONE;
        }
    }
}
