/* Stand-in for ijkmediawidget MediaController. The app inflates it from its own layout (with its own play
 * button and seek bar inside), so here it only shows and hides itself, hides again after a timeout, and
 * tells the shown/hidden listeners.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

	private static final int DEFAULT_TIMEOUT = 3000;

	private MediaPlayerControl player;
	private View anchor;
	private String fileName;
	private boolean instantSeeking = true;
	private boolean showing;
	private OnShownListener shownListener;
	private OnHiddenListener hiddenListener;

	private final Runnable fadeOut = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/** The play/pause button's action: toggles the player and keeps the controller shown. */
	public final View.OnClickListener mPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
			}
			show(DEFAULT_TIMEOUT);
		}
	};

	/** The seek bar's action: seeks the player (while dragging when instant seeking is on). */
	public final android.widget.SeekBar.OnSeekBarChangeListener mSeekListener = new android.widget.SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(android.widget.SeekBar bar, int progress, boolean fromUser) {
			if (fromUser && instantSeeking && player != null) {
				player.seekTo((long) player.getDuration() * progress / Math.max(1, bar.getMax()));
			}
		}

		@Override
		public void onStartTrackingTouch(android.widget.SeekBar bar) {
			show(0);
		}

		@Override
		public void onStopTrackingTouch(android.widget.SeekBar bar) {
			if (!instantSeeking && player != null) {
				player.seekTo((long) player.getDuration() * bar.getProgress() / Math.max(1, bar.getMax()));
			}
			show(DEFAULT_TIMEOUT);
		}
	};

	public MediaController(Context context) {
		super(context);
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
	}

	public void setAnchorView(View view) {
		anchor = view;
	}

	public void setFileName(String name) {
		fileName = name;
	}

	public void setInstantSeeking(boolean seekWhenDragging) {
		instantSeeking = seekWhenDragging;
	}

	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	/** A timeout of 0 keeps the controller shown until hide() is called. */
	public void show(int timeout) {
		// Showing only makes this view visible; the library's controller pops up over the anchor
		// view and refreshes the seek bar and time every second, which nothing here does, so the
		// anchor and file name are only stored.
		if (!showing) {
			setVisibility(View.VISIBLE);
			showing = true;
			if (shownListener != null) {
				shownListener.onShown();
			}
		}
		removeCallbacks(fadeOut);
		if (timeout != 0) {
			postDelayed(fadeOut, timeout);
		}
	}

	public void hide() {
		removeCallbacks(fadeOut);
		if (showing) {
			setVisibility(View.GONE);
			showing = false;
			if (hiddenListener != null) {
				hiddenListener.onHidden();
			}
		}
	}

	public boolean isShowing() {
		return showing;
	}

	public void setOnShownListener(OnShownListener l) {
		shownListener = l;
	}

	public void setOnHiddenListener(OnHiddenListener l) {
		hiddenListener = l;
	}

	public interface OnShownListener {
		void onShown();
	}

	public interface OnHiddenListener {
		void onHidden();
	}

	public interface MediaPlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(long pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		void getSnapshot();

		void seekAndChangeUrl(long pos, String url);

		void setReceiveVideo(boolean receiveVideo);

		void setSpeed(double speed);

		void setVolume(float volume);
	}
}
