/*
 * Bridges a reward-video ad SDK to the game engine. OnCreate builds the reward video object for a
 * fixed tag id and starts mediation init. loadAd then requests an ad on the UI thread, and the
 * shared load listener stores the ad in mAd, sets isLoaded and reports success or failure through
 * sendCallBack2Unity. showAd plays the stored ad when isLoaded is set and forwards error,
 * completion, close and reward events. Otherwise it only starts a new load, so the game has to
 * call showAd again after AdRequestSuccess. A shown ad and destroyAd both clear mAd and isLoaded.
 */
package com.quanovex.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.quanovex.usdk.adapter.AdProxyBase;
import com.quanovex.usdk.sdk.IUsdkCallBack;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.json.JSONException;
import org.json.JSONStringer;

public class AdProxy extends AdProxyBase {

    /**
     * Tag id handed to MMAdRewardVideo in OnCreate; every load made by this proxy uses it.
     */
    private static String AD_HORIZONTAL_TAG_ID = "YOUR_REWARD_VIDEO_TAG_ID";

    /**
     * Created in OnCreate, so loadAd depends on OnCreate having run first.
     */
    private MMAdRewardVideo mAdHorRewardVideo;
    /**
     * isReady reports this flag. Every loadAd, shown ad and destroyAd clears it, and it is set true
     * only when a non-null ad arrives.
     */
    private boolean isLoaded = false;//加载是否成功
    /**
     * Holds the last loaded ad; within this class only showAd reads it. MutableLiveData.setValue
     * must run on the main thread, which is why destroyAd and showAd make their writes inside
     * runOnUiThread.
     */
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    /**
     * Receives the last load error, or MMAdError(-100) when a load reports a null ad; this class
     * only writes it.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    @Override
    public void OnCreate(Activity activity, Bundle bundle) {
        Log.i(TAG, "AdProxy::OnCreate");

        super.OnCreate(activity, bundle);

        // The application, not the activity, is passed here; the activity is attached per load
        // through setRewardVideoActivity.
        mAdHorRewardVideo = new MMAdRewardVideo(activity.getApplication(), AD_HORIZONTAL_TAG_ID);

        // Debug and staging are both off. The init result is only logged, so loadAd neither waits
        // for it nor checks it.
        MiMoNewSdk.init(activity, "YOUR_MIMO_APP_ID", "合成梦想",
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d(TAG, "mediation config init success");
                        Log.i(TAG, "AdProxy::Init Success");

                    }

                    @Override
                    public void onFailed(int code) {
                        MLog.d(TAG, "mediation config init failed");
                        Log.i(TAG, "AdProxy::Init Failed. code:" + code);
                    }
                });

        // Runs right after init is started, without waiting for onSuccess.
        mAdHorRewardVideo.onCreate();

    }

    @Override
    public void OnDestroy() {
        Log.i(TAG, "AdProxy::OnDestroy");

        // The clear is posted to the UI thread, so it runs after OnDestroy has returned.
        destroyAd("");

        super.OnDestroy();
    }

    @Override
    public void OnResume() {
        Log.i(TAG, "AdProxy::OnResume");

        super.OnResume();
    }

    @Override
    public void init(String custom_params_) {
        // Only logs; the engine's parameters are not used.
        Log.i(TAG, "AdProxy::init - " + custom_params_);

    }

    /**
     * 游戏自定义参数
     * @param custom_params_
     */
    @Override
    public void loadAd(String custom_params_) {
        Log.i(TAG, "AdProxy::loadAd - " + custom_params_);

        // Cleared at once on the caller's thread, so isReady reports 0 from the start of a new
        // load even while an older ad is still held in mAd.
        isLoaded = false;

        // An exception while building or starting the load is only printed, so the game gets no
        // AdRequestFailed for it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The config asks for deeplink support, fixed image and view sizes, and a
                    // reward of 5 units, and ties the ad to the current activity.
                    MMAdConfig adHorConfig = new MMAdConfig();
                    adHorConfig.supportDeeplink = true;
                    adHorConfig.imageHeight = 1080;
                    adHorConfig.imageWidth = 1920;
                    adHorConfig.viewWidth = 1080;
                    adHorConfig.viewHeight = 1920;
                    adHorConfig.rewardCount = 5;
                    adHorConfig.rewardName = "金币";
                    adHorConfig.userId = "test1234";
                    adHorConfig.setRewardVideoActivity(mActivity);
                    mAdHorRewardVideo.load(adHorConfig, mRewardVideoAdListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * One listener serves every load. A "loaded" callback carrying a null ad is treated as a
     * failure with code -100.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            if (null != mmRewardVideoAd) {
                mAd.setValue(mmRewardVideoAd);

                // isLoaded is set before the success callback, so a readiness check or showAd
                // made inside that callback sees the loaded ad.
                isLoaded = true;

                sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.AdRequestSuccess);
            } else {
                mAdError.setValue(new MMAdError(-100));

                //JSON输出
                JSONStringer jsonStringer = new JSONStringer();
                try {
                    jsonStringer.object().key("errorCode").value(-100).key("msg").value("").endObject();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.AdRequestFailed, jsonStringer.toString());

                // Already false since loadAd; this keeps it false after the failure is reported.
                isLoaded = false;
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            // isLoaded is left alone here; it is still false from the loadAd that started this
            // request.
            mAdError.setValue(mmAdError);

            JSONStringer jsonStringer = new JSONStringer();
            try {
                // For example, an error whose errorCode is 3 gives {"errorCode":3,"msg":""}.
                jsonStringer.object().key("errorCode").value(mmAdError.errorCode).key("msg").value("").endObject();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.AdRequestFailed, jsonStringer.toString());
        }
    };

