package com.netease.vshow.android.laixiu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.AbsListView;

import com.netease.vshow.android.AppDriver;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? safeName(v) : "";
        String txt = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String extra = v instanceof AbsListView ? " items=" + ((AbsListView) v).getCount() + " children=" + ((AbsListView) v).getChildCount() : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + (v.getVisibility()==View.VISIBLE?"":" vis=" + v.getVisibility()) + txt + extra);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    static String safeName(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); } }
    void show(AppDriver app, String what) throws Exception {
        app.settle(2000);
        System.out.println("===== " + what + " -> " + app.current.getClass().getName());
        dump(app.current.getWindow().getDecorView(), "");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explore() throws Exception {
        Backend.start();
        State.Room room = Backend.state().addAnchor("20004", 5004, "来秀小美", 2004, "小美的手机直播", "laixiu", 77004L);
        room.roomType = 4;
        Backend.state().follow("10001", "20004", true);
        Backend.state().follow("20004", "20001", true);
        AppDriver.signIn("20004");
        AppDriver app = new AppDriver();
        Activity mine = app.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        show(app, "mine");
        String[] taps = System.getProperty("taps", "mine_follow_section,mine_fans,mine_about,mine_widthdrawal_section,mine_coin,mine_live_button").split(",");
        for (String t : taps) {
            int id = mine.getResources().getIdentifier(t, "id", mine.getPackageName());
            mine.findViewById(id).performClick();
            app.runUntil(null, 3000, false);
            show(app, t);
            if (app.current != mine) { app.current.finish(); app.current = mine; }
        }
        Backend.stop();
    }

    @Test
    public void editLocation() throws Exception {
        Backend.start();
        State.Room room = Backend.state().addAnchor("20004", 5004, "来秀小美", 2004, "小美的手机直播", "laixiu", 77004L);
        Backend.state().user("20004").province = 4; Backend.state().user("20004").city = 5; Backend.state().user("20004").area = 5;
        AppDriver.signIn("20004");
        AppDriver app = new AppDriver();
        Activity mine = app.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        app.settle(2000);
        java.lang.reflect.Field f = MineActivity.class.getDeclaredField("userInfo"); f.setAccessible(true);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), com.netease.vshow.android.laixiu.activity.MineEditActivity.class);
        edit.putExtra("user", (java.io.Serializable) f.get(mine));
        Activity e = app.start(edit);
        show(app, "edit");
        e.findViewById(R.id.mine_edit_location_section).performClick();
        Intent locI = org.robolectric.Shadows.shadowOf(e).getNextStartedActivityForResult().intent;
        Activity loc = org.robolectric.Robolectric.buildActivity(com.netease.vshow.android.laixiu.activity.MineEditLocationActivity.class, locI).setup().get();
        app.current = loc; show(app, "location");
        ViewGroup bar = (ViewGroup) loc.findViewById(R.id.titlebar);
        bar.getChildAt(3).performClick();
        org.robolectric.Shadows.shadowOf(e).receiveResult(locI, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(loc).getResultIntent());
        app.current = e; show(app, "edit after");
        ((ViewGroup) e.findViewById(R.id.titlebar)).getChildAt(3).performClick();
        app.settle(2000);
        System.out.println("STATE " + Backend.state().user("20004").province + "/" + Backend.state().user("20004").city + "/" + Backend.state().user("20004").area);
        Backend.stop();
    }

    @Test
    public void nelogin() throws Exception {
        System.out.println("NELOGIN emulator=" + com.netease.loginapi.util.NELoginJni.isEmulator(RuntimeEnvironment.getApplication()) + " key=" + com.netease.loginapi.util.NELoginJni.getAESEncryptKey());
    }

    @Test
    public void broadcast() throws Exception {
        Backend.start();
        State.Room room = Backend.state().addAnchor("20004", 5004, "来秀小美", 2004, "小美的手机直播", "laixiu", -1L);
        room.roomType = 4;
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        AppDriver.signIn("20004");
        AppDriver app = new AppDriver();
        Activity mine = app.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        app.settle(2000);
        mine.findViewById(R.id.mine_live_button).performClick();
        app.runUntil(com.netease.vshow.android.laixiu.activity.LiveReadyActivity.class, 5000, false);
        show(app, "ready");
        ((android.widget.EditText) app.current.findViewById(R.id.title_input_view)).setText("今晚唱歌");
        app.current.findViewById(R.id.start_button).performClick();
        app.runUntil(com.netease.vshow.android.laixiu.activity.PushLiveActivity.class, 8000, false);
        show(app, "push");
        Activity push = app.current;
        push.findViewById(R.id.btn_yell_mode).performClick();
        app.settle(1000);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) { System.out.println("dialog " + d); dump(d.getWindow().getDecorView(), "  "); }
        Backend.stop();
    }
}
