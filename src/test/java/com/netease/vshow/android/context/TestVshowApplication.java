package com.netease.vshow.android.context;

import com.netease.vshow.android.utils.LogoutManager;
import com.netease.vshow.android.utils.SharedPrefs;

import java.lang.reflect.Field;

/**
 * The application Robolectric starts for every test (it picks "Test" + the manifest's application class).
 * Each test gets a new Application, but the app's process-wide singletons live on in the shared class loader:
 * SharedPrefs would keep the previous test's preferences (its signed-in user and a token the restarted
 * stand-in never issued) and LogoutManager the previous Application. They are dropped before the app starts,
 * so each test starts from a fresh install.
 */
public class TestVshowApplication extends VshowApplication {

    @Override
    public void onCreate() {
        clear(SharedPrefs.class, "instance");
        clear(LogoutManager.class, "instance");
        super.onCreate();
    }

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
