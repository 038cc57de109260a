/*
 * Walks the own-profile editing flow under Robolectric against an in-process backend. The profile
 * screen opens the edit form for a result, and each field of the form opens its own editor
 * activity for a result. The test hands each editor's result back to the form by hand and then
 * resumes the form. setUp signs in user 10001 before each test and tearDown stops the backend, so
 * every test reads and writes that user's record. After a save, the assertions read the backend's
 * stored values rather than the screen, and the first test also replays the form's result into the
 * profile screen.
 */
package com.netease.vshow.android.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MineEditBirthActivity;
import com.netease.vshow.android.activity.MineEditIntroActivity;
import com.netease.vshow.android.activity.MineEditNameActivity;
import com.netease.vshow.android.change.activity.HomeMineActivity;
import com.netease.vshow.android.change.activity.HomeMineEditActivity;
import com.netease.vshow.android.lib.spinnerwheel.WheelVerticalView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.netease.vshow.android.AppDriver.shows;
import static com.netease.vshow.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile card editor (own profile → edit): each edit shows in the form, saving stores them on the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeMineEditTest {

    @Before
    public void setUp() {
        // The backend starts before the sign-in, so the signed-in user 10001 is one the backend's
        // state already holds.
        Backend.start();
        AppDriver.signIn("10001");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Taps a field of the form, types into the editor it opens, confirms, and hands the result back as the system does. */
    private static <T extends Activity> void edit(ActivityController<HomeMineEditActivity> form, int field, Class<T> editor,
            int input, String text) throws Exception {
        // The click must launch an editor for a result. Checking the launched component here makes
        // a field wired to the wrong editor fail at this step, not at a later text assertion.
        form.get().findViewById(field).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form.get()).getNextStartedActivityForResult();
        assertEquals(editor.getName(), started.intent.getComponent().getClassName());
        // The form is paused while the editor is in front. receiveResult and then resume() keep
        // Android's order, where onActivityResult reaches a paused activity before its onResume.
        form.pause();
        // The editor gets a copy of the intent. started.intent is later the key that receiveResult
        // matches, so it must stay as the form sent it.
        T e = Robolectric.buildActivity(editor, new Intent(started.intent)).setup().get();
        ((EditText) e.findViewById(input)).setText(text);
        e.findViewById(R.id.edit_confirm_button).performClick();
        // Confirming may finish the editor only after its own work. The result code and intent are
        // read only once the editor is finishing.
        waitFor("the editor's result", e::isFinishing);
        shadowOf(form.get()).receiveResult(started.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        form.resume();
    }

    @Test
    public void editsShowInTheFormAndSavingStoresThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeMineActivity> mineController = Robolectric.buildActivity(HomeMineActivity.class,
                new Intent(app, HomeMineActivity.class)).setup();
        HomeMineActivity mine = mineController.get();
        // The card must show the seeded nick before the edit button is used, so the form opens
        // with loaded data.
        waitFor("the user card", () -> shows(mine, "小明"));
        mine.findViewById(R.id.edit).performClick();
        // editStart is kept so the form's final result can be delivered to the profile screen
        // after the save.
        ShadowActivity.IntentForResult editStart = shadowOf(mine).getNextStartedActivityForResult();
        // the system hands each started screen its own copy of the intent
        ActivityController<HomeMineEditActivity> form = Robolectric.buildActivity(HomeMineEditActivity.class,
                new Intent(editStart.intent)).setup();
        TextView nick = form.get().findViewById(R.id.home_mine_edit_nick);
        TextView intro = form.get().findViewById(R.id.home_mine_edit_intro);
        // The form starts with the current nick, which is the baseline for the edit below.
        assertEquals("小明", nick.getText().toString());

        edit(form, R.id.home_mine_edit_nick, MineEditNameActivity.class, R.id.name_edit, "晴天里的小明");
        assertEquals("晴天里的小明", nick.getText().toString());
        edit(form, R.id.home_mine_edit_intro, MineEditIntroActivity.class, R.id.intro_edit, "喜欢唱歌和旅行");
        assertEquals("喜欢唱歌和旅行", intro.getText().toString());

        form.get().findViewById(R.id.home_mine_edit_save).performClick();
        // Saving finishes the form only after the save call returns, so the backend checks below
        // see the stored values.
        waitFor("the saved profile", form.get()::isFinishing);
        assertEquals("晴天里的小明", Backend.state().user("10001").nick);
        assertEquals("喜欢唱歌和旅行", Backend.state().user("10001").intro);
        // The form's result is replayed into the profile screen, and the screen must then show the
        // new nick.
        shadowOf(mine).receiveResult(editStart.intent, shadowOf(form.get()).getResultCode(), shadowOf(form.get()).getResultIntent());
        waitFor("the new nick on the profile", () -> shows(mine, "晴天里的小明"));
    }

    @Test
    public void editedBirthdayIsSavedWithTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeMineActivity mine = Robolectric.buildActivity(HomeMineActivity.class, new Intent(app, HomeMineActivity.class)).setup().get();
        waitFor("the user card", () -> shows(mine, "小明"));
        mine.findViewById(R.id.edit).performClick();
        ActivityController<HomeMineEditActivity> form = Robolectric.buildActivity(HomeMineEditActivity.class,
                new Intent(shadowOf(mine).getNextStartedActivityForResult().intent)).setup();
        form.get().findViewById(R.id.home_mine_edit_birthday).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form.get()).getNextStartedActivityForResult();
        form.pause();
        MineEditBirthActivity editor = Robolectric.buildActivity(MineEditBirthActivity.class, new Intent(started.intent)).setup().get();
        ((WheelVerticalView) editor.findViewById(R.id.year_wheel)).setCurrentItem(1995 - 1901);
        editor.findViewById(R.id.edit_confirm_button).performClick();
        // Unlike edit(), the result is read right after the confirm click, with no wait for the
        // editor to finish.
        shadowOf(form.get()).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        form.resume();
        String shown = ((TextView) form.get().findViewById(R.id.home_mine_edit_birthday)).getText().toString();
        assertTrue(shown, shown.startsWith("1995-"));

        form.get().findViewById(R.id.home_mine_edit_save).performClick();
        waitFor("the saved profile", form.get()::isFinishing);
        // The backend keeps the birthday as epoch milliseconds. Formatting it as yyyy-MM-dd in the
        // default time zone must give exactly the text the form showed before saving.
        assertEquals(shown, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Backend.state().user("10001").birthday)));
    }
}
