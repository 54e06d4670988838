/*
 * Stand-in for the analytics service's MobclickAgent, which no package registry serves here.
 * It is not the service: it takes the two calls MainActivity makes and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
