package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK (sign-in, billing, float button); not the real SDK, and no UC
 * server is reached. One instance keeps what it is handed, listeners too, and answers through
 * the listener. It never answers paid: pay answers -500, the player left the pay screen.
 */
public class UCGameSDK {
    private static UCGameSDK sdk = new UCGameSDK();

    public UCOrientation orientation;
    public UCLoginFaceType loginFace;
    public GameParamInfo gameParams;
    public UCCallbackListener<String> logoutListener, loginListener, exitListener;
    public UCCallbackListener<OrderInfo> payListener;
    public PaymentInfo payment;
    public String extendDataType;
    public JSONObject extendData;
    public boolean floatButton;
    public int floatX, floatY;
    private String sid;
    private int sessions;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("listener is null");
        }
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void setLoginUISwitch(UCLoginFaceType loginFace) {
        this.loginFace = loginFace;
    }

    public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo params,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        gameParams = params;
        System.out.println("UCGameSDK.initSDK game " + params.gameId + ", " + orientation);
        listener.callback(0, "init done");
    }

    /**
     * Answers before returning, with a sid built from a counter. The UC SDK shows its login screen
     * and answers after the player acts, with a sid from UC.
     */
    public void login(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        loginListener = listener;
        if (gameParams == null) {
            listener.callback(-10, "not initialized");
            return;
        }
        sid = "sid-" + ++sessions;
        System.out.println("UCGameSDK.login " + sid);
        listener.callback(0, "login done");
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        int code = sid == null ? -11 : 0;
        sid = null;
        System.out.println("UCGameSDK.logout " + code);
        logoutListener.callback(code, "logout");
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        if (sid == null) {
            throw new UCFloatButtonCreateException("not logged in");
        }
        floatButton = true;
    }

    public void showFloatButton(Activity activity, int x, int y, boolean visible)
            throws UCCallbackListenerNullException {
        if (!floatButton) {
            throw new UCCallbackListenerNullException("float button not created");
        }
        floatX = x;
        floatY = y;
        System.out.println("UCGameSDK.showFloatButton " + x + ", " + y);
    }

    public void destoryFloatButton(Activity activity) {
        floatButton = false;
    }

    public void submitExtendData(String type, JSONObject data) {
        System.out.println("UCGameSDK.submitExtendData " + type + " " + data);
        extendDataType = type;
        extendData = data;
    }

    public void pay(Activity activity, PaymentInfo payment, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        if (gameParams == null) {
            listener.callback(-10, null);
            return;
        }
        this.payment = payment;
        payListener = listener;
        System.out.println("UCGameSDK.pay " + payment.transactionNumCP + ": unpaid");
        listener.callback(-500, null);
    }

    /**
     * Answers -702 at once without asking; the UC SDK first shows its exit dialog.
     */
    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        System.out.println("UCGameSDK.exitSDK");
        exitListener = listener;
        listener.callback(-702, "exit confirmed");
    }
}
