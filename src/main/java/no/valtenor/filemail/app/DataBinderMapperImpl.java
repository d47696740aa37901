/*
 * Maps Android layout resource ids and view tags to typed data-binding objects for the app's
 * layouts, and maps numeric binding property ids to their names. A call to getDataBinder first
 * turns an R.layout id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP, then
 * switches on that number and reads the root view's tag to pick the class for the resource folder
 * the view came from. getLayoutId runs the other way, from a tag string back to an R.layout id,
 * and convertBrIdToString turns a property id into its name. All tables are static and filled once
 * at class initialization, so they must agree with each other and with the switch cases.
 */
package no.valtenor.filemail.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import no.valtenor.filemail.app.databinding.ActivityFileExplorerBindingImpl;
import no.valtenor.filemail.app.databinding.ActivityMainBindingImpl;
import no.valtenor.filemail.app.databinding.ActivitySubscriptionBindingImpl;
import no.valtenor.filemail.app.databinding.ActivitySubscriptionBindingSw600dpImpl;
import no.valtenor.filemail.app.databinding.ActivitySubscriptionBindingSw600dpLandImpl;
import no.valtenor.filemail.app.databinding.ActivityWebViewBindingImpl;
import no.valtenor.filemail.app.databinding.DialogConfirmationBindingImpl;
import no.valtenor.filemail.app.databinding.DialogDeletionConfirmationBindingImpl;
import no.valtenor.filemail.app.databinding.DialogDownloadConfirmationBindingImpl;
import no.valtenor.filemail.app.databinding.DialogDownloadDirSetupBindingImpl;
import no.valtenor.filemail.app.databinding.DialogFreeLimitReachedBindingImpl;
import no.valtenor.filemail.app.databinding.DialogLoginBindingImpl;
import no.valtenor.filemail.app.databinding.DialogMediaDownloadDestinationBindingImpl;
import no.valtenor.filemail.app.databinding.DialogPasswordResetConfirmationBindingImpl;
import no.valtenor.filemail.app.databinding.DialogRatingBindingImpl;
import no.valtenor.filemail.app.databinding.DialogResumeBindingImpl;
import no.valtenor.filemail.app.databinding.DialogTransferCompleteBindingImpl;
import no.valtenor.filemail.app.databinding.DialogTransferDownloadedBindingImpl;
import no.valtenor.filemail.app.databinding.DialogTransferOptionsBindingImpl;
import no.valtenor.filemail.app.databinding.DialogTransferOptionsBindingSw600dpImpl;
import no.valtenor.filemail.app.databinding.DialogTransferPasswordInputBindingImpl;
import no.valtenor.filemail.app.databinding.DialogTransferSizeLimitReachedBindingImpl;
import no.valtenor.filemail.app.databinding.FragmentComposeBindingImpl;
import no.valtenor.filemail.app.databinding.FragmentComposeHeaderBindingImpl;
import no.valtenor.filemail.app.databinding.FragmentInboxBindingImpl;
import no.valtenor.filemail.app.databinding.FragmentInboxBindingSw600dpLandImpl;
import no.valtenor.filemail.app.databinding.FragmentInboxBindingSw720dpImpl;
import no.valtenor.filemail.app.databinding.FragmentLoginBindingImpl;
import no.valtenor.filemail.app.databinding.FragmentLoginBindingSw600dpImpl;
import no.valtenor.filemail.app.databinding.FragmentOutgoingTransferBindingImpl;
import no.valtenor.filemail.app.databinding.FragmentPasswordRecoveryBindingImpl;
import no.valtenor.filemail.app.databinding.FragmentPasswordRecoveryBindingSw600dpImpl;
import no.valtenor.filemail.app.databinding.FragmentSentBindingImpl;
import no.valtenor.filemail.app.databinding.FragmentSentBindingSw600dpLandImpl;
import no.valtenor.filemail.app.databinding.FragmentSentBindingSw720dpImpl;
import no.valtenor.filemail.app.databinding.FragmentSettingsBindingImpl;
import no.valtenor.filemail.app.databinding.FragmentTransferDetailsBindingImpl;
import no.valtenor.filemail.app.databinding.FragmentTransferForwardBindingImpl;
import no.valtenor.filemail.app.databinding.IntercomButtonBindingImpl;
import no.valtenor.filemail.app.databinding.ItemAttachmentComposeBindingImpl;
import no.valtenor.filemail.app.databinding.ItemFileExplorerBindingImpl;
import no.valtenor.filemail.app.databinding.ItemTransferBindingImpl;
import no.valtenor.filemail.app.databinding.ItemTransferDetailsFileBindingImpl;
import no.valtenor.filemail.app.databinding.ItemTransferDetailsHeaderBindingImpl;
import no.valtenor.filemail.app.databinding.ItemTransferDetailsImageBindingImpl;
import no.valtenor.filemail.app.databinding.ItemTransferImageBindingImpl;
import no.valtenor.filemail.app.databinding.ToggleTransferAvailabilityBindingImpl;
import no.valtenor.filemail.app.databinding.ViewCancellableProgressIndicatorBindingImpl;
import no.valtenor.filemail.app.databinding.ViewItemTabBindingImpl;
import no.valtenor.filemail.app.databinding.ViewPageHeaderBindingImpl;
import no.valtenor.filemail.app.databinding.ViewSearchBindingImpl;
import no.valtenor.filemail.app.databinding.ViewTextInputBindingImpl;
import no.valtenor.filemail.app.databinding.ViewTintToolbarBindingImpl;

