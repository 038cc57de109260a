/*
 * Builds and shows AlertDialogs and the LoginRegisterDialog fragment, each guarded so that nothing
 * is shown for a finishing activity. Confirm and alert dialogs dismiss themselves before invoking
 * their callback, so the old dialog is already going away when the callback runs. The show
 * overloads all end in showAlertDialog or showMessage.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.LoginRegisterDialog;

/**
 * The plain dialogs of the app: a two-button confirm, a one-button alert, a notice and the
 * login/register choice.
 */
public class DialogUtils {

	/**
	 * Two buttons: the positive one calls openRegister (the action asked for), the negative one
	 * openLogin.
	 */
	public static void showConfirmDialog(Activity activity, String message, String positive, String negative,
			final LoginOptionCallback callback) {
		// Showing a dialog over a finishing activity can fail with a bad window token, so the call
		// is dropped instead.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.openRegister();
						}
					}
				}).setNegativeButton(negative, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.openLogin();
						}
					}
				}).show();
	}

	/**
	 * One message and one button; the button calls the callback.
	 */
	public static void showAlertDialog(Context context, String message, String button, final ActionCallback callback) {
		// Only an Activity context can be checked for finishing; any other context goes straight
		// to the builder.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// Not cancelable: back and outside taps don't close it, so the button is the only way the
		// user can dismiss it and reach the callback.
		new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onAction();
						}
					}
				}).show();
	}

	/**
	 * The third parameter, though named title, becomes the button label.
	 */
	public static void showAlert(Context context, String message, String title, ActionCallback callback) {
		showAlertDialog(context, message, title, callback);
	}

	public static void showDialog(Context context, String message, String button, ActionCallback callback) {
		showAlertDialog(context, message, button, callback);
	}

	/**
	 * A message with the confirm button only.
	 */
	public static void showDialog(Context context, String message, int type) {
		showMessage(context, message, type);
	}

	public static void showMessage(Context context, String message, int type) {
		// A null message shows nothing.
		if (message == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		// With a null listener, the confirm button only dismisses the dialog.
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(context.getResources().getString(R.string.confirm), null).show();
	}

	/**
	 * Title and content; the listener runs when the dialog goes away.
	 */
	public static void showNoticeDialog(Activity activity, String title, String content,
			DialogInterface.OnDismissListener listener) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
				.setPositiveButton(activity.getResources().getString(R.string.confirm), null).create();
		// The listener is set on the created dialog rather than the builder, and it runs on any
		// dismissal: button, back key or outside tap.
		dialog.setOnDismissListener(listener);
		dialog.show();
	}

	/**
	 * The login/register choice, for pages that are fragment activities.
	 */
	public static void showLoginDialog(Activity activity) {
		// Any other Activity type shows nothing, since the dialog needs the support fragment
		// manager.
		if (activity instanceof FragmentActivity && !activity.isFinishing()) {
			// The tag lets the fragment manager find this dialog again by name.
			new LoginRegisterDialog().show(((FragmentActivity) activity).getSupportFragmentManager(),
					"loginWindowDialogFragment");
		}
	}
}
