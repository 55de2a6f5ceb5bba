/*
 * Connects the Cocos2d-x script layer to UCGameSDK for init, login, logout, role reporting,
 * payment and exit. All state is static, and mMainActivity must be set through setMainActivity
 * first: init passes it to the SDK, and login, pay and exit do nothing while it is null. SDK calls
 * run on the UI thread, and results return to the script as IOSEventListener(event, 0, arg, arg)
 * evaluated on the GL thread. Login, pay and logout callbacks recover from status -10 by calling
 * init, and logout results lead back into login.
 */
package com.dalvodor.godkiller.PlatformSDK;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK {

	public static int currentPlatformType = 14; // 默认sdk_type

	public static PlatformSDK pInstance = null;

	public static Cocos2dxActivity mMainActivity = null;
	
	/**
	 * Set true on the first successful login; from then on, login's -600 and -10 branches no
	 * longer run.
	 */
	public static boolean hasLoggedIn = false;
	public static String pendingOrderId = null;


	public static int getCurrentPlatformType() {
		return currentPlatformType;
	}

	/**
	 * Creates the holder on first call; it carries no state of its own, since every field is
	 * static.
	 */
	public static PlatformSDK getInstance() {
		if (pInstance == null) {
			pInstance = new PlatformSDK();
		}
		return pInstance;
	}

	/**
	 * Registered with the SDK in init. Status 0 or -11 starts a new login, -10 reinitializes and
	 * -2 retries logout; other codes are ignored.
	 */
	public static UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
		public void callback(int statuscode, String data) {
			switch (statuscode) {
			case 0:
				// 注销成功，根据Notice告知游戏，做出相应处理。
				System.out.println("退出帐号成功");
				login();
				break;
			case -11:
				System.out.println("未登录成功");
				login();
				break;
			case -10:
				// 未初始化
				init();
				break;
			case -2:
				// 注销失败，做相应处理。
				logout();
				System.out.println("退出帐号失败");
				break;
			}
		}
	};

	/**
	 * Orientation, the logout listener and the widget login UI are set before initSDK so they are
	 * in place when the SDK starts. The init callback only prints, and a null-listener exception
	 * is swallowed.
	 */
	public static void init() {
		GameParamInfo gpi = new GameParamInfo();
		gpi.setCpId(0);
		gpi.setGameId(554102);
		gpi.setServerId(0);
		gpi.setFeatureSwitch(new FeatureSwitch(false, false));
		try {
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutListener);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(mMainActivity, UCLogLevel.DEBUG,
					false, gpi,
					new UCCallbackListener<String>() {
						public void callback(int code, String msg) {
							System.out.println("msg:" + msg);
							switch (code) {
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * Keeps the latest activity, so a relaunched game talks to its new activity.
	 */
	public void setMainActivity(Cocos2dxActivity context) {
		mMainActivity = context;
	}

	public Cocos2dxActivity getMainActivity() {
		return mMainActivity;
	}
	
	/**
	 * Creates the button, then shows it at 100, 50, the position AppActivity also uses after
	 * configuration changes; both SDK exceptions are ignored.
	 */
	public static void createFloatButton(){
		try {
			System.out.println("xuanfuchuang------------------作");
			UCGameSDK.defaultSDK().createFloatButton(
					getInstance().getMainActivity(),
					new UCCallbackListener<String>() {
						public void callback(int statuscode, String data) {
						}
					});
			UCGameSDK.defaultSDK().showFloatButton(
					getInstance().getMainActivity(), 100, 50, true);
		} catch (UCCallbackListenerNullException e) {

		} catch (UCFloatButtonCreateException ex) {

		}
	}
	
	public static void logout() {
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * The login call runs on the UI thread. On code 0 the script receives the sid with an empty
	 * name, so sid abc yields IOSEventListener('login',0,'','abc'), and then the float button is
	 * created.
	 */
	public static void login() {
		if (mMainActivity != null) {
			mMainActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						System.out.println("login one");
						UCGameSDK.defaultSDK().login(
								getInstance().getMainActivity(),
								new UCCallbackListener<String>() {
									public void callback(int code, String msg) {
										if (code == 0) {
											mMainActivity
													.runOnGLThread(new Runnable() {
														@Override
														public void run() {
															String sid = UCGameSDK
																	.defaultSDK()
																	.getSid();
															System.out
																	.println("login sid:::"
																			+ sid);
															String name = "";
															String msg = String
																	.format("IOSEventListener('%s',%d,'%s','%s')",
																			"login",
																			0,
																			name,
																			sid);
															Cocos2dxJavascriptJavaBridge
																	.evalString(msg);
														}
													});
											createFloatButton();
											hasLoggedIn = true;
										} else if (code == -600
												&& !hasLoggedIn) {
											System.out
													.println("登录界面关闭，游戏需判断此时是否已登录成功进行相应操作");
											logout();
										} else if (code == -10
												&& !hasLoggedIn) {
											System.out
													.println("没有初始化就进行登录调用，需要游戏调用SDK初始化方法 ");
											init();
										}
									}
								});
					} catch (UCCallbackListenerNullException e) {
						System.out.println("异常 ");
					}
				}
			});
		}
	}

	/**
	 * Expects roleId, roleName, roleLevel, zoneId and zoneName as strings, and zoneId is sent as
	 * an int, so "3" becomes 3. A missing key or a non-numeric zoneId throws, and the whole report
	 * is dropped silently.
	 */
	public static void submitGameExtendData(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			String roleId = jsonObject.getString("roleId");
			String roleName = jsonObject.getString("roleName");
			String roleLevel = jsonObject.getString("roleLevel");
			int zoneId = Integer.parseInt(jsonObject.getString("zoneId")); // need
			String zoneName = jsonObject.getString("zoneName");
			System.out.println("roleId " + roleId);
			System.out.println("roleName " + roleName);
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", roleLevel);
			jsonExData.put("zoneId", zoneId); // need
			jsonExData.put("zoneName", zoneName);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					jsonExData); // 上报游戏扩展数据
		} catch (Exception ex) {

		}

	}

	/**
	 * A missing key throws JSONException before any field is set, so an empty PaymentInfo is
	 * returned and pendingOrderId is left unchanged. A non-numeric amount throws
	 * NumberFormatException, which is not caught here.
	 */
	public static PaymentInfo setPayInfo(String info) {
		PaymentInfo pInfo = new PaymentInfo();
		try {
			System.out.println("PaymentInfo ");

			JSONObject jsonObject = new JSONObject(info);

			String appUserId = jsonObject.getString("appUserId");
			String appUserName = jsonObject.getString("appUserName");
			String amount = jsonObject.getString("amount");
			String userLevel = jsonObject.getString("userLevel");
			String appOrderId = jsonObject.getString("appOrderId");

			// Holds the order id until the pay callback reports it; dopay keeps its own copy.
			pendingOrderId = appOrderId;
			
			pInfo.setRoleId(appUserId);
			pInfo.setRoleName(appUserName);
			// Grade and amount stay unset for empty strings; an amount of "6.00" becomes 6.0.
			if (userLevel != null && userLevel.length() > 0) {
				pInfo.setGrade(userLevel);
			}
			if (amount != null && amount.length() > 0) {
				pInfo.setAmount(Float.parseFloat(amount));
			}
			pInfo.setTransactionNumCP(appOrderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pInfo;
	}
	
	/**
	 * Forwards to dopay on the UI thread and does nothing before an activity is registered.
	 */
	public static void pay(final String info) {
		if (mMainActivity != null) {
			mMainActivity.runOnUiThread(new Runnable() {
				public void run() {
					System.out.println("pay ");
					dopay(info);
				}
			});
		}
	}

	public static void dopay(String info) {
		PaymentInfo pInfo = setPayInfo(info);
		// Captured before the asynchronous pay call, so the callback reports this order even if a
		// later payment replaces pendingOrderId. If parsing failed, this is whichever order was
		// still pending, possibly null.
		final String orderId = pendingOrderId;
		try {
			UCGameSDK.defaultSDK().pay(getInstance().getMainActivity(), pInfo,
					new UCCallbackListener<OrderInfo>() {// orderInfo
														// 充值结果异步通知的游戏订单信息
														// 注:非充值成功状态下，该参数无意义，为null

								public void callback(int statuscode,
										OrderInfo orderInfo) {
									if (statuscode == -10) {
										// 自动初始化
										init();
									}
									// Status 0 with order info sends
									// IOSEventListener('pay',0,orderId,'') to the script and
									// clears the pending id on the GL thread.
									if (statuscode == 0 && orderInfo != null) {
										System.out
												.println("订单生成生成，非充值成功，充值结果由服务端回调判断 ");
										mMainActivity.runOnGLThread(new Runnable() {
											public void run() {
												System.out
														.println("订单号= "
																+ orderId);
												String msg = String
														.format("IOSEventListener('%s',%d,'%s','%s')",
																"pay",
																0,
																orderId,
																"");
												Cocos2dxJavascriptJavaBridge
														.evalString(msg);
												pendingOrderId = null;
											}
										});
									}
									if (statuscode == -500) {
										System.out.println("用户退出充值界面 ");
									}
								}
							});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * Runs the SDK exit flow on the UI thread. Only status -702 reaches the script, as a gameExit
	 * event; -703 and every other status do nothing.
	 */
	public static void exit() {
		if (mMainActivity != null) {
			mMainActivity.runOnUiThread(new Runnable() {
				public void run() {
					UCGameSDK.defaultSDK().exitSDK(
							getInstance().getMainActivity(),
							new UCCallbackListener<String>() {
								public void callback(int statuscode,
										String data) {
									if (-703 == statuscode) {

									} else if (-702 == statuscode) {
										mMainActivity
												.runOnGLThread(new Runnable() {
													public void run() {
														String msg = String
																.format("IOSEventListener('%s',%d,'%s','%s')",
																		"gameExit",
																		0,
																		"",
																		"");
														Cocos2dxJavascriptJavaBridge
																.evalString(msg);
													}
												});
									}
								}
							});
				}
			});
		}
	}
}
