// Stand-in for the ad service's logger (com.xiaomi.ad.common.util).
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
