/*
 * Checks PlatformSDK against the stub channel SDK under Robolectric. Each test launches an
 * AppActivity, drives it through the notifiers PlatformSDK registered on QuickSDK, and reads what
 * reached Lua from the stub bridge's received list. The stubs are process-wide singletons, so
 * launch() resets the shared state before every test. Index 0 of that list holds the onInit
 * message sent during launch, so the other tests read from index 1. Logins reach Lua after a
 * delay, which is why several tests sleep 1.5 seconds.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformSDKTest {
	/**
	 * The stub bridge's shared list. It is synchronized because delayed logins append to it from
	 * another thread.
	 */
	private final List<String> lua = Cocos2dxLuaJavaBridge.received;
	private final QuickSDK sdk = QuickSDK.getInstance();
	private final User user = User.getInstance();
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void launch() {
		lua.clear();
		// User is a singleton, so these flags would otherwise carry over from the previous test.
		user.loginAsked = user.logoutAsked = false;
		// Marks the Lua side as ready; loginWaitsForLuaAndForInit shows that loginSDK asks for
		// nothing until this is true.
		PlatformSDK.isluaend = true;
		// setup() creates, starts and resumes the activity. Focus is granted as well because
		// logins reach Lua only when the activity is both resumed and focused.
		controller = Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true);
		activity = AppActivity.instance;
	}

	private List<String> logins() {
		List<String> logins = new ArrayList<>();
		// Loops over a copy because a delayed login may append while this runs, and a synchronized
		// list does not lock iteration.
		for (String msg : new ArrayList<>(lua)) {
			if (msg.startsWith("onLoginZk|")) logins.add(msg);
		}
		return logins;
	}

	private void submit(String type, String level) {
		// Only the type and the level change between tests; every other argument is fixed, so the
		// role checks below can compare against these literals.
		PlatformSDK.submitExtendData(activity, type, "1001", "hero", level, "5", "zone5", "0", "0", "0", "abc", "123");
	}

	@Test
	public void launchSendsInitAndInitialisesSdk() {
		// The onInit message joins its fields with '|': three fixed channel fields, then the
		// Android release, manufacturer, stored device UUID, model and server URL.
		assertEquals("onInit|channel|888|sku1|" + Build.VERSION.RELEASE + "|" + Build.MANUFACTURER + "|"
				+ YileUtil.getUUID(activity) + "|" + Build.MODEL + "|http://localhost/", lua.get(0));
		LoginNotifier registered = sdk.loginNotifier;
		// Logging in again must reuse the notifier registered at launch instead of installing a
		// new one.
		PlatformSDK.loginSDK(activity);
		assertTrue(user.loginAsked);
		assertSame(registered, sdk.loginNotifier);
	}

	@Test
	public void loginReachesLuaASecondLater() throws Exception {
		activity.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString("serverVersion", "7").commit();
		// Counted before the logins so the check below can show the delayed deliveries leave at
		// most one extra thread running.
		int threads = Thread.activeCount();
		sdk.loginNotifier.onSuccess(new UserInfo("u0", "t0"));
		sdk.loginNotifier.onSuccess(new UserInfo("u1", "t1"));
		// Right after onSuccess both logins are still pending; neither reaches Lua until the delay
		// has passed.
		assertTrue(logins().isEmpty());
		Thread.sleep(1500);
		assertTrue(Thread.activeCount() <= threads + 1);
		// Logins arrive in the order they succeeded, so u0 comes before u1.
		assertTrue(logins().get(0).contains("\"accountId\":\"u0\""));
		// The message has the form onLoginZk|json|url. The JSON holds the account and token, the
		// two fixed channel fields, the app's version code and name, the serverVersion stored
		// above in the Lua preference file, and the device UUID.
		String[] parts = logins().get(1).split("\\|");
		JSONObject json = new JSONObject(parts[1]);
		assertEquals("u1", json.getString("accountId"));
		assertEquals("t1", json.getString("token"));
		assertEquals("sku1", json.getString("sku"));
		assertEquals("888", json.getString("dist"));
		assertEquals(1, json.getInt("versionCode"));
		assertEquals("1.0", json.getString("version"));
		assertEquals("7", json.getString("serverVersion"));
		assertEquals(YileUtil.getUUID(activity), json.getString("deviceId"));
		// The auth URL is the server URL from onInit with playerAuthTest appended.
		assertEquals("http://localhost/playerAuthTest", parts[2]);
	}

	@Test
	public void cancelledLoginAndChannelLogoutSendLogout() {
		sdk.loginNotifier.onCancel();
		sdk.logoutNotifier.onSuccess();
		// A cancelled login and a logout from the channel each send onLogout|2.
		assertEquals(Arrays.asList("onLogout|2", "onLogout|2"), lua.subList(1, 3));
	}

	@Test
	public void reloginLogsOutAndLogsInAgain() {
		// A relogin sends onLogout|true to Lua and also asks the channel to log out and to log in.
		PlatformSDK.reloginSDK(activity);
		assertEquals("onLogout|true", lua.get(1));
		assertTrue(user.logoutAsked);
		assertTrue(user.loginAsked);
	}

	@Test
	public void switchAccountEndsOldSessionFirst() throws Exception {
		sdk.switchAccountNotifier.onSuccess(new UserInfo("u2", "t2"));
		Thread.sleep(1500);
		// A switch ends the old session with onLogout|1 first; the new account's login then
		// follows after the usual delay.
		assertEquals("onLogout|1", lua.get(1));
		assertTrue(lua.get(2).contains("\"accountId\":\"u2\""));
	}

	@Test
	public void payHandsOrderAndRoleToSdk() {
		// Role data is submitted first so the payment carries the same GameRoleInfo object that
		// User holds.
		submit("1", "3");
		PlatformSDK.payForVcoin(activity, "gem", 6, 60, 3, 0, 42);
		OrderInfo order = Payment.getInstance().order;
		assertEquals("42", order.getCpOrderID());
		assertEquals("5|1001|abc|3", order.getExtrasParams());
		assertEquals("3", order.getGoodsID());
		// The amount comes from the second numeric argument, 6, and a delta of 0 demands an exact
		// match. The count is 1 even though 60 is passed.
		assertEquals(6, order.getAmount(), 0);
		assertEquals(1, order.getCount());
		assertSame(user.roleInfo, Payment.getInstance().roleInfo);
	}

	@Test
	public void roleDataIsCreateOnlyForLevel1Type2() {
		// Only type 2 at level 1 marks the role as newly created; type 1 at level 1 and type 2 at
		// level 2 both clear the flag below.
		submit("2", "1");
		GameRoleInfo role = user.roleInfo;
		assertEquals("5", role.getServerID());
		assertEquals("zone5", role.getServerName());
		assertEquals("hero", role.getGameRoleName());
		assertEquals("1001", role.getGameRoleID());
		assertEquals("1", role.getGameUserLevel());
		assertEquals("123", role.getRoleCreateTime());
		assertTrue(user.roleCreate);
		submit("1", "1");
		assertFalse(user.roleCreate);
		submit("2", "2");
		assertFalse(user.roleCreate);
	}

	@Test
	public void alertShowsToast() {
		PlatformSDK.showAlert(activity, "hello", Toast.LENGTH_SHORT);
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitWithoutChannelDialogAsksAndKeepsPlaying() {
		// false means the channel has no exit dialog of its own, so the game shows an AlertDialog.
		// Pressing its positive button closes the dialog but leaves the activity running. Idling
		// the main looper lets the dismissal run before the checks.
		PlatformSDK.showExit(activity, false);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loginWaitsForLuaAndForInit() throws Exception {
		PlatformSDK.isluaend = false;
		PlatformSDK.loginSDK(activity);
		// With Lua not ready, loginSDK does not ask the channel to log in.
		assertFalse(user.loginAsked);
		Field isInit = PlatformSDK.class.getDeclaredField("isInit");
		isInit.setAccessible(true);
		// isInit is cleared through reflection to show that loginSDK first re-runs SDK init and
		// then asks the channel to log in. The stub init succeeds at once.
		isInit.setBoolean(null, false);
		PlatformSDK.isluaend = true;
		PlatformSDK.loginSDK(activity);
		assertTrue(isInit.getBoolean(null));
		assertTrue(user.loginAsked);
	}

	@Test
	public void loginWhilePausedOrUnfocusedWaitsAndIsSentOnce() throws Exception {
		// A login that succeeds while paused waits until the activity is both resumed and focused,
		// and is then sent exactly once.
		controller.pause();
		sdk.loginNotifier.onSuccess(new UserInfo("u3", "t3"));
		Thread.sleep(1500);
		assertEquals(0, logins().size());
		controller.resume().windowFocusChanged(true);
		Thread.sleep(1500);
		assertEquals(1, logins().size());
		// With focus lost, resuming alone is not enough; u4 is delivered only once focus returns.
		controller.windowFocusChanged(false);
		sdk.loginNotifier.onSuccess(new UserInfo("u4", "t4"));
		controller.pause().resume();
		Thread.sleep(1500);
		assertEquals(1, logins().size());
		controller.windowFocusChanged(true);
		Thread.sleep(1500);
		assertEquals(2, logins().size());
	}
}
