// Stand-in for the ad service's entry point (com.xiaomi.ad.mediation.mimonew): init succeeds for
// any non-empty app id, and loads are refused until it has.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    private static boolean sInitialized;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        sInitialized = appId != null && !appId.isEmpty();
        if (sInitialized) {
            listener.onSuccess();
        } else {
            listener.onFailed(-1);
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
