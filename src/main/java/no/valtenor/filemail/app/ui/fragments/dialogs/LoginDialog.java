/*
 * Collects an email and password in a dialog the user cannot cancel, checks them, and starts a
 * login or password-reset job while a progress dialog is shown. Results come back as event-bus
 * events, handled by the @Subscribe methods. These dismiss the progress dialog, and after a
 * successful login they notify the success listener and close this dialog. When setUserLogin is
 * called before the view is built, the email field is hidden and the stored login is used instead.
 * The fragment is registered on the bus from onCreateView until onDismiss, so it only receives
 * results within that span.
 */
package no.valtenor.filemail.app.ui.fragments.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Subscribe;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.events.ForgotPasswordResultEvent;
import no.valtenor.filemail.app.api.events.LoginResultEvent;
import no.valtenor.filemail.app.api.jobs.ForgetPasswordJob;
import no.valtenor.filemail.app.api.jobs.LoginJob;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.Utils;

public class LoginDialog extends DialogFragment {

	EditText etLogin, etPassword;
	TextView tvLogin;
	TextView loginLabel;
	Button positive, neutral, negative;
	/**
	 * Created by showDialog, then dismissed and set to null by either result handler.
	 */
	ProgressDialog pdProgress;

	/**
	 * Called only after a login result event reports success, just before this dialog dismisses
	 * itself.
	 */
	CallbackLoginSuccessful listener;
	/**
	 * Notified at the start of every login or reset attempt, before the input is checked, so it
	 * fires even when the input is rejected.
	 */
	CallbackLoginDialogClose closeListener;

	Repository repository;

	/**
	 * When non-null, this login replaces the email field text in the checks, the job arguments and
	 * the reset toast; onDismiss sets it back to null.
	 */
	String userLogin;
	private View dialogView;

