/*
 * Checks the game's main activity under Robolectric against what the stubs record: its setup at
 * launch, lifecycle reports, float-button handling on destroy and rotation, the two-press exit,
 * and the Wi-Fi address and storage-path helpers. Each test starts from the activity LaunchedGame
 * launched with fresh statics. It reads the captured console and the UC stub's public fields, and
 * it moves the main looper and its clock through Robolectric shadows.
 */
package com.dalvodor.godkiller;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;

import com.dalvodor.godkiller.PlatformSDK.PlatformSDK;

import java.net.InetAddress;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

public class AppActivityTest extends LaunchedGame {

    @Test
    public void launchSetsUpScreenViewAnalyticsAndUC() {
        assertTrue(printed.toString().contains("DCAgent.setReportMode 2"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // A non-zero AND means the keep-screen-on flag is set on the window.
        assertNotEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view instanceof Cocos2dxGLSurfaceView);
        // GLSurfaceView keeps its config chooser private, and the chooser keeps its sizes private,
        // so both are read by reflection. The expected values are red, green, blue, alpha, depth
        // and stencil bits, in that order.
        Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        int[] sizes = Arrays.stream(new String[] {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize",
                "mDepthSize", "mStencilSize"}).mapToInt(name -> ReflectionHelpers.<Integer>getField(chooser, name)).toArray();
        assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, sizes);
        assertSame(activity, PlatformSDK.getInstance().getMainActivity());
        assertEquals(554102, sdk.gameParams.gameId);
        assertEquals(0, sdk.gameParams.cpId + sdk.gameParams.serverId);
        assertEquals(UCOrientation.LANDSCAPE, sdk.orientation);
        assertEquals(UCLoginFaceType.USE_WIDGET, sdk.loginFace);
        assertSame(PlatformSDK.logoutListener, sdk.logoutListener);
    }

    @Test
    public void lifecycleIsReportedAndDestroyRemovesFloatButton() {
        controller.pause().resume();
        // The two lines must be adjacent, so nothing else may print between pause and resume.
        assertTrue(printed.toString().contains("DCAgent.onPause " + activity + "\nDCAgent.onResume " + activity));
        PlatformSDK.login();
        assertTrue(sdk.floatButton);
        // The kill notice must be the last printed line, so it comes after every other print of
        // the teardown.
        controller.pause().stop().destroy();
        assertTrue(printed.toString().endsWith("DCAgent.onKillProcessOrExit\n"));
        assertFalse(sdk.floatButton);
    }

    @Test
    public void rotationShowsFloatButtonAgainOnlyOnceCreated() {
        // Before any login there is no float button, and rotating must not create one.
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertFalse(sdk.floatButton);
        PlatformSDK.login();
        // Zeroing the position lets the checks below prove that rotating showed the button again
        // at 100, 50.
        sdk.floatX = sdk.floatY = 0;
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        // The same instance means the rotation reached the running activity instead of recreating
        // it.
        assertSame(activity, controller.get());
        assertEquals(100, sdk.floatX);
        assertEquals(50, sdk.floatY);
    }

    private void rotate(int orientation) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
    }

    @Test
    public void exitTakesTwoCallsWithin2000Ms() {
        // A different code goes first, then the first exit press; together they must show exactly
        // one toast.
        AppActivity.JSToPlatform(7);
        AppActivity.JSToPlatform(AppActivity.PLATFORM_EXIT);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // Moving the clock 2000 ms on closes the first press's window, so isExit is false again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(activity.isExit);
        // A press after the window has closed counts as a first press again: another toast, and no
        // finish.
        AppActivity.JSToPlatform(AppActivity.PLATFORM_EXIT);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // Turns System.exit into a SecurityException, and checkPermission allows everything else,
        // including removing the manager. From Java 18, setSecurityManager throws unless the JVM
        // runs with java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second press within 2000 ms of the last one must end the process with status 0.
            AppActivity.JSToPlatform(AppActivity.PLATFORM_EXIT);
            shadowOf(getMainLooper()).idle();
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Before exiting, the game must have started the home screen and finished the activity.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localIpAddressIsTheWifiAddressReadAtLaunch() throws Exception {
        setWifiAddress("192.168.1.20");
        // Launches a second activity; the address read now must outlive the change on the next
        // line.
        Launch.start();
        setWifiAddress("10.0.0.7");
        assertEquals("192.168.1.20", AppActivity.getLocalIpAddress());
        Launch.start();
        assertEquals("10.0.0.7", AppActivity.getLocalIpAddress());
    }

    private static void setWifiAddress(String address) throws Exception {
        // WifiInfo has no public constructor, so the shadow makes one, and the address goes in
        // through its shadow.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void sdCardPathOnlyWhenMounted() {
        // Only while storage is mounted is the external directory's path returned; otherwise the
        // result is null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getPath(), AppActivity.getSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(AppActivity.getSDCardPath());
    }
}
