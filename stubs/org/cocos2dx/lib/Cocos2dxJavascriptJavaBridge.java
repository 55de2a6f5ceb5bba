package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x Java-to-JavaScript bridge; not the engine. No script engine runs
 * here, so it prints each script and keeps it in evaluated, in order.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<String>();

    public static void evalString(String script) {
        System.out.println("evalString: " + script);
        evaluated.add(script);
    }
}
