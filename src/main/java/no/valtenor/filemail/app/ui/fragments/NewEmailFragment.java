/*
 * Drives the compose screen for a new file transfer: it collects recipients, sender, subject,
 * message and attachments, checks them, saves them as a Transfer with its TransferFile rows in the
 * repository and starts a SendTransferJob. The fragment registers on the application bus in
 * onAttach and unregisters in onDetach, so the @Subscribe handlers get validation, init, progress,
 * reschedule and result events only while attached. Sending has two stages: validateEmails starts
 * a ValidateEmailsJob, and onValidateEmailsResultEvent goes on to onSendFile and
 * saveAndSendCommand only when every address came back valid. Attachments live in mFilesToSend,
 * which is pushed to the child AttachedFilesFragment and kept in the saved state bundle. The
 * transferInProgress flag, set by progress events and cleared by result or reschedule events,
 * decides whether a new send starts a job or is queued, and whether the upload bar slides away.
 */
package no.valtenor.filemail.app.ui.fragments;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Rfc822Tokenizer;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.ex.chips.RecipientEditTextView;
import com.android.ex.chips.RecipientEntry;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import no.valtenor.filemail.app.Constants;
import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.events.SendTransferInitEvent;
import no.valtenor.filemail.app.api.events.SendTransferProgressEvent;
import no.valtenor.filemail.app.api.events.TransferRescheduledEvent;
import no.valtenor.filemail.app.api.events.TransferResultEvent;
import no.valtenor.filemail.app.api.events.ValidateEmailsResultEvent;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.jobs.SendTransferJob;
import no.valtenor.filemail.app.api.jobs.ValidateEmailsJob;
import no.valtenor.filemail.app.api.responses.ValidateEmailResponse;
import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.helpers.FileUtils;
import no.valtenor.filemail.app.data.helpers.PrefsHelper;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.data.models.User;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.activities.ActionBarBaseActivity;
import no.valtenor.filemail.app.ui.adapters.FileMailRecipentAdapter;
import no.valtenor.filemail.app.ui.fragments.dialogs.InformationDialogFragment;
import no.valtenor.filemail.app.ui.helpers.Command;
import no.valtenor.filemail.app.ui.helpers.LogHelper;
import no.valtenor.filemail.app.ui.helpers.PermissionsHelper;
import no.valtenor.filemail.app.ui.views.UploadProgressBar;


/**
 * Implements PopupCallbacks so the child attachment list can report deletes and renames, which are
 * applied to this fragment's own mFilesToSend.
 */
public class NewEmailFragment extends Fragment implements AttachedFilesFragment.PopupCallbacks {

    public static final String TAG = "NewEmailFragment";
    public static final String TAG_DATA = TAG + "_DATA";

    /**
     * Milliseconds for each slide of the upload bar, both in and out; ValueAnimator.setDuration
     * takes milliseconds.
     */
    private static final int UPLOAD_PROGRESS_ANIMATION_DURATION = 500;

    /**
     * Lets the host react once a transfer has been saved and handed off; the only call in this
     * class passes false.
     */
    public interface Callbacks {
        public void onEmailSent(boolean resetLocation);
    }

    /**
     * Shared no-op used as the default and restored in onDetach, so calling mCallbacks after
     * detach never reaches the old host.
     */
    private static Callbacks mRefreshInterface = new Callbacks() {
        @Override
        public void onEmailSent(boolean resetLocation) {

        }
    };
    Callbacks mCallbacks = mRefreshInterface;

    /**
     * Becomes true on the first SendingFiles progress event and false on a last-in-queue result or
     * a reschedule; while true, a new send is queued instead of starting another job, and the
     * upload bar is not slid away.
     */
    boolean transferInProgress = false;

    RecipientEditTextView etTo;
    RecipientEditTextView etFrom;
    EditText etMessage;
    EditText etSubject;
    TextView tvMessage;
    LinearLayout filesLabel;
    ImageView attachPlusButton;
    View scrollLayout;