/**
 * Extends the androidx DataBinderMapper; apart from the static tables it keeps no state, so one
 * instance can answer repeated calls the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 44 with no gaps and no repeats. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as a layout it does
   * not handle. A new layout needs a fresh number here, a put in the static block below, a case in
   * the switch and its tag strings in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYFILEEXPLORER = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  /**
   * activity_subscription has three resource variants (layout, layout-sw600dp,
   * layout-sw600dp-land) that all share this one number; the view's tag decides which binding
   * class is built.
   */
  private static final int LAYOUT_ACTIVITYSUBSCRIPTION = 3;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 4;

  private static final int LAYOUT_DIALOGCONFIRMATION = 5;

  private static final int LAYOUT_DIALOGDELETIONCONFIRMATION = 6;

  private static final int LAYOUT_DIALOGDOWNLOADCONFIRMATION = 7;

  private static final int LAYOUT_DIALOGDOWNLOADDIRSETUP = 8;

  private static final int LAYOUT_DIALOGFREELIMITREACHED = 9;

  private static final int LAYOUT_DIALOGLOGIN = 10;

  private static final int LAYOUT_DIALOGMEDIADOWNLOADDESTINATION = 11;

  private static final int LAYOUT_DIALOGPASSWORDRESETCONFIRMATION = 12;

  private static final int LAYOUT_DIALOGRATING = 13;

  private static final int LAYOUT_DIALOGRESUME = 14;

  private static final int LAYOUT_DIALOGTRANSFERCOMPLETE = 15;

  private static final int LAYOUT_DIALOGTRANSFERDOWNLOADED = 16;

  private static final int LAYOUT_DIALOGTRANSFEROPTIONS = 17;

  private static final int LAYOUT_DIALOGTRANSFERPASSWORDINPUT = 18;

  private static final int LAYOUT_DIALOGTRANSFERSIZELIMITREACHED = 19;

  private static final int LAYOUT_FRAGMENTCOMPOSE = 20;

  private static final int LAYOUT_FRAGMENTCOMPOSEHEADER = 21;

  /**
   * fragment_inbox likewise shares this single number across its layout, layout-sw600dp-land and
   * layout-sw720dp variants.
   */
  private static final int LAYOUT_FRAGMENTINBOX = 22;

  private static final int LAYOUT_FRAGMENTLOGIN = 23;

  private static final int LAYOUT_FRAGMENTOUTGOINGTRANSFER = 24;

  private static final int LAYOUT_FRAGMENTPASSWORDRECOVERY = 25;

  private static final int LAYOUT_FRAGMENTSENT = 26;

  private static final int LAYOUT_FRAGMENTSETTINGS = 27;

  private static final int LAYOUT_FRAGMENTTRANSFERDETAILS = 28;

  private static final int LAYOUT_FRAGMENTTRANSFERFORWARD = 29;

  private static final int LAYOUT_INTERCOMBUTTON = 30;

  private static final int LAYOUT_ITEMATTACHMENTCOMPOSE = 31;

  private static final int LAYOUT_ITEMFILEEXPLORER = 32;

  private static final int LAYOUT_ITEMTRANSFER = 33;

  private static final int LAYOUT_ITEMTRANSFERDETAILSFILE = 34;

  private static final int LAYOUT_ITEMTRANSFERDETAILSHEADER = 35;

  private static final int LAYOUT_ITEMTRANSFERDETAILSIMAGE = 36;

  private static final int LAYOUT_ITEMTRANSFERIMAGE = 37;

  private static final int LAYOUT_TOGGLETRANSFERAVAILABILITY = 38;

  private static final int LAYOUT_VIEWCANCELLABLEPROGRESSINDICATOR = 39;

  private static final int LAYOUT_VIEWITEMTAB = 40;

  private static final int LAYOUT_VIEWPAGEHEADER = 41;

  private static final int LAYOUT_VIEWSEARCH = 42;

  private static final int LAYOUT_VIEWTEXTINPUT = 43;

  /**
   * The highest number equals the size of 44 passed to INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_VIEWTINTTOOLBAR = 44;

  /**
   * Keys are R.layout ids and values are the internal numbers above; it is sized for its 44
   * entries, and lookups are a binary search over the sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

  static {
    // Each put pairs one R.layout id with one internal number. Variant folders of a layout get no
    // separate entries because they share a single R.layout id, so only the tag can tell them
    // apart later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_explorer, LAYOUT_ACTIVITYFILEEXPLORER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscription, LAYOUT_ACTIVITYSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirmation, LAYOUT_DIALOGCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_deletion_confirmation, LAYOUT_DIALOGDELETIONCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_confirmation, LAYOUT_DIALOGDOWNLOADCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_dir_setup, LAYOUT_DIALOGDOWNLOADDIRSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_limit_reached, LAYOUT_DIALOGFREELIMITREACHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_media_download_destination, LAYOUT_DIALOGMEDIADOWNLOADDESTINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_password_reset_confirmation, LAYOUT_DIALOGPASSWORDRESETCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rating, LAYOUT_DIALOGRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_resume, LAYOUT_DIALOGRESUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transfer_complete, LAYOUT_DIALOGTRANSFERCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transfer_downloaded, LAYOUT_DIALOGTRANSFERDOWNLOADED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transfer_options, LAYOUT_DIALOGTRANSFEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transfer_password_input, LAYOUT_DIALOGTRANSFERPASSWORDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transfer_size_limit_reached, LAYOUT_DIALOGTRANSFERSIZELIMITREACHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_compose, LAYOUT_FRAGMENTCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_compose_header, LAYOUT_FRAGMENTCOMPOSEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox, LAYOUT_FRAGMENTINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_outgoing_transfer, LAYOUT_FRAGMENTOUTGOINGTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_recovery, LAYOUT_FRAGMENTPASSWORDRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sent, LAYOUT_FRAGMENTSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transfer_details, LAYOUT_FRAGMENTTRANSFERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transfer_forward, LAYOUT_FRAGMENTTRANSFERFORWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intercom_button, LAYOUT_INTERCOMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_attachment_compose, LAYOUT_ITEMATTACHMENTCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_explorer, LAYOUT_ITEMFILEEXPLORER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transfer, LAYOUT_ITEMTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transfer_details_file, LAYOUT_ITEMTRANSFERDETAILSFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transfer_details_header, LAYOUT_ITEMTRANSFERDETAILSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transfer_details_image, LAYOUT_ITEMTRANSFERDETAILSIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transfer_image, LAYOUT_ITEMTRANSFERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toggle_transfer_availability, LAYOUT_TOGGLETRANSFERAVAILABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cancellable_progress_indicator, LAYOUT_VIEWCANCELLABLEPROGRESSINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_tab, LAYOUT_VIEWITEMTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_header, LAYOUT_VIEWPAGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search, LAYOUT_VIEWSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_input, LAYOUT_VIEWTEXTINPUT);
    // Last put; after this block the table holds 44 pairs and is only read from.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tint_toolbar, LAYOUT_VIEWTINTTOOLBAR);
  }

  /**
   * Builds the binding for a single root view in three steps: layout id to internal number, tag
   * presence check, then exact string match of the tag. For example, R.layout.fragment_login maps
   * to 23; a view tagged "layout-sw600dp/fragment_login_0" then yields
   * FragmentLoginBindingSw600dpImpl, while "layout/fragment_login_0" yields
   * FragmentLoginBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put into the table comes back as 0 rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layout ids outside this table skip every check and fall through to the null at the end, so
    // no tag is read for them.
    if(localizedLayoutId > 0) {
      // The root view's tag carries the resource folder and layout name, and it is the only input
      // that separates variants sharing one R.layout id.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any class, so this fails with a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on a string literal with the tag as the argument, so a tag that is
      // not a String simply fails to match, and matching is exact: any other folder, name or
      // suffix reaches the throw at the end of its case.
      switch(localizedLayoutId) {
        // Single-variant cases accept one tag only; any other value, including a tag from a
        // different layout, throws IllegalArgumentException naming this layout.
        case  LAYOUT_ACTIVITYFILEEXPLORER: {
          if ("layout/activity_file_explorer_0".equals(tag)) {
            return new ActivityFileExplorerBindingImpl(component, view);
          }
          // The received tag is concatenated into the message through its toString, so the
          // exception shows exactly what was found on the view.
          throw new IllegalArgumentException("The tag for activity_file_explorer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Three tags are tried in turn; since each test is an exact match, the order of the checks
        // does not change which class is chosen.
        case  LAYOUT_ACTIVITYSUBSCRIPTION: {
          if ("layout-sw600dp/activity_subscription_0".equals(tag)) {
            return new ActivitySubscriptionBindingSw600dpImpl(component, view);
          }
          if ("layout-sw600dp-land/activity_subscription_0".equals(tag)) {
            return new ActivitySubscriptionBindingSw600dpLandImpl(component, view);
          }
          // Here the base "layout" tag is checked after both sw600dp variants, while
          // fragment_login checks its base tag first; either order gives the same result.
          if ("layout/activity_subscription_0".equals(tag)) {
            return new ActivitySubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMATION: {
          if ("layout/dialog_confirmation_0".equals(tag)) {
            return new DialogConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETIONCONFIRMATION: {
          if ("layout/dialog_deletion_confirmation_0".equals(tag)) {
            return new DialogDeletionConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_deletion_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADCONFIRMATION: {
          if ("layout/dialog_download_confirmation_0".equals(tag)) {
            return new DialogDownloadConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADDIRSETUP: {
          if ("layout/dialog_download_dir_setup_0".equals(tag)) {
            return new DialogDownloadDirSetupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_dir_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFREELIMITREACHED: {
          if ("layout/dialog_free_limit_reached_0".equals(tag)) {
            return new DialogFreeLimitReachedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_free_limit_reached is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGIN: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEDIADOWNLOADDESTINATION: {
          if ("layout/dialog_media_download_destination_0".equals(tag)) {
            return new DialogMediaDownloadDestinationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_media_download_destination is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPASSWORDRESETCONFIRMATION: {
          if ("layout/dialog_password_reset_confirmation_0".equals(tag)) {
            return new DialogPasswordResetConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_password_reset_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATING: {
          if ("layout/dialog_rating_0".equals(tag)) {
            return new DialogRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESUME: {
          if ("layout/dialog_resume_0".equals(tag)) {
            return new DialogResumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_resume is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSFERCOMPLETE: {
          if ("layout/dialog_transfer_complete_0".equals(tag)) {
            return new DialogTransferCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transfer_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSFERDOWNLOADED: {
          if ("layout/dialog_transfer_downloaded_0".equals(tag)) {
            return new DialogTransferDownloadedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transfer_downloaded is invalid. Received: " + tag);
        }
        // dialog_transfer_options has a default and an sw600dp variant, each with its own binding
        // class.
        case  LAYOUT_DIALOGTRANSFEROPTIONS: {
          if ("layout-sw600dp/dialog_transfer_options_0".equals(tag)) {
            return new DialogTransferOptionsBindingSw600dpImpl(component, view);
          }
          if ("layout/dialog_transfer_options_0".equals(tag)) {
            return new DialogTransferOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transfer_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSFERPASSWORDINPUT: {
          if ("layout/dialog_transfer_password_input_0".equals(tag)) {
            return new DialogTransferPasswordInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transfer_password_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSFERSIZELIMITREACHED: {
          if ("layout/dialog_transfer_size_limit_reached_0".equals(tag)) {
            return new DialogTransferSizeLimitReachedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transfer_size_limit_reached is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPOSE: {
          if ("layout/fragment_compose_0".equals(tag)) {
            return new FragmentComposeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compose is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPOSEHEADER: {
          if ("layout/fragment_compose_header_0".equals(tag)) {
            return new FragmentComposeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compose_header is invalid. Received: " + tag);
        }
        // For fragment_inbox, "layout-sw600dp-land" gives the Sw600dpLand class, plain "layout"
        // the base class, and "layout-sw720dp" the Sw720dp class.
        case  LAYOUT_FRAGMENTINBOX: {
          if ("layout-sw600dp-land/fragment_inbox_0".equals(tag)) {
            return new FragmentInboxBindingSw600dpLandImpl(component, view);
          }
          if ("layout/fragment_inbox_0".equals(tag)) {
            return new FragmentInboxBindingImpl(component, view);
          }
          // The sw720dp variant is tried last; its class is separate from the sw600dp-land class
          // above, so each folder keeps its own binding type.
          if ("layout-sw720dp/fragment_inbox_0".equals(tag)) {
            return new FragmentInboxBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
        }
        // fragment_login pairs a base tag with an sw600dp tag, as fragment_password_recovery does
        // below.
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOUTGOINGTRANSFER: {
          if ("layout/fragment_outgoing_transfer_0".equals(tag)) {
            return new FragmentOutgoingTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_outgoing_transfer is invalid. Received: " + tag);
        }
        // Base tag first, then "layout-sw600dp"; any other tag throws with the received value in
        // the message.
        case  LAYOUT_FRAGMENTPASSWORDRECOVERY: {
          if ("layout/fragment_password_recovery_0".equals(tag)) {
            return new FragmentPasswordRecoveryBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_password_recovery_0".equals(tag)) {
            return new FragmentPasswordRecoveryBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_recovery is invalid. Received: " + tag);
        }
        // fragment_sent has base, sw720dp and sw600dp-land variants, matching its three entries in
        // InnerLayoutIdLookup.
        case  LAYOUT_FRAGMENTSENT: {
          if ("layout/fragment_sent_0".equals(tag)) {
            return new FragmentSentBindingImpl(component, view);
          }
          if ("layout-sw720dp/fragment_sent_0".equals(tag)) {
            return new FragmentSentBindingSw720dpImpl(component, view);
          }
          if ("layout-sw600dp-land/fragment_sent_0".equals(tag)) {
            return new FragmentSentBindingSw600dpLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFERDETAILS: {
          if ("layout/fragment_transfer_details_0".equals(tag)) {
            return new FragmentTransferDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFERFORWARD: {
          if ("layout/fragment_transfer_forward_0".equals(tag)) {
            return new FragmentTransferForwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_forward is invalid. Received: " + tag);
        }
        case  LAYOUT_INTERCOMBUTTON: {
          if ("layout/intercom_button_0".equals(tag)) {
            return new IntercomButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intercom_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMATTACHMENTCOMPOSE: {
          if ("layout/item_attachment_compose_0".equals(tag)) {
            return new ItemAttachmentComposeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_attachment_compose is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEEXPLORER: {
          if ("layout/item_file_explorer_0".equals(tag)) {
            return new ItemFileExplorerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_explorer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSFER: {
          if ("layout/item_transfer_0".equals(tag)) {
            return new ItemTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transfer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSFERDETAILSFILE: {
          if ("layout/item_transfer_details_file_0".equals(tag)) {
            return new ItemTransferDetailsFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transfer_details_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSFERDETAILSHEADER: {
          if ("layout/item_transfer_details_header_0".equals(tag)) {
            return new ItemTransferDetailsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transfer_details_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSFERDETAILSIMAGE: {
          if ("layout/item_transfer_details_image_0".equals(tag)) {
            return new ItemTransferDetailsImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transfer_details_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSFERIMAGE: {
          if ("layout/item_transfer_image_0".equals(tag)) {
            return new ItemTransferImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transfer_image is invalid. Received: " + tag);
        }
        case  LAYOUT_TOGGLETRANSFERAVAILABILITY: {
          if ("layout/toggle_transfer_availability_0".equals(tag)) {
            return new ToggleTransferAvailabilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toggle_transfer_availability is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCANCELLABLEPROGRESSINDICATOR: {
          if ("layout/view_cancellable_progress_indicator_0".equals(tag)) {
            return new ViewCancellableProgressIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cancellable_progress_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMTAB: {
          if ("layout/view_item_tab_0".equals(tag)) {
            return new ViewItemTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGEHEADER: {
          if ("layout/view_page_header_0".equals(tag)) {
            return new ViewPageHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_page_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSEARCH: {
          if ("layout/view_search_0".equals(tag)) {
            return new ViewSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_search is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTEXTINPUT: {
          if ("layout/view_text_input_0".equals(tag)) {
            return new ViewTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_text_input is invalid. Received: " + tag);
        }
        // Last case, for internal number 44. A switch value with no case would skip to the null
        // below, which cannot happen while every number in the lookup has a case here.
        case  LAYOUT_VIEWTINTTOOLBAR: {
          if ("layout/view_tint_toolbar_0".equals(tag)) {
            return new ViewTintToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tint_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws above.
    return null;
  }

  /**
   * Overload for layouts whose root is several views; only views[0] supplies the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-view path, with the same 0 result for unknown ids.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tagged first view the method goes on
      // to return null; a missing tag still throws first.
      switch(localizedLayoutId) {
      }
    }
    // Null is the result for unknown ids, for empty input and for every layout in this table.
    return null;
  }

  /**
   * Reverse of the tag matching in getDataBinder: from a tag string to the R.layout id. Several
   * tags can give the same id; "layout/fragment_inbox_0", "layout-sw600dp-land/fragment_inbox_0"
   * and "layout-sw720dp/fragment_inbox_0" all return R.layout.fragment_inbox.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map; 0 is also the result for any tag the map does
    // not hold.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup triggers its static initializer, so the 53-entry map is
    // built on the first call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing; unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding property id into its name, for example 9 to "viewModel" and 0 to
   * "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold, so any id outside 0 to 9 yields
    // null rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers to consult alongside this one; here the list holds exactly one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the androidx base adapters mapper and a new list are created on every
    // call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the property-name table in a nested class so it is built only when convertBrIdToString
   * first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the ten ids 0 to 9 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 maps to "_all"; ids 1 to 9 follow the remaining names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "fixedHint");
      sKeys.put(2, "hint");
      sKeys.put(3, "image");
      sKeys.put(4, "layoutManager");
      sKeys.put(5, "outgoingViewModel");
      sKeys.put(6, "recyclerLifecycleOwner");
      sKeys.put(7, "text");
      sKeys.put(8, "title");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Keeps the tag-to-layout map for getLayoutId in a nested class, built on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 53 tags put below, more than the 44 layouts because variant folders add extra
     * tags: two more for activity_subscription, one for dialog_transfer_options, two for
     * fragment_inbox, one each for fragment_login and fragment_password_recovery, and two for
     * fragment_sent.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each key is the resource folder, a slash, the layout name and the suffix "_0", and must
      // match the literal in getDataBinder character for character, or the two methods disagree on
      // that tag.
      sKeys.put("layout/activity_file_explorer_0", R.layout.activity_file_explorer);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      // The three activity_subscription keys all lead to the same R.layout id, so getLayoutId
      // cannot tell the variants apart; only getDataBinder does.
      sKeys.put("layout-sw600dp/activity_subscription_0", R.layout.activity_subscription);
      sKeys.put("layout-sw600dp-land/activity_subscription_0", R.layout.activity_subscription);
      sKeys.put("layout/activity_subscription_0", R.layout.activity_subscription);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/dialog_confirmation_0", R.layout.dialog_confirmation);
      sKeys.put("layout/dialog_deletion_confirmation_0", R.layout.dialog_deletion_confirmation);
      sKeys.put("layout/dialog_download_confirmation_0", R.layout.dialog_download_confirmation);
      sKeys.put("layout/dialog_download_dir_setup_0", R.layout.dialog_download_dir_setup);
      sKeys.put("layout/dialog_free_limit_reached_0", R.layout.dialog_free_limit_reached);
      sKeys.put("layout/dialog_login_0", R.layout.dialog_login);
      sKeys.put("layout/dialog_media_download_destination_0", R.layout.dialog_media_download_destination);
      sKeys.put("layout/dialog_password_reset_confirmation_0", R.layout.dialog_password_reset_confirmation);
      sKeys.put("layout/dialog_rating_0", R.layout.dialog_rating);
      sKeys.put("layout/dialog_resume_0", R.layout.dialog_resume);
      sKeys.put("layout/dialog_transfer_complete_0", R.layout.dialog_transfer_complete);
      sKeys.put("layout/dialog_transfer_downloaded_0", R.layout.dialog_transfer_downloaded);
      sKeys.put("layout-sw600dp/dialog_transfer_options_0", R.layout.dialog_transfer_options);
      sKeys.put("layout/dialog_transfer_options_0", R.layout.dialog_transfer_options);
      sKeys.put("layout/dialog_transfer_password_input_0", R.layout.dialog_transfer_password_input);
      sKeys.put("layout/dialog_transfer_size_limit_reached_0", R.layout.dialog_transfer_size_limit_reached);
      sKeys.put("layout/fragment_compose_0", R.layout.fragment_compose);
      sKeys.put("layout/fragment_compose_header_0", R.layout.fragment_compose_header);
      // Insertion order has no effect on HashMap lookups, so the order of the variant keys here
      // does not matter.
      sKeys.put("layout-sw600dp-land/fragment_inbox_0", R.layout.fragment_inbox);
      sKeys.put("layout/fragment_inbox_0", R.layout.fragment_inbox);
      sKeys.put("layout-sw720dp/fragment_inbox_0", R.layout.fragment_inbox);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout-sw600dp/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_outgoing_transfer_0", R.layout.fragment_outgoing_transfer);
      sKeys.put("layout/fragment_password_recovery_0", R.layout.fragment_password_recovery);
      sKeys.put("layout-sw600dp/fragment_password_recovery_0", R.layout.fragment_password_recovery);
      sKeys.put("layout/fragment_sent_0", R.layout.fragment_sent);
      sKeys.put("layout-sw720dp/fragment_sent_0", R.layout.fragment_sent);
      sKeys.put("layout-sw600dp-land/fragment_sent_0", R.layout.fragment_sent);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_transfer_details_0", R.layout.fragment_transfer_details);
      sKeys.put("layout/fragment_transfer_forward_0", R.layout.fragment_transfer_forward);
      sKeys.put("layout/intercom_button_0", R.layout.intercom_button);
      sKeys.put("layout/item_attachment_compose_0", R.layout.item_attachment_compose);
      sKeys.put("layout/item_file_explorer_0", R.layout.item_file_explorer);
      sKeys.put("layout/item_transfer_0", R.layout.item_transfer);
      sKeys.put("layout/item_transfer_details_file_0", R.layout.item_transfer_details_file);
      sKeys.put("layout/item_transfer_details_header_0", R.layout.item_transfer_details_header);
      sKeys.put("layout/item_transfer_details_image_0", R.layout.item_transfer_details_image);
      sKeys.put("layout/item_transfer_image_0", R.layout.item_transfer_image);
      sKeys.put("layout/toggle_transfer_availability_0", R.layout.toggle_transfer_availability);
      sKeys.put("layout/view_cancellable_progress_indicator_0", R.layout.view_cancellable_progress_indicator);
      sKeys.put("layout/view_item_tab_0", R.layout.view_item_tab);
      sKeys.put("layout/view_page_header_0", R.layout.view_page_header);
      sKeys.put("layout/view_search_0", R.layout.view_search);
      sKeys.put("layout/view_text_input_0", R.layout.view_text_input);
      sKeys.put("layout/view_tint_toolbar_0", R.layout.view_tint_toolbar);
    }
  }
}
