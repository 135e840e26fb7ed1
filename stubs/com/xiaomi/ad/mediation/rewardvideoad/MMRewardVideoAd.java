// Stand-in for the ad service's reward video (com.xiaomi.ad.mediation.rewardvideoad): a dialog
// naming the reward, with Watch and Skip, in place of the video.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    private final MMAdConfig mConfig;
    private RewardVideoAdInteractionListener mListener;

    MMRewardVideoAd(MMAdConfig config) {
        mConfig = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        if (activity.isFinishing()) {
            mListener.onAdError(this, new MMAdError(-1));
            return;
        }

        mListener.onAdShown(this);
        new AlertDialog.Builder(activity)
                .setTitle("Reward video")
                .setMessage("Watch to earn " + mConfig.rewardCount + " " + mConfig.rewardName)
                .setCancelable(false)
                .setPositiveButton("Watch", (dialog, which) -> {
                    mListener.onAdVideoComplete(this);
                    mListener.onAdReward(this, new MMAdReward());
                    mListener.onAdClosed(this);
                })
                .setNegativeButton("Skip", (dialog, which) -> {
                    mListener.onAdVideoSkipped(this);
                    mListener.onAdClosed(this);
                })
                .show();
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        /**
         * This stub never calls onAdClicked, whereas the real ad reports when the user taps it.
         */
        void onAdClicked(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
