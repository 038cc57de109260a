/*
 * Grid screen for picking images from one bucket. onCreate reads the bucket index from the intent,
 * takes that bucket's items from the static ImageBucketChooseActivity.buckets list, and hands them
 * to ImageGridAdapter, while item clicks go to SelectImagesItemClickListener. The list is the same
 * object held by the bucket, so onDestroy resets every entry's selected flag there as well. A
 * result with request code 2 forwards the returned image URI to CropActivity.
 */
package com.netease.vshow.android.change.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.adapter.ImageGridAdapter;
import com.netease.vshow.android.change.entity.TagEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectImagesActivity extends BaseFragmentActivity {

    /** 选择图片列表 */
    private GridView gridView;
    /** 图片适配器 */
    private ImageGridAdapter imageAdapter;
    /** 确定按钮 */
    private TextView confirmButton;
    /** 图片集装载列表 */
    List<TagEntity> imageList = new ArrayList<TagEntity>();
    /** 选择的图片 */
    private LinkedHashMap<String, TagEntity> selectedImages = new LinkedHashMap<String, TagEntity>();

    /** 下边状态栏 */
    private LinearLayout bottomBar;

    private String bucketName;

    private int position;

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        initBottomBar();
        // The adapter wraps imageList directly, so it shows and changes the same entries the
        // bucket holds.
        imageAdapter = new ImageGridAdapter(SelectImagesActivity.this, imageList);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new SelectImagesItemClickListener(this));
    }

    private void initBottomBar() {
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        // A tap on the bottom bar goes to SelectImagesBackListener and a tap on the confirm button
        // to SelectImagesCloseListener.
        bottomBar.setOnClickListener(new SelectImagesBackListener(this));

        confirmButton = (TextView) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new SelectImagesCloseListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request codes 5 and 2 are matched; any other result is ignored.
        switch (requestCode) {
            case 5:
                if (data != null) {
                    String path = data.getStringExtra("i8");
                    Bundle bundle = new Bundle();
                    bundle.putString("imagepath", path);
                }

                break;

            case 2:
                // For request 2, the returned URI goes to CropActivity as the path extra, with
                // JPEG as the output format.
                if (data != null) {
                    Intent intent = new Intent(SelectImagesActivity.this, CropActivity.class);
                    try {
                        intent.putExtra("path", data.getData());
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
                        // finish only marks the activity to close, so startActivity on the next
                        // line still launches the crop screen from it.
                        finish();
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_images);
        // The index defaults to 0 when the extra is missing; buckets.get throws if the index is
        // out of range.
        position = getIntent().getIntExtra("image_list_position", 0);
        imageList = ImageBucketChooseActivity.buckets.get(position).items;
        // A bucket with a null item list falls back to an empty list, so the adapter and onDestroy
        // can iterate it.
        if (imageList == null) {
            imageList = new ArrayList<TagEntity>();
        }
        bucketName = getIntent().getStringExtra("buck_name");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing selected here means the bucket starts with no image marked the next time it is
        // opened.
        if (imageList != null) {
            for (TagEntity entity : imageList) {
                entity.selected = false;
            }
        }
    }

}