    ProgressDialog initializingDialog;
    UploadProgressBar uploadProgressBar;
    /**
     * The one list of attachments that is shown, deduplicated and finally saved; onInitSuccess
     * swaps in a new empty list after a send so later edits do not touch files already handed to
     * the repository.
     */
    ArrayList<TransferFile> mFilesToSend;
    /**
     * Draft being composed; replaced by a fresh Transfer for the same user after each successful
     * send.
     */
    Transfer mTransfer;

    User mUser;
    Repository repository;

    /**
     * Last transfer reported by a progress event; onLogoutRequested cancels it.
     */
    Transfer currentlyUploadingTransfer;

    /**
     * Resolves a content URI to a file system path through FileUtils; callers treat a null result
     * as a failed attach.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        return FileUtils.getPath(context, contentUri);
    }

    /**
     * URIs handed over by doAttachWhenReady before the fragment was added; onStart attaches them
     * and clears the field.
     */
    Uri[] waitingUris;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FileMailApplication.getBus().register(this);
        Tracker t = FileMailApplication.getTracker(FileMailApplication.TrackerName.APP_TRACKER);
        t.setScreenName("New message");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onDetach() {
        mCallbacks = mRefreshInterface;
        FileMailApplication.getBus().unregister(this);
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = FileMailApplication.getRepository();

        setRetainInstance(true);

        setHasOptionsMenu(true);

        mUser = repository.getActiveUser();
        mTransfer = new Transfer(mUser);
        mFilesToSend = new ArrayList<>();
    }

    @Override
    public void onFileDeleted(TransferFile deletedFile) {
        if(mFilesToSend != null && deletedFile != null){
            for (int i = 0; i < mFilesToSend.size(); i++) {
                if(mFilesToSend.get(i).getUuid().equals(deletedFile.getUuid())){
                    mFilesToSend.remove(i);
                    break;
                }
            }
        }
        onUpdateAttachmentInfo();
    }

    @Override
    public void onFileRename(TransferFile modifiedFile) {
        if(mFilesToSend != null ){
            for(TransferFile file : mFilesToSend){
                if(file.getUuid().equals(modifiedFile.getUuid())){
                    file.setName(modifiedFile.getName());
                    break;
                }
            }
        }
        onUpdateAttachmentInfo();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_new_email, container, false);

        // With no draft held, the draft is looked up by the id that onSaveInstanceState stored,
        // falling back to a fresh Transfer when the repository returns null.
        if (mTransfer == null) {
            Bundle bundle = savedInstanceState;
            mTransfer = repository.getTransfer(bundle.getInt("extra_transfer_id"));
            if (mTransfer == null) {
                mTransfer = new Transfer(mUser);
            }
        }

        etTo = (RecipientEditTextView) rootView.findViewById(R.id.fragment_new_email_edit_to);
        etFrom = (RecipientEditTextView) rootView.findViewById(R.id.fragment_new_email_edit_from);
        etSubject = (EditText) rootView.findViewById(R.id.fragment_new_email_edit_subject);
        etMessage = (EditText) rootView.findViewById(R.id.fragment_new_email_edit_message);
        tvMessage = (TextView) rootView.findViewById(R.id.fragment_new_email_text_message);
        scrollLayout = rootView.findViewById(R.id.scroll_layout);
        uploadProgressBar = (UploadProgressBar) rootView.findViewById(R.id.upload_progress_bar);
        filesLabel = (LinearLayout) rootView.findViewById(R.id.phone_layout_files_label);
        attachPlusButton = (ImageView) rootView.findViewById(R.id.list_add_button);

