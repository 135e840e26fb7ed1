// Stand-in for the ad service's reward-video loader (com.xiaomi.ad.mediation.rewardvideoad): no
// network; a load answers on the main thread with a local ad, or an error while the service is
// not initialized or no reward activity is set.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdRewardVideo {

    public static final int ERROR_NOT_INITIALIZED = -300;
    public static final int ERROR_NO_ACTIVITY = -301;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MMAdRewardVideo(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        mHandler.post(() -> {
            if (!MiMoNewSdk.isInitialized()) {
                listener.onRewardVideoAdLoadError(new MMAdError(ERROR_NOT_INITIALIZED));
            } else if (config.getRewardVideoActivity() == null) {
                listener.onRewardVideoAdLoadError(new MMAdError(ERROR_NO_ACTIVITY));
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
