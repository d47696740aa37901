/*
 * Shared base for the app's action-bar activities: it loads the active user and preferences, joins
 * the event bus while started, and gives every start and finish of an activity the same slide
 * animations. Menu helpers work on the Menu saved in onCreateOptionsMenu and do nothing before
 * that call. Logout runs as a background job behind a blocking progress dialog that is dismissed
 * when the LogoutResultEvent arrives on the bus. A remote error with code 2003 marks all users
 * inactive and returns to MainActivity, and CheckIfUserCanSend asks the server whether the active
 * user may send, then shows a purchase prompt when it may not.
 */
package no.valtenor.filemail.app.ui.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.events.LogoutResultEvent;
import no.valtenor.filemail.app.api.events.RemoteExceptionEvent;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.jobs.LogoutJob;
import no.valtenor.filemail.app.api.responses.GetUserResponse;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.helpers.NameAndValue;
import no.valtenor.filemail.app.data.models.User;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

/**
 * Subclasses rely on the mPrefs and mUser fields being set in onCreate, so they must call
 * super.onCreate before using them.
 */
public abstract class ActionBarBaseActivity extends AppCompatActivity {
   SharedPreferences mPrefs;
   User mUser;
   private ProgressDialog pdLogoutProgress;
   public Tracker t;
   Menu menu;
   private Repository repository;

   @SuppressWarnings("deprecation")
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      repository = FileMailApplication.getRepository();
      mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
      // Null when no user is active; subclasses must check before use.
      mUser = repository.getActiveUser();

