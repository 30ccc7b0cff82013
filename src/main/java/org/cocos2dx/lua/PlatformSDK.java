/*
 * Bridges the game's Lua layer and the QuickSDK channel SDK. Static methods, called from the
 * Activity and from Lua, start the SDK, log in, pay, report role data and show the exit prompt.
 * SDK callbacks send pipe-delimited messages back through LuaJavaBridge.pushPlatformFunc. Every
 * call shares the state held in static fields. Login has a required order: initSDK registers the
 * notifiers and starts init, and loginSDK calls the SDK login only after init succeeds and
 * isluaend is set. A successful login builds an onLoginZk message that is pushed after one second,
 * or held in loginZKP until the activity is both resumed and focused.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.nwzrdjkk.guopan.R;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK {
	private static String TAG = "RXR4_YGZS_YLZZ";

	private static String productCode = "YOUR_PRODUCT_CODE";
	private static String productKey = "YOUR_PRODUCT_KEY";

	/**
	 * Set outside this class. While it is false, loginSDK does not start the SDK login.
	 */
	public static boolean isluaend = false;
	public static boolean isloginScene = false;
	private static boolean isInit = false;
	/**
	 * Records that login was requested before init finished, so the init success callback can call
	 * loginSDK again.
	 */
	private static boolean isInitBeforeLogin = false;
	private static boolean isChangeAccount;
	/**
	 * Mirrors the window focus. It starts false, so a login that completes before the first focus
	 * event is held in loginZKP instead of pushed.
	 */
	private static boolean ishasFocus;
	private static boolean isPause = false;
	private static boolean mShowExit = false;

	/**
	 * Holds the onLoginZk message waiting for resume and focus. An empty string or null means
	 * nothing is pending.
	 */
	private static String loginZKP = "";
	/**
	 * Runs the delayed pushes one at a time on a single background thread, off the caller's
	 * thread.
	 */
	private static final ScheduledExecutorService loginExecutor = Executors.newSingleThreadScheduledExecutor();

	private static String account_id;
	private static String token;
	private static int channelId;

	/**
	 * Role fields cached by submitExtendData and read by payForVcoin when it builds an order.
	 */
	private static String mAccountId;
	private static String mRoleId;
	private static String mRoleLevel;
	private static String mRoleName;
	private static String mZoneId;
	private static String mZoneName;
	private static GameRoleInfo mRoleInfo;

	public static void initToLua(Activity sActivity){
		Log.d(TAG, "=========>initToLua");
		String app_sku = sActivity.getString(R.string.app_sku);

		// Nine pipe-separated fields follow the "onInit" tag: platform name, platform id, sku, OS
		// release, manufacturer, device UUID, model and login URL.
		String lua_string = "onInit|"
				+ sActivity.getString(R.string.platform_name) + "|"
				+ sActivity.getString(R.string.platform_id) + "|"
				+ app_sku + "|"
				+ Build.VERSION.RELEASE + "|" //设备系统
				+ Build.MANUFACTURER + "|"+ //设备供应商
				YileUtil.getUUID(AppActivity.instance) + "|"+ //设备ID
				Build.MODEL + "|"+ //设备型号
				sActivity.getString(R.string.userlogin_url);

		LuaJavaBridge.pushPlatformFunc(lua_string);
	}

	public static void initSDK(final Activity sActivity){
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {
				Log.d(TAG, "QuickSDK init onSuccess =====" + " 初始化成功");
				isInit = true;

				// Replays a login that loginSDK deferred because init had not finished. The flag
				// is cleared first, so the replay happens once.
				if (isInitBeforeLogin) {
					isInitBeforeLogin = false;
					loginSDK(sActivity);
				}
			}

			@Override
			public void onFailed(String code, String message) {
				Log.d(TAG, "QuickSDK init onFailed =====" + " 初始化失败");
			}
		});

		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {

			    // When the flag is set, this success is ignored and the flag is cleared, so only
			    // the next login reaches onLogin.
			    if(isChangeAccount){
                	Log.d(TAG, "[setLoginNotifier] isChangeAccount true =====");
                    isChangeAccount = false;
                    return;
                }

			    Log.d(TAG, "onFailed login onSuccess =====");

				// The channel type is cached alongside the UID, because the UID is unique only
				// within a channel.
				channelId = Extend.getInstance().getChannelType();
				Log.d(TAG, "channelId ====" + channelId);
				account_id = userInfo.getUID();//渠道用户id 使用channel_id+account_id 确定唯一用户
                token = userInfo.getToken();//用户token,用来服务端登陆验证用户合法性

				Log.d(TAG, "account =====" + account_id);
				onLogin(account_id,token);
			}

			@Override
			public void onFailed(String code, String message) {
				Log.d(TAG, "QuickSDK login onFailed =====" + " 登录失败");
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "QuickSDK login onCancel =====" + " 登录取消");
				// A cancelled login is reported to Lua with the same message as a logout.
				LuaJavaBridge.pushPlatformFunc("onLogout|2");
			}
		});

		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {
				// 注销成功
				Log.d(TAG, "QuickSDK setLogoutNotifier onSuccess == 注销成功");
				LuaJavaBridge.pushPlatformFunc("onLogout|2");
			}

			@Override
			public void onFailed(String code, String message) {
				// 注销失败
				Log.d(TAG, "QuickSDK setLogoutNotifier onFailed == 注销失败");

			}
		});

		QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				// 切换账号成功
				Log.d(TAG, "QuickSDK setSwitchAccountNotifier onSuccess == 切换账号成功");
                // Lua gets the logout message before onLogin builds the new account's login
                // message, so the old session is closed first.
                LuaJavaBridge.pushPlatformFunc("onLogout|1");
                account_id = userInfo.getUID();//渠道用户id 使用channel_id+account_id 确定唯一用户
                token = userInfo.getToken();//用户token,用来服务端登陆验证用户合法性

                Log.d(TAG, "account=====" + account_id);
				onLogin(account_id, token);
			}

			@Override
			public void onFailed(String code, String message) {
				// 切换账号失败
				Log.d(TAG, "QuickSDK setSwitchAccountNotifier onFailed == 切换账号失败");
			}

			@Override
			public void onCancel() {
				// 切换账号取消
				Log.d(TAG, "QuickSDK setSwitchAccountNotifier onCancel == 切换账号取消");
			}
		});

		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID,
					String extrasParams) {
				// 支付成功
				Log.d(TAG, "QuickSDK setPayNotifier onSuccess 支付成功 sdkOrderID:" + sdkOrderID + " cpOrderID:" + cpOrderID + " extrasParams:" + extrasParams);
			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {
				// 支付失败
				Log.d(TAG, "QuickSDK setPayNotifier onFailed 支付失败 cpOrderID=" + cpOrderID);
				Log.d(TAG, "QuickSDK setPayNotifier onFailed 支付失败 message=" + message);
				Log.d(TAG, "QuickSDK setPayNotifier onFailed 支付失败 trace=" + trace);
			}

			@Override
			public void onCancel(String cpOrderID) {
				// 支付取消
				Log.d(TAG, "QuickSDK setPayNotifier onCancel 支付取消 cpOrderID=" + cpOrderID);
			}
		});

		// showExit reaches this callback through Sdk.exit. Success finishes the activity and then
		// ends the process.
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier(){
			@Override
			public void onSuccess() {
				// 退出游戏
					sActivity.finish();
				    System.exit(0);
			}
			@Override
			public void onFailed(String code, String message) {
			}
		});
				
		Log.d(TAG, "QuickSDK init ===========");
		// Every notifier is registered before init starts, so the init result and later events
		// have a listener.
		Sdk.getInstance().init(sActivity, productCode, productKey);
	}

	public static void loginSDK(Activity sActivity) {
		// Both conditions are required. If init is done but isluaend is still false, this call
		// does nothing and a later call must retry.
		if (isInit && isluaend) {
			isInitBeforeLogin = false;
			Log.d(TAG, "loginSDK =====1111");
			User.getInstance().login(sActivity);
		} else {
			Log.d(TAG, "loginSDK =====2222");
			// Starts init only once. Its success callback sees isInitBeforeLogin and calls
			// loginSDK again.
			if (!isInit) {
				isInitBeforeLogin = true;
				initSDK(sActivity);
			}
		}
	}

	public static void reloginSDK(Activity sActivity){
		// Lua is told about the logout before login is requested again through the normal init and
		// Lua checks.
		User.getInstance().logout(sActivity);
		LuaJavaBridge.pushPlatformFunc("onLogout|true");
		loginSDK(sActivity);
	}

	public static void payForVcoin(Activity sActivity,String goodsName,int rmb,int virtual,int shop_id,int index,int tradeNo){
		int count = 1;

		// Packs the cached role data into the extras. For example, zone "3", role "1001", account
		// "abc" and shop 7 give "3|1001|abc|7". Before submitExtendData has run, the string
		// concatenation writes "null" for each missing field.
		String sdk_order_id = mZoneId + "|" + mRoleId + "|" + mAccountId + "|" + shop_id;

		// tradeNo becomes the order id string. The count is always 1, and rmb is passed through
		// unchanged as the amount.
		String order_id = tradeNo + "";
		//设置支付信息
		OrderInfo order = new OrderInfo();
		order.setCpOrderID(order_id); //订单号 确定唯一订单，该参数会返回服务器用于校验 (可解决订单重复问题
		order.setCount(count); //支付购买的数量，整型
		order.setAmount(rmb); //支付价格 如0.01 不同渠道支持的单位不同，有分为单位 有元为单位 请参考各自渠道文档
		order.setGoodsID(shop_id+""); //道具id
		order.setGoodsName(goodsName); //道具名称
		order.setGoodsDesc(goodsName); //道具描述 某些渠道可不填，建议不要设置空格字符串
		order.setExtrasParams(sdk_order_id);

		Log.d(TAG,"------------payForVcoin------------orderid:" + tradeNo + " shopid:" + shop_id + " price" + rmb + " goodname:" + goodsName);
		// mRoleInfo comes from the most recent submitExtendData call.
		Payment.getInstance().pay(sActivity, order, mRoleInfo);
	}

	public static void submitExtendData(
		Activity sActivity,
		String submit_type,
		String roleId,
		String roleName,
		String roleLevel,
		String zoneId,
		String zoneName,
		String gold,
		String vip,
		String moeny,
		String accountId,
		String uptime){

		// Caches the role so later payments can fill in the extras and the role info.
		mRoleId = roleId;
		mRoleName = roleName;
		mRoleLevel = roleLevel;
		mZoneId = zoneId;
		mZoneName = zoneName;
		mAccountId = accountId;

		// Only server, name, id, level and create time come from the arguments. Balance, VIP
		// level, party, gender, power, profession and friend list use fixed values.
		mRoleInfo = new GameRoleInfo();
	 	mRoleInfo.setServerID(mZoneId);
	 	mRoleInfo.setServerName(mZoneName);
	 	mRoleInfo.setGameRoleName(roleName);
	 	mRoleInfo.setGameRoleID(roleId);
	 	mRoleInfo.setGameBalance("0");
	 	mRoleInfo.setVipLevel("0");
	 	mRoleInfo.setGameUserLevel(mRoleLevel);
	 	mRoleInfo.setPartyName("无");
	 	mRoleInfo.setPartyId("0");
	 	mRoleInfo.setGameRoleGender("男");
	 	mRoleInfo.setGameRolePower("0");
	 	mRoleInfo.setPartyRoleId("0");
	 	mRoleInfo.setPartyRoleName("无");
	 	mRoleInfo.setProfessionId("0");
	 	mRoleInfo.setProfession("战士");
	 	mRoleInfo.setFriendlist("无");
		mRoleInfo.setRoleCreateTime(uptime);

		// The flag passed to the SDK is true only when the role level is "1" and submit_type is
		// "2". For example, level "1" with type "3" passes false.
		if(mRoleLevel.equals("1") && submit_type.equals("2")){
			User.getInstance().setGameRoleInfo(sActivity, mRoleInfo, true);
		}else{
			User.getInstance().setGameRoleInfo(sActivity, mRoleInfo, false);
		}
	}

	public static void showAlert(final Activity sActivity,final String msg, final int dur) {
		YileUtil.showToast(sActivity,msg, dur);
	}

	public static void showExit(final Activity sActivity, boolean ifShowParentExit) {
		// When the SDK supplies its own exit dialog, it is used, and the ExitNotifier does the
		// shutdown.
		if(QuickSDK.getInstance().isShowExitDialog()){
			Sdk.getInstance().exit(sActivity);
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
            builder.setTitle("退出游戏");
            builder.setMessage("真的要狠心退出游戏吗？");
            // The positive button has an empty handler, so pressing it only dismisses the dialog.
            builder.setPositiveButton("再玩一会", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialogInterface,
						int which) {
				}
            });
            // The negative button finishes the activity and ends the process.
            builder.setNegativeButton("狠心退出",
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
							int which) {
						mShowExit = false;
						sActivity.finish();
	    				System.exit(0);
					}
				});
            builder.setCancelable(true);
            builder.show();
		}
	}

    public static void onLogin(String account,String token){
        // Uses the shared activity instance rather than a parameter, because the SDK callbacks
        // that call this have none.
        Activity sActivity = AppActivity.instance;
        try {
            String partnerId = sActivity.getString(R.string.platform_id);
            String loginPropUrl = sActivity.getString(R.string.userlogin_url);
            // Partner ids "888" and "1001" append "playerAuthTest" to the login URL. Any other id
            // appends "playerAuth".
            if (partnerId.equals("888") || partnerId.equals("1001")) {
                loginPropUrl += "playerAuthTest";
            } else {
                loginPropUrl += "playerAuth";
            }
            JSONObject loginJson = new JSONObject();
            loginJson.put("deviceOs", Build.VERSION.RELEASE);
            loginJson.put("deviceVender", Build.MANUFACTURER);
            loginJson.put("deviceId", YileUtil.getUUID(sActivity));
            loginJson.put("deviceType", Build.MODEL);
            loginJson.put("token", token);
            loginJson.put("accountId", account);
            loginJson.put("sku", sActivity.getString(R.string.app_sku));

            // Version values stored under these keys default to "0" when no value has been stored.
            loginJson.put("serverVersion", YileUtil.getStringForKey(sActivity, "serverVersion", "0"));
            loginJson.put("anncVersion", YileUtil.getStringForKey(sActivity, "anncVersion", "0"));
            loginJson.put("dist", partnerId);
            loginJson.put("versionCode", YileUtil.getVersionCode(sActivity));
            loginJson.put("version", YileUtil.getVersion(sActivity));
            loginJson.put("centerurl", sActivity.getString(R.string.userlogin_url));

			// The message has the form "onLoginZk|<json>|<url>". It is split on "|", and the JSON
			// text comes before the chosen auth URL.
			String loginZKPTemp = "onLoginZk|" + loginJson.toString() + "|" + loginPropUrl;

			// 前台且有焦点时延迟推送，否则等待 onResume/onWindowFocusChanged 再推送
			if (!isPause && ishasFocus) {
				Log.d(TAG, "onLoginZk=====222222222");
				// Clears any older pending message, so a later resume or focus event cannot push a
				// stale login.
				loginZKP = "";
				// The task takes its message when it is scheduled, so each login sends its own.
				loginExecutor.schedule(new Runnable() {
					private final String message = loginZKPTemp;
					@Override
					public void run () {
						try {
							LuaJavaBridge.pushPlatformFunc(message);
						} catch (Exception e) {
							e.printStackTrace ();
						}
					}
				}, 1000L, TimeUnit.MILLISECONDS);
			} else {
				// Holding the message overwrites any earlier pending one, so only the newest login
				// is pushed.
				loginZKP = loginZKPTemp;
				Log.d(TAG, "onLoginZk=====111111111");
			}
		} catch (JSONException e) {
            e.printStackTrace();
        }
    }
	
	//#########  生命周期方法  #############//
	public static void onStart(Activity sActivity) {
		Log.d(TAG, "onstart=====");
		Sdk.getInstance().onStart(sActivity);

	}

	public static void onRestart(Activity sActivity){
       	Log.d(TAG, "onRestart=====");
		Sdk.getInstance().onRestart(sActivity);
	}

	public static void onResume(Activity sActivity) {
		Log.d(TAG, "onResume=====");

		Sdk.getInstance().onResume(sActivity);
		// The paused flag is cleared before the pending check, so a later focus event can push
		// even if this call returns early.
		isPause = false;
		if (null == loginZKP || "".equals(loginZKP)) {
			Log.d(TAG, "onResume=====loginZKP is null");
			return;
		}

		// Without focus, the message stays pending for onWindowFocusChanged to send.
		if (!ishasFocus) {
			Log.d(TAG, "onResume=====ishasFocus is false");
			return;
		}

		// The task copies loginZKP when it is created, so clearing the field just below does not
		// empty the message it sends.
		loginExecutor.schedule(new Runnable() {
			private final String message = loginZKP;
			@Override
			public void run () {
				try {
					LuaJavaBridge.pushPlatformFunc(message);
				} catch (Exception e) {
					e.printStackTrace ();
				}
			}
		}, 1000L, TimeUnit.MILLISECONDS);
		loginZKP = "";
	}

	public static void onPause(Activity sActivity){
		Log.d(TAG, "onPause=====");
		// Once paused, onLogin holds new login messages instead of scheduling them.
		isPause = true;
		Sdk.getInstance().onPause(sActivity);
	}	

	public static void onWindowFocusChanged(boolean hasFocus) {
		Log.d(TAG, "sdk onWindowFocusChanged=====");
		// Focus is recorded before the checks, so onResume and onLogin see the current value even
		// when this call returns early.
		ishasFocus = hasFocus;
		// Pushes only when the window has focus and the activity is not paused. Otherwise the
		// message stays in loginZKP.
		if (!ishasFocus || isPause) {
			return;
		}
		if (null == loginZKP || "".equals(loginZKP)) {
			Log.d(TAG, "onWindowFocusChanged=====loginZKP is null");
			return;
		}

		loginExecutor.schedule(new Runnable() {
			private final String message = loginZKP;
			@Override
			public void run () {
				try {
					LuaJavaBridge.pushPlatformFunc(message);
				} catch (Exception e) {
					e.printStackTrace ();
				}
			}
		}, 1000L, TimeUnit.MILLISECONDS);
		// Clearing after scheduling ensures each held message is sent only once, whether onResume
		// or this method sends it.
		loginZKP = "";
	}
	
	public static void onDestroy(Activity sActivity){
		Log.d(TAG, "onDestroy=====");
        Sdk.getInstance().onDestroy(sActivity);
	}
	
	public static void onStop(Activity sActivity){
        Log.d(TAG, "onStop=====" + sActivity);
        Sdk.getInstance().onStop(sActivity);
	}
	
	public static void onNewIntent(Intent intent){
		Log.d(TAG, "onNewIntent=====");
	    Sdk.getInstance().onNewIntent(intent);
	}
	
	public static void onActivityResult(Activity sActivity, int requestCode, int resultCode, Intent data){

		Log.d(TAG, "onActivityResult=====");
		Sdk.getInstance().onActivityResult(sActivity, requestCode,
		        resultCode, data);
	}
}
