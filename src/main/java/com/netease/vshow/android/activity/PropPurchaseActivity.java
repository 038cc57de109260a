/*
 * Shows a purchase screen for one prop passed in through the launching Intent, lets the user pick
 * 1, 3, 6, 9 or 12 months, prices that choice and posts a buy request. onCreate reads the prop,
 * the balance and the source screen from extras. initViews then binds views, renders the prop's
 * favour state by type 1 to 4, and selects one month through selectMonths, which sets monthCount
 * and totalPrice. onClick checks login and balance before calling buyProp or requestSVipInfo and
 * showing a loading dialog, and onResume refreshes the balance. Buy and balance replies both
 * arrive in onSuccess, which branches on the request URL, while onFailure only dismisses the
 * loading dialog.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Implementing JsonArrayCallback lets this activity receive the replies of buyProp and of the
 * balance query in onResume; requestSVipInfo passes a separate handler instead.
 */
public class PropPurchaseActivity extends BaseFragmentActivity implements View.OnClickListener, JsonArrayCallback{

	Activity activity;
	private TextView titleText;
    private Button closeButton;
    private TextView boCoinText;
    /**
     * Compared against totalPrice in hasEnoughBoCoin. It starts from the "UserBoCoin" extra and is
     * replaced by showBoCoinPrice whenever a balance comes back.
     */
    private double userBoCoin = 0;
	private ImageView propImage;
	private TextView propNameText;
    private ImageView giftIcon1;
    private ImageView giftIcon2;
    private ImageView giftIcon3;
    private ImageView giftIcon4;
    private ImageView vipIcon;
    private ImageView favourIcon;
    private TextView discountText;
    private TextView favourTitleText;
    TextView favourTimeText;
    TextView favourDetailText;
    private TextView footerText;
    private RadioButton monthsOneRadio;
    private RadioButton monthsThreeRadio;
    private RadioButton monthsSixRadio;
    private RadioButton monthsNineRadio;
    private RadioButton monthsTwelveRadio;
    private TextView priceText;
    private Button buyButton;
    
    private View favourLayout;
    private View countdownLayout;
	
	/**
	 * Set only by selectMonths to 1, 3, 6, 9 or 12, and stays 0 until the first call. buyProp
	 * sends 12 as one year rather than twelve months.
	 */
	private int monthCount;
	/**
	 * Last computed price, starting at 0. selectMonths redraws the price and discount labels only
	 * when a new price differs from this value.
	 */
	private double totalPrice;
	Prop prop;
	/**
	 * Class name of the launching screen, from the "FromActivity" extra. When it equals
	 * SVipMallActivity's name, a buy click goes to requestSVipInfo instead of buyProp.
	 */
	private String fromActivity;
	/**
	 * Built with this activity; initViews posts the first favour countdown runnable to it.
	 */
	final Handler handler = new PropPurchaseHandler(this);

	/**
	 * Created lazily on the first buy click and then reused; onSuccess and onFailure dismiss it.
	 */
	Dialog loadingDialog;
	
	/**
	 * Stores the balance, then fills the header template by replacing BOCOIN_NUM with the
	 * formatted number and BOCOIN_IMG with an img tag, which Html.fromHtml resolves through the
	 * image getter. The null check lets this run before initViews has bound boCoinText.
	 */
	private void showBoCoinPrice(double boCoin) {
		this.userBoCoin = boCoin;
		String boCoinStr = this.getString(2131100470).replace("BOCOIN_NUM", DateUtils.formatNumber(userBoCoin)).replace("BOCOIN_IMG", "<img src='2130839402'/>");
		if (boCoinText != null) {
			boCoinText.setText(Html.fromHtml(boCoinStr, ImageUrlUtils.createImageGetter(activity, 2131165689), null));
		}
	}
	
