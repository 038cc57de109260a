/*
 * Groups static helpers for the payment screens: bank icon lookup, amount text sizing, fingerprint
 * availability, fragment swapping, status-bar tinting and the list of supported banks. Several
 * helpers use the shared PayState. getResultCode and handleResult switch on PayState.currentPage.
 * finishWithQuickPay, finishWithError and postEvent reset currentPage and currentStep to -1, clean
 * SDK state and post an EpayEvent on the default EventBus. The two finish methods compute their
 * result code before that reset, because afterwards the page would read as -1.
 */
package com.netease.epay.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayState;
import com.netease.epay.sdk.core.SdkStateCleaner;
import com.netease.epay.sdk.event.EpayEvent;
import com.netease.epay.sdk.discount.BankCard;
import com.netease.epay.sdk.discount.ItemGroup;
import com.netease.epay.sdk.net.DensityUtils;
import com.netease.epay.sdk.net.QuickPayListLoader;
import com.netease.epay.sdk.net.ShutdownPwdProtectRequest;
import com.netease.epay.sdk.ui.activity.AccountDetailActivity;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.activity.DeviceRegisterActivity;
import com.netease.epay.sdk.ui.activity.VerifyPwdActivity;
import com.netease.epay.sdk.ui.dialog.RiskDialogFragment;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SdkUtils {

    /**
     * Resolves the drawable by name at runtime; for example, bank code "abc" looks up
     * epaysdk_icon_bankabc. getIdentifier returns 0 when no such drawable exists, and that falls
     * back to the default bank icon.
     */
    public static int getBankIconRes(Context context, String bankCode) {
        int rDrawableId;
        if ("balance".equals(bankCode)) {
            rDrawableId = R.drawable.epaysdk_icon_balance;
        } else {
            rDrawableId = context.getResources().getIdentifier("epaysdk_icon_bank" + bankCode, "drawable", context.getPackageName());
            if (rDrawableId == 0) {
                rDrawableId = R.drawable.epaysdk_icon_bankdefault;
            }
        }

        return rDrawableId;
    }

    /**
     * Maps the current page and the outcome to an event message code. Pages 1 and 802 give 11 only
     * on success. Any unlisted page, including -1 after a reset, gives 12 either way.
     */
    private static int getResultCode(boolean succ) {
        int msg = 12;
        switch (PayState.currentPage) {
            case 1:
            case 802:
                if (succ) {
                    msg = 11;
                }
                break;
            case 2:
                msg = succ ? 19 : 21;
                break;
            case 3:
                msg = succ ? 20 : 22;
                break;
            case 803:
                msg = succ ? 14 : 15;
                break;
            case 901:
            case 902:
            case 903:
                msg = succ ? 25 : 24;
                break;
            case 904:
                msg = succ ? 17 : 18;
                break;
            case 905:
                msg = succ ? 27 : 26;
                break;
        }

        return msg;
    }

    /*获取指纹服务是否可用*/
    public static int getFingerprintState(boolean isEdit, BaseActivity activity) {
        int isFingerprintAss = -1; //默认指纹服务不可用
        // Fingerprint state is checked only on API 23 or higher, when DeviceChecker reports no
        // restriction and isEdit is true; in every other case -1 is returned.
        if (Build.VERSION.SDK_INT >= 23 && !new DeviceChecker().isRestricted() && isEdit) {
            FingerprintHelper fingerprintManager = new FingerprintHelper(activity.getApplicationContext());
            isFingerprintAss = fingerprintManager.checkState((Context) null);
        }
        return isFingerprintAss;
    }

    /**
     * Fits the amount into width after reserving room for the yuan sign measured at yuanSize. The
     * text size then steps down by one from textSize until the text's measured width is below the
     * remaining width. If no size fits, the loop ends at yuanSize - 1. The sign gets yuanSize and
     * the digits get the chosen size, both applied as dip.
     */
    public static SpannableString buildYuanSpan(int width, String text, int textSize, int yuanSize) {
        int mTextSize = textSize;
        int mWidth = width;
        TextPaint textPaint = new TextPaint();
        Rect bounds = new Rect();
        textPaint.setTextSize(yuanSize);
        textPaint.getTextBounds("￥", 0, 1, bounds);
        mWidth = mWidth - bounds.width();

        for (; mTextSize >= yuanSize; mTextSize--) {
            textPaint.setTextSize(mTextSize);
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            if (bounds.width() < mWidth) {
                break;
            }
        }

        SpannableString span = new SpannableString("￥" + text);
        span.setSpan(new AbsoluteSizeSpan(yuanSize, true),
                0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(mTextSize, true),
                1, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return span;
    }


    /*finish SDKActivity*/
    public static void finishPage(Activity activity) {
        finishWithQuickPay(activity, null);
    }

    /**
     * Builds the success event while currentPage still holds the finished page, then resets the
     * page state and posts "finish". While PayState.isRunning, only the account-detail refresh
     * flag is set, with no state cleaning and no event; otherwise the state is cleaned and the
     * event is posted. An empty or null quickPayId is left out of the event.
     */
    public static void finishWithQuickPay(Activity activity, String quickPayId) {
        EpayEvent event = new EpayEvent();
        event.msg = getResultCode(true);
        if ((!TextUtils.isEmpty(quickPayId))) {
            event.quickPayId = quickPayId;
        }
        PayState.currentStep = -1;
        PayState.currentPage = -1;
        if (activity != null) {
            hideKeyboard(activity);
        }
        EventBus.getDefault().post("finish");
        if (PayState.isRunning) {
            AccountDetailActivity.shouldRefresh = true;
        } else {
            new SdkStateCleaner().clean();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Posts "finish" and builds an error event carrying epayCode and errMsg. Outside a running
     * session, the state is cleaned and the event is posted. Inside a running session, only
     * DeviceRegisterActivity does this, using message code 28 instead of the page code; other
     * activities post no event.
     */
    public static void finishWithError(Activity activity, String epayCode, String errMsg) {
        if (activity != null && !activity.isFinishing()) {
            hideKeyboard(activity);
        }
        EventBus.getDefault().post("finish");
        EpayEvent event = new EpayEvent();
        event.msg = getResultCode(false);
        PayState.currentStep = -1;
        PayState.currentPage = -1;
        event.code = epayCode;
        event.desp = errMsg;
        if (!PayState.isRunning) {
            new SdkStateCleaner().clean();
            EventBus.getDefault().post(event);
        } else if (activity instanceof DeviceRegisterActivity) {
            new SdkStateCleaner().clean();
            event.msg = 28;
            EventBus.getDefault().post(event);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Hides the soft keyboard only when some view has focus and is attached to a window; the
        // activity itself must not be null.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * Removes every fragment the support manager holds, then adds content under tag if content is
     * not null, all in one transaction. commitAllowingStateLoss lets this run even after the
     * activity has saved its state, though the change can then be lost on restore. Returns false
     * only when the activity, manager or transaction is null.
     */
    public static boolean replaceFragment(RiskDialogFragment content, String tag, FragmentActivity activity) {
        boolean successfully = false;
        if (activity != null) {
            if (activity.getSupportFragmentManager() != null) {
                android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                if (transaction != null) {
                    List<android.support.v4.app.Fragment> fs = activity.getSupportFragmentManager().getFragments();
                    for (int i = 0; fs != null && i < fs.size(); ++i)
                        if (fs.get(i) != null) {
                            transaction.remove(fs.get(i));
                        }

                    if (content != null)
                        transaction.add(content, tag);
                    transaction.commitAllowingStateLoss();
                    successfully = true;
                }
            }
        }
        return successfully;
    }

    /**
     * Adds the fragment over those already shown; nothing happens without an activity.
     */
    public static boolean showFragment(RiskDialogFragment content, String tag, FragmentActivity activity) {
        if (activity == null || content == null) {
            return false;
        }
        activity.getSupportFragmentManager().beginTransaction().add(content, tag).commitAllowingStateLoss();
        return true;
    }

    /**
     * Same as showFragment: the dialog is added on top, and nothing already shown is removed.
     */
    public static boolean showDialog(RiskDialogFragment content, String tag, FragmentActivity activity) {
        return showFragment(content, tag, activity);
    }

    public static void clearFragments(FragmentActivity activity) {
        // Passing a null fragment makes replaceFragment only remove what is currently shown.
        SdkUtils.replaceFragment(null, null, activity);
    }

    /**
     * Runs the follow-up for the page that just finished. Pages 1 and 802 send a DensityUtils
     * request, and pages 2 and 3 reload the quick pay list. Pages 803, 901, 902 and 903 open the
     * next page and finish this activity, and 905 queries the password protection status. Page 904
     * and any other page do nothing.
     */
    public static void handleResult(BaseActivity activity) {
        switch (PayState.currentPage) {
            case 1:
            case 802:
                new DensityUtils(activity).request();
                break;
            case 2:
            case 3:
                new QuickPayListLoader(activity).loadQuickPayList();
                break;
            case 803:
                NavigationUtil.openNextPage(activity);
                activity.finish();
                break;
            case 901:
                activity.startActivity(new Intent(activity, VerifyPwdActivity.class));
                activity.finish();
                break;
            case 902:
            case 903:
                NavigationUtil.openPwdPage(activity, true);
                activity.finish();
                break;
            case 905:
                new ShutdownPwdProtectRequest(activity).queryShutdownPwdProtectStatus();
                break;
        }
    }

    /**
     * Unlike the finish methods, this always cleans state and posts the event, whatever
     * PayState.isRunning holds.
     */
    public static void postEvent(String orderAmount, int msg, String externalCode, String externalDesp) {
        EpayEvent event = new EpayEvent();
        event.msg = msg;
        event.code = externalCode;
        event.desp = externalDesp;
        event.amount = orderAmount;
        PayState.currentStep = -1;
        PayState.currentPage = -1;
        new SdkStateCleaner().clean();
        EventBus.getDefault().post(event);
    }

    /**
     * Sets or clears the dark status-bar text flag through the MIUI LayoutParams class, found by
     * reflection. setExtraFlags takes a value and a mask, so passing 0 with the flag as the mask
     * clears only that bit. Returns false for a null window or when that class or method is
     * absent.
     */
    public static boolean setStatusBarDarkMode(Window window, boolean darkmode) {
        boolean result = true;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Lists at most seven distinct bank names from all groups, comma separated, and appends the
     * clickable link when more exist. Collection stops once eight names are held, which is how
     * "more than seven" is detected. For example, with banks A to H the text is A,B,C,D, then a
     * line break if that part is narrower than the screen width minus 38dp, then E,F,G, and
     * finally the link. An empty list or a null view changes nothing.
     */
    public static void showBankList(ArrayList mItemGroupList, TextView bankListTv, TextView tipTv, ClickableSpan clickableSpan) {
        if (mItemGroupList.size() > 0 && bankListTv != null && tipTv != null) {
            bankListTv.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.VISIBLE);
            ArrayList<String> bankNames = new ArrayList<>();
            Iterator<ItemGroup> it = mItemGroupList.iterator();
            while (it.hasNext())
                for (BankCard card : (ArrayList<BankCard>) (it.next()).items) {
                    if (bankNames.size() > 7) {
                        break;
                    }
                    if (!bankNames.contains(card.bankName)) {
                        bankNames.add(card.bankName);
                    }
                }
            StringBuilder builder = new StringBuilder();
            int index = 0;
            for (String string : bankNames) {
                builder.append(string);
                if (index + 1 != bankNames.size()) {
                    builder.append(",");
                }
                if (index == 6) {
                    break;
                }
                ++index;
                if (index == 4) {
                    int screenWidth = bankListTv.getResources().getDisplayMetrics().widthPixels;
                    screenWidth = screenWidth - DisplayUtil.dpToPx(bankListTv.getContext(), 38);
                    float width = bankListTv.getPaint().measureText(builder.toString());
                    if (width < screenWidth) {
                        builder.append("\n");
                    }
                }
            }
            bankListTv.setText(builder.toString());
            if (bankNames.size() > 7) {
                SpannableString spannableString = new SpannableString("更多");
                spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                bankListTv.append(spannableString);
                bankListTv.setHighlightColor(Color.TRANSPARENT);
                bankListTv.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // The tip names the card type only for a single group titled "debit" or "credit". A
            // single group with any other title leaves the tip text unchanged, and several groups
            // get the general tip.
            if (mItemGroupList.size() == 1) {
                if ("debit".equals(((ItemGroup) mItemGroupList.get(0)).title)) {
                    tipTv.setText(Html.fromHtml("<b>仅支持以下银行的储蓄卡:</b>"));
                } else if ("credit".equals(((ItemGroup) mItemGroupList.get(0)).title)) {
                    tipTv.setText(Html.fromHtml("<b>仅支持以下银行的信用卡:</b>"));
                }
            } else {
                tipTv.setText(Html.fromHtml("<b>仅支持以下银行卡:</b>"));
            }
        }
    }
}