      // Forces the overflow menu button to show in the action bar on devices with a hardware menu key.
      try {
         ViewConfiguration config = ViewConfiguration.get(this);
         // The field is private to the platform class, so it has to be made accessible before it
         // can be written; every failure, including a missing field, is ignored so that the
         // activity still starts.
         Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
         if (menuKeyField != null) {
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
         }

      } catch (Exception ex) {
      }
      t = FileMailApplication.getTracker(
         FileMailApplication.TrackerName.APP_TRACKER);
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Registration in onStart and removal in onStop mean the @Subscribe handlers below receive
      // events only while the activity is started.
      FileMailApplication.getBus().register(this);
   }

   @Override
   protected void onStop() {
      FileMailApplication.getBus().unregister(this);
      super.onStop();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Kept so that later calls can change the menu; returning true makes the menu appear.
      this.menu = menu;
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            finish();
            return true;
         default:
            return super.onOptionsItemSelected(item);
      }
   }

   protected void logout() {
      new LogoutJob(this, repository).startJobService();

      // Not cancelable, so the user waits until onLogoutResultEvent dismisses it.
      pdLogoutProgress = new ProgressDialog(this);
      pdLogoutProgress.setMessage(getString(R.string.fragment_logout_progress_dialog_message));
      pdLogoutProgress.setIndeterminate(true);
      pdLogoutProgress.setCancelable(false);
      pdLogoutProgress.show();
   }

   /**
    * Adds the item only when no existing item has this id, so repeated calls do not create
    * duplicates.
    */
   private void addIfNotPresent(int id, String text, int iconId, int showAsAction) {
      if (menu != null) {
         boolean needsToAdd = true;
         for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == id) {
               needsToAdd = false;
               break;
            }
         }

         if (needsToAdd) {
            menu.add(0, id, 0, text).setIcon(iconId).setShowAsAction(showAsAction);
         }
      }

   }


   /**
    * These overrides give every navigation the same animation pair: the new screen slides in from
    * the right while the current one fades out.
    */
   @Override
   public void startActivity(Intent intent) {
      super.startActivity(intent);
      overridePendingTransition(R.anim.slide_from_right, R.anim.activity_anim_fade_out);
   }

   @Override
   public void startActivityForResult(Intent intent,
                                      int requestCode) {
      super.startActivityForResult(intent, requestCode);
      overridePendingTransition(R.anim.slide_from_right, R.anim.activity_anim_fade_out);
   }

   @Override
   public void finish() {
      super.finish();
      // No enter animation; the closing screen slides out to the right.
      overridePendingTransition(0, R.anim.slide_to_right);
   }

   @Override
   public void startActivityFromFragment(Fragment fragment,
                                         Intent intent,
                                         int requestCode) {
      super.startActivityFromFragment(fragment, intent, requestCode);
      overridePendingTransition(R.anim.slide_from_right, R.anim.activity_anim_fade_out);
   }

   public void refreshRemoveAllAttachmentsState(boolean i) {
      refreshItemState(1006, i);
   }

   /**
    * Enables or disables every menu item with the given id; it does nothing before the menu
    * exists.
    */
   public void refreshItemState(int menuItemId, boolean state) {
      if (menu != null){
         for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == menuItemId) {
               menu.getItem(i).setEnabled(state);
            }
         }
      }
   }
   /**
    * Both items are added with icon 0 and showAsAction 0.
    */
   public void addCarouselPreviewOptions() {
      addIfNotPresent(1012, getString(R.string.action_save), 0, 0);
      addIfNotPresent(1011, getString(R.string.action_open), 0, 0);
   }

   @Subscribe
   public void onLogoutResultEvent(LogoutResultEvent event) {

      // Null when logout was never started from this activity.
      if (pdLogoutProgress != null)
         pdLogoutProgress.dismiss();

      if (event.isResult()) {
         // Resetting the stored update time to 0 leaves no remembered last update for the next
         // session.
         mPrefs.edit()
            .putLong("prefs_last_update_time", 0).commit();
         this.finish();
         startActivity(new Intent(this, MainActivity.class));
      }
   }

   @Subscribe
   public void onRemoteExceptionEvent(RemoteExceptionEvent e) {
      // Any other error code is ignored here.
      if(e.getErrorCode() == 2003) {
         repository.setAllInactive();
         finish();
         Intent i = new Intent(this, MainActivity.class);
         startActivity(i);
      }
   }

   /**
    * Must be run with execute; doInBackground does the network call off the main thread and
    * onPostExecute shows any dialog on it.
    */
   class CheckIfUserCanSend extends AsyncTask<String, Void, Boolean> {

      @Override
      protected Boolean doInBackground(String... params) {
         try {
            // Reloads the active user, so the login token used below is the current one.
            mUser = repository.getActiveUser();
            if (mUser != null) {
               Gson gson = new GsonBuilder().create();
               ArrayList<NameAndValue> parameters;
               parameters = new ArrayList<>(1);
               parameters.add(new BasicNameAndValue("logintoken", mUser.getLoginToken()));
               GetUserResponse getUserResponse =
                  gson.fromJson(ConnectionHelper.getRequest(
                     "YOUR_APP_GUID",
                     "https://www.filetransfer.example/api/user/get", parameters), GetUserResponse.class);

               // The response JSON is parsed with Gson into GetUserResponse, and the user's
               // canSend flag becomes the result.
               return getUserResponse.getUser().canSend();
            }else {
               return false;
            }

         } catch (Exception e) {
            // Any failure, including a missing connection or an unparsable response, returns true,
            // so no purchase prompt is shown.
            LogHelper.LogMessage("Error checking if user can send " + e.toString());
            // In case of no connection this is fault tolerant
            return true;
         }
      }

      @Override
      protected void onPostExecute(Boolean result) {
         try {
         // Only a false result shows the dialog; it cannot be cancelled and its single button is
         // the only way out.
         if(!result.booleanValue()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(ActionBarBaseActivity.this);
            alert.setMessage("You need to purchase more Transfer Credits or extend your membership in order to proceed.");
            alert.setCancelable(false);
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which){
                  // Opens the site in a browser, passing the user's login token and a redirect to
                  // the root page.
                  Intent myIntent = new Intent(Intent.ACTION_VIEW,
                     Uri.parse("https://www.filetransfer.example/api/authentication/login?logintoken=" + mUser.getLoginToken() + "&redirect=/"));
                  startActivity(myIntent);
               }
            });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
         }
         } catch(Exception e) {
            LogHelper.LogMessage("Error showing toast " + e.toString());
         }
      }
   }
}
