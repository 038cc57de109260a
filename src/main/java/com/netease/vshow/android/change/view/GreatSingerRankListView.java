/*
 * Shows a horizontally scrolling strip of ranked singer cards. Each addRankItem call inflates one
 * card, fills it from an ItemEntity and appends it to the single horizontal LinearLayout that init
 * places inside the scroll view. loadRankList passes a request URL to BoboApiClient along with a
 * GreatSingerRankCallback that holds this view, so results come back through that callback rather
 * than as a return value. init runs in every constructor and must come before addRankItem, because
 * it creates the inflater and the container. It also builds a looping rotation animation.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ItemEntity;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大神榜的horizontalScrollView
 */
public class GreatSingerRankListView extends HorizontalScrollView {

    private LayoutInflater inflater;
    private LinearLayout container;
    private Animation rotateAnimation;

    private float fromDegrees = 0;
    private float toDegrees = 360;
    private float pivot = 0.5f;
    /**
     * One full turn takes 10000 ms, so with the linear interpolator the view turns at a steady 36
     * degrees per second.
     */
    private long duration = 10000;
    Context context;

    public GreatSingerRankListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GreatSingerRankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public GreatSingerRankListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        setHorizontalScrollBarEnabled(false);

        // 新建容器
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView takes only one direct child, so every card goes into this container
        // and not into the scroll view itself.
        addView(container);

        // A pivot of 0.5 relative to self spins each target about its own centre; infinite repeat
        // plus a linear interpolator gives constant speed with no pause between turns.
        rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, pivot, RotateAnimation.RELATIVE_TO_SELF, pivot);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
    }

    /**
     * 添加大神item
     * 
     * @param order
     *            排名顺序
     */
    public void addRankItem(ItemEntity entity, int order) {
        // The card is inflated with no parent and appended after the existing cards, so the order
        // of calls sets the order on screen.
        View item = inflater.inflate(R.layout.rank_item_singer_view, null);
        container.addView(item);

        CircleImageView image = (CircleImageView) item.findViewById(R.id.small_rank_avatar);
        TextView rankView = (TextView) item.findViewById(R.id.rank_view);
        TextView nickView = (TextView) item.findViewById(R.id.rank_small_nick_view);

        // For example, order 3 and view count 120 give "No.3/120" followed by the flower unit
        // string, and the whole text is passed through unescapeHtml.
        rankView.setText(StringUtils.unescapeHtml("No." + order + "/" + entity.getViewCount() + getResources().getString(R.string.rank_flower_unit)));
        nickView.setText(entity.getSummary());
        Logger.logErrorWithTag("change", " entity -->nick "+ entity.getSummary()+"--->order："+order);

        // An avatar is requested only when the author field is non-empty; otherwise the layout's
        // own image stays.
        if(!TextUtils.isEmpty(entity.getAuthor()))
            ImageLoader.getInstance().displayImage(entity.getAuthor(), image);
        
        // 设置皇冠
        CircleImageView crownImg = ((CircleImageView) item.findViewById(R.id.crown_img));
        ImageView crownAnimImg = ((ImageView) item.findViewById(R.id.crown_anim_img));

        // Every card gets its own four-frame loop of 500 ms per frame, so one cycle takes 2
        // seconds.
        AnimationDrawable anim = new AnimationDrawable(); // 帧动画的动态创建
        anim.setOneShot(false); // 如果设置为true，动画只会播放一次就会停止；如果是false，动画就会循环播放
        anim.addFrame(getResources().getDrawable(R.drawable.crown1), 500);
        anim.addFrame(getResources().getDrawable(R.drawable.crown2), 500);
        anim.addFrame(getResources().getDrawable(R.drawable.crown3), 500);
        anim.addFrame(getResources().getDrawable(R.drawable.crown4), 500);
        crownAnimImg.setImageDrawable(anim);
        // Only rating 1 shows both crown views and runs the frames; any other rating hides them
        // and stops the animation.
        if (entity.getRating() == 1) {
            crownImg.setVisibility(View.VISIBLE);
            crownAnimImg.setVisibility(View.VISIBLE);
            anim.start();
        } else {
            crownImg.setVisibility(View.GONE);
            crownAnimImg.setVisibility(View.GONE);
            anim.stop();
        }

        item.setOnClickListener(new RankItemClickListener(this, entity));
    }

    public void loadRankList(String requestUrl) {
        // The -1 is passed through unchanged, and the callback receives this view so it can add
        // the ranked items.
        BoboApiClient.loadGreatSingerRank(requestUrl, -1, new GreatSingerRankCallback(this));
    }

}