	public LoginDialog() {
		// Back presses and outside touches do not close the dialog, so it closes only through the
		// negative button or a successful login.
		setCancelable(false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		dialogView = inflater.inflate(R.layout.dialog_fragment_login, container, false);

		etLogin = dialogView.findViewById(R.id.login_input);
		etPassword = dialogView.findViewById(R.id.password_input);
		tvLogin = dialogView.findViewById(R.id.login_dialog_login_recognized);
		loginLabel = dialogView.findViewById(R.id.login_label);

		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					onLogin();
				}
				// Returning true consumes every editor action, so IME actions other than Done do
				// nothing in the password field.
				return true;
			}
		});

		positive = dialogView.findViewById(R.id.positive_button);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLogin();
			}
		});
		neutral = dialogView.findViewById(R.id.neutral_button);
		neutral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onForget();
			}
		});
		negative = dialogView.findViewById(R.id.negative_button);
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginDialog.this.dismiss();
			}
		});

		// Takes effect only if setUserLogin was called before the view is created; later calls
		// change the job arguments but not the layout.
		if (userLogin != null) {
			tvLogin.setText(getString(R.string.user_is_registered, userLogin));
			tvLogin.setVisibility(View.VISIBLE);
			etLogin.setVisibility(View.GONE);

			loginLabel.setVisibility(View.GONE);
		}

		if (android.os.Build.VERSION.SDK_INT >= 26) { // Oreo
			etPassword.setAutofillHints("password");
			etLogin.setAutofillHints("username");
			dialogView.getViewTreeObserver().addOnWindowFocusChangeListener(
					new ViewTreeObserver.OnWindowFocusChangeListener() {
						@Override
						public void onWindowFocusChanged(boolean hasFocus) {
							ViewTreeObserver viewTreeObserver = dialogView.getViewTreeObserver();
							// The listener removes itself on its first callback, so autofill is
							// requested at most once, and only if that first change is a gain of
							// focus.
							viewTreeObserver.removeOnWindowFocusChangeListener(this);

							if(hasFocus){
								Log.d("password", "onWindowFocusChanged: " );

								etLogin.requestFocus();

								AutofillManager afm = getContext().getSystemService(AutofillManager.class);
								if (afm != null) {
									afm.requestAutofill(dialogView);
								}
							}

						}
					});
		}

		etLogin.setFocusableInTouchMode(true);
		etLogin.requestFocus();

		// Must stay paired with the unregister call in onDismiss; registering without it would
		// keep this fragment on the bus after it closes.
		FileMailApplication.getBus().register(this);

		return dialogView;
	}

	public View getDialogView() {
		return dialogView;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		repository = FileMailApplication.getRepository();
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The no-title feature has to be requested before the dialog's content is set, which
		// DialogFragment does after this method returns.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Utils.showKeyboard(dialog.getWindow());

		return dialog;
	}

	public void setCallbacksListener(CallbackLoginSuccessful listener) {
		this.listener = listener;
	}

	public void setCallbacksCloseListener(CallbackLoginDialogClose cd) {
		this.closeListener = cd;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Resetting this means a reused instance shows the email field again unless setUserLogin
		// is called again.
		userLogin = null;
		FileMailApplication.getBus().unregister(this);
		super.onDismiss(dialog);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);

		// Sends a "Login" screen-view hit each time the dialog is shown.
		Tracker tracker = FileMailApplication.getTracker(FileMailApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName("Login");
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	private void onLogin() {

		if (closeListener != null) {
			closeListener.onLoginDialogClose();
		}

		if (onValidate()) {
			if (android.os.Build.VERSION.SDK_INT >= 26) { // Oreo
				AutofillManager afm = getContext().getSystemService(AutofillManager.class);
				if (afm != null) {
					// Commits the autofill session only after the checks pass, so the framework
					// sees only submitted values.
					afm.commit();
				}
			}

			LoginJob loginJob = new LoginJob(getActivity(), repository);
			showDialog(getActivity().getString(R.string.fragment_login_progress_dialog_message));
			// The third argument is the isPhone boolean resource; the password text is sent
			// untrimmed even though the check trims it.
			loginJob.startJobService(userLogin != null ? userLogin : etLogin.getText().toString(), etPassword.getText().toString(), getActivity().getResources().getBoolean(R.bool.isPhone));
		}
	}

	private void onForget() {
		if (closeListener != null) {
			closeListener.onLoginDialogClose();
		}
		if (onValidateForget()) {
			ForgetPasswordJob forgetPasswordJob = new ForgetPasswordJob(getActivity());
			showDialog(getActivity().getString(R.string.fragment_forget_progress_dialog_message));
			forgetPasswordJob.startJobService(userLogin != null ? userLogin : etLogin.getText().toString());
		}
	}

	/**
	 * Checks the email only, because a reset needs no password; when userLogin is set it always
	 * returns true.
	 */
	private boolean onValidateForget() {
		if (closeListener != null) {
			closeListener.onLoginDialogClose();
		}

		boolean result = true;

		if (userLogin == null) {
			// For example, "  " trims to empty and gets the empty-email error, while "abc" fails
			// the pattern and gets the format error.
			if ((etLogin.getText() != null) && (etLogin.getText().toString().trim().equals(""))) {
				etLogin.setError(getActivity().getString(R.string.email_cannot_be_empty));
				etLogin.requestFocus();
				result =  false;

			} else if (!Patterns.EMAIL_ADDRESS.matcher(etLogin.getText().toString().trim()).matches()) {
				etLogin.setError(getActivity().getString(R.string.wrong_email_format));
				etLogin.requestFocus();
				result =  false;
			}
		}

		return result;
	}

	/**
	 * Stops at the first failing check, so only one field shows an error and takes focus at a
	 * time.
	 */
	private boolean onValidate() {

		if (userLogin == null) {
			if ((etLogin.getText() != null) && (etLogin.getText().toString().trim().equals(""))) {
				etLogin.setError(getActivity().getString(R.string.email_cannot_be_empty));
				etLogin.requestFocus();
				return false;

			} else if (!Patterns.EMAIL_ADDRESS.matcher(etLogin.getText().toString().trim()).matches()) {
				etLogin.setError(getActivity().getString(R.string.wrong_email_format));
				etLogin.requestFocus();
				return false;
			}
		}

		// A password made only of spaces counts as empty.
		if ((etPassword.getText() != null) && (etPassword.getText().toString().trim().equals(""))) {
			etPassword.setError(getActivity().getString(R.string.password_cannot_be_empty));
			etPassword.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * The progress dialog cannot be cancelled; only a result event dismisses it.
	 */
	private void showDialog(String s) {
		pdProgress = new ProgressDialog(getActivity());
		pdProgress.setMessage(s);
		pdProgress.setIndeterminate(true);
		pdProgress.setCancelable(false);
		pdProgress.show();
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	@Subscribe
	public void onForgotPasswordResultEvent(ForgotPasswordResultEvent event) {
		if (pdProgress != null) {
			pdProgress.dismiss();
		}
		pdProgress = null;
		// The toast is shown only when the reset succeeds; a failed reset just closes the progress
		// dialog. The null check on etLogin covers an event arriving before the view exists.
		if (event.isResult() && (etLogin != null)) {
			Toast.makeText(getActivity(),
					String.format(getActivity().getString(R.string.forget_string_toast),
					userLogin != null ? userLogin : etLogin.getText().toString()), Toast.LENGTH_LONG).show();
		}
	}

	@Subscribe
	public void onLoginResultEvent(LoginResultEvent event) {
		if (pdProgress != null) {
			pdProgress.dismiss();
		}
		pdProgress = null;
		// After a failed login the dialog stays open with its input, so the user can try again.
		if (event.isResult()) {
			if (listener != null) {
				listener.onLoginSuccessful();
			}
			// Dismissing calls onDismiss, which unregisters from the bus.
			this.dismiss();
		}
	}

	public interface CallbackLoginSuccessful {
		void onLoginSuccessful();
	}

	public interface CallbackLoginDialogClose {
		void onLoginDialogClose();
	}
}
