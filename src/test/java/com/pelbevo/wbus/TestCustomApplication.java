package com.pelbevo.wbus;

import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.zt.paymodule.ridecode.PayPreferences;
import com.zt.paymodule.ridecode.BusCardManager;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.util.UserSession;

import java.lang.reflect.Field;

/**
 * The app as Robolectric starts it for each test (it picks Test + the manifest's application
 * class). A device starts one app a process; here every test has a new app and data folder in the
 * same process. So what the app keeps a process long is let go first: DatabaseHelper copies the
 * bus database again, and the singletons read the new app's preferences.
 */
public class TestCustomApplication extends CustomApplication {

    @Override
    public void onCreate() {
        // Cleared before super.onCreate, which may build these again for this app; clearing
        // afterwards would drop the new ones.
        clear(DatabaseHelper.class, "databaseName");
        clear(UserSession.class, "instance");
        clear(RidingCode.class, "instance");
        clear(PayPreferences.class, "mWbusPreferences");
        clear(BusCardManager.class, "instance");
        super.onCreate();
    }

    /**
     * Each field must be static (it is set with a null target) and not final; a renamed field
     * throws NoSuchFieldException, turned here into a failure at app start.
     */
    private static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
