/*
 * Shows a TransferDetailsHeaderViewModel in the views of a transfer-details header. It observes
 * twenty LiveData properties and records each change as one bit in a dirty mask, and on the next
 * rebind it writes only the affected texts, visibilities, line limits, icons, tints and sort state
 * into the views. onFieldChange sets one bit per property, while setViewModel and invalidateAll
 * set bits that make every property be read again. executeBindings takes and clears the mask under
 * the object lock, works out the display values, then applies them. Clicks on five views reach the
 * view model through numbered callbacks, and a sort choice made in the sorting view is written
 * back into the view model.
 */
package no.valtenor.filemail.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.valtenor.filemail.app.R;

/**
 * The Listener interface lets each numbered OnClickListener made in the constructor call back into
 * _internalCallbackOnClick with its source id, and that id alone decides which view-model action
 * runs.
 */
public class ItemTransferDetailsHeaderBindingImpl extends ItemTransferDetailsHeaderBinding implements no.valtenor.filemail.app.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are merged into this binding, so the include table stays null and
     * mapBindings receives null for it.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the views that have an id but no binding expression, so that mapBindings can still
     * place them in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps the divider_message view id to slot 24 of the bindings array. The private
        // constructor then passes bindings[24] to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(no.valtenor.filemail.app.R.id.divider_message, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views reached only by their place in the bindings array. The number in each name is that
     * array index; for example, mboundView10 is bindings[10]. The private constructor fills every
     * one of them before the first bind runs.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.ImageView mboundView17;
    @NonNull
    private final android.widget.RelativeLayout mboundView18;
    @NonNull
    private final no.valtenor.filemail.app.ui.view.SortingView mboundView19;
    @NonNull
    private final android.widget.ImageView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback67;
    /**
     * Source id 5, attached to buttonThumbnails. A click on it runs thumbnailModeClicked through
     * _internalCallbackOnClick. Like the other callbacks, it is created once in the constructor
     * and attached only when the invalidate-all bit is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    /**
     * Source id 3, attached to mboundView17, the view whose drawable switches between the expand
     * and collapse icons. A click runs expandClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback68;
    /**
     * Source id 1, attached to mboundView1. A click runs expandClicked, so this view toggles the
     * header just as the icon does.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback66;
    /**
     * Source id 4, attached to buttonList. A click runs listModeClicked; it is the partner of id 5
     * on buttonThumbnails.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    // listeners
    private InverseBindingListenerImpl mboundView19sortingOptionAttrChanged = new InverseBindingListenerImpl();

    /**
     * Carries the reverse direction of the selectedSortingOption binding: a choice made in the
     * sorting view mboundView19 goes back into the view model. It is hooked on the view during the
     * first bind, in the section gated on the invalidate-all bit.
     */
    private class InverseBindingListenerImpl implements androidx.databinding.InverseBindingListener {


        /**
         * Reads the option the view now shows and stores it with setValue. The stored object is
         * the same LiveData this binding observes under local field id 10, so the write sets bit
         * 0x400, and the next bind passes the value back to the view through setSortingOption.
         */
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedSortingOption.getValue()
            //         is viewModel.selectedSortingOption.setValue(sortingOption)
            java.lang.Integer sortingOption = mboundView19.getSortingOption();
            // localize variables for thread safety
            // viewModel
            no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedSortingOption
            no.valtenor.filemail.app.arch.SingleLiveEvent<java.lang.Integer> viewModelSelectedSortingOption = null;
            // viewModel.selectedSortingOption != null
            boolean viewModelSelectedSortingOptionJavaLangObjectNull = false;



            // mViewModel is copied into a local first, so a setViewModel made between the null
            // check and the use cannot swap the object in between.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSelectedSortingOption = viewModel.getSelectedSortingOption();

                viewModelSelectedSortingOptionJavaLangObjectNull = (viewModelSelectedSortingOption) != (null);
                // If the view model or its selectedSortingOption is null, the user's choice is
                // dropped without any write or error.
                if (viewModelSelectedSortingOptionJavaLangObjectNull) {




                    viewModelSelectedSortingOption.setValue(sortingOption);
                }
            }
        }
    }
    // Stateful
    private long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings walks the inflated tree and gathers 25 views into an array
     * indexed by binding slot, 0 to 24, which the private constructor then unpacks into fields.
     */
    public ItemTransferDetailsHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ItemTransferDetailsHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 20 given to the base class matches the twenty LiveData properties, which use
        // local field ids 0 to 19 both in onFieldChange and in updateLiveDataRegistration. The six
        // views after it are the ones the base class holds as named fields.
        super(bindingComponent, root, 20
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings used the layout tags to find each view. Now that the views are held in
        // fields, the tags are cleared so they carry no leftover tag.
        this.buttonList.setTag(null);
        this.buttonThumbnails.setTag(null);
        this.divider2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (no.valtenor.filemail.app.ui.view.SortingView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.message.setTag(null);
        this.subject.setTag(null);
        // setRootTag links the root view back to this binding so the binding can later be looked
        // up from the view.
        setRootTag(root);
        // listeners
        mCallback67 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 2);
        // All five listeners are created before invalidateAll runs. The first bind, driven by the
        // invalidate-all bit, therefore finds them non-null when it attaches them to their views.
        mCallback70 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 5);
        mCallback68 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 3);
        mCallback66 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 1);
        mCallback69 = new no.valtenor.filemail.app.generated.callback.OnClickListener(this, 4);
        // mDirtyFlags starts as -1L, every bit set. invalidateAll replaces that with only bit
        // 0x200000 and schedules the first bind.
        invalidateAll();
    }

    /**
     * Sets only bit 0x200000. Every property section in executeBindings includes it in its
     * 0x3xxxxx mask, so one call reads all properties again. It is also the only bit that attaches
     * the click and sorting listeners.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags only. It ensures that setting a bit here, in setViewModel or
        // in the onChange handlers never interleaves with the take-and-clear at the start of
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    /**
     * Reports whether any bit is set. executeBindings clears the mask as soon as it starts, so
     * this turns false once a bind begins. Any bit set during or after that bind makes it true
     * again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 9 is the only one this binding accepts. Any other id returns false and changes
     * nothing. A non-null object with id 9 that is not a TransferDetailsHeaderViewModel fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and sets bit 0x100000, which is part of every property section's
     * mask. The next bind therefore reads each property from the new object and moves the LiveData
     * registrations to it. With null, booleans unbox to false and texts are null: every visibility
     * flag gives GONE, lines stay collapsed, the rotation is 0 and the label reads "to".
     */
    @Override
    public void setViewModel(@Nullable no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        // notifyPropertyChanged(9) tells observers of this binding's own variable 9 that it was
        // replaced. requestRebind then schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Dispatches a change callback by the local field id under which executeBindings registered
     * the LiveData. This table must stay in step with the ids passed to
     * updateLiveDataRegistration; for example, 10 is selectedSortingOption in both places. An
     * unknown id returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadLink((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSortingAscending((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelExpiryDateVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSentDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelExpanded((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelSentDateVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelThumbnailSwitchVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelSubject((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelNumberOfFiles((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelExpiryDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelSelectedSortingOption((no.valtenor.filemail.app.arch.SingleLiveEvent<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelEmails((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelNumberOfDownloadsVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelSortingText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelTransferSizeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelTransferSize((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelThumbnailModeEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 18 :
                return onChangeViewModelNumberOfDownloads((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelFilterControlsVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Reached only for local ids outside 0 to 19, which this binding never registers.
        return false;
    }
    /**
     * Each onChange handler sets one dirty bit equal to 1 shifted left by its local field id:
     * download link id 0 gives 0x1, and filter controls id 19 gives 0x80000. It returns true so
     * the base class schedules a rebind. Any fieldId other than 0 is ignored and returns false.
     */
    private boolean onChangeViewModelDownloadLink(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDownloadLink, int fieldId) {
        // Bit 0x1 is part of the e-mails section mask 0x300801. A changed download link therefore
        // recomputes the shared text of mboundView4 rather than a view of its own.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortingAscending(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSortingAscending, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpiryDateVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelExpiryDateVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSentDate(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSentDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives six view updates at once: divider2, mboundView6, the expand icon, and the
     * line limits of mboundView4, message and subject.
     */
    private boolean onChangeViewModelExpanded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSentDateVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSentDateVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThumbnailSwitchVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelThumbnailSwitchVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubject(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfFiles(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNumberOfFiles, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpiryDate(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelExpiryDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Also set by the write-back in InverseBindingListenerImpl.onChange, because that stores into
     * this same LiveData.
     */
    private boolean onChangeViewModelSelectedSortingOption(no.valtenor.filemail.app.arch.SingleLiveEvent<java.lang.Integer> ViewModelSelectedSortingOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 drives both the text of mboundView4 and the visibility of the from/to label in
     * mboundView3.
     */
    private boolean onChangeViewModelEmails(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfDownloadsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNumberOfDownloadsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Unlike its neighbours, sortingText is a read-only LiveData, so the view model alone feeds
     * it. The handling is the same.
     */
    private boolean onChangeViewModelSortingText(androidx.lifecycle.LiveData<java.lang.String> ViewModelSortingText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransferSizeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTransferSizeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransferSize(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTransferSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThumbnailModeEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelThumbnailModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfDownloads(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNumberOfDownloads, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilterControlsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFilterControlsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first reads each property whose bit is set, or whose section sees
     * the view-model or invalidate-all bit, and works out display values; it then writes to each
     * view only the values whose mask matched. Skipped locals keep their defaults (null, 0,
     * false). This is harmless only because every write uses the same mask as the read that fills
     * its value, and any new section must keep that pairing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask in one locked step means a change that arrives during this
        // bind sets a fresh bit. That change triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel viewModel = mViewModel;
        java.lang.String viewModelExpiryDateGetValue = null;
        java.lang.String viewModelNumberOfDownloadsGetValue = null;
        java.lang.String viewModelEmailsGetValue = null;
        boolean viewModelEmailsIsEmpty = false;
        java.lang.String viewModelNumberOfFilesGetValue = null;
        java.lang.String viewModelSubjectGetValue = null;
        java.lang.String viewModelMessageGetValue = null;
        java.lang.String viewModelDownloadLinkGetValue = null;
        java.lang.String viewModelTransferSizeGetValue = null;
        java.lang.String viewModelSentDateGetValue = null;
        java.lang.String viewModelSortingTextGetValue = null;
        java.lang.Integer viewModelSelectedSortingOptionGetValue = null;
        // "from" or "to" label, depending on the transfer type
        java.lang.String transferDirectionLabel = null;
        int viewModelSortingOptions = 0;
        int sortingRotation = 0;
        int expiryDateVisibility = 0;
        int sentDateVisibility = 0;
        int thumbnailSwitchVisibility = 0;
        int subjectVisibility = 0;
        int transferDirectionLabelVisibility = 0;
        int messageVisibility = 0;
        int numberOfDownloadsVisibility = 0;
        int transferSizeVisibility = 0;
        int filterControlsVisibility = 0;
        int expandedVisibility = 0;
        int expandedMaxLines = 0;
        int messageMaxLines = 0;
        android.graphics.drawable.Drawable expandDrawable = null;
        int buttonListTint = 0;
        int buttonThumbnailsTint = 0;

        // 0x3fffff covers all 22 tracked bits: twenty properties, the view-model bit and the
        // invalidate-all bit. Higher bits are set only on the local copy, to record which side of
        // a condition was taken.
        if ((dirtyFlags & 0x3fffffL) != 0) {


            // The mask 0x300002 joins this property's bit 0x2 with the two whole-refresh bits.
            // Each later read section follows the same pattern with its own property bit.
            if ((dirtyFlags & 0x300002L) != 0) {
                    // read viewModel.sortingAscending
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSortingAscending = null;
                    if (viewModel != null) {
                            viewModelSortingAscending = viewModel.getSortingAscending();
                    }
                    // Registration is redone on every read, so the observer follows a new view
                    // model or a new LiveData instance. Registering null drops the earlier
                    // observation under this id.
                    updateLiveDataRegistration(1, viewModelSortingAscending);
                    // safeUnbox turns a missing LiveData or a null value into false.
                    boolean viewModelSortingAscendingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortingAscending != null ? viewModelSortingAscending.getValue() : null);
                    if(viewModelSortingAscendingGetValueBoolean) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                    // For example, ascending true rotates the arrow in mboundView20 by 180
                    // degrees, while false or no value leaves it at 0.
                    sortingRotation = viewModelSortingAscendingGetValueBoolean ? 180 : 0;
            }
            // transferType and sortingOptions are plain getters, not observed LiveData. They
            // refresh only when the view model is replaced or everything is invalidated, so
            // changing them on a bound view model shows nothing until then.
            if ((dirtyFlags & 0x300000L) != 0) {
                    // read viewModel.transferType and viewModel.sortingOptions
                    no.valtenor.filemail.app.model.db.Transfer.Type viewModelTransferType = null;
                    if (viewModel != null) {
                            viewModelTransferType = viewModel.getTransferType();
                            viewModelSortingOptions = viewModel.getSortingOptions();
                    }
                    // A null transfer type is not equal to Received, so, like every type other
                    // than Received, it gets the "to" label.
                    boolean viewModelTransferTypeReceived = (viewModelTransferType) == (no.valtenor.filemail.app.model.db.Transfer.Type.Received);
                    if(viewModelTransferTypeReceived) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                    // The string is loaded through mboundView3's resources because that is the
                    // view the label is written into.
                    transferDirectionLabel = mboundView3.getResources().getString(viewModelTransferTypeReceived ? R.string.transferDetails_label_from : R.string.transferDetails_label_to);
            }
            if ((dirtyFlags & 0x300004L) != 0) {
                    // read viewModel.expiryDateVisible
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelExpiryDateVisible = null;
                    if (viewModel != null) {
                            viewModelExpiryDateVisible = viewModel.getExpiryDateVisible();
                    }
                    updateLiveDataRegistration(2, viewModelExpiryDateVisible);
                    boolean viewModelExpiryDateVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExpiryDateVisible != null ? viewModelExpiryDateVisible.getValue() : null);
                    if(viewModelExpiryDateVisibleGetValueBoolean) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                    // For example, expiryDateVisible false or unset gives GONE for mboundView8,
                    // the expiry row whose text is mboundView9.
                    expiryDateVisibility = viewModelExpiryDateVisibleGetValueBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300008L) != 0) {
                    // read viewModel.sentDate
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSentDate = null;
                    if (viewModel != null) {
                            viewModelSentDate = viewModel.getSentDate();
                    }
                    updateLiveDataRegistration(3, viewModelSentDate);
                    // A null LiveData leaves the sent date text null, and the later write clears
                    // mboundView11.
                    if (viewModelSentDate != null) {
                            viewModelSentDateGetValue = viewModelSentDate.getValue();
                    }
            }
            if ((dirtyFlags & 0x300010L) != 0) {
                    // read viewModel.expanded
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelExpanded = null;
                    if (viewModel != null) {
                            viewModelExpanded = viewModel.getExpanded();
                    }
                    updateLiveDataRegistration(4, viewModelExpanded);
                    // This single boolean decides four derived values at once: the visibility of
                    // the extra rows, two line limits and the toggle icon.
                    boolean viewModelExpandedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExpanded != null ? viewModelExpanded.getValue() : null);
                    if(viewModelExpandedGetValueBoolean) {
                            dirtyFlags |= 0x800000000L;
                            dirtyFlags |= 0x2000000000L;
                            dirtyFlags |= 0x8000000000L;
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x1000000000L;
                            dirtyFlags |= 0x4000000000L;
                            dirtyFlags |= 0x4000000000000L;
                    }
                    expandedVisibility = viewModelExpandedGetValueBoolean ? View.VISIBLE : View.GONE;
                    // Collapsed, mboundView4 and subject are capped at 2 lines and message at 4.
                    // Expanded lifts all three to Integer.MAX_VALUE, so the text is not cut.
                    expandedMaxLines = viewModelExpandedGetValueBoolean ? java.lang.Integer.MAX_VALUE : 2;
                    // The icon shows ic_collapse while expanded and ic_expand while collapsed. It
                    // is loaded with the icon view's own context.
                    expandDrawable = viewModelExpandedGetValueBoolean
                            ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView17.getContext(), R.drawable.ic_collapse)
                            : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView17.getContext(), R.drawable.ic_expand);
                    messageMaxLines = viewModelExpandedGetValueBoolean ? java.lang.Integer.MAX_VALUE : 4;
            }
            if ((dirtyFlags & 0x300020L) != 0) {
                    // read viewModel.sentDateVisible
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSentDateVisible = null;
                    if (viewModel != null) {
                            viewModelSentDateVisible = viewModel.getSentDateVisible();
                    }
                    updateLiveDataRegistration(5, viewModelSentDateVisible);
                    boolean viewModelSentDateVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSentDateVisible != null ? viewModelSentDateVisible.getValue() : null);
                    if(viewModelSentDateVisibleGetValueBoolean) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                    // For example, sentDateVisible false or unset hides mboundView10, the
                    // sent-date row.
                    sentDateVisibility = viewModelSentDateVisibleGetValueBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300040L) != 0) {
                    // read viewModel.thumbnailSwitchVisible
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelThumbnailSwitchVisible = null;
                    if (viewModel != null) {
                            viewModelThumbnailSwitchVisible = viewModel.getThumbnailSwitchVisible();
                    }
                    updateLiveDataRegistration(6, viewModelThumbnailSwitchVisible);
                    boolean viewModelThumbnailSwitchVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelThumbnailSwitchVisible != null ? viewModelThumbnailSwitchVisible.getValue() : null);
                    if(viewModelThumbnailSwitchVisibleGetValueBoolean) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                    // One value is used for both buttonList and buttonThumbnails, so the two mode
                    // buttons always appear or vanish together.
                    thumbnailSwitchVisibility = viewModelThumbnailSwitchVisibleGetValueBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                    // read viewModel.subject
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubject = null;
                    if (viewModel != null) {
                            viewModelSubject = viewModel.getSubject();
                    }
                    updateLiveDataRegistration(7, viewModelSubject);
                    if (viewModelSubject != null) {
                            viewModelSubjectGetValue = viewModelSubject.getValue();
                    }
                    // TextUtils.isEmpty treats null and "" alike, so a missing subject hides the
                    // subject view rather than showing an empty line.
                    boolean viewModelSubjectIsEmpty = android.text.TextUtils.isEmpty(viewModelSubjectGetValue);
                    if(viewModelSubjectIsEmpty) {
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                    }
                    subjectVisibility = viewModelSubjectIsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x300100L) != 0) {
                    // read viewModel.numberOfFiles
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNumberOfFiles = null;
                    if (viewModel != null) {
                            viewModelNumberOfFiles = viewModel.getNumberOfFiles();
                    }
                    updateLiveDataRegistration(8, viewModelNumberOfFiles);
                    if (viewModelNumberOfFiles != null) {
                            viewModelNumberOfFilesGetValue = viewModelNumberOfFiles.getValue();
                    }
            }
            if ((dirtyFlags & 0x300200L) != 0) {
                    // read viewModel.expiryDate
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelExpiryDate = null;
                    if (viewModel != null) {
                            viewModelExpiryDate = viewModel.getExpiryDate();
                    }
                    updateLiveDataRegistration(9, viewModelExpiryDate);
                    if (viewModelExpiryDate != null) {
                            viewModelExpiryDateGetValue = viewModelExpiryDate.getValue();
                    }
            }
            // The value stays a boxed Integer and may be null. It is passed unchanged to
            // setSortingOption.
            if ((dirtyFlags & 0x300400L) != 0) {
                    // read viewModel.selectedSortingOption
                    no.valtenor.filemail.app.arch.SingleLiveEvent<java.lang.Integer> viewModelSelectedSortingOption = null;
                    if (viewModel != null) {
                            viewModelSelectedSortingOption = viewModel.getSelectedSortingOption();
                    }
                    updateLiveDataRegistration(10, viewModelSelectedSortingOption);
                    if (viewModelSelectedSortingOption != null) {
                            viewModelSelectedSortingOptionGetValue = viewModelSelectedSortingOption.getValue();
                    }
            }
            // The mask 0x300801 joins the e-mails bit 0x800 with the download-link bit 0x1,
            // because both feed the one text in mboundView4.
            if ((dirtyFlags & 0x300801L) != 0) {
                    // read viewModel.emails
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmails = null;
                    if (viewModel != null) {
                            viewModelEmails = viewModel.getEmails();
                    }
                    updateLiveDataRegistration(11, viewModelEmails);
                    if (viewModelEmails != null) {
                            viewModelEmailsGetValue = viewModelEmails.getValue();
                    }
                    // For example, empty e-mails set branch bit 0x80000000, so the download link
                    // is read below and shown. Non-empty e-mails leave that bit clear, so the link
                    // is neither read nor re-registered.
                    viewModelEmailsIsEmpty = android.text.TextUtils.isEmpty(viewModelEmailsGetValue);
                    // the download link is only needed when there are no e-mails to show
                    if(viewModelEmailsIsEmpty) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                // Separates an e-mails change from a change to the download link alone. When only
                // 0x1 is set, the label visibility is not meant to change.
                if((dirtyFlags & 0x300800L) != 0) {
                    if(viewModelEmailsIsEmpty) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
                    // For example, with bit 0x800 set and empty e-mails, the result is GONE, which
                    // hides the from/to label while the link is shown. Otherwise it is VISIBLE.
                    // After a change to the link alone, the VISIBLE worked out here is never
                    // applied, because the write is gated on 0x300800.
                    transferDirectionLabelVisibility = ((dirtyFlags & 0x300800L) != 0 && viewModelEmailsIsEmpty) ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x301000L) != 0) {
                    // read viewModel.message
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
                    if (viewModel != null) {
                            viewModelMessage = viewModel.getMessage();
                    }
                    updateLiveDataRegistration(12, viewModelMessage);
                    if (viewModelMessage != null) {
                            viewModelMessageGetValue = viewModelMessage.getValue();
                    }
                    // Like the subject, a null or empty message gives GONE, so message takes no
                    // space in the header.
                    boolean viewModelMessageIsEmpty = android.text.TextUtils.isEmpty(viewModelMessageGetValue);
                    if(viewModelMessageIsEmpty) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                    messageVisibility = viewModelMessageIsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x302000L) != 0) {
                    // read viewModel.numberOfDownloadsVisible
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNumberOfDownloadsVisible = null;
                    if (viewModel != null) {
                            viewModelNumberOfDownloadsVisible = viewModel.getNumberOfDownloadsVisible();
                    }
                    updateLiveDataRegistration(13, viewModelNumberOfDownloadsVisible);
                    boolean viewModelNumberOfDownloadsVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNumberOfDownloadsVisible != null ? viewModelNumberOfDownloadsVisible.getValue() : null);
                    if(viewModelNumberOfDownloadsVisibleGetValueBoolean) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                    // For example, numberOfDownloadsVisible false or unset gives GONE for
                    // mboundView12, the row whose text is mboundView13.
                    numberOfDownloadsVisibility = viewModelNumberOfDownloadsVisibleGetValueBoolean ? View.VISIBLE : View.GONE;
            }
            // The sorting text is read as is and ends up in mboundView21 with no visibility rule
            // of its own.
            if ((dirtyFlags & 0x304000L) != 0) {
                    // read viewModel.sortingText
                    androidx.lifecycle.LiveData<java.lang.String> viewModelSortingText = null;
                    if (viewModel != null) {
                            viewModelSortingText = viewModel.getSortingText();
                    }
                    updateLiveDataRegistration(14, viewModelSortingText);
                    if (viewModelSortingText != null) {
                            viewModelSortingTextGetValue = viewModelSortingText.getValue();
                    }
            }
            if ((dirtyFlags & 0x308000L) != 0) {
                    // read viewModel.transferSizeVisible
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTransferSizeVisible = null;
                    if (viewModel != null) {
                            viewModelTransferSizeVisible = viewModel.getTransferSizeVisible();
                    }
                    updateLiveDataRegistration(15, viewModelTransferSizeVisible);
                    boolean viewModelTransferSizeVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTransferSizeVisible != null ? viewModelTransferSizeVisible.getValue() : null);
                    if(viewModelTransferSizeVisibleGetValueBoolean) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                    // Controls mboundView14, the row whose text, mboundView15, comes from
                    // transferSize in the next section.
                    transferSizeVisibility = viewModelTransferSizeVisibleGetValueBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x310000L) != 0) {
                    // read viewModel.transferSize
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTransferSize = null;
                    if (viewModel != null) {
                            viewModelTransferSize = viewModel.getTransferSize();
                    }
                    updateLiveDataRegistration(16, viewModelTransferSize);
                    if (viewModelTransferSize != null) {
                            viewModelTransferSizeGetValue = viewModelTransferSize.getValue();
                    }
            }
            if ((dirtyFlags & 0x320000L) != 0) {
                    // read viewModel.thumbnailModeEnabled
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelThumbnailModeEnabled = null;
                    if (viewModel != null) {
                            viewModelThumbnailModeEnabled = viewModel.getThumbnailModeEnabled();
                    }
                    updateLiveDataRegistration(17, viewModelThumbnailModeEnabled);
                    // For example, thumbnail mode on tints buttonThumbnails with the accent color
                    // and buttonList with the subtitle color; off swaps them. Each color is read
                    // through the button it will tint.
                    boolean viewModelThumbnailModeEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelThumbnailModeEnabled != null ? viewModelThumbnailModeEnabled.getValue() : null);
                    if(viewModelThumbnailModeEnabledGetValueBoolean) {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x40000000000000L;
                    }
                    // the active mode button is tinted with the accent color
                    buttonListTint = getColorFromResource(buttonList, viewModelThumbnailModeEnabledGetValueBoolean ? R.color.subtitle : R.color.accent);
                    buttonThumbnailsTint = getColorFromResource(buttonThumbnails, viewModelThumbnailModeEnabledGetValueBoolean ? R.color.accent : R.color.subtitle);
            }
            if ((dirtyFlags & 0x340000L) != 0) {
                    // read viewModel.numberOfDownloads
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNumberOfDownloads = null;
                    if (viewModel != null) {
                            viewModelNumberOfDownloads = viewModel.getNumberOfDownloads();
                    }
                    updateLiveDataRegistration(18, viewModelNumberOfDownloads);
                    if (viewModelNumberOfDownloads != null) {
                            viewModelNumberOfDownloadsGetValue = viewModelNumberOfDownloads.getValue();
                    }
            }
            if ((dirtyFlags & 0x380000L) != 0) {
                    // read viewModel.filterControlsVisible
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFilterControlsVisible = null;
                    if (viewModel != null) {
                            viewModelFilterControlsVisible = viewModel.getFilterControlsVisible();
                    }
                    updateLiveDataRegistration(19, viewModelFilterControlsVisible);
                    boolean viewModelFilterControlsVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterControlsVisible != null ? viewModelFilterControlsVisible.getValue() : null);
                    if(viewModelFilterControlsVisibleGetValueBoolean) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                    // Shows or hides mboundView18, the layout around the sorting view and its
                    // arrow. Unset means GONE.
                    filterControlsVisibility = viewModelFilterControlsVisibleGetValueBoolean ? View.VISIBLE : View.GONE;
            }
        }

        // Runs only when the e-mails section found them empty in this pass, so the download link
        // is read only while there are no e-mails. If e-mails become non-empty, the last
        // registration under id 0 stays. A later link change then recomputes the text, which picks
        // the e-mails.
        if ((dirtyFlags & 0x80000000L) != 0) {
                // read viewModel.downloadLink
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDownloadLink = null;
                if (viewModel != null) {
                        viewModelDownloadLink = viewModel.getDownloadLink();
                }
                updateLiveDataRegistration(0, viewModelDownloadLink);
                if (viewModelDownloadLink != null) {
                        viewModelDownloadLinkGetValue = viewModelDownloadLink.getValue();
                }
        }

        // the e-mails, or the download link when there are none
        java.lang.String emailsOrDownloadLink = null;
        // Uses the same mask as the e-mails section, so viewModelEmailsIsEmpty holds this pass's
        // result here and not its false default.
        if ((dirtyFlags & 0x300801L) != 0) {
            emailsOrDownloadLink = viewModelEmailsIsEmpty ? viewModelDownloadLinkGetValue : viewModelEmailsGetValue;
        }
        if ((dirtyFlags & 0x320000L) != 0) {
            // Image tint lists are set only on API 21 and above. On older versions this binding
            // does not tint the mode buttons.
            if(getBuildSdkInt() >= 21) {

                this.buttonList.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(buttonListTint));
                this.buttonThumbnails.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(buttonThumbnailsTint));
            }
        }
        if ((dirtyFlags & 0x300040L) != 0) {

            this.buttonList.setVisibility(thumbnailSwitchVisibility);
            this.buttonThumbnails.setVisibility(thumbnailSwitchVisibility);
        }
        // Gated on the invalidate-all bit alone, so listeners are attached at the first bind and
        // again only after invalidateAll, not when the view model is swapped. The callbacks read
        // mViewModel at click time, so they follow a new view model without being attached again.
        if ((dirtyFlags & 0x200000L) != 0) {

            this.buttonList.setOnClickListener(mCallback69);
            this.buttonThumbnails.setOnClickListener(mCallback70);
            this.mboundView1.setOnClickListener(mCallback66);
            this.mboundView17.setOnClickListener(mCallback68);
            // Hooks InverseBindingListenerImpl to the sorting view so the user's choice flows back
            // into the view model.
            this.mboundView19.setSortingOptionChangeListener(mboundView19sortingOptionAttrChanged);
            this.mboundView6.setOnClickListener(mCallback67);
        }
        // divider2 and mboundView6 appear only when expanded. The three text views switch between
        // their collapsed and unlimited line counts.
        if ((dirtyFlags & 0x300010L) != 0) {

            this.divider2.setVisibility(expandedVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView17, expandDrawable);
            this.mboundView4.setMaxLines(expandedMaxLines);
            this.mboundView6.setVisibility(expandedVisibility);
            this.message.setMaxLines(messageMaxLines);
            this.subject.setMaxLines(expandedMaxLines);
        }
        if ((dirtyFlags & 0x300020L) != 0) {

            // Uses the visibility from sentDateVisible, independent of whether a sent date text
            // exists.
            this.mboundView10.setVisibility(sentDateVisibility);
        }
        if ((dirtyFlags & 0x300008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelSentDateGetValue);
        }
        // Each row's visibility and its text come from two separate properties, so a row can be
        // shown with a null text.
        if ((dirtyFlags & 0x302000L) != 0) {

            this.mboundView12.setVisibility(numberOfDownloadsVisibility);
        }
        if ((dirtyFlags & 0x340000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelNumberOfDownloadsGetValue);
        }
        if ((dirtyFlags & 0x308000L) != 0) {

            this.mboundView14.setVisibility(transferSizeVisibility);
        }
        if ((dirtyFlags & 0x310000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, viewModelTransferSizeGetValue);
        }
        // Only bit 0x80000, or a full refresh, changes this visibility.
        if ((dirtyFlags & 0x380000L) != 0) {

            this.mboundView18.setVisibility(filterControlsVisibility);
        }
        if ((dirtyFlags & 0x300400L) != 0) {

            // May pass null when no option is selected or there is no view model.
            this.mboundView19.setSortingOption(viewModelSelectedSortingOptionGetValue);
        }
        if ((dirtyFlags & 0x300000L) != 0) {

            // setMenuRes receives the view model's sortingOptions value, or 0 when there is no
            // view model.
            this.mboundView19.setMenuRes(viewModelSortingOptions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, transferDirectionLabel);
        }
        if ((dirtyFlags & 0x300002L) != 0) {

            // View rotation is set only on API 11 and above.
            if(getBuildSdkInt() >= 11) {
                this.mboundView20.setRotation(sortingRotation);
            }
        }
        if ((dirtyFlags & 0x304000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, viewModelSortingTextGetValue);
        }
        // Applied only when the e-mails bit or a full refresh is set, matching the section that
        // works out this value.
        if ((dirtyFlags & 0x300800L) != 0) {

            this.mboundView3.setVisibility(transferDirectionLabelVisibility);
        }
        if ((dirtyFlags & 0x300801L) != 0) {

            // Receives the e-mails, or the download link when the e-mails are empty; both may be
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, emailsOrDownloadLink);
        }
        if ((dirtyFlags & 0x300100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelNumberOfFilesGetValue);
        }
        if ((dirtyFlags & 0x300004L) != 0) {

            this.mboundView8.setVisibility(expiryDateVisibility);
        }
        if ((dirtyFlags & 0x300200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelExpiryDateGetValue);
        }
        // The message's visibility and text are set together, so an empty message is both hidden
        // and cleared.
        if ((dirtyFlags & 0x301000L) != 0) {

            this.message.setVisibility(messageVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, viewModelMessageGetValue);
        }
        // The subject's visibility and text are set together, from the same read of
        // viewModel.subject.
        if ((dirtyFlags & 0x300080L) != 0) {

            this.subject.setVisibility(subjectVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subject, viewModelSubjectGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1, 2 and 3 (mboundView1, mboundView6, mboundView17) all run expandClicked, 4
        // (buttonList) runs listModeClicked and 5 (buttonThumbnails) runs thumbnailModeClicked.
        // Each case reads mViewModel at click time and ignores the click when it is null.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.expandClicked();
                }
                break;
            }
            // The thumbnail-mode button. The tint and mode change follow only when the view model
            // updates thumbnailModeEnabled, which then sets bit 0x20000.
            case 5: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.thumbnailModeClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.expandClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.expandClicked();
                }
                break;
            }
            // The list-mode button. As with id 5, the change becomes visible only through the view
            // model's LiveData, not through this handler.
            case 4: {
                // localize variables for thread safety
                // viewModel
                no.valtenor.filemail.app.viewmodels.view.TransferDetailsHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.listModeClicked();
                }
                break;
            }
        }
    }
}
