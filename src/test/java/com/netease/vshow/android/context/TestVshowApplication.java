package com.netease.vshow.android.context;

import android.view.WindowManagerGlobal;

import com.netease.vshow.android.change.activity.DynamicActivity;
import com.netease.vshow.android.laixiu.entity.CertificationInfo;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.utils.LogoutManager;
import com.netease.vshow.android.update.UpdateHelper;
import com.netease.vshow.android.utils.SharedPrefs;

import org.robolectric.TestLifecycleApplication;

import backend.Backend;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Provider;
import java.security.Security;

/**
 * The application Robolectric starts for every test (it picks "Test" + the manifest's application class).
 * Each test gets a new Application, but the app's process-wide singletons live on in the shared class loader:
 * SharedPrefs would keep the previous test's preferences (its signed-in user and a token the restarted
 * stand-in never issued), LogoutManager the previous Application, UpdateHelper a check still running, AnchorSession
 * the previous user's anchor status, CertificationInfo an application a test left half-filled and DynamicActivity the
 * reward tiers an earlier moments screen was sent. They are
 * dropped before the app starts, so each test starts from a fresh install.
 * RSA works as on a device: the JVM's own RSA cipher reports a block size of 0, and the Alipay SDK's encryption loop,
 * which steps by Cipher.getBlockSize(), then never advances (it runs until the heap is full); Robolectric's
 * BouncyCastle, which reports the block size as a device's provider does, is put first.
 * The stand-in's certificate is trusted before the app builds its HTTP clients, so its https requests reach the stand-in
 * whichever test runs first.
 * After a test, the windows its screens left attached are removed: a frame they scheduled would otherwise lay them out
 * while the next test's environment is being set up (with no ActivityThread yet).
 */
public class TestVshowApplication extends VshowApplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        clear(SharedPrefs.class, "instance");
        clear(LogoutManager.class, "instance");
        clear(UpdateHelper.class, "instance");
        clear(AnchorSession.class, "instance");
        clear(CertificationInfo.class, "mInstance");
        clear(DynamicActivity.class, "cachedItems");
        // getProvider hands back the provider already registered under BC; insertProviderAt does
        // nothing for a provider that is already installed, so it is removed first and then put
        // back at position 1, the front of the 1-based list.
        Provider bc = Security.getProvider("BC");
        Security.removeProvider("BC");
        Security.insertProviderAt(bc, 1);
        try {
            Backend.installTrust();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            try {
                // Passing true removes the view at once rather than on a later frame, so nothing
                // from this test is left to run during the next test's set-up.
                windows.removeView(windows.getRootView(name), true);
            } catch (RuntimeException e) {
                // already gone with its screen
            }
        }
    }

    /**
     * Sets a static field to null; passing null as the target is only valid for static fields. A
     * renamed or missing field raises NoSuchFieldException, which is rethrown so a reset that no
     * longer applies stops the application's start.
     */
    private static void clear(Class<?> cls, String field) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