        // When the files label is not found right away, a one-shot Timer looks it up again after
        // 20 ms and then attaches the same click handler.
        if (filesLabel != null) {
            filesLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartAttach();
                }
            });
        } else {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    filesLabel = (LinearLayout) rootView.findViewById(R.id.phone_layout_files_label);
                    filesLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStartAttach();
                        }
                    });
                }
            }, 20);

        }

        // Same retry as for the files label; here the delayed lookup gives up quietly if the
        // button is still missing.
        if (attachPlusButton != null) {
            attachPlusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartAttach();
                }
            });
        } else {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {

                    attachPlusButton = (ImageView) rootView.findViewById(R.id.list_add_button);
                    if (attachPlusButton == null) {
                        return;
                    }
                    attachPlusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStartAttach();
                        }
                    });
                }
            }, 20);

        }

        // setImportantForAutofill exists from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Exclude these fields from autofill
            etFrom.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            etSubject.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            etMessage.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }

        // The isPhone resource decides whether the separate files label is shown; on other
        // configurations it is hidden.
        if (!getResources().getBoolean(R.bool.isPhone)) {
            rootView.findViewById(R.id.phone_layout_files_label).setVisibility(View.GONE);
        }

        // Typing in a field clears the error that onValidateFields may have set on it; the To and
        // Subject fields below do the same.
        etFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etFrom.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        etTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etTo.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        etSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etSubject.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });


        // Attach the adapter to each RecipientEditTextView
        etTo.setTokenizer(new Rfc822Tokenizer());
        // The Rfc822Tokenizer splits comma-separated addresses into chips, and the adapter
        // supplies suggestions for the field.
        etTo.setAdapter(new FileMailRecipentAdapter(0, getActivity()) {});

        etFrom.setTokenizer(new Rfc822Tokenizer());
        etFrom.setAdapter(new FileMailRecipentAdapter(0, getActivity()) {});
        // Fills the sender field once, after the first layout pass. A logged-in user becomes one
        // locked chip with name and email; otherwise each sender address stored on the draft
        // becomes a chip. The mIsAdded guard stops repeats even if removing the listener throws.
        etFrom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(!mIsAdded){
                    mIsAdded = true;
                    etFrom.setText("");
                    if (mUser != null) {
                        RecipientEntry recipientEntry = RecipientEntry.constructGeneratedEntry(mUser.getName(), mUser.getEmail(), true);
                        etFrom.addRecipient(recipientEntry, false);
                        etFrom.setEnabled(false);
                    }else if(mTransfer != null){
                        for (String email : mTransfer.getFromArrayEmails()) {
                            RecipientEntry recipientEntry = RecipientEntry.constructGeneratedEntry(email, email, true);
                            etFrom.addRecipient(recipientEntry, false);
                            etFrom.setEnabled(false);
                        }
                    }
                    try {
                        etFrom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } catch (Exception e) {}
                }}
        });

        // The child gets the same mFilesToSend list, the draft state ordinal and the new-transfer
        // mode as arguments.
        Bundle args = new Bundle();
        args.putParcelableArrayList("extra_attached_files", mFilesToSend);
        if (mTransfer != null) {
            args.putInt("extra_type", mTransfer.getTransferState().ordinal());
        }
        args.putInt("extra_mode", AttachedFilesFragment.Mode.NewTransferAttachments.ordinal());

        AttachedFilesFragment attachedFilesFragment = new AttachedFilesFragment();
        // The child's own attach action is routed back to this fragment's permission-checked
        // attach flow.
        attachedFilesFragment.setCallbacksListener(new AttachedFilesFragment.Callbacks() {
            @Override
            public void onStartAttach() {
                NewEmailFragment.this.onStartAttach();
            }
        });
        attachedFilesFragment.setArguments(args);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.attachments_container, attachedFilesFragment).commit();

        // Fields are filled from the draft before the file list is pushed to the child and the
        // host.
        onUpdateViewFromTransfer();
        onUpdateAttachmentInfo();

        // Non-cancelable so it stays up while a send is initializing; onTransferInitEvent or the
        // queued branch of saveAndSendCommand hides it.
        initializingDialog = new ProgressDialog(getActivity());
        initializingDialog.setMessage(getString(R.string.initializing_transfer));
        initializingDialog.setIndeterminate(true);
        initializingDialog.setCancelable(false);

        return rootView;
    }

    /**
     * Resets To and Subject to empty and the message to the draft's text, whatever the draft held.
     * The sender field is locked for a logged-in user; otherwise it is cleared and made editable.
     */
    private void onUpdateViewFromTransfer() {

        if (mTransfer != null) {
            etMessage.setText(mTransfer.getMessage());
            etTo.setText("");
            etSubject.setText("");
            etMessage.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);

            if (mUser != null) {
                etFrom.setEnabled(false);
            } else {
                etFrom.setText("");
                etFrom.setEnabled(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Attach files that were handed over before the fragment was added
        if (waitingUris != null) {
            for (Uri uri : waitingUris) {
                doAttachFile(uri, null);
                onUpdateAttachmentInfo();
            }
            waitingUris = null;
        }

    }

    /**
     * Called by the host with a menu item id; send starts server-side address checking, and any
     * other id besides attach is ignored.
     */
    public void optionsItemSelected(@IdRes int action) {
        switch (action) {
            case R.id.action_send:
                validateEmails();
                break;
            case R.id.action_add_attachment:
                onStartAttach();
                break;
        }
    }

    /**
     * Only the latest array is kept while waiting, so a second call before the fragment is added
     * replaces the first one.
     */
    public void doAttachWhenReady(Uri[] uris) {
        if (isAdded()) {
            // Everything is ready now, attach files right away
            for (Uri uri : uris) {
                doAttachFile(uri, null);
            }
            onUpdateAttachmentInfo();
        } else {
            // Save Uris, for attaching when ready
            waitingUris = uris;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Bundle bundle = savedInstanceState;
        if (bundle != null) {
            LogHelper.LogMessage("onActivityCreated");
            mFilesToSend = bundle
                    .getParcelableArrayList("extra_attached_files");
            mTransfer = repository.getTransfer(bundle.getInt("extra_transfer_id"));
            if (mTransfer == null) {
                mTransfer = new Transfer(mUser);
            }
            onUpdateViewFromTransfer();
            onUpdateAttachmentInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            super.onSaveInstanceState(outState);
        }
        if (outState != null) {
            outState.putParcelableArrayList("extra_attached_files",
                    mFilesToSend);
            outState.putInt("extra_transfer_id", mTransfer.getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.LogMessage("requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data);
        // The request code used by startPickerIntent.
        if (requestCode == Constants.INTENT_REQUEST_ATTACHMENT_FILEPICKER) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contentUri;
                // This may return multiple values if the device supports picking
                // multiple files
                if (data.getData() != null) {
                    contentUri = data.getData();
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Only the read and write grant bits from the result are requested as
                        // persistable; a failure is logged and attaching still goes on.
                        final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        try {
                            getActivity().getContentResolver().takePersistableUriPermission(contentUri, takeFlags);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (contentUri != null) {
                        String path = getRealPathFromURI(getActivity(), contentUri);
                        if (path != null) {
                            File f = new File(path);
                            if (!f.exists() || f.length()==0) {
                                String msg = String.format(getString(R.string.file_not_accessible), f.getName());
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                // Returning here skips the onUpdateAttachmentInfo call at the end,
                                // which is fine since nothing was added.
                                return;
                            } else {
                                doAttachFile(Uri.fromFile(f), null);
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.error_while_attaching_file), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.error_while_attaching_file), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // ClipData needs API 16 and above.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        handleMultipleFiles(data);
                    }
                }
            }
            // Runs for every picker result, including a cancelled pick, so the child list and
            // remove-all state always match mFilesToSend.
            onUpdateAttachmentInfo();
        }
    }
    /**
     * Each ClipData item is handled independently: a missing or empty file shows a toast, and an
     * item whose path cannot be resolved is skipped without a message.
     */
    private void handleMultipleFiles(Intent data){
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri contentUri = clipData.getItemAt(i).getUri();
                if (contentUri != null) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //Take read/write permission so that it could be used later on
                        final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        try {
                            getActivity().getContentResolver().takePersistableUriPermission(contentUri, takeFlags);
                        } catch (Exception e) {
                            // Proceed anyway if the permission cannot be persisted.
                        }
                    }
                    String path = getRealPathFromURI(getActivity(), contentUri);
                    if (path != null) {
                        File f = new File(path);
                        if (!f.exists() || f.length() == 0) {
                            String msg = String.format(getString(R.string.file_not_accessible), f.getName());
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        } else {
                            doAttachFile(Uri.fromFile(f), null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Accepts only file: URIs, naming the item by its name or else by its URI in the error. An
     * existing empty file is rejected, while a path that does not exist passes this check.
     * Duplicates are found by URI equality: picking the same file twice shows the already-added
     * toast and leaves the list unchanged. A new file is added and pushed to the child at once.
     */
    public void doAttachFile(Uri contentUri, String name) {
        if (!contentUri.getScheme().equals("file")) {
            String msg = String.format(getString(R.string.file_not_local), TextUtils.isEmpty(name) ? contentUri : name);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            return;
        }

        String path = getRealPathFromURI(getActivity(), contentUri);
        File f = new File(path);
        // Reject empty files
        if (f.exists() && f.length()==0) {
            String msg = String.format(getString(R.string.file_size_zero), f.getName());
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            return;
        }

        TransferFile transferFile = TransferFile.createFromContent(contentUri, name, getActivity());
        if (this.mFilesToSend != null) {
            boolean alreadyAdded = false;

            //Check if file exists in list of attached files
            for (TransferFile file : this.mFilesToSend) {
                if(file.getUri().equals(transferFile.getUri())){
                    alreadyAdded = true;
                    String msg = String.format(getString(R.string.file_already_added), transferFile.getName());
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    break;
                }
            }

            if(!alreadyAdded){
                this.mFilesToSend.add(transferFile);

                AttachedFilesFragment fragment = (AttachedFilesFragment) getChildFragmentManager().findFragmentById(R.id.attachments_container);
                if (fragment != null) {
                    fragment.setTransferFiles(mFilesToSend, mTransfer.getTransferState());
                }
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_while_attaching_file), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pushes the list and draft state to the child, then tells the host to enable remove-all only
     * when at least one file is attached; the cast requires the host to be an
     * ActionBarBaseActivity.
     */
    public void onUpdateAttachmentInfo() {
        AttachedFilesFragment fragment = (AttachedFilesFragment) getChildFragmentManager().findFragmentById(R.id.attachments_container);
        if (fragment != null) {
            fragment.setTransferFiles(mFilesToSend, mTransfer.getTransferState());
        }

        ActionBarBaseActivity activity = (ActionBarBaseActivity)getActivity();
        activity.refreshRemoveAllAttachmentsState(mFilesToSend.size() > 0);
    }

    /**
     * Slides the bar down from above its own height. With a 120 px bar the values run from -120 to
     * 0, while animatorListener moves the scroll layout from 0 to 120 so the form stays just below
     * the bar.
     */
    private void showUploadProgress() {
        uploadProgressBar.show();
        ValueAnimator animator = ValueAnimator.ofFloat(-uploadProgressBar.getHeight(), 0);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.setDuration(UPLOAD_PROGRESS_ANIMATION_DURATION);
        animator.addUpdateListener(animatorListener);
        animator.start();
        uploadProgressBar.setIsVisible(true);
    }

    /**
     * Hands the final state to the bar, then arms its completion button to slide the bar back up
     * from 0 to minus its height, moving the form back to the top with it.
     */
    private void hideUploadProgress(TransferStateEnum transferState) {
        uploadProgressBar.hide(transferState);

        Runnable dismissProgressCallback = new Runnable() {
            @Override
            public void run() {
                //Check if we still have pending uploads
                if (!transferInProgress) {
                    ValueAnimator animator = ValueAnimator.ofFloat(0, -uploadProgressBar.getHeight());
                    animator.setInterpolator(new DecelerateInterpolator(2f));
                    animator.setDuration(UPLOAD_PROGRESS_ANIMATION_DURATION);
                    animator.addUpdateListener(animatorListener);
                    animator.start();
                    uploadProgressBar.setIsVisible(false);
                }
            }
        };

        uploadProgressBar.setTransferCompletedBtnCallback(new UploadProgressBar.CallbackCompleteButton() {
            @Override
            public void onButtonClick() {
                ValueAnimator animator = ValueAnimator.ofFloat(0, -uploadProgressBar.getHeight());
                animator.setInterpolator(new DecelerateInterpolator(2f));
                animator.setDuration(UPLOAD_PROGRESS_ANIMATION_DURATION);
                animator.addUpdateListener(animatorListener);
                animator.start();
                uploadProgressBar.setIsVisible(false);
            }
        });
    }

    /**
     * Shared by every slide animation; offsetting the scroll layout by the bar height keeps it
     * directly under the bar at each frame.
     */
    ValueAnimator.AnimatorUpdateListener animatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            uploadProgressBar.setTranslationY((Float) animation.getAnimatedValue());
            scrollLayout.setTranslationY((Float) animation.getAnimatedValue() + uploadProgressBar.getHeight());
        }
    };

    /**
     * The picker opens only when the permissions helper returns true.
     */
    public void onStartAttach() {
        if (PermissionsHelper.requestReadExternalStoragePermission(getActivity())) {
            startPickerIntent();
        }
    }

    /**
     * Set once by the sender prefill listener; it is only ever set to true, so the prefill runs
     * for the first view this retained instance creates.
     */
    boolean mIsAdded = false;

    /**
     * Asks for any MIME type; the result comes back to onActivityResult under the same request
     * code.
     */
    public void startPickerIntent() {
        Intent intent = FileUtils.createGetContentIntent("*/*");
        startActivityForResult(intent, Constants.INTENT_REQUEST_ATTACHMENT_FILEPICKER);
    }

    /**
     * Sends the destinations of the current recipient chips to the server; the answer arrives
     * later as a ValidateEmailsResultEvent. With no chips an empty list is sent.
     */
    private void validateEmails() {
        ArrayList<String> emailList = new ArrayList();
        for (RecipientEntry recipientEntry : etTo.getChosenRecipients()) {
            emailList.add(recipientEntry.getDestination());
        }

        new ValidateEmailsJob(getActivity()).startJobService(emailList);
    }

    @Subscribe
    public void onValidateEmailsResultEvent(ValidateEmailsResultEvent event) {
        Log.d("EMAIL VALIDATE", "onValidateEmailsResultEvent: ");

        ValidateEmailResponse[] validationResults = event.getValidationresults();
        boolean allEmailsValid = true;
        ArrayList<String> invalidEmails = new ArrayList();

        for (ValidateEmailResponse response : validationResults) {
            allEmailsValid = allEmailsValid && response.getValid();
            if (!response.getValid()) {
                invalidEmails.add(response.getEmail());
            }
        }

        if (allEmailsValid) {
            onSendFile();
        } else {
            StringBuilder emailErrorBuilder = new StringBuilder();
            if (invalidEmails.size() == 1) {
                emailErrorBuilder.append(getResources().getString(R.string.email_is_invalid));
                emailErrorBuilder.append(" ");
            } else {
                emailErrorBuilder.append(getResources().getString(R.string.emails_are_invalid));
                emailErrorBuilder.append(" ");
            }

            for (String email : invalidEmails) {
                emailErrorBuilder.append(email);
                emailErrorBuilder.append(", ");
            }

            Toast.makeText(getActivity(), emailErrorBuilder.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Local field checks come first, then network: with no network an information dialog is shown
     * and nothing is saved. On devices with no cellular capability the mobile-transfer preference
     * is forced off before the send is started.
     */
    private void onSendFile() {
        if (onValidateFields()) {
            if (!ConnectionHelper.isNetworkAvailable(getActivity())) {
                InformationDialogFragment.show(getChildFragmentManager(), getString(R.string.networkunavailable), getString(R.string.networkunavailablelong), new InformationDialogFragment.Callbacks() {
                    @Override
                    public void onClick() {

                    }
                });
            } else {
                if (!ConnectionHelper.isDeviceCellularNetworkCapable(getActivity())) {
                    PrefsHelper.setIsMobileTransfer(false, getActivity());
                }
                if (this.mTransfer != null) {
                    initializingDialog.show();

                    saveAndSendCommand.execute();
                }
            }
        }
    }

    /**
     * Copies the form into the draft, saves it with its files and then starts or queues the
     * upload.
     */
    Command saveAndSendCommand = new Command() {
        @Override
        public void execute() {
            ArrayList<String> emailList = new ArrayList<String>();
            for (RecipientEntry recipientEntry : etTo.getChosenRecipients()) {
                emailList.add(recipientEntry.getDestination());
            }

            // Chip destinations become the To list; the sender list is built the same way from the
            // sender field below.
            String[] emailArr = emailList.toArray(new String[emailList.size()]);

            //Initialize
            mTransfer.setTransferState(TransferStateEnum.Initializing);

            //Set values for Transfer object
            mTransfer.setToEmails(emailArr);

            ArrayList<String> fromEmailList = new ArrayList<String>();
            for (RecipientEntry recipientEntry : etFrom.getChosenRecipients()) {
                fromEmailList.add(recipientEntry.getDestination());
            }

            String[] fromEmailArr = fromEmailList.toArray(new String[fromEmailList.size()]);
            mTransfer.setFromEmails(fromEmailArr);

            mTransfer.setCreateDate(new Date());
            // Expiry is set to two days after now, e.g. a send on the 10th expires on the 12th at
            // the same time of day.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, 2);

            mTransfer.setExpireDate(cal.getTime());
            mTransfer.setMessage(etMessage.getText().toString());
            mTransfer.setSubject(etSubject.getText().toString());
            mTransfer.setUser(mUser);

            // The transfer is saved before its files; the loop below reads mTransfer.getId() to
            // link each file, after removing any file rows already stored for this transfer so a
            // resend does not duplicate them.
            repository.saveTransfer(mTransfer);

            //Delete previous entries
            repository.deleteTransferFiles(mTransfer);

            // Add files to database
            for (TransferFile file : mFilesToSend) {
                file.setLocalTransferId(mTransfer.getId());
                // Each file is stored with the PreUploading state ordinal and the draft's id
                // before the job runs.
                file.setState(TransferFileStateEnum.PreUploading.ordinal());
                repository.saveTransferFile(file);
            }

            // With no upload running, the job is started and the dialog stays up until a
            // SendTransferInitEvent. With one running, the transfer is reported as queued, the
            // form is reset right away and the dialog is hidden here.
            if (!transferInProgress) {
                SendTransferJob sendTransferJob = new SendTransferJob(getActivity(), repository);
                sendTransferJob.startJobService();
            } else {
                Toast.makeText(getActivity(), R.string.transfer_queued, Toast.LENGTH_SHORT).show();
                onInitSuccess();
                if (initializingDialog != null) {
                    initializingDialog.hide();
                }
            }

            if (mCallbacks != null) {
                mCallbacks.onEmailSent(false);
            }
        }
    };

    /**
     * Starts a fresh draft and a new empty list rather than clearing the old one, so the saved
     * files are not changed, then refreshes the views and attachment state.
     */
    private void onInitSuccess() {
        mTransfer = new Transfer(mUser);
        mFilesToSend = new ArrayList<>();

        onUpdateViewFromTransfer();
        onUpdateAttachmentInfo();
    }

    @Subscribe
    public void onTransferRescheduledEvent(TransferRescheduledEvent event) {
        transferInProgress = false;
        hideUploadProgress(null);
    }

    /**
     * Checks the form in order and stops at the first failure: recipients, recipient format,
     * sender (only without a logged-in user), subject, then at least one file. When the text has
     * more comma-separated pieces than chips, the last piece is turned into a chip first; for
     * example two pieces but one chip makes the second piece a chip. Each chip must match
     * Patterns.EMAIL_ADDRESS after trimming.
     */
    private boolean onValidateFields() {
        if (etTo.getText() != null) {
            //Handle unchecked emails
            if (!etTo.getText().toString().trim().equals("") && etTo.getChosenRecipients().size() != etTo.getText().toString().trim().split(",").length) {
                String[] recipients = etTo.getText().toString().trim().split(",");
                String emailtext = recipients[recipients.length - 1];

                RecipientEntry recipientEntry = RecipientEntry.constructGeneratedEntry(emailtext, emailtext, true);
                etTo.addRecipient(recipientEntry, false);
            }

            if (etTo.getText().toString().trim().equals("") || etTo.getChosenRecipients().size() == 0) {
                etTo.setError(this.getString(R.string.email_cannot_be_empty));
                return false;
            }
        }

        //Test for invalid emails
        for (RecipientEntry recipientEntry : etTo.getChosenRecipients()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(recipientEntry.getDestination().trim()).matches()) {
                LogHelper.LogMessage(recipientEntry.getDestination().trim());
                etTo.setError(getString(R.string.wrong_email_format));
                return false;
            }
        }

        // The sender is checked only when no user is logged in, since a logged-in sender is a
        // locked chip built from the user record.
        if (this.mUser == null && etFrom.getText() != null) {
            //Handle unchecked emails
            if (!etFrom.getText().toString().trim().equals("") && etFrom.getChosenRecipients().size() != etFrom.getText().toString().trim().split(",").length) {
                String[] recipients = etFrom.getText().toString().trim().split(",");
                String emailtext = recipients[recipients.length - 1];

                RecipientEntry recipientEntry = RecipientEntry.constructGeneratedEntry(emailtext, emailtext, true);
                etFrom.addRecipient(recipientEntry, false);
            }

            for (RecipientEntry recipientEntry : etFrom.getChosenRecipients()) {
                if (!Patterns.EMAIL_ADDRESS.matcher(recipientEntry.getDestination().trim()).matches()) {
                    etFrom.setError(getString(R.string.wrong_email_format));
                    return false;
                }
            }

        }

        if (etSubject.getText().toString().trim().equals("")) {
            etSubject.setError(this.getString(R.string.no_subject));
            return false;
        }
        // A null list passes this check; only an empty one is rejected.
        if (mFilesToSend != null && mFilesToSend.size() == 0) {
            Toast.makeText(getActivity(), R.string.fragment_new_email_no_files_attached, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns false before the views exist. Otherwise the form counts as changed when it has any
     * recipient chip, a non-blank subject or message, or any attached file; the sender field is
     * not considered.
     */
    public boolean isDirty() {
        if (etTo == null || etMessage == null || mFilesToSend == null || etSubject == null) {
            return false;
        }

        return etTo.getChosenRecipients().size() > 0 || etSubject.getText().toString().trim().length() > 0
                || etMessage.getText().toString().trim().length() > 0 || mFilesToSend.size() > 0;
    }

    boolean loginRequiredDuringTransfer = false;

    public void setLoginRequiredDuringTransfer(boolean loginRequiredDuringTransfer) {
        this.loginRequiredDuringTransfer = loginRequiredDuringTransfer;
    }

    /**
     * Returns the destination of the first sender chip, or null when there are none.
     */
    public String getUserLogin() {
        String email = null;

        for (RecipientEntry recipientEntry : etFrom.getChosenRecipients()) {
            email = recipientEntry.getDestination();
            break;
        }

        return email;
    }

    @Subscribe
    public void onTransferInitEvent(SendTransferInitEvent event) {
        if (event.isResult()) {
            onInitSuccess();
        }
        initializingDialog.hide();
    }

    @Subscribe
    public void onTransferProgressEvent(SendTransferProgressEvent event) {
        currentlyUploadingTransfer = event.getTransfer();
        TransferStateEnum state = event.getTransferState();
        int progress = event.getProgress();

        if (state == TransferStateEnum.SendingFiles) {
            //Check if uploadingtransfer is showing to user
            if (!uploadProgressBar.isVisible()) {
                showUploadProgress();
            }
            transferInProgress = true;
        }

        uploadProgressBar.updateProgress(currentlyUploadingTransfer, progress);
    }

    @Subscribe
    public void onTransferResultEvent(TransferResultEvent event) {
        if (event.isLastTransferInQueue()) {
            transferInProgress = false;
            hideUploadProgress(event.getResult());
        } else {
            // Inform user that the next transfer is starting
            if (event.getResult() == TransferStateEnum.Cancelled) {
                Toast.makeText(getActivity(), R.string.transfer_cancelled_starting_next, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cancels the current upload and deletes the user's queued transfers only when a transfer is
     * known and an upload is running; returns true when it did so and false otherwise.
     */
    public boolean onLogoutRequested() {
        //Handle cancelling of transfers
        //Check state to avoid cancelling nothing
        if (currentlyUploadingTransfer != null && transferInProgress) {
            ConnectionHelper.cancelTransfer(getActivity(), currentlyUploadingTransfer, true);
            repository.deleteQueuedUserTransfers();
            return true;
        }
        return false;
    }

}
