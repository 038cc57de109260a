/*
 * Shows a cover image with reply labels floated over it, and lets the user type a reply, place it
 * as a movable card and post it. The caller packs the show entity, a position and its own class
 * name into extras, and onCreate reads them back. onCreate then wires the views, layout, keyboard
 * and text listeners, loads the cover and turns the stored replies from width-relative fractions
 * into pixel points for mCommonFloatView. The bottom send button copies the typed text into the
 * card and shows it, and the card's send icon posts the text with ratioX and ratioY.
 * makeAudioListToSend turns the pixel lists back into fractions inside showInfo, which
 * onBackPressed hands to the previous screen.
 */
package com.netease.vshow.android.change.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.AudioSample;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.parser.ScreenInfo;
import com.netease.vshow.android.change.view.CommonFloatView;
import com.netease.vshow.android.change.view.DynamicPiaMoveView;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.AnalyticsEvents;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DynamicReplyActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView mIvHead;
    ProgressBar mProgressBar;
    TextView mTvMainContent;
    RelativeLayout mRlReply;
    RelativeLayout rlContent;
    RelativeLayout rlEdit;
    DynamicPiaMoveView mvParent;
    TextView tvContentInner;
    EditText tvContentOuter;
    /**
     * Reply position as fractions of the cover size. addComentOnEditText multiplies them by
     * mIvHead's width and height, and toSendHttp sends them unchanged; the methods of this class
     * only read them.
     */
    float ratioX;
    float ratioY;
    int px;
    int py;
    Context context;
    RelativeLayout rlContainer;
    TextView tvLimit;
    private String avatarUrl;
    private ShowInfo showInfo;
    private String fromClass;
    private TextView mTvSwitch;
    private boolean mShowAll = true;
    private ImageView mIvCancel;
    private ImageView mIvSend;
    private long tid;
    /**
     * Parallel lists: entry i of itemsList (pixel x, y), labelsList (text) and userIdsList (user
     * id) describe one reply, and every add or clear touches all three so the indexes stay
     * aligned.
     */
    public List<double[]> itemsList = new ArrayList<double[]>();
    public List<String> labelsList = new ArrayList<String>();
    public List<String> userIdsList = new ArrayList<String>();
    private List<AudioSample> repliesList;
    /**
     * The "position" extra; it is never used here except to be passed back unchanged in
     * onBackPressed.
     */
    private int nPresetPic;

    /**
     * Puts the entity, position and caller name in the extras that onCreate and onBackPressed rely
     * on; onBackPressed reads from_class without a null check, so callers must supply it.
     */
    public static void start(Context context, int pos, ShowInfo info,
                             String fromClass) {
        Intent i = new Intent(context, DynamicReplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", info);
        bundle.putInt("position", pos);
        bundle.putString("from_class", fromClass);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    /**
     * Also assigns btnSend and mCommonFloatView, which are declared further down; initListener and
     * initData dereference them, so this must run first.
     */
    private void initView() {
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_edit);
        mTvMainContent = (TextView) findViewById(R.id.tv_main_content);
        mTvSwitch = (TextView) findViewById(R.id.tv_switch);
        tvContentOuter = (EditText) findViewById(R.id.tv_content_outer);
        rlEdit = (RelativeLayout) findViewById(R.id.rl_input);
        btnSend = (TextView) findViewById(R.id.btn_send);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
        mRlReply = (RelativeLayout) findViewById(R.id.rl_reply);
        rlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        mCommonFloatView = (CommonFloatView) findViewById(R.id.common_floatview);
        // A global layout listener fires on every layout pass of the float view until it is
        // removed, not only once.
        mCommonFloatView.getViewTreeObserver().addOnGlobalLayoutListener(new DynamicReplyLayoutListener(this));
    }

    private void initListener() {
        mTvSwitch.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    private void initRlReplyListenner() {
        rlContainer.getViewTreeObserver().addOnGlobalLayoutListener(new DynamicReplyKeyboardListener(this));
    }

    /**
     * Rebuilds the three parallel lists from showInfo's images and needs initView to have run.
     * Both coordinates are scaled by the screen width, so the y fraction is relative to width, not
     * height. For example, values [0.25, 0.5] on a 1080 px wide screen give the point (270, 540).
     */
    private void initData() {
        repliesList = showInfo.getImages();
        itemsList.clear();
        labelsList.clear();
        userIdsList.clear();
        int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        for (int i = 0; i < repliesList.size(); i++) {
            double x = repliesList.get(i).getValues()[0];
            double y = repliesList.get(i).getValues()[1] * screenWidth;
            itemsList.add(new double[]{x * screenWidth, y});
            labelsList.add(repliesList.get(i).getName());
            userIdsList.add(repliesList.get(i).getLabel());
        }
        //初始化 mCommonFloatView
        mCommonFloatView.addItems(itemsList, labelsList,
                userIdsList);
        // The movable reply card stays hidden until showDlgReply.
        mvParent = (DynamicPiaMoveView) findViewById(R.id.layout_movein);
        mvParent.setVisibility(View.GONE);
        tvContentInner = (TextView) mvParent.findViewById(R.id.tv_content_inner);
        rlContent = (RelativeLayout) findViewById(R.id.rl_dlg_reply_cover);
        setPiaPosition();
        mvParent.setClickable(true);
        mvParent.setOnTouchListener(new DragTouchListener(this));
    }

    /**
     * Places the card cover at a random offset from the float view's top-left corner: 0 to 399 px
     * across and 0 to 799 px down. The existing layout params are changed in place, so the offset
     * shows at the next layout.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setPiaPosition() {
        Random random = new Random();
        int nPiaLeft = random.nextInt(400);
        int nPiaTop = random.nextInt(800);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.common_floatview);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.common_floatview);
        params.leftMargin = nPiaLeft;
        params.topMargin = nPiaTop;
    }

    private void showCommonFloatviews() {
        mCommonFloatView.setVisibility(View.VISIBLE);
    }

    private void hideCommonFloatviews() {
        mCommonFloatView.setVisibility(View.GONE);
    }

    private void initMoveView() {
        mIvCancel = (ImageView) mvParent.findViewById(R.id.iv_cancel);
        mIvCancel.setOnClickListener(this);
        mIvSend = (ImageView) mvParent.findViewById(R.id.iv_send);
        mIvSend.setOnClickListener(this);
    }

    /**
     * Package-private and final so the helper listener classes built with this activity can call
     * it.
     */
    final int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void showDlgReply() {
        rlContent.setVisibility(View.VISIBLE);
        mvParent.setVisibility(View.VISIBLE);

        // 显示的位置修正
        mvParent.getViewTreeObserver().addOnGlobalLayoutListener(new DynamicReplyPositionListener(this));
    }

    private void hideDlgReply() {
        rlContent.setVisibility(View.GONE);
        mvParent.setVisibility(View.GONE);
    }

    /**
     * The cover URL comes from showInfo.getCover(); the load result goes to
     * DynamicReplyImageLoadingListener.
     */
    private void initCover(String url) {
        ImageLoader.getInstance().displayImage(url, mIvHead, new DynamicReplyImageLoadingListener(this));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_reply_audio);
        ScreenInfo.init(DynamicReplyActivity.this);
        context = this;
        // Defaults to 0 when the extra is absent.
        nPresetPic = getIntent().getIntExtra("position", 0);
        fromClass = getIntent().getStringExtra("from_class");
        showInfo = (ShowInfo) getIntent().getSerializableExtra("entity");
        initView();
        initListener();
        initRlReplyListenner();
        initInputListeners();
        initInputFilter();
        // showInfo is read with no null check, so the activity must be launched with the "entity"
        // extra, as start does.
        avatarUrl = showInfo.getCover();
        tid = showInfo.getId();
        initCover(avatarUrl);
        // initData runs after initView because it uses mCommonFloatView, and initMoveView runs
        // after initData because it needs mvParent.
        initData();
        initMoveView();
        AnalyticsEvents.reportDynamicStampClick(context);
    }

    CommonFloatView mCommonFloatView;

    private void initInputListeners() {
        mRlReply.setOnClickListener(new DynamicReplyClickListener(this));
    }

    /**
     * 输入限制处理
     */
    private void initInputFilter() {
        tvContentOuter.addTextChangedListener(new DynamicReplyTextWatcher(this));
    }

    TextView btnSend;

    /**
     * Shows the edit row, asks the input method to show the keyboard for the text field, and hides
     * the reply bar so only one of the two is visible.
     */
    final void showInputbar() {
        rlEdit.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) tvContentOuter.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(tvContentOuter, 0);
        tvContentOuter.requestFocus(); // 获取输入焦点
        mRlReply.setVisibility(View.GONE);
    }

    /**
     * Returns the cover's top edge in screen coordinates; onTouchEvent uses it as the upper bound
     * of the area that keeps the screen open.
     */
    private int getAnchorY() {
        int[] arr = new int[2];
        mIvHead.getLocationOnScreen(arr);
        int px = arr[0];
        return arr[1];
    }

    /**
     * Adds the typed text as a new reply owned by the logged-in user, at ratioX and ratioY of the
     * cover's current size. For example, ratios 0.5 and 0.25 on an 800 x 600 cover give the point
     * (400, 150). The full lists, not just the new entry, are passed to appendItem.
     */
    final void addComentOnEditText() {

        itemsList.add(new double[]{ratioX * mIvHead.getWidth(), ratioY * mIvHead.getHeight()});
        labelsList.add(tvContentOuter.getText().toString());
        userIdsList.add(LoginInfo.getUserId());
        mCommonFloatView.appendItem(itemsList, labelsList,
                userIdsList);
    }


    /**
     * Falls back to the drawable's intrinsic height when the view has not been laid out yet and
     * its height is still 0.
     */
    final int getCoverHeight() {
        Rect bb = new Rect();
        mIvHead.getLocalVisibleRect(bb);
        int oh = mIvHead.getHeight();
        if (oh == 0) {
            oh = mIvHead.getDrawable().getIntrinsicHeight();
        }
        return oh;
    }

    /**
     * Returns the cover's top relative to its parent, not to the screen.
     */
    final int getCoverTop() {
        Rect bb = new Rect();
        mIvHead.getLocalVisibleRect(bb);
        return mIvHead.getTop();
    }

    /**
     * Sends the trimmed text for thread tid at the current ratios; success and failure are handled
     * by DynamicReplyPostCallback.
     */
    private void toSendHttp() {
        String contentOuter = tvContentOuter.getText().toString().trim();
        BoboApiClient.replyToThread(tid, contentOuter,
                ratioX, ratioY, new DynamicReplyPostCallback(this));
    }

    /**
     * Inverse of initData: each pixel point is divided by the screen width and written back into
     * showInfo through repliesList. For example, (270, 540) on a 1080 px screen becomes [0.25,
     * 0.5]. repliesList is cleared first so that it matches the parallel lists exactly.
     */
    final void makeAudioListToSend() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        repliesList.clear();
        for (int i = 0; i < itemsList.size(); i++) {
            AudioSample audioSample = new AudioSample();
            audioSample.setValues(new double[]{itemsList.get(i)[0] / screenWidth, itemsList.get(i)[1] / screenWidth});
            audioSample.setName(labelsList.get(i));
            audioSample.setLabel(userIdsList.get(i));
            repliesList.add(audioSample);
        }
        showInfo.setImages(repliesList);
    }

    /**
     * super finishes this screen, then the previous screen is started again: DynamicMineActivity
     * when from_class ends with that name, otherwise DynamicActivity. It receives the possibly
     * updated showInfo and the original position.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        if (fromClass.endsWith("DynamicMineActivity")) {
            intent = new Intent(DynamicReplyActivity.this, DynamicMineActivity.class);
        } else {
            intent = new Intent(DynamicReplyActivity.this, DynamicActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", showInfo);
        bundle.putInt("position", nPresetPic);
        bundle.putString("from_class", "DynamicReplyActivity");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // softInputMode combines state and adjust bits, so these equality checks match only when
        // no adjust flag is set; any other mode leaves the reply bar as it is.
        int mode = getWindow().getAttributes().softInputMode;
        if (mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            mRlReply.setVisibility(View.VISIBLE);
        } else if (mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            mRlReply.setVisibility(View.GONE);
        }
    }

    /**
     * A press above the cover's top or below its bottom closes the screen. For example, with the
     * anchor at 200 and a cover 600 px high, a touch at y 150 or 850 finishes, and y 500 does not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int coverHeight = mIvHead.getHeight();
            int anchory = getAnchorY();
            if (event.getY() < anchory) {
                finish();
            } else if (event.getY() > anchory + coverHeight) {
                finish();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * tv_switch toggles the float labels and its own text; iv_cancel hides the card and clears the
     * main text; btn_send fills and shows the card; iv_send reports the event and posts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch:
                if (mShowAll) {
                    mShowAll = false;
                    hideCommonFloatviews();
                    mTvSwitch.setText(R.string.dlg_reply_all);
                } else {
                    mShowAll = true;
                    showCommonFloatviews();
                    mTvSwitch.setText(R.string.dlg_reply_hide);
                }
                break;
            case R.id.iv_cancel:
                hideDlgReply();
                mTvMainContent.setText("");
                break;
            case R.id.btn_send:
                applyInputText();// 填充文字
                showDlgReply();
                break;
            case R.id.iv_send:
                AnalyticsEvents.reportDynamicSendStamp(this);
                toSendHttp();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the trimmed input into the card, hides the edit row and closes the keyboard, which
     * prepares for showDlgReply.
     */
    private void applyInputText() {
        tvContentInner.setText(tvContentOuter.getText().toString().trim());
        rlEdit.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) tvContentOuter
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tvContentOuter.getWindowToken(), 0);
    }
}
