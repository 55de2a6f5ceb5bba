/*
 * Hosts the Cocos2d-x game as its Android activity and gives the script layer static hooks to
 * call. onCreate stores the instance in app, sets orientation from a native flag and caches the
 * Wi-Fi address. It then hands itself to PlatformSDK before init, because init passes that stored
 * activity to the SDK. Script requests arrive through JSToPlatform as handler messages, and the
 * exit path ends the process only after two requests within two seconds.
 */
package com.dalvodor.godkiller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.dataeye.DCAgent;
import com.dalvodor.godkiller.PlatformSDK.PlatformSDK;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate; JSToPlatform and exit dereference it, so onCreate must have run first.
     */
    static AppActivity app = null;

    private static native boolean nativeIsLandScape();

    private static native boolean nativeIsDebug();

    public final static int ANDROID_SYS_EXIT = 999;
    public final static int PLATFORM_EXIT = 4;

    static String hostIPAdress = "0.0.0.0";

    boolean isExit = false;
    /**
     * Built with the activity on the main thread, so handleMessage runs there; msg.obj must hold a
     * boxed Integer, as JSToPlatform and exit supply, or the cast fails.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = (int) msg.obj;
            System.out.println("type:" + type);

            switch (type) {
                // Arrives two seconds after a first exit request and closes the window in which a
                // second request would quit.
                case ANDROID_SYS_EXIT:
                    isExit = false;
                    break;
                case PLATFORM_EXIT:
                    exit();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        DCAgent.setReportMode(2);
        if (nativeIsLandScape()) {
            // landscape
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // portrait
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        if(nativeIsDebug()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Read once here; getLocalIpAddress returns this cached value and never queries Wi-Fi
        // again.
        hostIPAdress = getHostIpAddress();
        // Must come before init, which passes the stored activity to initSDK.
        PlatformSDK.getInstance().setMainActivity(this);
        PlatformSDK.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DCAgent.onResume(this);
    }

    @Override
    public void onPause() {
        DCAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DCAgent.onKillProcessOrExit();
        super.onDestroy();
        // Runs after super.onDestroy and removes the SDK float button tied to this activity.
        UCGameSDK.defaultSDK().destoryFloatButton(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Shows the float button again after a configuration change, at the same position
            // createFloatButton uses; a null-listener error is ignored.
            UCGameSDK.defaultSDK().showFloatButton(this, 100, 50, true);
        } catch (UCCallbackListenerNullException e) {
        }
    }

    /**
     * A first call shows a toast and sets isExit, and the delayed ANDROID_SYS_EXIT message clears
     * it two seconds later. A second call before then, such as two PLATFORM_EXIT requests one
     * second apart, goes to the home screen, finishes the activity and ends the process.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "\u9350\u5d86\u5bdc\u6d93\ufffd\ue0bc\u95ab\ufffd\u56ad\u7ecb\u5b2a\u7c2d",
                    Toast.LENGTH_SHORT).show();
            Message msg = app.mHandler.obtainMessage();
            msg.obj = ANDROID_SYS_EXIT;
            mHandler.sendMessageDelayed(msg, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);

            app.finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Callable from any thread; only ANDROID_SYS_EXIT and PLATFORM_EXIT have an effect, and other
     * types are ignored.
     */
    public static void JSToPlatform(int type) {
        Message msg = app.mHandler.obtainMessage();
        msg.obj = type;

        app.mHandler.sendMessage(msg);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * True only when the active network is Wi-Fi or Ethernet. TYPE_ETHERNET is read by reflection,
     * so if that field is absent, Wi-Fi is the only accepted type.
     */
    private boolean isNetworkConnected() {
        boolean net_bool = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            List<Integer> networkTypes = new ArrayList<Integer>();


            networkTypes.add(ConnectivityManager.TYPE_WIFI);
            try {
                Field TYPE_ETHERNET = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
                networkTypes.add(TYPE_ETHERNET.getInt(null));
            } catch (NoSuchFieldException nsfe) {
            } catch (IllegalAccessException iae) {
                throw new RuntimeException(iae);
            }

            if (info == null || !networkTypes.contains(info.getType())) {

                net_bool = false;
            } else {

                net_bool = true;
            }

        }
        return net_bool;
    }

    public String getHostIpAddress() {
        WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        // The int holds the first octet in its lowest byte, so 0x0A01A8C0 becomes 192.168.1.10.
        // Masking each shift with 0xff drops sign extension, and 0 yields 0.0.0.0.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "."
                + (ip >> 24 & 0xff);
    }

    public static String getLocalIpAddress() {
        return hostIPAdress;
    }

    /**
     * Returns null unless external storage is mounted.
     */
    public static String getSDCardPath() {
        String path = null;

        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            path = sdcardDir.getPath();
        }

        return path;
    }
}
