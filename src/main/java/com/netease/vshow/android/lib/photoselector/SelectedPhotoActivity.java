/*
 * Runs the multi-image pick screen. onCreate reads the options from the starting intent, binds the
 * grid adapter and its selection callback, and starts loader 0, whose callbacks supply the images.
 * The selection count drives the confirm button, the category text opens a folder popup, and the
 * preview button opens the preview screen for the current selection. Confirming here and
 * confirming in the preview both end with RESULT_OK and a list of paths under the data key.
 */
package com.netease.vshow.android.lib.photoselector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListPopupWindow;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.lib.photoselector.adapter.FolderListAdapter;
import com.netease.vshow.android.lib.photoselector.adapter.ImageGridAdapter;
import com.netease.vshow.android.lib.photoselector.adapter.ImageSelectionListener;
import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.lib.photoselector.bean.ImageFolder;
import com.netease.vshow.android.lib.photoselector.bean.ImgOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库选图：按文件夹浏览，多选后返回图片路径（"extra_data"）
 */
public class SelectedPhotoActivity extends BaseFragmentActivity implements ImageSelectionListener, View.OnClickListener {

	public static final String TAG = "SelectedPhotoActivity";

	private static final String EXTRA_OPTIONS = "extra_options";
	private static final String EXTRA_DATA = "extra_data";
	private static final int PREVIEW_REQUEST = 3;

	/**
	 * Fields without private are visible within this package, where the listener objects built
	 * with this activity live.
	 */
	Context context;
	ImgOptions options;
	GridView imageGrid;
	ImageGridAdapter imageAdapter;
	FolderListAdapter folderAdapter;
	ListPopupWindow folderPopup;
	View popupMask;
	TextView categoryText;
	TextView timeLineText;
	private Button confirmButton;
	private View footer;
	final List<ImageFolder> folders = new ArrayList<ImageFolder>();
	boolean foldersLoaded;
	ImageLoaderCallbacks loaderCallbacks;

	public static Intent createIntent(Context context, ImgOptions options) {
		return new Intent(context, SelectedPhotoActivity.class).putExtra(EXTRA_OPTIONS, options);
	}

	/** The result the picker and the previewer hand back: the chosen images' paths. */
	public static Intent buildResultIntent(Context context, ArrayList<ImageBean> images) {
		// Keeps the images' order; only their paths are returned, not the beans.
		ArrayList<String> paths = new ArrayList<String>();
		for (ImageBean image : images) {
			paths.add(image.path);
		}
		return new Intent().putStringArrayListExtra(EXTRA_DATA, paths);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vshow_activity_selected_photo);
		context = this;
		options = (ImgOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
		if (options == null) {
			// When the intent carries no options a fixed default is used, so the rest of the
			// activity never sees null options.
			options = new ImgOptions(1, false);
		}

		findViewById(R.id.back_button).setOnClickListener(new SelectedCancelListener(this));
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(new SelectedConfirmListener(this));
		timeLineText = (TextView) findViewById(R.id.photo_timeline);
		popupMask = findViewById(R.id.photo_popup_mask);
		footer = findViewById(R.id.photo_footer);
		categoryText = (TextView) findViewById(R.id.photo_category);
		categoryText.setOnClickListener(new FolderToggleListener(this));
		findViewById(R.id.photo_preview).setOnClickListener(this);

		imageGrid = (GridView) findViewById(R.id.photo_grid);
		imageAdapter = new ImageGridAdapter(this, options);
		imageAdapter.setSelectionListener(this);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnScrollListener(new GridScrollListener(this));
		folderAdapter = new FolderListAdapter(this);
		// Shows 0 selected at the start, which also leaves confirm disabled until something is
		// picked.
		onSelectionChanged(0, options.getSelectedCount(), 0);

		loaderCallbacks = new ImageLoaderCallbacks(this);
		getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
	}

	void createFolderPopup() {
		folderPopup = new ListPopupWindow(this);
		folderPopup.setAdapter(folderAdapter);
		// Anchored to the footer, full width and modal, so it takes input while it is shown.
		folderPopup.setAnchorView(footer);
		folderPopup.setWidth(ListPopupWindow.MATCH_PARENT);
		folderPopup.setModal(true);
		folderPopup.setOnItemClickListener(new FolderItemClickListener(this));
	}

	void returnSelectedImages(ArrayList<ImageBean> images) {
		// setResult comes before finish so the caller receives the paths.
		setResult(RESULT_OK, buildResultIntent(this, images));
		finish();
	}

	@Override
	public void onSelectionChanged(int selectedCount, int maxCount, int extra) {
		confirmButton.setText(String.format(getString(R.string.ok_btn), selectedCount, maxCount));
		// Disabled at zero, so the confirm button cannot be used with nothing picked.
		confirmButton.setEnabled(selectedCount > 0);
	}

	@Override
	public void onClick(View v) {
		// the preview screen shows the chosen images; its confirm hands back those still kept
		if (imageAdapter.getSelectedImages().size() > 0) {
			startActivityForResult(PreviewActivity.newIntent(this, imageAdapter.getSelectedImages(),
					options.getSelectedCount()), PREVIEW_REQUEST);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The preview's result intent is passed on unchanged and the picker closes too; a
		// cancelled preview leaves the picker open with its selection.
		if (requestCode == PREVIEW_REQUEST && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
