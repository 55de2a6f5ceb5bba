/*
 * start() turns the manifest's launcher entry into a running activity. The Robolectric package
 * manager resolves the launch intent, reflection loads the named class, and an ActivityController
 * drives it to resumed. LaunchedGame and AppActivityTest call start(), and each call builds a new
 * activity while earlier ones keep running.
 */
package com.dalvodor.godkiller;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's start: does the launcher's part under Robolectric, the Android host here. It finds
 * the manifest's launcher activity of com.dalvodor.godkiller and creates, starts and resumes it.
 * Run by the README's start command, not by a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        // This is null when the manifest declares no launcher activity for the package, and the
        // next line then throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalvodor.godkiller");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).create().start().resume();
    }

    @Test
    public void launch() throws ClassNotFoundException {
        System.out.println("Launched " + start().get());
    }
}
