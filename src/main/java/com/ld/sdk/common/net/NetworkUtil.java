package com.ld.sdk.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.ld.sdk.common.util.PhoneInfoUtil;

public class NetworkUtil {

    /** True when no IMEI can be read, so the MAC address stands in as the device id. */
    public static boolean shouldUseMac(Context context) {
        // Both null and "" count as unreadable.
        return TextUtils.isEmpty(PhoneInfoUtil.getImeiCode(context));
    }
}
