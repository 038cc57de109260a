/*
 * Lets a logged-in user buy a given quantity of one SVip mall gift, passed in as a Serializable
 * extra along with a starting balance. onResume fetches the current balance, and updateBoCoinView
 * renders it as HTML with an inline coin icon. On submit, the quantity is validated and its total
 * checked against the balance: a shortfall opens a recharge dialog, otherwise submitPurchase sends
 * the order with this activity as the callback. A blocking progress dialog stays up until
 * onSuccess or onFailure dismisses it. A successful order shows a notice, sends a purchase
 * broadcast and reloads the balance.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SVipMallGift;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

import org.json.JSONObject;
import org.json.JSONException;

public class SVipMallGiftPurchaseActivity extends BaseFragmentActivity implements OnClickListener, JsonArrayCallback{
  private Activity activity;
  
  private TextView bocoinView, titleView;
  private double userBoCoin = 0;
  private Button buyButton;
  private EditText amountInput;

  private SVipMallGift gift;
  private ImageView giftImage;
  private TextView giftName, limitView, priceView;
  private double totalPrice;

  private Button backButton;

  private Dialog progressDialog;
  
  /**
   * The img src is the drawable's resource id as text; Html.fromHtml passes that string to the
   * ImageGetter, which is sized from the text_size_gift_unit dimension.
   */
  void updateBoCoinView(double balance) {
    userBoCoin = balance;
    String str = getString(R.string.bocoin_template);
    str = str.replace("BOCOIN_NUM", DateUtils.formatNumber(userBoCoin));
    str = str.replace("BOCOIN_IMG", "<img src='" + R.drawable.i_bocoin + "'/>");
    if (bocoinView != null) {
      bocoinView.setText(Html.fromHtml(str, createImageGetterForWidth(getResources().getDimension(R.dimen.text_size_gift_unit)), null));
    }
  }

  void startActivityWithTransition(Intent intent) {
    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
  }
  
  private void initViews() {
    titleView = (TextView) findViewById(R.id.title_textView);
    titleView.setText(getResources().getString(R.string.h_account_svip_mall));
    backButton = (Button) findViewById(R.id.back_button);
    backButton.setOnClickListener(new SVipMallGiftCloseListener(this));

    bocoinView = (TextView) findViewById(R.id.bocoin);
    bocoinView.setOnClickListener(this);
    // Shows the balance taken from the intent extra until loadBalance returns the server value.
    updateBoCoinView(userBoCoin);

    giftImage = (ImageView) findViewById(R.id.imageView_gift);
    ImageLoader.getInstance().displayImage(gift.getImageUrl(), giftImage);

    giftName = (TextView) findViewById(R.id.textView_giftName);
    giftName.setText(gift.getName());

    limitView = (TextView) findViewById(R.id.textView_limitAmount);
    String limit = getResources().getString(R.string.limit_amount_template);
    // The XXX placeholder in the template is replaced with the gift's daily purchase limit.
    limit = limit.replace("XXX", gift.getDayBuyLimit() + "");
    limitView.setText(limit);
    
    priceView = (TextView) findViewById(R.id.textView_price);
    priceView.setText(StringUtils.formatIntegerWithGrouping(gift.getPrice()) + "/个");

    buyButton = (Button) findViewById(R.id.button_submit);
    buyButton.setOnClickListener(this);

    amountInput = (EditText) findViewById(R.id.editText_amount);

    amountInput.setSelection(amountInput.getText().length());
    SystemUtil.hideSoftInput(this, amountInput);
    
    // Starts as the price of one unit; hasEnoughBoCoin overwrites it on every submit before
    // showRechargeDialog reads it.
    totalPrice = gift.getPrice();
  }

  private void loadBalance() {
    if (LoginInfo.isLogin()) {
      final RequestParams params = new RequestParams();
      params.put("userId", LoginInfo.getUserId());
      params.put("token", LoginInfo.getNewToken());
      params.put("timeStamp", LoginInfo.getTimestamp());
      params.put("random", LoginInfo.getRandom()); 

      ApiClient.postArray("http://www.live.example/spe-data/api/getUserBalance.htm", params, new GiftPurchaseBalanceHandler(this));
    }
  }

  /**
   * Sends the purchase as a GET request with this activity as the JsonArrayCallback, so the reply
   * comes back through onSuccess or onFailure and is matched there by URL.
   */
  private void submitPurchase()
  {
    RequestParams params = new RequestParams();
    params.put("userId", LoginInfo.getUserId());
    params.put("plat", 2);
    params.put("token", LoginInfo.getNewToken());
    params.put("timestamp", LoginInfo.getTimestamp());
    params.put("random", LoginInfo.getRandom());
    params.put("giftId", gift.getGiftId());
    int amount = 1;
    try {
      // Text that does not parse as an int, such as a number too large for it, leaves the amount
      // at 1, the same default used by hasEnoughBoCoin and isAmountValid.
      amount = Integer.parseInt(amountInput.getText() + "");
    } catch (Exception e) {
    }
    params.put("amount", amount);

    ApiClient.getArray("http://www.live.example/spe-data/api/svip/buyGift.htm", params, this);
  }

  /**
   * Recomputes totalPrice from the typed amount. For example, 3 units at 100 make 300; with a
   * balance of 250 this returns false, and the recharge dialog then shows a shortfall of 50.
   */
  private boolean hasEnoughBoCoin() {
    int amount = 1;
    try {
      amount = Integer.parseInt(amountInput.getText() + "");
    } catch (Exception e) {
    }
    totalPrice = amount * gift.getPrice();
    if (userBoCoin >= totalPrice) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Empty text fails, and "0" or "-2" fail the positive check. Non-empty text that does not parse
   * is treated as an amount of 1 and passes.
   */
  private boolean isAmountValid() {
    if (TextUtils.isEmpty(amountInput.getText())) {
      return false;
    }

    int amount = 1;
    try {
      amount = Integer.parseInt(amountInput.getText() + "");
    } catch (Exception e) {
    }

    return amount > 0;
  }

  public ImageGetter createImageGetter() {
    ImageGetter imageGetter = new GiftDimensionImageGetter(this);
    return imageGetter;
  }

  public ImageGetter createImageGetterForWidth(float width) {
    ImageGetter imageGetter = new GiftScaledImageGetter(this, width);
    return imageGetter;
  }
  
  /**
   * Built once and reused. It cannot be cancelled by touch or the back key, so only onSuccess or
   * onFailure can close it.
   */
  public void createProgressDialog() {
    progressDialog = new Dialog(this);
    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    progressDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
    View purchaseBar = getLayoutInflater().inflate(R.layout.dialog_gift_submit, null);
    progressDialog.setContentView(purchaseBar);
    progressDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.dialog_gift_submit_height));
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
  }
  
  /**
   * Creates a new dialog on each call; its OK button is handled by GiftDialogDismissListener,
   * which is given this dialog.
   */
  public void showNoticeDialog() {
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
    View noticeBar = getLayoutInflater().inflate(R.layout.dialog_gift_notice, null);
    Button cancelButton = (Button) noticeBar.findViewById(R.id.button_ok);
    cancelButton.setText(R.string.notice_okay);
    cancelButton.setOnClickListener(new GiftDialogDismissListener(this, dialog));

    dialog.setContentView(noticeBar);

    dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.dialog_gift_notice_height));

    dialog.show();
  }
  
  public void showRechargeDialog() {
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
    View noticeBar = getLayoutInflater().inflate(R.layout.dialog_gift_recharge, null);
    String g = getResources().getString(R.string.gift_need_more_bocoin1);
    String gg = getResources().getString(R.string.gift_need_more_bocoin2);
    // The red figure is the shortfall, totalPrice minus userBoCoin; it relies on hasEnoughBoCoin
    // having just set totalPrice for the current amount.
    String str2 = g + "<img src='" + R.drawable.i_bocoin + "'/> <font color='#FF0000'>" + StringUtils.formatIntegerWithGrouping(totalPrice - userBoCoin) + "</font> " + gg;
    TextView notice = (TextView) noticeBar.findViewById(R.id.textView_notice);
    notice.setText(Html.fromHtml(str2, createImageGetter(), null));

    Button rechargeButton = (Button) noticeBar.findViewById(R.id.button_confirm);
    rechargeButton.setText(R.string.coin_recharge);
    rechargeButton.setOnClickListener(new GiftRechargeClickListener(this, dialog));
    Button cancelButton = (Button) noticeBar.findViewById(R.id.button_cancel);
    cancelButton.setText(R.string.notice_cancel);
    cancelButton.setOnClickListener(new GiftDialogCancelListener(this, dialog));
    dialog.setContentView(noticeBar);
    dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.dialog_gift_submit_height));

    dialog.show();
  }
  
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bocoin: {
        if (!LoginInfo.isLogin()) {
          LoginRegisterDialog loginRegisterDialog = new LoginRegisterDialog();
          loginRegisterDialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
        }else {
          Intent rechargeIntent = new Intent(SVipMallGiftPurchaseActivity.this, RechargeNewActivity.class);
          startActivityWithTransition(rechargeIntent);
        }
        break;
      }
      case R.id.button_submit: {
        if (LoginInfo.isLogin()) {
          // Validation comes before the balance check, so an empty or non-positive amount never
          // opens the recharge dialog.
          if (!isAmountValid()) {
            Toast.makeText(this, getResources().getString(R.string.toast_invalid_amount), Toast.LENGTH_LONG).show();
          } else if (!hasEnoughBoCoin()) {
            showRechargeDialog();
          } else {
            submitPurchase();
            // The request is sent before the dialog is shown; the dialog is created lazily on the
            // first purchase.
            if (progressDialog == null) {
              createProgressDialog();
            }
            progressDialog.show();
          }
        } else {
          LoginRegisterDialog loginRegisterDialog = new LoginRegisterDialog();
          loginRegisterDialog.show(getSupportFragmentManager(), "loginWindowDialogFragment");
        }
        break;
      }
      default: {
        break;
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_svip_mall_gift_attributes);
    activity = this;

    Intent intent = getIntent();
    if (intent != null) {
      // With no UserBoCoin extra the balance starts at 0 until loadBalance answers.
      userBoCoin = intent.getDoubleExtra("UserBoCoin", 0);
      try {
        Serializable serializable = intent.getSerializableExtra("Gift");
        if (serializable != null && serializable instanceof SVipMallGift) {
          gift = (SVipMallGift) serializable;
        }
      } catch (Exception e) {
      }
      // initViews reads the gift's fields, so without a valid SVipMallGift extra the activity
      // closes here and never reaches it.
      if (gift == null) {
        finish();
        return;
      }
    }

    initViews();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    loadBalance();
  }
  
  @Override
  public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
    Logger.logInfoWithTag("SVipPurchase", "onSuccess: " + response);
    // Dismissed for any reply, before the URL check, so the blocking dialog always closes.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    if ("http://www.live.example/spe-data/api/svip/buyGift.htm".equals(url)) {
      try {
        String msgString = response.getString("msg");
        Logger.logInfoWithTag("SVipPurchase", msgString);
        int stat = response.getInt("status");
        // A status of 1 counts as success; any other status shows the server's msg text as a
        // toast.
        if (stat == 1) {
          showNoticeDialog();
          sendBroadcast(new Intent("com.netease.vshow.android.mall_prop_purchase_succeeded_action"));
          // Reloads the balance so the shown figure reflects what was just spent.
          loadBalance();
        } else {
          Toast.makeText(this, response.getString("msg"), Toast.LENGTH_LONG).show();
        }
      } catch (JSONException e) {
        e.printStackTrace();
        DATracker.getInstance().trackExceptionWithCallstack(e);
      }
    }
  }
  
  @Override
  public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
    Logger.logInfoWithTag("SVipPurchase", "onFailure: statusCode: " + statusCode);
    Logger.logInfoWithTag("SVipPurchase", "onFailure: " +responseString);
    // Dismissing here stops the non-cancelable dialog from trapping the user after a network or
    // server error; no message is shown for the failure.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
