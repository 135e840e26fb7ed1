/*
 * The single callback for all proxy results: the enum gives the outcome, and msg carries details
 * such as JSON, or an empty string.
 */
package com.quanovex.usdk.sdk;

/**
 * Implemented by the game and handed in through UsdkMainActivity.sUsdkCallBack. Every result of
 * the proxies reaches the game here.
 */
public interface IUsdkCallBack {

    /**
     * Success and failure outcomes share this one enum, so the game has to switch on the value
     * itself.
     */
    enum UsdkCallBackErrorCode {
        LoginSuccess,
        LoginFail,
        AdRequestSuccess,
        AdRequestFailed,
        AdPlayError,
        AdPlayCompleted,
        AdPlayClosed,
        AdRewarded
    }

    void onCallBack(UsdkCallBackErrorCode code, String msg);
}