	/**
	 * An unknown id leaves monthCount unchanged. Twelve months use the yearly price rather than
	 * twelve times the monthly one, and a type 3 favour swaps in its new prices. For example, a
	 * monthly price of 100 with 3 months gives 300.
	 */
	private void selectMonths(int id) {
		switch (id) {
		case R.id.radioBtn1:
			monthCount = 1;
			break;
		case R.id.radioBtn2:
			monthCount = 3;
			break;
		case R.id.radioBtn3:
			monthCount = 6;
			break;
		case R.id.radioBtn4:
			monthCount = 9;
			break;
		case R.id.radioBtn12:
			monthCount = 12;
			break;
		default:
			break;
		}
		
		double price = 0.0;
		if (prop.getShopFavour() != null && prop.getShopFavour().getType() == 3) {
			if (monthCount == 12) {
				price = prop.getShopFavour().getNewPriceYear();
			} else {
				price = monthCount * prop.getShopFavour().getNewPriceMonth();
			}
		} else {
			if (monthCount == 12) {
				price = prop.getPriceYear();
			} else {
				price = monthCount * prop.getPriceMonth();
			}
		}
		
		// Reselecting an option that yields the same price leaves the labels as they are.
		if (price != totalPrice) {
			totalPrice = price;
			String txt = StringUtils.formatIntegerWithGrouping(price);
			priceText.setText(txt);
			
			// The discount line appears for a type 3 favour at any length, or for twelve months
			// when the yearly price differs from twelve monthly prices.
			if ((hasYearlyDiscount() && (monthCount == 12)) || (prop.getShopFavour() != null && prop.getShopFavour().getType() == 3)) {
				double discount = 0.0f;
				if (prop.getShopFavour() != null && prop.getShopFavour().getType() == 3) {
					
					if(monthCount == 12) {
						Logger.logDebugWithTag("MallActivity", "mCurrentProp.getPriceYear()----->" + prop.getPriceYear());
						Logger.logDebugWithTag("MallActivity", "mCurrentProp.getPricemonth()----->" + prop.getPriceMonth());
						// Example: a monthly price of 100 and a new yearly price of 1000 give 1200
						// - 1000 = 200.
						discount = monthCount * prop.getPriceMonth() - prop.getShopFavour().getNewPriceYear();
					} else {
						// Per-month saving times months: for example, 3 * (100 - 80) = 60.
						discount = monthCount * (prop.getPriceMonth() - prop.getShopFavour().getNewPriceMonth());
					}
					
				} else {
					if (hasYearlyDiscount() && monthCount == 12) {
						// Example: a monthly price of 100 and a yearly price of 1000 give 200.
						discount = 12 * prop.getPriceMonth() - prop.getPriceYear();
					}
				}

				String discountStr = this.getString(2131100460).replace("BOCOIN_NUM", DateUtils.formatNumber(discount)).replace("BOCOIN_IMG", "<img src='2130839402'/>");
				if (discountText != null) {
					discountText.setVisibility(View.VISIBLE);
					discountText.setText(Html.fromHtml(discountStr, ImageUrlUtils.createImageGetter(activity, 2131165335), null));
				}
			} else {
				if (discountText != null) {
					discountText.setVisibility(View.GONE);
				}
			}
		}

		// This runs on every call, outside the price-changed branch, so the "car" category hides
		// the discount line even right after the branch above showed it.
		if("car".equals(prop.getCategory()) && discountText != null){
			discountText.setVisibility(View.GONE);
		}

	}

	/**
	 * Starts the target screen with custom enter and exit animations. It is package-private, so
	 * other classes in this package can call it.
	 */
	void startIntent(Intent i) {
		this.startActivity(i);
		this.overridePendingTransition(2130968598, 2130968597);
	}
	