    /**
     * 游戏自定义参数：
     * @param custom_params_
     */
    @Override
    public void showAd(String custom_params_) {
        Log.i(TAG, "AdProxy::showAd - " + custom_params_);

        // Readiness is checked on the UI thread when the runnable runs, not when showAd was
        // called.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isReadyInternal()) {
                        // The listener is attached just before showing, so the events of this
                        // shown ad reach the game.
                        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                            @Override
                            public void onAdShown(MMRewardVideoAd rewardVideoAd) {
                                // Dropping the ad once shown makes isReady return 0, so the same
                                // ad cannot be shown twice and the game must load again.
                                mAd.setValue(null);
                                isLoaded = false;
                            }

                            // Skip and click events are ignored; only error, completion, close and
                            // reward reach the game.
                            @Override
                            public void onAdVideoSkipped(MMRewardVideoAd rewardVideoAd) {

                            }

                            @Override
                            public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError mmAdError) {

                                //广告播放错误
                                sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.AdPlayError);
                            }

                            @Override
                            public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
                                sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.AdPlayCompleted);
                            }

                            @Override
                            public void onAdClosed(MMRewardVideoAd rewardVideoAd) {

                                //广告关闭
                                sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.AdPlayClosed);
                            }

                            @Override
                            public void onAdClicked(MMRewardVideoAd rewardVideoAd) {

                            }

                            @Override
                            public void onAdReward(MMRewardVideoAd rewardVideoAd, MMAdReward mmAdReward) {

                                //广告奖励
                                sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.AdRewarded);
                            }
                        });
                        mAd.getValue().showAd(mActivity);
                    } else {
                        // Nothing is shown in this branch. loadAd posts another runnable, so the
                        // new load starts after this one finishes.
                        loadAd(custom_params_);
                        Log.i(TAG, "AdProxy::showAd - Ad video not ready.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void destroyAd(String custom_params_) {
        Log.i(TAG, "AdProxy::destroyAd - " + custom_params_);

        // Runs on the UI thread because setValue requires it; until it runs, isReady can still
        // return 1.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAd.setValue(null);
                isLoaded = false;
            }
        });

    }

    @Override
    public int isReady() {
        Log.i(TAG, "AdProxy::isReady - ");

        // 1 means a load has succeeded since the last loadAd call and that ad is neither shown nor
        // destroyed; otherwise 0. The value is an int for the game-side bridge.
        return isLoaded ? 1 : 0;
    }

    /**
     * Converts the engine-facing int back to a boolean for showAd.
     */
    private boolean isReadyInternal() {
        return isReady() > 0;
    }
}
