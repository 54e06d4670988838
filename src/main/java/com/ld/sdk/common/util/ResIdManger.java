package com.ld.sdk.common.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package; 0 when there is none.
 */
public class ResIdManger {
    public static int getResId(Context context, String type, String name) {
        // Resources are looked up by name at runtime, so a renamed resource gives 0 without a
        // build error.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
