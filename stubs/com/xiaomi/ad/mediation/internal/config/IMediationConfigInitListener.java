// Stand-in for the ad service's init listener (com.xiaomi.ad.mediation.internal.config).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
