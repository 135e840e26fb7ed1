// Stand-in for the ad service's error (com.xiaomi.ad.mediation).
package com.xiaomi.ad.mediation;

public class MMAdError {

    public int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }
}
