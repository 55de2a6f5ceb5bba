package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity; not the engine. It loads the game's native
 * library, shows the view from onCreateView(), and runs GL-thread tasks on the main thread, as
 * there is no GL thread here.
 */
public class Cocos2dxActivity extends Activity {
    static {
        System.loadLibrary("cocos2djs");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxGLSurfaceView view = onCreateView();
        System.out.println("Cocos2dxActivity shows " + view.getClass().getSimpleName());
        setContentView(view);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * On the main thread this runs the task at once; the engine queues it for its GL thread.
     */
    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