	/**
	 * Requires prop to be non-null, and must run after setContentView in onCreate. It binds every
	 * view, applies category and favour rules, and selects the one-month default.
	 */
	private void initViews() {
		titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText(this.getResources().getString(2131100468));
		closeButton = (Button)findViewById(R.id.propmall_back_btn);
		closeButton.setOnClickListener(new PropPurchaseCloseListener(this));
		
		//boCoin balance
		boCoinText = (TextView)findViewById(R.id.header_bobi_text);
		// onClick handles this tap: it opens the login dialog, or the recharge screen when the
		// user is logged in.
		boCoinText.setOnClickListener(this);
		// Shows the balance taken from the intent extras until the onResume request returns.
		showBoCoinPrice(userBoCoin);
		
		propImage = (ImageView)findViewById(R.id.prop_image);
		ImageLoader.getInstance().displayImage(prop.getImage(), propImage);
		propNameText = (TextView)findViewById(R.id.prop_name_text);
		propNameText.setText(prop.getName());

		giftIcon1 = (ImageView)findViewById(R.id.gift_icon_1);
		giftIcon2 = (ImageView)findViewById(R.id.gift_icon_2);
		giftIcon3 = (ImageView)findViewById(R.id.gift_icon_3);
		giftIcon4 = (ImageView)findViewById(R.id.gift_icon_4);
		vipIcon = (ImageView)findViewById(R.id.vip_icon);
        favourIcon = (ImageView)findViewById(R.id.prop_flag);
        
        discountText = (TextView)findViewById(R.id.prop_dis_text);
		favourTitleText = (TextView)findViewById(R.id.discount_title_text);
		favourTimeText = (TextView)findViewById(R.id.discount_time_text);
		favourDetailText = (TextView)findViewById(R.id.discount_detail_text);
		footerText = (TextView)findViewById(R.id.footer_text);

        favourLayout = findViewById(R.id.discount_layout);
        countdownLayout = findViewById(R.id.time_layout);

		// The VIP icon appears only when the yearly price differs from twelve monthly prices; the
		// "car" category and later branches override this.
		if(!hasYearlyDiscount()){
			vipIcon.setVisibility(View.INVISIBLE);
		}else{
			vipIcon.setVisibility(View.VISIBLE);
		}
		if("car".equals(prop.getCategory())){
			vipIcon.setVisibility(View.INVISIBLE);
		}
		// By favour type: 1 only sets the flag icon, 2 shows a timed window, 3 shows the gift and
		// VIP icons (selectMonths uses its prices), and 4 shows a remaining count.
		if(prop.getShopFavour() != null){
			favourIcon.setVisibility(View.VISIBLE);
			if(prop.getShopFavour().getType() == 1){
                favourIcon.setImageResource(2130839324);
			}else if(prop.getShopFavour().getType() == 2){
                favourIcon.setImageResource(2130839326);
                favourLayout.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.VISIBLE);
				favourTitleText.setText(2131100467);
				
				// parseTime returns 0 when the begin time cannot be parsed, so the start becomes
				// epoch 0.
				long startTime = parseTime(prop.getShopFavour().getBeginTime());
				long duration = prop.getShopFavour().getDuration();
				long nowTime = System.currentTimeMillis();
				// The time falls into one of three cases: before the start it shows the begin
				// time, inside the window a live countdown, and after it a zero countdown.
				// Example: a start of 10:00, a duration of 3,600,000 ms and a current time of
				// 10:30 give a leftMS of 1,800,000.
				if(nowTime < startTime){
					favourTimeText.setText(prop.getShopFavour().getBeginTime() + " " + getResources().getString(2131100453));
					String strVIP = getResources().getString(2131100454) + "( " + prop.getShopFavour().getLevelText() + " )" + getResources().getString(2131100455);
					favourDetailText.setText(strVIP);
				} else if (nowTime >= startTime && nowTime < (startTime + duration)) {
					long leftMS = startTime + duration - nowTime;
					favourTimeText.setText(Html.fromHtml(formatCountdown(leftMS), ImageUrlUtils.createImageGetter(activity, 2131165682), null));
					favourDetailText.setText(2131100457);
					// The first tick is scheduled one second later and is given the remaining
					// milliseconds.
					handler.postDelayed(new PropFavourCountdownRunnable(this, leftMS), 1000);
				} else if (nowTime >= startTime + duration){
					favourTimeText.setText(Html.fromHtml(formatCountdown(0), ImageUrlUtils.createImageGetter(activity, 2131165682), null));
					String strVIP = getResources().getString(2131100456) + "( " + prop.getShopFavour().getLevelText() + " )" + getResources().getString(2131100455);
					favourDetailText.setText(strVIP);
				}
			}else if(prop.getShopFavour().getType() == 3){
                favourIcon.setImageResource(2130839318);
				giftIcon1.setVisibility(View.VISIBLE);
				giftIcon2.setVisibility(View.VISIBLE);
				giftIcon3.setVisibility(View.VISIBLE);
				giftIcon4.setVisibility(View.VISIBLE);
				vipIcon.setVisibility(View.VISIBLE);
			}else if(prop.getShopFavour().getType() == 4){
                favourIcon.setImageResource(2130839323);
                favourLayout.setVisibility(View.VISIBLE);
				favourTitleText.setText(2131100466);
				String strDay = getResources().getString(2131100463);
				// Puts the left count in red, followed by the total count in parentheses.
				// onSuccess rebuilds the same string after a purchase.
				String statusStr = getResources().getString(2131100464) + "<font color='#FF0000'>" + prop.getShopFavour().getLeftCount() + "</font>" + strDay + "( " + prop.getShopFavour().getAllCount() + strDay + " )" ;
				favourTimeText.setText(Html.fromHtml(statusStr, ImageUrlUtils.createImageGetter(activity, 2131165682), null));
			}
		}
		monthsOneRadio = (RadioButton)findViewById(R.id.radioBtn1);
		monthsThreeRadio = (RadioButton)findViewById(R.id.radioBtn2);
		monthsSixRadio = (RadioButton)findViewById(R.id.radioBtn3);
		monthsNineRadio = (RadioButton)findViewById(R.id.radioBtn4);
		monthsTwelveRadio = (RadioButton)findViewById(R.id.radioBtn12);
		monthsOneRadio.setOnClickListener(this);
		monthsThreeRadio.setOnClickListener(this);
		monthsSixRadio.setOnClickListener(this);
		monthsNineRadio.setOnClickListener(this);
		monthsTwelveRadio.setOnClickListener(this);
		// One month is the default. The buttons are checked by hand here and in onClick rather
		// than through a radio group.
		monthsOneRadio.setChecked(true);
		monthsThreeRadio.setChecked(false);
		monthsSixRadio.setChecked(false);
		monthsNineRadio.setChecked(false);
		monthsTwelveRadio.setChecked(false);
		priceText = (TextView)findViewById(R.id.pay_price_text);
		// Runs after priceText is bound, because selectMonths writes to it. Since totalPrice
		// starts at 0, any nonzero price is drawn here.
		selectMonths(R.id.radioBtn1);
		buyButton = (Button)findViewById(R.id.buy_prop_btn);
		buyButton.setOnClickListener(this);

