/*
 * Singleton that runs one version check at a time through ApiClient; the checking and listening
 * flags are shared by every caller of getInstance. setContext must be called before checkUpdate,
 * which otherwise returns at once. Silent checks show the notice only while listening is on, and
 * asked checks report through the callback set last.
 */
package com.netease.vshow.android.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.R;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.StringCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SystemUtil;

import cz.msebera.android.httpclient.Header;

/**
 * The one update checker: downloads the version description, parses it and compares its code with
 * the installed versionCode. One check runs at a time; enableCheck allows the next one. A newer
 * version (asked for, or found while the home screen listens) is shown to the user with its version
 * and a button that opens its download address.
 */
public class UpdateHelper implements UpdateController, UpdateManager {

	/** The code names no address for the version description; this one is on the app's API host. */
	static final String VERSION_URL = "http://www.service.example/spe-data/api/app/androidVersion.htm";

	/**
	 * Created lazily under the class lock; the other fields are not guarded by that lock.
	 */
	private static UpdateHelper instance;

	private Context context;
	private UpdateCallback callback;
	/**
	 * True from the start of a request until a reply callback runs or enableCheck clears it; while
	 * true, further checks are dropped with no callback.
	 */
	private boolean checking;
	private boolean listening;

	public static synchronized UpdateHelper getInstance() {
		if (instance == null) {
			instance = new UpdateHelper();
		}
		return instance;
	}

	/** The screen that asks; the notice of a newer version is shown on it. */
	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void setCallback(UpdateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void enableCheck() {
		// Clears the flag even while a request is in flight, so the next check sends a second
		// request.
		checking = false;
	}

	@Override
	public void startListening() {
		listening = true;
	}

	@Override
	public void stopListening() {
		listening = false;
	}

	@Override
	public void checkUpdate(final VersionParser parser, final boolean silent) {
		// Without a context there is nowhere to show a notice or read the installed version, so
		// the check is skipped and no callback is told.
		if (checking || context == null) {
			return;
		}
		checking = true;
		ApiClient.postString(VERSION_URL, new RequestParams(), new StringCallback() {

			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, String response) {
				checking = false;
				// A null body and a parser returning null both count as no newer version.
				UpdateInfo info = response == null ? null : parser.parse(response);
				// Strictly greater: published 42 against installed 41 is newer, 41 against 41 is
				// not; the context read is the one set when the reply arrives.
				boolean newer = info != null && info.getCode() > SystemUtil.getVersionCode(context);
				// A silent check never calls the callback; with listening off, a newer version
				// found is dropped.
				if (silent) {
					if (newer && listening) {
						notice(info).show();
					}
				} else if (callback != null) {
					if (newer) {
						// Copied to finals so the dialog listeners report to the asker of this
						// check even if setCallback changes later; the one-element array gives
						// both listeners a shared mutable flag.
						final UpdateCallback asker = callback;
						final UpdateInfo found = info;
						final boolean[] declined = new boolean[1];
						// declining the notice ends the asked check with no update: the screen is told so;
						// otherwise it is told of the update when the notice closes
						AlertDialog shown = notice(info).setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								declined[0] = true;
								asker.onNoUpdate();
							}
						}).show();
						// The positive button dismisses without cancelling, so it reports
						// onUpdateFound; the negative button and back key cancel, and the flag
						// keeps the following dismiss from reporting too.
						shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (!declined[0]) {
									asker.onUpdateFound(found);
								}
							}
						});
					} else {
						callback.onNoUpdate();
					}
				}
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
				// Cleared here too so a failed request does not block later checks; asked checks
				// hear onNoUpdate, silent ones only log.
				checking = false;
				Logger.logInfoWithTag("UpdateHelper", "version check failed: " + statusCode);
				if (!silent && callback != null) {
					callback.onNoUpdate();
				}
			}
		});
	}

	/** Tells the user of a newer version: its version text, and a button that opens its download address. */
	private AlertDialog.Builder notice(final UpdateInfo info) {
		// Builds on the context field as it is when called, formatting the version text into the
		// message resource.
		return new AlertDialog.Builder(context)
				.setTitle(R.string.update_found_title)
				.setMessage(context.getString(R.string.update_found_message, info.getVersion()))
				.setPositiveButton(R.string.update_download, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the download address with ACTION_VIEW, started from the stored
						// context.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cancel rather than dismiss, so the cancel listener of an asked check
						// runs.
						dialog.cancel();
					}
				});
	}
}
