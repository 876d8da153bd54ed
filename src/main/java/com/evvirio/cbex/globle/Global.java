/*
 * Lazily created singleton that caches the current User. The first getUser call decides how it is
 * built: getUser() makes an empty user with khh "-1", while getUser(Context) fills session id,
 * FID_JGBZ, USERID and khh from shared preferences, using "-1" when khh is empty or the context is
 * null. Later calls return the cached user whichever overload is used.
 */
package com.evvirio.cbex.globle;

import android.content.Context;

import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.StringUtil;

public class Global {
	private User user;
	private static Global global;

	private Global() {
	}

	public static Global getInstance() {
		if (global == null)
			global = new Global();
		return global;
	}

	public User getUser() {
		if (user == null) {
			user = new User();
			user.setKhh("-1");
		}
		return user;
	}

	public User getUser(Context con) {
		if (user == null) {
			user = new User();
			if (con != null) {
				user.setSessionId(SharePrefsUtil.getInstance(con.getApplicationContext()).getString("sessionid", ""));
				user.setFID_JGBZ(SharePrefsUtil.getInstance(con.getApplicationContext()).getString("FID_JGBZ", ""));
				user.setUSERID(SharePrefsUtil.getInstance(con.getApplicationContext()).getString("USERID", ""));
				String khh = SharePrefsUtil.getInstance(con.getApplicationContext()).getString("khh", "");
				if (StringUtil.isNull(khh))
					user.setKhh("-1");
				else
					user.setKhh(khh);
			} else
				user.setKhh("-1");

		}
		return user;
	}

	public void setUser(Context con, User user) {
		this.user = user;
	}

}
