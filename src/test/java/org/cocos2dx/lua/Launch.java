/*
 * A Robolectric smoke test with no assertions: it passes if nothing throws. isluaend is set by
 * hand because no Lua runs here. The sleep lets the delayed login delivery finish before the test
 * ends.
 */
package org.cocos2dx.lua;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the game as Android would, then plays the Lua side and a channel user signing in.
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true);
		PlatformSDK.isluaend = true;
		PlatformSDK.loginSDK(AppActivity.instance);
		QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo("player1", "token1"));
		Thread.sleep(1500);
	}
}
