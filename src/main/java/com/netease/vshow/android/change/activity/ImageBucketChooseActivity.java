/*
 * Lists the device's image albums so the user can pick one. Buckets come from LocalAlbumManager
 * and are kept in a public static list, sorted with ImageBucketComparator and shown through
 * CategoryAdapter. Item, back and cancel taps each go to their own listener class. When the picker
 * started with request 102 returns a non-empty image list, that result is passed on and this
 * screen closes.
 */
package com.netease.vshow.android.change.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.CategoryAdapter;
import com.netease.vshow.android.change.entity.PageEntity;
import com.netease.vshow.android.change.parser.LocalAlbumManager;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageBucketChooseActivity extends BaseFragmentActivity {
    private LocalAlbumManager imageManager;
    int addedImageCount;

    private ListView bucketListView;
    private CategoryAdapter adapter;
    /**
     * Static, so it is shared by every instance and outlives the activity. loadBuckets replaces it
     * each time an instance is created.
     */
    public static List<PageEntity> buckets = new ArrayList<PageEntity>();

    private void loadBuckets() {
        buckets = imageManager.getBuckets(true);
        Intent localIntent = getIntent();
        // Number of images the caller already holds. It is 0 when the extra is absent.
        addedImageCount = localIntent.getIntExtra("has_added_image_size", 0);
    }

    /**
     * Marks exactly one bucket: hasMore is set true at position and false everywhere else. With 5
     * buckets and position 2, only index 2 is flagged. A position outside 0 to size minus 1 clears
     * every flag.
     */
    void selectBucket(int position) {
        int size = buckets.size();
        int i = 0;
        while (i != size) {
            buckets.get(i).hasMore = (i == position);
            i++;
        }
        adapter.notifyDataSetChanged();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ImageBucketChooseActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        bucketListView = (ListView) findViewById(R.id.image_bucker_list);
        adapter = new CategoryAdapter(this, buckets);
        // Collections.sort reorders, in place, the same list the adapter was given, and does so
        // before the adapter is attached to the list view.
        Collections.sort(buckets, new ImageBucketComparator(this));
        bucketListView.setAdapter(adapter);
        bucketListView.setOnItemClickListener(new ImageBucketItemClickListener(this));
        bindClickListeners();
    }

    private void bindClickListeners() {
        ((LinearLayout) findViewById(R.id.common_image_back))
                .setOnClickListener(new ImageBucketBackListener(this));
        ((TextView) findViewById(R.id.image_bucker_cancel))
                .setOnClickListener(new ImageBucketCloseListener(this));
    }

    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102) {
            // The result is set whenever request 102 returns. The screen closes only if the
            // returned images list has at least one entry, so an empty list leaves the user here
            // to pick another album.
            this.setResult(RESULT_OK, data);
            if (data != null) {
                Bundle mBundle = data.getExtras();
                ArrayList list = (ArrayList) mBundle.getSerializable("images");
                if (list.size() != 0) {
                    this.finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_bucket);
        imageManager = LocalAlbumManager.getInstance(getApplicationContext());
        // Must run before initViews, which builds the adapter from buckets.
        loadBuckets();
        initViews();
    }
}
