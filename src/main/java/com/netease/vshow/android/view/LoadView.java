/*
 * A full-size overlay that switches among four inflated panels (a tip message, an error message
 * with a retry button, a looping loading animation and an info panel) by toggling their visibility
 * and its own. It starts GONE. Each show method stops or starts the one shared frame animation,
 * hides the sibling panels and makes the whole overlay VISIBLE, while hideAll and its aliases
 * collapse everything. Listeners are attached to child views and stay until replaced. The info
 * panel is not touched by the tip, error and loading methods, so only showInfoLayout and
 * hideInfoLayout change it.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

/**
 * 加载等待view
 */
@SuppressLint("NewApi")
public class LoadView extends LinearLayout {

	/** 错误提示View */
	private View errorView;
	
	/** 固定提示view */
	private View tipView;
	
	/** 加载View */
	private View loadingView;
	
	/** 信息面板 */
	private View infoPanel;
	
	/** 提示文字 */
	private TextView tipText;
	
	/** 错误文字 */
	private TextView errorText;
	
	/**
	 * Views found inside the info panel; only the title's visibility and the action's click
	 * listener are changed here.
	 */
	private TextView infoTitle,infoSubtitle,infoAction;
	
	/** 加载文字 */
	private TextView loadingText;
	
	/** 加载动画 */
	private ImageView loadingIcon;
	
	/** 动画 */
	private AnimationDrawable loadingAnimation;
	
	/** 重试 */
	private Button retryButton;
	
	private int emptyType;
	
	public LoadView(Context context) {
		super(context);
		initView(context);
	}

