/*
 * Application settings on top of PreferenceStore under the "setting_preferencesdata" prefix. The
 * logged-in user and a life data block are kept as JSON through JsonUtil, alongside an auto
 * setting, a city and a background. Each getter supplies its own default for a missing key.
 */
package com.zt.publicmodule.core.database;

import com.zt.publicmodule.core.model.AccessCooperate;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class SettingPreferences extends PreferenceStore {
	/**
	 * These key constants hold the same strings that the accessors below pass as literals, such as
	 * "user", "life_data" and "background".
	 */
	public final boolean remindEnabled = false;
	public final String openRemindKey = "open_remend";
	public final String noticeDateKey = "notice_date";
	public final String discoverDateKey = "discover_date";
	public final String actionDateKey = "action_date";
	public final String attrendDateKey = "attrend_date";
	public final String lifeDateKey = "life_date";
	public final String lifeDataKey = "life_data";
	public final String userKey = "user";
	public final int defaultVersion = 0;
	public final String versionKey = "version";
	public final String backgroundKey = "background";



	public SettingPreferences(DatabaseHelper database) {
		super(database, "setting_preferencesdata");
	}

	/**
	 * Stored user JSON, or an empty string when absent, is handed to JsonUtil.parseUser.
	 */
	public User getUser() {
		String str = getString("user", "");
		return JsonUtil.parseUser(str);
	}

	public void setAutoSetting(int value) {
		putInt("auto_setting", value);
	}

	public void setUser(User user) {
		putString("user", JsonUtil.userToJson(user));
	}

	/**
	 * Writes the same "user" key as the other overload, so whichever runs last wins, and getUser
	 * parses whatever JSON is stored there.
	 */
	public void setUser(LoginInfo.LoginAccountEntity user) {
		putString("user", JsonUtil.loginAccountToJson(user));
	}

	public void setLifeData(JSONObject jsonObject) {
		putString("life_data", jsonObject.toString());
	}

	public List<AccessCooperate> getAccessCooperates() {
		String value = this.getString("life_data", "");
		// An absent key yields null rather than an empty list.
		if (!"".equals(value)) {
			return JsonUtil.parseAccessCooperates(value);
		}
		return null;
	}

	public void setLifeDate(String value) {
		putString("life_date", value);
	}

	public int getAutoSetting() {
		// 15 is returned when nothing was stored.
		return getInt("auto_setting", 15);
	}

	public void setAttrendDate(String date) {
		putString("attrend_date", date);
	}

	public String getCity() {
		return getString("set_city", "218");
	}

	public String getBackground() {
		// Returns null, not an empty string, when no background was stored.
		return getString("background", null);
	}
}