		// For the "car" category, the twelve-month label and the footer text are replaced.
		if("car".equals(prop.getCategory())){
			monthsTwelveRadio.setText(2131100405);
			vipIcon.setVisibility(View.INVISIBLE);
			footerText.setText(2131100415);
		}
		// Runs last, so for SVip-mall props its footer text wins over the "car" footer.
		if(prop.isInSVipMall()){
			hideVipLayouts();
			footerText.setText(2131100416);
		}
	}

	/**
	 * Hides all three price layouts; they are looked up on demand rather than kept in fields.
	 */
	private void hideVipLayouts(){
		RelativeLayout priceLayout1 = (RelativeLayout)findViewById(R.id.price_layout_1);
		RelativeLayout priceLayout2 = (RelativeLayout)findViewById(R.id.price_layout_2);
		LinearLayout priceLayout3 = (LinearLayout)findViewById(R.id.price_layout_3);
		priceLayout1.setVisibility(View.GONE);
		priceLayout2.setVisibility(View.GONE);
		priceLayout3.setVisibility(View.GONE);
	}
	
	/**
	 * Returns true when prop is null or when the yearly price differs from twelve monthly prices.
	 * For example, 100 per month with 1200 per year gives false.
	 */
	private boolean hasYearlyDiscount() {
		boolean result = true;
		if (prop == null) {
			result = true;
		} else {
			double yearPriceCalculated = prop.getPriceMonth() * 12.0f;
			if (yearPriceCalculated == prop.getPriceYear()) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}
	

	/**
	 * Posts the login credentials and itemId. Twelve months are sent as quantity 1 with unit "y",
	 * and any other length as quantity monthCount with unit "m"; for example, 6 months become 6
	 * and "m". The reply reaches onSuccess, which matches it by URL.
	 */
	final void buyProp() {
        RequestParams params = new RequestParams();
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("userId", LoginInfo.getUserId());
        params.put("random", LoginInfo.getRandom());
        params.put("itemId", prop.getItemId());
        if (monthCount == 12) {
	        params.put("quantity", 1);
	        params.put("unit", "y");
        } else {
        	params.put("quantity", monthCount);
	        params.put("unit", "m");
        }
        params.put("platform", "android");
	    ApiClient.postArray("https://www.live.example/app/shop/buy.do", params, this);
	}

	/**
	 * Posts the user id, plat 2 and the credentials. The reply goes to a PrivilegeResponseHandler
	 * built with this activity, not to onSuccess.
	 */
	private void requestSVipInfo(){
		Logger.logInfoWithTag("demo_dev", "buySVipProp");
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("plat", 2);
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		ApiClient.postArray("https://www.live.example/spe-data/api/svip/getSvipUserSimpleInfo.htm", params, new PrivilegeResponseHandler(this));
	}

	/**
	 * An equal balance counts as enough: a balance of 300 against a price of 300 returns true.
	 */
	private boolean hasEnoughBoCoin() {
		return userBoCoin >= totalPrice;
	}

	/**
	 * Parses the date with the default locale and time zone, and returns epoch milliseconds, or 0
	 * after a ParseException.
	 */
	public long parseTime(String s) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		long t = 0;
		try {
			t = formatter.parse(s).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return t;
	}

	/**
	 * Returns a new getter on each call; showInsufficientDialog uses it for its inline image.
	 */
	public Html.ImageGetter getImageGetter() {
		return new PropImageGetter(this);
	}

	/**
	 * Splits the milliseconds by integer division into days, hours, minutes and seconds, and drops
	 * any remainder under a second. Example: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
	 * second. Each number is wrapped in a red font tag between resource strings.
	 */
	public String formatCountdown(long timeln) {
		long leftMillis = timeln;
		long days = timeln / (3600 * 1000 * 24);
		leftMillis -= days * 3600 * 1000 * 24;
		long hours = leftMillis / (3600 * 1000);
		leftMillis -= hours * 3600 * 1000;
		long minutes = leftMillis / (60 * 1000);
		leftMillis -= minutes * 60 * 1000;
		long seconds = leftMillis / (1000);
		return (getResources().getString(2131100680) + "<font color='#FF0000'>" + days + "</font>" + getResources().getString(2131099914) + "<font color='#FF0000'>" + hours + "</font>" + getResources().getString(2131100018)
				+ "<font color='#FF0000'>" + minutes + "</font>" + getResources().getString(2131100508) + "<font color='#FF0000'>" + seconds + "</font>" + getResources().getString(2131100692));
	}

	/**
	 * A perpetual item shows a fixed string; otherwise the expiry is formatted as yyyy/MM/dd. The
	 * earned-points line appears only when opPoint is above 0.
	 */
	public void showBuySuccessDialog(long endAt, int opPoint, boolean isLongValid) {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new BitmapDrawable());

        View v = getLayoutInflater().inflate(2130903290, null);
        if(isLongValid){
            TextView infoTV = (TextView)v.findViewById(R.id.info_text);
            infoTV.setText(2131100405);
        }else{
            String dateStr = DateUtils.formatMillisWithPattern(endAt, "yyyy/MM/dd");
            TextView dateTV = (TextView)v.findViewById(R.id.info_text);
            dateTV.setText(dateStr);
        }

        if(opPoint > 0){
        	TextView boquanTV = (TextView)v.findViewById(R.id.boquan_earned_text);
        	boquanTV.setVisibility(View.VISIBLE);
        	String earnBoquanStr = opPoint + getResources().getString(2131100461);
        	boquanTV.setText(earnBoquanStr);
        }
        
        Button okBtn = (Button)v.findViewById(R.id.ok_btn);
        okBtn.setText(2131100562);
        okBtn.setOnClickListener(new DialogDismissListener(this, d));

        d.setContentView(v);
        // Full width, with the height taken from a dimension resource.
        d.getWindow().setLayout(LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(2131165619));
        d.show();
	}
	
	/**
	 * Builds the dialog but does not show it. It cannot be cancelled by touch or back, so it stays
	 * until onSuccess or onFailure dismisses it.
	 */
	public void createLoadingDialog() {
		loadingDialog = new Dialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        
        View v = getLayoutInflater().inflate(2130903289, null);
        loadingDialog.setContentView(v);
        loadingDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(2131165621));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
	}

	/**
	 * The shortfall is totalPrice - userBoCoin; for example, 500 - 320 shows 180 with grouping.
	 * Both buttons get listeners that hold this dialog.
	 */
	public void showInsufficientDialog() {
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(new BitmapDrawable());

		View v = getLayoutInflater().inflate(2130903299, null);
		TextView infoTV = (TextView) v.findViewById(R.id.info_text);
		String temp = getResources().getString(2131100465);
		String temp1 = getResources().getString(2131100459);
		String infoStr = temp + "<img src='2130839402'/> <font color='#FF0000'>" + StringUtils.formatIntegerWithGrouping((totalPrice - userBoCoin)) + "</font> " + temp1;
		infoTV.setText(Html.fromHtml(infoStr, this.getImageGetter(), null));

		Button rechargeBtn = (Button) v.findViewById(R.id.recharge_btn);
		rechargeBtn.setText(2131100462);
		rechargeBtn.setOnClickListener(new RechargeClickListener(this, d));
		Button cancelBtn = (Button) v.findViewById(R.id.cancel_btn);
		cancelBtn.setText(2131099707);
		cancelBtn.setOnClickListener(new DialogCancelListener(this, d));

		d.setContentView(v);
		d.getWindow().setLayout(LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(2131165621));
		d.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buy_prop_btn:
				// These analytics events fire before the login and balance checks, so they count
				// attempts, not completed purchases.
				if(prop != null && "波波卡".equals(prop.getName())){
					DATracker.getInstance().trackEvent("discover_shop_tool_card_purchase", "发现", "商城 购买波波卡");
				}
				if(prop != null && "会员".equals(prop.getName())){
					DATracker.getInstance().trackEvent("discover_shop_member_vip_purchase", "发现", "商城 购买vip");
				}
				// A logged-out user gets the login dialog, and a short balance gets the
				// insufficient dialog. Otherwise the request is sent and the loading dialog is
				// shown.
				if (LoginInfo.isLogin()) {
					if (hasEnoughBoCoin()) {
						if(SVipMallActivity.class.getName().equals(fromActivity)){
							requestSVipInfo();
						} else {
							buyProp();
						}
						if (loadingDialog == null) {
							createLoadingDialog();
						}
						// Shown after the request starts; the response callbacks dismiss it.
						loadingDialog.show();
					} else {
						showInsufficientDialog();
					}
				} else {
					LoginRegisterDialog loginDialog = new LoginRegisterDialog();
					loginDialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
				}
				break;
			case R.id.radioBtn1:
				// Each radio branch unchecks the other buttons, checks its own, and reprices.
				monthsOneRadio.setChecked(true);
				monthsThreeRadio.setChecked(false);
				monthsSixRadio.setChecked(false);
				monthsNineRadio.setChecked(false);
				monthsTwelveRadio.setChecked(false);
				selectMonths(R.id.radioBtn1);
				break;
			case R.id.radioBtn2:
				monthsOneRadio.setChecked(false);
				monthsThreeRadio.setChecked(true);
				monthsSixRadio.setChecked(false);
				monthsNineRadio.setChecked(false);
				monthsTwelveRadio.setChecked(false);
				selectMonths(R.id.radioBtn2);
				break;
			case R.id.radioBtn3:
				monthsOneRadio.setChecked(false);
				monthsThreeRadio.setChecked(false);
				monthsSixRadio.setChecked(true);
				monthsNineRadio.setChecked(false);
				monthsTwelveRadio.setChecked(false);
				selectMonths(R.id.radioBtn3);
				break;
			case R.id.radioBtn4:
				monthsOneRadio.setChecked(false);
				monthsThreeRadio.setChecked(false);
				monthsSixRadio.setChecked(false);
				monthsNineRadio.setChecked(true);
				monthsTwelveRadio.setChecked(false);
				selectMonths(R.id.radioBtn4);
				break;
			case R.id.radioBtn12:
				monthsOneRadio.setChecked(false);
				monthsThreeRadio.setChecked(false);
				monthsSixRadio.setChecked(false);
				monthsNineRadio.setChecked(false);
				monthsTwelveRadio.setChecked(true);
				selectMonths(R.id.radioBtn12);
				break;
			case R.id.header_bobi_text:
				if (!LoginInfo.isLogin()) {
					LoginRegisterDialog loginDialog = new LoginRegisterDialog();
					loginDialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
				} else {
					Intent i = new Intent(this, RechargeNewActivity.class);
					startIntent(i);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903121);

		activity = this;
		Intent i = getIntent();
		if (i != null) {
			userBoCoin = i.getDoubleExtra("UserBoCoin", 0.0f);
			fromActivity = i.getStringExtra("FromActivity");
			try {
				Serializable obj = i.getSerializableExtra("Prop");
				if (obj != null && obj instanceof Prop) {
					prop = (Prop)obj;
				}
			} catch (Exception e) {
			}
			// Finishing and returning before initViews is needed because initViews dereferences
			// prop.
			if (prop == null) {
				finish();
				return;
			}
		}
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String response) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (LoginInfo.isLogin()) {
            RequestParams params = new RequestParams();
	        params.put("userId", LoginInfo.getUserId());
	        params.put("token", LoginInfo.getNewToken());
	        params.put("timeStamp", LoginInfo.getTimestamp());
	        params.put("random", LoginInfo.getRandom());
		    ApiClient.postArray("https://www.live.example/spe-data/api/getUserBalance.htm", params, this);
		}
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject object) {
		// The loading dialog is dismissed first for any URL, before branching on which request
		// this reply belongs to.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if ("https://www.live.example/app/shop/buy.do".equals(url)) {
			try {
				int status = object.getInt("status");
				// Status 1 means success. The reply holds expireTime, the new balance in
				// cCurrency, an optional perpetual flag and an optional top-level boquan.
				if (status == 1) {
					if(prop != null && "波波卡".equals(prop.getName())){
						DATracker.getInstance().trackEvent("discover_shop_tool_card_succeed", "发现", "商城 购买波波卡成功");
					}
					if(prop != null && "会员".equals(prop.getName())){
						DATracker.getInstance().trackEvent("discover_shop_member_vip_succeed", "发现", "商城 购买vip成功");
					}
					JSONObject resultObj = object.getJSONObject("result");
					long endAt = resultObj.getLong("expireTime");
					double balance = resultObj.getDouble("cCurrency");
					boolean isLongValid = false;
					if(!resultObj.isNull("perpetual")){
						isLongValid = resultObj.getBoolean("perpetual");
					}
					// The new balance replaces the header value at once, so the next
					// hasEnoughBoCoin check uses it.
					showBoCoinPrice(balance);
					int point = 0;
					if(object.has("boquan")){
						point = object.getInt("boquan");
					}
					showBuySuccessDialog(endAt, point, isLongValid);

					//favour num subtract
					if(prop.getShopFavour() != null && prop.getShopFavour().getType() == 4){
						int leftCount = prop.getShopFavour().getLeftCount() - 1;
						if(leftCount  < 0){
							leftCount = 0;
						}
						prop.getShopFavour().setLeftCount(leftCount);
						String strDay = getResources().getString(2131100463);
						String statusStr = getResources().getString(2131100464) + "<font color='#FF0000'>" + prop.getShopFavour().getLeftCount() + "</font>" + strDay + "( " + prop.getShopFavour().getAllCount() + strDay + " )" ;
						favourTimeText.setText(Html.fromHtml(statusStr, ImageUrlUtils.createImageGetter(activity, 2131165682), null));
					}

                    // Notifies any receiver registered for this action that a purchase succeeded.
                    sendBroadcast(new Intent("com.netease.vshow.android.mall_prop_purchase_succeeded_action"));
				} else {
					// Any other status shows the server's errorMsg as a toast.
					Toast.makeText(this, object.getString("errorMsg"), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
		
		if ("https://www.live.example/spe-data/api/getUserBalance.htm".equals(url)) {
			try {
				// The balance reply reports success as "code" 200, unlike the buy reply's "status"
				// of 1.
				int status = object.getInt("code");
				if (status == 200) {
					double balance = object.getDouble("balance");
					showBoCoinPrice(balance);
				} else {
                    Toast.makeText(this, getResources().getString(2131100806),
                            Toast.LENGTH_LONG).show();
                }
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
	}

}
