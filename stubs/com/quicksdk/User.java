// Stand-in for the channel SDK's sign-in: keeps what it was asked; accounts arrive through the login notifier.
package com.quicksdk;

import android.app.Activity;
import com.quicksdk.entity.GameRoleInfo;

public class User {
	private static final User instance = new User();
	public boolean loginAsked, logoutAsked, roleCreate;
	public GameRoleInfo roleInfo;

	public static User getInstance() { return instance; }
	public void login(Activity activity) { loginAsked = true; }
	public void logout(Activity activity) { logoutAsked = true; }
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		this.roleInfo = roleInfo;
		roleCreate = isCreate;
	}
}
