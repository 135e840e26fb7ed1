/*
 * Holds the activity and the lifecycle hooks that both proxies share, and the one route for
 * results back to the game. OnCreate stores the activity, so it has to run before any subclass
 * call that uses mActivity. OnResume and OnDestroy are empty hooks for subclasses to override.
 */
package com.quanovex.usdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quanovex.usdk.main.UsdkMainActivity;
import com.quanovex.usdk.sdk.IUsdkCallBack;

/**
 * What the platform and ad proxies share: the activity, its lifecycle and the way back to the game.
 */
public abstract class ProxyBase {

    protected static final String TAG = "USDK";

    protected Activity mActivity;

    public void OnCreate(Activity activity, Bundle bundle) {
        mActivity = activity;
    }

    public void OnResume() {
    }

    public void OnDestroy() {
    }

    protected void sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode code) {
        // Passes an empty message, so the game receives the code followed by an empty string; the
        // tests record this as "LoginFail ".
        sendCallBack2Unity(code, "");
    }

    protected void sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode code, String msg) {
        Log.i(TAG, "sendCallBack2Unity - " + code + " " + msg);

        // When no callback is set, the result is only logged and then dropped; nothing keeps it
        // for a callback set later.
        if (UsdkMainActivity.sUsdkCallBack != null) {
            UsdkMainActivity.sUsdkCallBack.onCallBack(code, msg);
        }
    }
}
