package com.zt.publicmodule.core.database;

/**
 * The signed-in user's name and session token, as the stored user (SettingPreferences) holds them.
 */
public class UserDao extends SettingPreferences {

    public UserDao(DatabaseHelper database) {
        super(database);
    }

    public String getUserName() {
        return getUser().getUserName();
    }

    /**
     * Never null: a user without a session gives the empty string, so the token can be sent as is.
     */
    public String getUserToken() {
        String session = getUser().getSession();
        return session == null ? "" : session;
    }
}
