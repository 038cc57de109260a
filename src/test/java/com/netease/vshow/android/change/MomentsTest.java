/*
 * Signs in as 10001, opens the moments tab from the home and acts on moments seeded in the backend
 * by author id: post, reward, delete, report and reply. A moment's item is found by climbing from
 * its text, and dialogs are waited for by fragment tag. Each action is checked both at the
 * backend, through the moment map found by tid, and on screen.
 */
package com.netease.vshow.android.change;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.change.activity.DynamicReplyActivity;
import com.netease.vshow.android.change.activity.DynamicRewardListActivity;
import com.netease.vshow.android.change.activity.ImageBucketChooseActivity;
import com.netease.vshow.android.change.activity.SendDynamicContentActivity;
import com.netease.vshow.android.dialog.CommonDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.RoutesChange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moments (home → 动态): post with a picture, reward (and beyond the balance), reply, delete one's own, report another's. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** The moments tab as 小明, once it shows text. */
    private Activity momentsShowing(String text) throws Exception {
        AppDriver.signIn("10001");
        ChangeTestSupport.home(app).findViewById(R.id.home_dynamic_tab).performClick();
        Activity moments = ChangeTestSupport.next(app, DynamicActivity.class);
        AppDriver.waitFor(text + " in the moments tab", () -> AppDriver.shows(moments, text));
        return moments;
    }

    /** The item view of the shown moment with this text. */
    private static View item(Activity a, String text) {
        View v = AppDriver.textView(a.getWindow().getDecorView(), text);
        // Walks up the parent chain from the text to the view that holds share_btn, which is the
        // moment's whole item; the moment's buttons are then looked up inside it.
        while (v.findViewById(R.id.share_btn) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first search for the first EditText in v or its descendants, returning null when there
     * is none; the report test uses it to reach the dialog's input without an id.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /**
     * Linear search of the backend's moments. tid is boxed to a Long, so an entry matches only
     * when its tid is stored as a Long with that value. Returns null when no moment has it, which
     * the delete test waits for.
     */
    private static Map<String, Object> moment(long tid) {
        for (Map<String, Object> m : Backend.state().moments) {
            if (m.get("tid").equals(tid)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void postedMomentShowsWithItsChineseText() throws Exception {
        AppDriver.signIn("10001");
        ChangeTestSupport.home(app).findViewById(R.id.home_dynamic_tab).performClick();
        Activity moments = ChangeTestSupport.next(app, DynamicActivity.class);
        View add = moments.findViewById(R.id.dynamic_add);
        // The post button becomes visible only once the posting privilege is in, so a click made
        // earlier would hit a hidden view.
        AppDriver.waitFor("the post button (posting privilege)", () -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        ChangeTestSupport.next(app, ImageBucketChooseActivity.class);
        // the crop step (CropConfirmClickListener) leaves the picture and opens the send screen with its path,
        // which the send screen reads under external storage (on a device the crop's path already starts there)
        File picture = new File(Environment.getExternalStorageDirectory(), "crop.jpg");
        // Writes an 8 by 8 JPEG at quality 80 so the send screen has a real picture file at the
        // path it reads.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The send screen is started directly, as the crop step would start it, with the path
        // taken as relative to external storage.
        Activity send = app.start(new Intent(RuntimeEnvironment.getApplication(), SendDynamicContentActivity.class)
                .putExtra("path", "/crop.jpg"));
        ((EditText) send.findViewById(R.id.content_view)).setText("今天的第一条动态");
        send.findViewById(R.id.post_tv).performClick();
        Activity back = ChangeTestSupport.next(app, DynamicActivity.class);
        AppDriver.waitFor("the moment in the moments tab", () -> AppDriver.shows(back, "今天的第一条动态"));
        // The newest moment is the last in the backend's list, so that is the one this post
        // created.
        Map<String, Object> posted = Backend.state().moments.get(Backend.state().moments.size() - 1);
        assertEquals("今天的第一条动态", posted.get("text"));
        // The picture must have been uploaded, leaving a URL under the backend's moment image
        // prefix.
        assertTrue(posted.get("picUrl").toString().startsWith("http://img.example/moment/"));
    }

    /** The view of the dialog fragment shown under tag, once it shows. */
    private static View dialog(Activity a, String what, String tag) throws Exception {
        // A one-element array lets the wait lambda keep the fragment it found, since a lambda
        // cannot assign a local. The view is checked too, because the fragment can be found before
        // its view is created.
        DialogFragment[] dialog = new DialogFragment[1];
        AppDriver.waitFor(what, () -> (dialog[0] = (DialogFragment) ((FragmentActivity) a)
                .getSupportFragmentManager().findFragmentByTag(tag)) != null && dialog[0].getView() != null);
        return dialog[0].getView();
    }

    /** The reward dialog of the moment showing text, opened once the tiers it shows (the privilege reply's) are in. */
    private static View rewardDialog(Activity moments, String text) throws Exception {
        // The dialog is opened only after the static cachedItems, which holds the tiers it shows,
        // has been filled.
        AppDriver.waitFor("the reward tiers", () -> DynamicActivity.cachedItems != null);
        item(moments, text).findViewById(R.id.dynamic_list_item_reward_txt).performClick();
        return dialog(moments, "the reward dialog", "dynamicRewardDialogFragment");
    }

    @Test
    public void rewardPaysTheAuthorsMoment() throws Exception {
        long tid = RoutesChange.addMoment("20001", "小雨的新照片");
        Activity moments = momentsShowing("小雨的新照片");
        View d = rewardDialog(moments, "小雨的新照片");
        // The first tier costs 66; paying it takes the balance of 10001 from 1000 to 934.
        assertEquals("66" + moments.getString(R.string.change_kitty),
                ((TextView) d.findViewById(R.id.txt_reward_text_first)).getText().toString());
        d.findViewById(R.id.txt_reward_text_first).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
        // Waits on the backend's rewards list, because the balance check that follows holds only
        // once the payment is recorded.
        AppDriver.waitFor("the reward at the stand-in", () -> !((List<?>) moment(tid).get("rewards")).isEmpty());
        assertEquals(1000 - 66, (int) Backend.state().user("10001").cCurrency);
        item(moments, "小雨的新照片").findViewById(R.id.dynamic_more_reward_name).performClick();
        Activity rewards = ChangeTestSupport.next(app, DynamicRewardListActivity.class);
        AppDriver.waitFor("小明 in the reward list", () -> AppDriver.shows(rewards, "小明"));
        String tail = rewards.getString(R.string.reward_level_count_tail);
        AppDriver.waitFor("小明's total in the reward list", () -> AppDriver.shows(rewards, tail));
        // The reward list shows the payer's total as the amount followed by the tail string, here
        // 66 for one first-tier reward.
        assertEquals("66" + tail, AppDriver.textView(rewards.getWindow().getDecorView(), tail).getText().toString());
    }

    @Test
    public void rewardBeyondTheBalanceShowsTheLowBalancePrompt() throws Exception {
        long tid = RoutesChange.addMoment("20001", "小雨的自拍");
        Activity moments = momentsShowing("小雨的自拍");
        View d = rewardDialog(moments, "小雨的自拍");
        // The third tier, 6666, is more than the 1000 balance, so confirming shows the low-balance
        // prompt instead of paying.
        assertEquals("6666" + moments.getString(R.string.change_kitty),
                ((TextView) d.findViewById(R.id.txt_reward_text_third)).getText().toString());
        d.findViewById(R.id.txt_reward_text_third).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
        // CommonDialogFragment is shown under its class name as its tag.
        View prompt = dialog(moments, "the low-balance prompt", CommonDialogFragment.class.getName());
        assertTrue(AppDriver.shows(prompt, moments.getString(R.string.change_low_balance_tip)));
        AppDriver.textView(prompt, moments.getString(R.string.change_goto_spending)).performClick();
        ChangeTestSupport.next(app, RechargeNewActivity.class);
        // Nothing is paid: the balance stays at 1000 and the moment has no rewards.
        assertEquals(1000, (int) Backend.state().user("10001").cCurrency);
        assertTrue(((List<?>) moment(tid).get("rewards")).isEmpty());
    }

    @Test
    public void ownMomentIsDeletedFromItsMoreMenu() throws Exception {
        long tid = RoutesChange.addMoment("10001", "要删掉的动态");
        Activity moments = momentsShowing("要删掉的动态");
        item(moments, "要删掉的动态").findViewById(R.id.share_btn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // In the menu of one's own moment, the entry with id tv_follow leads to the delete
        // confirm.
        menu.getContentView().findViewById(R.id.tv_follow).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that confirms the delete here.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The moment must be gone both from the backend and from the list on screen.
        AppDriver.waitFor("the moment gone from the stand-in", () -> moment(tid) == null);
        AppDriver.waitFor("the moment gone from the list", () -> !AppDriver.shows(moments, "要删掉的动态"));
    }

    @Test
    public void othersMomentIsReportedFromItsMoreMenu() throws Exception {
        long tid = RoutesChange.addMoment("20001", "要举报的动态");
        Activity moments = momentsShowing("要举报的动态");
        item(moments, "要举报的动态").findViewById(R.id.share_btn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_report).performClick();
        // The report entry opens a second popup, now the latest one, holding the grid of reasons.
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView reasons = (GridView) report.getContentView().findViewById(R.id.report_grid);
        // performItemClick needs laid-out children, so the grid must show at least two reasons
        // before the second one, at position 1, is picked.
        AppDriver.waitFor("the reasons laid out", () -> reasons.getChildCount() > 1);
        reasons.performItemClick(reasons.getChildAt(1), 1, reasons.getItemIdAtPosition(1));
        report.getContentView().findViewById(R.id.submit).performClick();
        // Submitting opens an alert dialog that asks for text; the test waits until it is showing.
        AppDriver.waitFor("the text prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        editText(edit.getWindow().getDecorView()).setText("广告");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor("the report at the stand-in", () -> !((List<?>) moment(tid).get("reports")).isEmpty());
        // The first report on the moment must come from the signed-in 10001.
        assertEquals("10001", ((Map<?, ?>) ((List<?>) moment(tid).get("reports")).get(0)).get("userId"));
        AppDriver.waitFor("the report toast", () -> moments.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        // A successful report also closes the reasons popup.
        assertFalse(report.isShowing());
    }

    @Test
    public void replyIsPinnedOnThePicture() throws Exception {
        long tid = RoutesChange.addMoment("20001", "小雨的合照");
        Activity moments = momentsShowing("小雨的合照");
        item(moments, "小雨的合照").findViewById(R.id.dynamic_list_item_comment_txt).performClick();
        Activity reply = ChangeTestSupport.next(app, DynamicReplyActivity.class);
        View bar = reply.findViewById(R.id.rl_reply);
        AppDriver.waitFor("the reply bar", bar::isShown);
        bar.performClick();
        ((EditText) reply.findViewById(R.id.tv_content_outer)).setText("拍得真好");
        View send = reply.findViewById(R.id.btn_send);
        // Send becomes enabled only once there is text, so the test waits rather than clicking a
        // disabled button.
        AppDriver.waitFor("the send button enabled", send::isEnabled);
        send.performClick();
        // Sending first puts the reply into layout_movein to be placed; iv_send then places it on
        // the picture.
        AppDriver.waitFor("the reply ready to place", () -> AppDriver.shows(reply.findViewById(R.id.layout_movein), "拍得真好"));
        reply.findViewById(R.id.iv_send).performClick();
        // The reply is checked at the backend through the string form of its replies, then on the
        // floating view over the picture.
        AppDriver.waitFor("the reply at the stand-in", () -> moment(tid).get("replies").toString().contains("拍得真好"));
        AppDriver.waitFor("the reply pinned on the picture",
                () -> AppDriver.shows(reply.findViewById(R.id.common_floatview), "拍得真好"));
    }
}
