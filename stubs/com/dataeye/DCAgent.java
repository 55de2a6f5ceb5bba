package com.dataeye;

import android.content.Context;

/** Stand-in for DataEye's DCAgent analytics; not the real agent. It prints what it is told. */
public class DCAgent {
    /**
     * DataEye's agent changes how it reports; here the mode only goes into the printed line.
     */
    public static void setReportMode(int mode) {
        System.out.println("DCAgent.setReportMode " + mode);
    }

    public static void onResume(Context context) {
        System.out.println("DCAgent.onResume " + context);
    }

    public static void onPause(Context context) {
        System.out.println("DCAgent.onPause " + context);
    }

    public static void onKillProcessOrExit() {
        System.out.println("DCAgent.onKillProcessOrExit");
    }
}
