/*
 * Abstract data binding for the settings layout: it holds one final reference to each view that
 * code works with, plus a SettingsViewModel variable. A subclass passes the views to the protected
 * constructor and implements setViewModel, while getViewModel only reads mViewModel. The static
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_settings. The short forms add DataBindingUtil.getDefaultComponent().
 */
package no.valtenor.filemail.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.ui.view.UserInputSeekBar;
import no.valtenor.filemail.app.viewmodels.page.SettingsViewModel;

/**
 * Binding for fragment_settings.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adminSettingsSection;

  @NonNull
  public final Button buttonLogout;

  /**
   * divider1 and separator3 are typed only as View, so nothing beyond View's API is reachable
   * through them.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final TextView downloadDirectory;

  /**
   * fileDirButton and imagesDirButton are RelativeLayouts, not Buttons, so click listeners go on
   * the layouts themselves.
   */
  @NonNull
  public final RelativeLayout fileDirButton;

  @NonNull
  public final TextView filesDownloadTitle;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ImageView imageGridLarge;

  @NonNull
  public final ImageView imageGridSmall;

  @NonNull
  public final RelativeLayout imagesDirButton;

  @NonNull
  public final TextView imagesDirectory;

  @NonNull
  public final TextView imagesDownloadTitle;

  @NonNull
  public final View separator3;

  @NonNull
  public final UserInputSeekBar sliderGridSize;

  @NonNull
  public final LinearLayout titleFilePreview;

  @NonNull
  public final LinearLayout titleMobileData;

  @NonNull
  public final TextView titleThumbnailGrid;

  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * The views arrive in the same alphabetical order as the fields. Several share a type (three
   * LinearLayouts, two RelativeLayouts, two ImageViews, five TextViews), so swapping two of them
   * still compiles but binds the wrong view.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adminSettingsSection, Button buttonLogout, View divider1,
      TextView downloadDirectory, RelativeLayout fileDirButton, TextView filesDownloadTitle,
      FrameLayout header, ImageView imageGridLarge, ImageView imageGridSmall,
      RelativeLayout imagesDirButton, TextView imagesDirectory, TextView imagesDownloadTitle,
      View separator3, UserInputSeekBar sliderGridSize, LinearLayout titleFilePreview,
      LinearLayout titleMobileData, TextView titleThumbnailGrid) {
    // _localFieldCount is the number of observable fields ViewDataBinding tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.adminSettingsSection = adminSettingsSection;
    this.buttonLogout = buttonLogout;
    this.divider1 = divider1;
    this.downloadDirectory = downloadDirectory;
    this.fileDirButton = fileDirButton;
    this.filesDownloadTitle = filesDownloadTitle;
    this.header = header;
    this.imageGridLarge = imageGridLarge;
    this.imageGridSmall = imageGridSmall;
    this.imagesDirButton = imagesDirButton;
    this.imagesDirectory = imagesDirectory;
    this.imagesDownloadTitle = imagesDownloadTitle;
    this.separator3 = separator3;
    this.sliderGridSize = sliderGridSize;
    this.titleFilePreview = titleFilePreview;
    this.titleMobileData = titleMobileData;
    this.titleThumbnailGrid = titleThumbnailGrid;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the deprecated overload below does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root at once; false leaves adding it to the
    // caller.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic result is cast to this type, so the view must have been inflated from
    // fragment_settings.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
