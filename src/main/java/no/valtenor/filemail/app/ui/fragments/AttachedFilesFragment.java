/*
 * Shows the files attached to a transfer in a list, in one of two modes: composing a new transfer,
 * where rows can be deleted, or viewing transfer details, where rows can be downloaded, opened,
 * cleared or cancelled. Files arrive through the fragment arguments in onCreate, or later through
 * setTransferFiles and updateFilesList, which reload them from the repository. An update requested
 * before the views exist is held back and replayed at the end of onCreateView. Between onAttach
 * and onDetach the fragment listens on the application bus: download results either update a row's
 * progress or reload the list and may open the file. updateFileDownloadState turns "Downloaded"
 * files whose local copy is missing back into "PreDownloading".
 */
package no.valtenor.filemail.app.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.events.CancelDownloadEvent;
import no.valtenor.filemail.app.api.events.GetTransferFileResultEvent;
import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.helpers.FileHelper;
import no.valtenor.filemail.app.data.helpers.Tracker;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.services.DownloadInitializer;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.activities.PreviewActivity;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class AttachedFilesFragment extends Fragment {
    /**
     * Built in onCreate from the argument list; setTransferFiles and deleteAllAttachments later
     * swap the list it reads instead of creating a new adapter.
     */
    private AttachedFileAdapter mAdapter;
    /**
     * Only the New state makes the delete button visible on compose rows.
     */
    private TransferStateEnum mTransferState;

    private ListView mCollectionView;
    private Callbacks listener;
    /**
     * Cap on how many files are shown after a download finishes and after all attachments are
     * deleted.
     */
    public static final long FILES_DISPLAY_LIMIT = 200;

    /**
     * Shown only on non-phone layouts, and only while the list is empty.
     */
    private View noFilesAttachedText;
    /**
     * Visible while the list is empty; in new-transfer mode a click on it starts attaching files.
     */
    private View listViewOverlay;
    private boolean isPhone;

    private Repository repository;
    private TransferDetailFragment.FileActionHandler itemHandler;
    /**
     * Set only when the hosting activity implements PopupCallbacks; when it is null, deleting a
     * compose row falls back to setReturnResult.
     */
    private PopupCallbacks mPopupCallback;
    /**
     * Picks the row layout, the adapter view type and which row buttons exist; stays null when the
     * fragment has no arguments.
     */
    private Mode mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = FileMailApplication.getRepository();
        isPhone = getResources().getBoolean(R.bool.isPhone);
        setHasOptionsMenu(true);

        ArrayList<TransferFile> data = null;
        if(getArguments() != null) {
            data = getArguments().getParcelableArrayList("extra_attached_files");
            mTransferState = TransferStateEnum.fromInt(getArguments().getInt("extra_type"));
            // The stored int is used as an index into Mode.values(): 0 gives
            // NewTransferAttachments, 1 gives TransferDetailsAttachments, and any other value
            // throws ArrayIndexOutOfBoundsException.
            mode = Mode.values()[getArguments().getInt("extra_mode")];
        }

        // The adapter is built before any view exists. Stale "Downloaded" states are then
        // corrected, so the first display already shows download buttons for files missing on
        // disk.
        mAdapter = new AttachedFileAdapter(getActivity(), data);
        updateFileDownloadState(data);
    }

    /**
     * Holds a transfer id requested before onCreateView ran. Only the last such id is kept, and
     * any limit passed with it is dropped.
     */
    private Integer pendingTransferIdToUpdate = null;
    /**
     * Becomes true at the end of onCreateView. From then on progressBar and mCollectionView may be
     * used.
     */
    private boolean fragmentInited = false;

    /**
     * Once the views exist, it reloads at most limit files (null passes no limit to the
     * repository), marks the transfer Complete and hides the loading spinner. Before that, it only
     * records the id.
     */
    public void updateFilesList(int transferId, Long limit) {
        if(fragmentInited) {
            setTransferFiles(repository.getTransferFilesForTransfer(transferId, limit), TransferStateEnum.Complete);
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            pendingTransferIdToUpdate = transferId;
        }
    }

    /**
     * Replaces the list shown and the transfer state. The new-adapter branch attaches the adapter
     * to mCollectionView, so it needs onCreateView to have run.
     */
    public void setTransferFiles(ArrayList<TransferFile> transferFiles, TransferStateEnum state) {
        mTransferState = state;

        if (mAdapter == null) {
            mAdapter = new AttachedFileAdapter(getActivity(), transferFiles);
            mCollectionView.setAdapter(mAdapter);
        }
        else {
            // getCount and getView are overridden to read this field, so swapping the reference
            // and notifying is enough to redraw with the new list.
            mAdapter.transferFiles = transferFiles;
            mAdapter.notifyDataSetChanged();
        }

        // The overlay is null before onCreateView; once it exists it is shown only when the new
        // list is empty.
        if(listViewOverlay != null)
            listViewOverlay.setVisibility(transferFiles.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void setItemActionHandler(TransferDetailFragment.FileActionHandler itemActionHandler) {
        itemHandler = itemActionHandler;
    }

    private View progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_attached_files, container, false);
        mCollectionView = (ListView) rootView.findViewById(R.id.fragment_attached_files_list);
        noFilesAttachedText = rootView.findViewById(R.id.no_files_attached);
        progressBar = rootView.findViewById(R.id.loading_files_progress_bar);
        listViewOverlay = rootView.findViewById(R.id.list_view_overlay);

        mCollectionView.setAdapter(mAdapter);
        // A click anywhere on the container asks the host to start attaching files, if a listener
        // was set.
        rootView.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onStartAttach();
            }
        });

        // In details mode the files are loaded after creation, so the spinner stays visible until
        // the adapter has rows and updateFilesList hides it.
        if(mode == Mode.TransferDetailsAttachments) {
            mCollectionView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_default)));
            mCollectionView.setDividerHeight((int)getResources().getDimension(R.dimen.divider_height));

            noFilesAttachedText.setVisibility(View.GONE);
            progressBar.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);
            listViewOverlay.setVisibility(View.GONE);
        }
        else {
            // In compose mode the empty-state text is shown only on non-phone layouts with no
            // files, and the overlay only when there are no files.
            boolean zeroFiles = mAdapter == null || mAdapter.getCount() == 0;
            noFilesAttachedText.setVisibility(isPhone || !zeroFiles ? View.GONE : View.VISIBLE);
            listViewOverlay.setVisibility(zeroFiles ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.INVISIBLE);

            listViewOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onStartAttach();
                }
            });
        }

        // Runs after both branches, so in either mode the overlay's visibility finally depends
        // only on whether the adapter has rows.
        if(mAdapter != null)
            listViewOverlay.setVisibility(mAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);

        fragmentInited = true;

        // Replays an update requested too early, now that the list and spinner exist; the limit is
        // null, so the repository receives no cap here.
        if(pendingTransferIdToUpdate != null) {
            updateFilesList(pendingTransferIdToUpdate, null);
            pendingTransferIdToUpdate = null;
        }

        return rootView;
    }

    public ArrayList<TransferFile> getTransferFiles() {
        // Returns the adapter's own list when it has rows, so changes to it show up in the list;
        // otherwise returns a new empty list.
        return (mAdapter != null && mAdapter.getCount() > 0) ? mAdapter.transferFiles : new ArrayList<TransferFile>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered here and unregistered in onDetach, so the bus delivers
        // GetTransferFileResultEvent only while the fragment is attached.
        FileMailApplication.getBus().register(this);

        // The cast throws when the activity does not implement PopupCallbacks. That case is
        // swallowed and mPopupCallback stays null.
        try {
            mPopupCallback = (PopupCallbacks) activity;
        } catch (Exception e) {
            // does not have to implement. no problem
        }
    }

    @Override
    public void onDetach() {
        FileMailApplication.getBus().unregister(this);
        super.onDetach();
    }

    /**
     * Opens the file only when its state implies a local copy: Downloaded or any upload stage.
     * Returns true whenever it tried, even if opening failed and a toast was shown. Returns false
     * so the caller downloads the file instead.
     */
    private boolean openFile(TransferFile file) {
        if (TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.Downloaded ||
                TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.PreUploading ||
                TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.Uploading ||
                TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.Uploaded) {
            Tracker.fileOpen();
            try {
                startActivity(FileHelper.getOpenFileIntent(getActivity(),
                        FileHelper.getFile(getActivity(), file.getProviderUri())));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.error_while_opening_file, Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Once DownloadInitializer reports the download as started, the file is marked Downloading in
     * memory only and the list is refreshed. Progress then arrives through
     * onTransferDownloadedEvent.
     */
    private void downloadFile(final TransferFile transferFile, final boolean openAfterDownload) {
        DownloadInitializer downloadInitializer = new DownloadInitializer(repository);
        downloadInitializer.initializeFileDownload(getActivity(), getFragmentManager(), transferFile, openAfterDownload,
                new DownloadInitializer.InitializationResultListener() {
                    @Override
                    public void initialized() {
                        transferFile.setState(TransferFileStateEnum.Downloading);
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();

                        Tracker.fileSave();
                    }
                });
    }

    /**
     * Files with a custom thumbnail open in PreviewActivity by local transfer id and file id. Any
     * other file is opened when a local copy exists, otherwise downloaded with openAfterDownload
     * set.
     */
    private void handleItemClick(TransferFile file) {
        int menuId = file.isHasCustomThumbnail() ? R.array.transfer_details_attached_files_options
                : R.array.transfer_details_attached_files_options_without_preview;

        if (menuId == R.array.transfer_details_attached_files_options) {
            Tracker.fileView();

            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            intent.putExtra("extra_transfer_id", file.getLocalTransferId());
            intent.putExtra("extra_transfer_file_id", file.getId());
            startActivity(intent);
        }
        else {
            // Cannot preview -> open/save directly
            if(!openFile(file))
                downloadFile(file, true);
        }
    }

    /**
     * Removes only the local copy; the file stays in the list. Its state is saved as
     * PreDownloading, so its row shows the download button again.
     */
    private void deleteTransferFile(TransferFile tfItem) {
        File file = new File(tfItem.getUri().getPath());
        if(file.exists())
            file.delete();

        tfItem.setState(TransferFileStateEnum.PreDownloading);
        repository.saveTransferFile(tfItem);
    }

    /**
     * After confirmation, loads every file of the transfer without a limit and clears each local
     * copy. It then shows at most FILES_DISPLAY_LIMIT of them: 250 files become a new list of the
     * first 200, while 150 files are shown as the same list object.
     */
    public void deleteAllAttachments(final int transferId) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.delete_all_attachments_confirmation)
                .setNegativeButton(R.string.login_dialog_action_cancel, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<TransferFile> files = repository.getTransferFilesForTransfer(transferId);

                        for (TransferFile file : files)
                            deleteTransferFile(file);

                        // Maximum is 200 files
                        mAdapter.transferFiles = files.size() > FILES_DISPLAY_LIMIT ?
                                new ArrayList<TransferFile>(files.subList(0, (int)FILES_DISPLAY_LIMIT)) : files;

                        mAdapter.notifyDataSetChanged();
                        // Passes the full, uncapped list; every entry is already PreDownloading,
                        // so this mainly refreshes the adapter and the item handler.
                        updateFileDownloadState(files);
                    }
                }).create();

        dialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogHelper.LogMessage("onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // With no files there is nothing to return. Otherwise the current files are set as the
        // activity result as soon as the activity is created, so the result exists even if no
        // later change calls setReturnResult.
        if (mAdapter.getFiles() == null || mAdapter.getFiles().size() == 0)
            return;

        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("extra_attached_files", new ArrayList<Parcelable>(mAdapter.getFiles()));
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
    }

    public void setCallbacksListener(Callbacks callback) {
        listener = callback;
    }

    /**
     * Writes the current list as the activity result. It finishes the activity once the last file
     * has been removed.
     */
    public void setReturnResult() {
        LogHelper.LogMessage("setReturnResult");
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("extra_attached_files", new ArrayList<Parcelable>(mAdapter.getFiles()));
        getActivity().setResult(Activity.RESULT_OK, returnIntent);

        if (mAdapter.getCount() == 0)
            getActivity().finish();
    }

    /**
     * A Downloaded result reloads the list from the repository, capped at FILES_DISPLAY_LIMIT,
     * which replaces the row objects. Any other state only copies the progress into the matching
     * row.
     */
    @Subscribe
    public void onTransferDownloadedEvent(GetTransferFileResultEvent event) {
        if(TransferFileStateEnum.fromInt(event.getFile().getState()) == TransferFileStateEnum.Downloaded ) {
            if(itemHandler != null)
                itemHandler.filesDownloadStateChanged();

            // Before onCreateView this only records the transfer id, as updateFilesList does.
            updateFilesList(event.getFile().getLocalTransferId(), FILES_DISPLAY_LIMIT);

            // The download was started with openAfterDownload, so the finished file is opened
            // right away; failures are shown as a toast.
            if (event.isOpenAfterDownload()) {
                try {
                    // If file needed was downloaded, open it
                    Tracker.fileOpen();
                    startActivity(FileHelper.getOpenFileIntent(getActivity(),
                            FileHelper.getFile(getActivity(), event.getFile().getProviderUri())));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.error_while_opening_file, Toast.LENGTH_LONG).show();
                }
            }
        }
        else {
            // setItemProgress matches by id and does nothing if the file is not in the shown list.
            mAdapter.setItemProgress(event.getFile(), event.getProgress());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Persists the corrected state for every file marked Downloaded whose local file is gone or
     * empty. It then refreshes both the list and the item handler's download state.
     */
    private void updateFileDownloadState(ArrayList<TransferFile> files) {
        for (TransferFile tf : files) {
            if (TransferFileStateEnum.fromInt(tf.getState()) == TransferFileStateEnum.Downloaded) {
                // Marked as downloaded but the local file is missing or empty
                File f = new File(tf.getUri().getPath());
                // Example: a file saved as Downloaded whose local file has 0 bytes becomes
                // PreDownloading and is saved again, so its row offers the download button.
                if (!f.exists() || f.length() == 0) {
                    tf.setState(TransferFileStateEnum.PreDownloading);
                    repository.saveTransferFile(tf);
                }
            }
        }

        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();

        if(itemHandler != null)
            itemHandler.filesDownloadStateChanged();
    }

    /**
     * Posts a CancelDownloadEvent with no file, unlike the row cancel button, which passes that
     * row's file.
     */
    public void cancelDownload() {
        cancelFileDownload(null);
    }

    private void cancelFileDownload(TransferFile file) {
        FileMailApplication.getBus().post(new CancelDownloadEvent(file));
    }

    /**
     * The ordinal is what the "extra_mode" argument stores, and also the adapter view type.
     */
    public enum Mode {
        NewTransferAttachments,
        TransferDetailsAttachments
    }

    /**
     * The list field is read directly by getCount, getView and the click handlers, so the list
     * given to the ArrayAdapter superclass is not what drives display.
     */
    public class AttachedFileAdapter extends ArrayAdapter<TransferFile> {
        private ArrayList<TransferFile> transferFiles;
        private LayoutInflater layoutInflater;

        public AttachedFileAdapter(Context context, ArrayList<TransferFile> files){
            super(context, 0, files);
            transferFiles = files;
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // noFilesAttachedText is still null when the adapter is built in onCreate. This only
            // takes effect when setTransferFiles builds the adapter after the views exist.
            if(noFilesAttachedText != null)
                noFilesAttachedText.setVisibility(isPhone || (files != null && files.size() != 0) ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getCount() {
            return transferFiles.size();
        }

        public ArrayList<TransferFile> getFiles() {
            return transferFiles;
        }

        /**
         * Only replaces an entry with the same id, keeping its position. A file with an unknown id
         * is not added, and the list is not notified.
         */
        @Override
        public void add(final TransferFile object) {
            for (int i = 0; i < transferFiles.size(); i++) {
                if (object.getId() == transferFiles.get(i).getId()) {
                    transferFiles.remove(i);
                    transferFiles.add(i, object);
                    break;
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            // One view type per Mode value. Since getItemViewType returns the fragment's mode, all
            // rows share one type and a recycled row always has the layout of the current mode.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mode.ordinal();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TransferFile item = transferFiles.get(position);
            FeedViewHolder holder;
            View v;

            // A new row gets the layout and buttons of the current mode. A recycled row reuses its
            // holder, taken from the view tag set at the end of this method.
            if (convertView == null) {
                holder = new FeedViewHolder();
                v = layoutInflater.inflate(mode == Mode.NewTransferAttachments ?
                                R.layout.row_attached_file_compose : R.layout.row_attached_file_details,
                        parent, false);

                holder.tvName = (TextView) v.findViewById(R.id.row_attached_file_name);
                holder.tvSize = (TextView) v.findViewById(R.id.row_attached_file_size);
                holder.ivIcon = (ImageView) v.findViewById(R.id.row_attached_file_image);
                holder.itemProgressBar = (ProgressBar) v.findViewById(R.id.item_progress_bar);
                holder.ivIcon.measure(0, 0);

                if(mode == Mode.NewTransferAttachments)
                    holder.ivDelete = v.findViewById(R.id.delete_button);
                else {
                    holder.itemDownloadButton = v.findViewById(R.id.download_button);
                    holder.itemMoreButton = v.findViewById(R.id.more_button);
                    holder.itemCancelButton = (ImageView)v.findViewById(R.id.cancel_button);

                    // These listeners are set once per inflated row. They read the file from the
                    // button's tag, which is reset on every bind, so a recycled row acts on the
                    // file it currently shows.
                    holder.itemDownloadButton.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            TransferFile tf = (TransferFile)v.getTag();
                            downloadFile(tf, false);
                        }
                    });

                    holder.itemMoreButton.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            final TransferFile tfItem = (TransferFile)v.getTag();
                            PopupMenu menu = new PopupMenu(getContext(), v);
                            menu.inflate(R.menu.transfer_item_menu);
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch(item.getItemId()) {
                                        case R.id.open:
                                            openFile(tfItem);
                                            break;

                                        // Clears the local copy, then refreshes from the whole
                                        // list so the row switches back to the download button.
                                        case R.id.delete:
                                            deleteTransferFile(tfItem);
                                            updateFileDownloadState(transferFiles);
                                            break;
                                    }
                                    return true;
                                }
                            });
                            menu.show();
                        }
                    });

                    holder.itemCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TransferFile tf = (TransferFile)v.getTag();
                            cancelFileDownload(tf);
                        }
                    });
                }
            }
            else {
                holder = (FeedViewHolder)convertView.getTag();
                v = convertView;
            }

            if(item != null) {
                if(holder != null) {
                    final TransferFileStateEnum tfse = TransferFileStateEnum.fromInt(item.getState());
                    holder.tvName.setText(item.getName());

                    // The progress bar is shown only while Downloading with progress strictly
                    // between 0 and 100. For example, 45 shows the bar at 45, while 0 or 100 hides
                    // it.
                    if(holder.itemProgressBar != null) {
                        if (tfse == TransferFileStateEnum.Downloading &&
                                item.getDownloadProgress() > 0 && item.getDownloadProgress() < 100) {
                            holder.setProgressVisibility(mode, true);
                            holder.itemProgressBar.setProgress(item.getDownloadProgress());
                        }
                        else
                            holder.setProgressVisibility(mode, false);
                    }

                    // Rows not in a download state show the local size and local preview. Rows
                    // that are waiting, downloading or downloaded show the web size and web
                    // preview instead.
                    if (tfse != TransferFileStateEnum.PreDownloading &&
                            tfse != TransferFileStateEnum.Downloaded &&
                            tfse != TransferFileStateEnum.Downloading) {
                        holder.tvSize.setText(FileHelper.formatSize(item.getLocalSize()));

                        ImageLoader.getInstance().displayImage(item.getSmallPreview(), holder.ivIcon);

                        if (holder.ivDelete != null) {
                            // Delete is offered only while the transfer is New. The click removes
                            // the file by UUID, then informs the host callback or rewrites the
                            // activity result.
                            if (mTransferState == TransferStateEnum.New) {
                                holder.ivDelete.setVisibility(View.VISIBLE);
                                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < transferFiles.size(); i++) {
                                            if (transferFiles.get(i).getUuid().equals(item.getUuid()))
                                                transferFiles.remove(i);
                                        }

                                        if (mPopupCallback != null)
                                            mPopupCallback.onFileDeleted(item);
                                        else
                                            setReturnResult();

                                        mAdapter.notifyDataSetInvalidated();
                                    }
                                });
                            }
                            else
                                holder.ivDelete.setVisibility(View.GONE);
                        }
                    } else {
                        if(holder.ivDelete != null)
                            holder.ivDelete.setVisibility(View.GONE);

                        holder.tvSize.setText(FileHelper.formatSize(item.getWebSize()));
                        ImageLoader.getInstance().displayImage(item.getSmallWebPreview(), holder.ivIcon);
                    }

                    // In details mode the state decides the controls: Downloaded shows the menu
                    // button, Downloading shows progress and cancel even at 0 or 100 percent, and
                    // any other state shows the download button.
                    if(mode == Mode.TransferDetailsAttachments) {
                        holder.itemDownloadButton.setTag(item);
                        holder.itemMoreButton.setTag(item);
                        holder.itemCancelButton.setTag(item);
                        switch (tfse) {
                            case Downloaded:
                                holder.itemDownloadButton.setVisibility(View.GONE);
                                holder.itemMoreButton.setVisibility(View.VISIBLE);
                                holder.setProgressVisibility(mode, false);
                                break;

                            case Downloading:
                                holder.itemDownloadButton.setVisibility(View.GONE);
                                holder.itemMoreButton.setVisibility(View.GONE);
                                holder.setProgressVisibility(mode, true);
                                break;

                            default:
                                holder.itemDownloadButton.setVisibility(View.VISIBLE);
                                holder.itemMoreButton.setVisibility(View.GONE);
                                holder.setProgressVisibility(mode, false);
                        }

                        // The row click is set on every bind, so it always refers to the item this
                        // row currently shows; compose rows get no row click.
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleItemClick(item);
                            }
                        });
                    }
                }
            }
            // Storing the holder lets a recycled row skip the view lookups and listener setup
            // above.
            v.setTag(holder);
            return v;
        }

        /**
         * Copies the state and progress of the first entry with the same id. The caller must call
         * notifyDataSetChanged to redraw.
         */
        public void setItemProgress(TransferFile item, int progress) {
            for (TransferFile file : transferFiles) {
                if (file.getId() == item.getId()) {
                    file.setState(item.getState());
                    file.setDownloadProgress(progress);
                    break;
                }
            }
        }

        /**
         * Button fields hold only the views of the current mode's layout and stay null for the
         * other mode.
         */
        class FeedViewHolder {
            ImageView ivIcon;
            TextView tvName;
            TextView tvSize;
            View ivDelete;
            View itemDownloadButton;
            View itemMoreButton;
            ImageView itemCancelButton;
            ProgressBar itemProgressBar;

            /**
             * Shows or hides the progress bar and the cancel button together; INVISIBLE keeps
             * their space, so the row does not shift.
             */
            public void setProgressVisibility(Mode mode, boolean visible) {
                itemProgressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                itemCancelButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * onFileDeleted is called after a compose row is deleted, in place of setReturnResult.
     */
    public interface PopupCallbacks {
        void onFileDeleted(TransferFile tf);
        void onFileRename(TransferFile tf);
    }

    /**
     * onStartAttach is called when the container or the empty overlay is clicked.
     */
    public interface Callbacks {
        void onStartAttach();
    }
}