	public LoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public LoadView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		initView(context);
	}
	
	/**
	 * Called by every constructor, so all panels and child references exist before any show or
	 * hide method runs.
	 */
	private void initView(Context context)
	{
	
		LayoutInflater infl = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		setGravity(Gravity.CENTER);
		// Hidden until a show method makes it visible.
		setVisibility(View.GONE);
		setOrientation(VERTICAL);
		setBackgroundResource(2131492940);
		errorView = infl.inflate(2130903088, null);
		tipView = infl.inflate(2130903089, null);
		loadingView = infl.inflate(2130903087, null);
		infoPanel = infl.inflate(2130903723,null);
		
		infoTitle = (TextView)infoPanel.findViewById(R.id.titleView);
		infoSubtitle = (TextView)infoPanel.findViewById(R.id.subtitleView);
		infoAction = (TextView)infoPanel.findViewById(R.id.actionView);
		
		errorText = (TextView)errorView.findViewById(R.id.load_error_text);
		retryButton = (Button)errorView.findViewById(R.id.load_error_retry);
		tipText = (TextView)tipView.findViewById(R.id.tip_text);
		loadingText = (TextView)loadingView.findViewById(R.id.load_loading_text);
		loadingIcon = (ImageView)loadingView.findViewById(R.id.load_loading_icon);
		loadingIcon.setImageResource(2130838063);
		// The cast requires the icon's image resource to be an animation drawable; this one
		// AnimationDrawable is started by startLoading and stopped by every other show or hide
		// method.
		loadingAnimation = (AnimationDrawable)loadingIcon.getDrawable();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT
				,LayoutParams.MATCH_PARENT);		
		
		// Inflated with a null parent, these panels have no layout params of their own, so the
		// MATCH_PARENT params passed here decide their size.
		addView(tipView, lp);
		addView(errorView, lp);
		addView(loadingView, lp);
		addView(infoPanel);
		// INVISIBLE rather than GONE, so the panel still takes part in layout until showInfoLayout
		// or hideInfoLayout changes it.
		infoPanel.setVisibility(View.INVISIBLE);
		// A clickable view consumes taps, so while the overlay shows, touches do not reach views
		// beneath it; showInfoLayout turns this off.
		this.setClickable(true);
	}
	
	/**
	 * 显示提醒
	 */
	private void showTipLayout()
	{
		// Stopped first so the frame animation does not keep running behind the hidden loading
		// panel.
		if(loadingAnimation.isRunning())loadingAnimation.stop();
		tipView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
	}
	
	public void hideAll()
	{
		if(loadingAnimation.isRunning())loadingAnimation.stop();
		tipView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}
	
	/**
	 * Takes a string resource id; showTipText and showTipMessage do the same with a String.
	 */
	public void showTipResource(int resource)
	{
		showTipLayout();
		tipText.setText(resource);
	}
	
	/**
	 * The same listener goes on the retry button and on the whole tip panel, so tapping a tip also
	 * retries.
	 */
	public void setRetryListener(View.OnClickListener l)
	{
		retryButton.setOnClickListener(l);
		tipView.setOnClickListener(l);
	}
	
	public void showTipText(String text)
	{
		showTipLayout();
		tipText.setText(text);
	}
	
	/**
	 * Unlike the other show methods it stops nothing; it starts the shared animation, then leaves
	 * only the loading panel visible.
	 */
	public void startLoading()
	{
		loadingAnimation.start();		
		tipView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * showErrorLayout first writes its default error string, so the resource set here replaces it.
	 */
	public void showErrorText(int resource)
	{
		showErrorLayout();
		errorText.setText(resource);
	}
	
	
	public void setErrorRetryListener(View.OnClickListener l)
	{
		retryButton.setOnClickListener(l);
	}
	
	public void showTipMessage(String message)
	{
		showTipLayout();
		tipText.setText(message);
	}
	
	/**
	 * Shows the error panel with the default message written by showErrorLayout.
	 */
	public void showError()
	{
		showErrorLayout();
	}

	/** The kind of empty state the next showEmpty is for; 0 (the only one set) is the plain empty tip. */
	public void setEmptyType(int type)
	{
		emptyType = type;
	}
	
	public void showEmpty()
	{
		showEmptyTip();
	}

	/**
	 * hide and showContent both collapse the overlay through hideAll, and showLoading is
	 * startLoading.
	 */
	public void hide()
	{
		hideAll();
	}

	public void showLoading()
	{
		startLoading();
	}

	public void showContent()
	{
		hideAll();
	}

	/**
	 * The tip text gets a fixed string resource and a null listener, but a listener set on the tip
	 * panel by setRetryListener still receives taps on it.
	 */
	public void showEmptyTip()
	{
		showTipLayout();
		tipText.setOnClickListener(null);
		tipText.setText(2131099903);
	}
	
	public void setInfoActionListener(View.OnClickListener listener){
		this.infoAction.setOnClickListener(listener);
	}
	
	/**
	 * Changes only the overlay's own visibility; child panels and the animation stay as they were.
	 */
	public void setPanelVisibility(int i){
		setVisibility(i);
	}
	/**
	 * The message is always reset to the default string here, so custom text must be set after
	 * this call, as showErrorText does.
	 */
	public void showErrorLayout()
	{
		if(loadingAnimation.isRunning())loadingAnimation.stop();
		
		tipView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		
		errorText.setText(2131099906);
	}
	
	/**
	 * 显示信息面板
	 */
	public void showInfoLayout()
	{
		if(loadingAnimation.isRunning())loadingAnimation.stop();
		// No longer clickable, so taps that no child handles are not consumed by the overlay.
		this.setClickable(false);
		tipView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		infoPanel.setVisibility(View.VISIBLE);
		infoTitle.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏信息面板
	 */
	public void hideInfoLayout(){
		// The overlay itself stays visible, and the info panel becomes GONE rather than INVISIBLE;
		// the tip, error and loading panels are left unchanged.
		if(loadingAnimation.isRunning())loadingAnimation.stop();
		setVisibility(View.VISIBLE);
		infoPanel.setVisibility(View.GONE);
		infoTitle.setVisibility(View.GONE);
	}
}
