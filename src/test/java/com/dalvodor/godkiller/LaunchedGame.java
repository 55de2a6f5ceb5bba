/*
 * Before each test the fixture resets PlatformSDK's and the bridge stub's statics, installs a new
 * UC stub, captures the console and launches the game. It hands the controller, the activity and
 * the stub to subclasses. After each test it gives System.out back.
 */
package com.dalvodor.godkiller;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSDK;

import com.dalvodor.godkiller.PlatformSDK.PlatformSDK;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Clears the game's and the stand-ins' static state, then launches the game as its start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Taken when the test instance is built, before launch swaps System.out.
     */
    final PrintStream console = System.out;
    ActivityController<? extends Activity> controller;
    AppActivity activity;
    UCGameSDK sdk;

    @Before
    public void launch() throws Exception {
        PlatformSDK.hasLoggedIn = false;
        PlatformSDK.pendingOrderId = null;
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        // Done before launching, so the game's launch works on this instance and not on one an
        // earlier test used.
        freshSDK();
        // Redirected before launching, so prints made while the activity is created land in
        // printed.
        System.setOut(new PrintStream(printed, true));
        controller = Launch.start();
        activity = (AppActivity) controller.get();
    }

    @After
    public void restoreOut() {
        System.setOut(console);
    }

    /** A UC SDK stand-in that nothing has initialized or logged in yet. */
    void freshSDK() {
        // The stub's singleton is private with no setter, so it is replaced by reflection. Tests
        // that call this midway get an SDK whose gameParams is null, while the launched activity
        // stays.
        ReflectionHelpers.setStaticField(UCGameSDK.class, "sdk", new UCGameSDK());
        sdk = UCGameSDK.defaultSDK();
    }
}
