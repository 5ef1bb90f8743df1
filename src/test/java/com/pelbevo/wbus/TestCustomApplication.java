package com.pelbevo.wbus;

import com.zt.publicmodule.core.database.DatabaseHelper;

import java.lang.reflect.Field;

/**
 * The app as Robolectric starts it for each test (it picks Test + the manifest's application
 * class). A device starts one app a process, and DatabaseHelper copies the bus database only on its
 * first call a process; here every test has a new data folder in the same process, so the copy is
 * let happen again before the app starts.
 */
public class TestCustomApplication extends CustomApplication {

    @Override
    public void onCreate() {
        try {
            Field name = DatabaseHelper.class.getDeclaredField("databaseName");
            name.setAccessible(true);
            name.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
