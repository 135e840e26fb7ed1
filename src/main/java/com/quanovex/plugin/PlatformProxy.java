/*
 * Adapts a game-center SDK to the engine's platform interface. OnCreate reports user consent to
 * the SDK. login runs the SDK login on the UI thread and maps its result code to LoginSuccess with
 * a JSON of uid and session, or to LoginFail. Back press and logout both open the SDK exit dialog
 * and kill the process when it returns 10001. User center, role info and pay only log, and
 * isUserCenterSupported returns 0.
 */
package com.quanovex.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quanovex.usdk.adapter.PlatformProxyBase;
import com.quanovex.usdk.sdk.IUsdkCallBack;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONException;
import org.json.JSONStringer;

public class PlatformProxy extends PlatformProxyBase {

    @Override
    public void OnCreate(Activity activity, Bundle bundle) {
        super.OnCreate(activity, bundle);

        // Consent is reported right after base setup, with the activity passed in.
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    @Override
    public void OnDestroy() {
        Log.i(TAG, "PlatformProxy::OnDestroy");

        super.OnDestroy();
    }

    @Override
    public void OnResume() {
        Log.i(TAG, "PlatformProxy::onResume");

        super.OnResume();
    }

    @Override
    public void login(String custom_params_) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "PlatformProxy::login - " + custom_params_);

                    MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                            // Maps the SDK's result code: 0 succeeds, -18006 is silent, and every
                            // other code fails.
                            switch (code) {
                                // For example, uid "123" and session "abc" give
                                // {"userId":"123","userName":"","token":"abc"}; userName is always
                                // empty.
                                case 0:
                                    // 登陆成功
                                    String uid = miAccountInfo.getUid();
                                    String session = miAccountInfo.getSessionId();

                                    try {
                                        JSONStringer jsonStringer = new JSONStringer();
                                        jsonStringer.object().key("userId").value(uid).key("userName").value("").key("token").value(session).endObject();

                                        sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.LoginSuccess, jsonStringer.toString());

                                    } catch (JSONException e) {
                                        // If JSON building fails, the game gets LoginFail with no
                                        // payload.
                                        Log.i(TAG, "PlatformProoxy:onVivoAccountLogin Process Error ", e);
                                        sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.LoginFail);

                                    }

                                    break;

                                // -12 and -102 get their own cases but send the same LoginFail as
                                // the default branch.
                                case -12:
                                    sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.LoginFail);
                                    break;

                                case -102:
                                    sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.LoginFail);
                                    break;

                                // This code ends with no callback, so the game hears neither
                                // success nor failure.
                                case -18006:
                                    // 不回调
                                    break;

                                default:
                                    // 登录失败
                                    sendCallBack2Unity(IUsdkCallBack.UsdkCallBackErrorCode.LoginFail);
                                    break;

                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception while starting login is only printed; no LoginFail is sent.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int isUserCenterSupported() {
        // 0 means unsupported; the value is an int for the engine bridge.
        return 0;
    }

    @Override
    protected void OnBackPressed() {

        // Back press always opens the SDK exit dialog. Only code 10001 ends the process, and it
        // does so directly, without going through OnDestroy; any other code keeps the app running.
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 确认退出
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            }
        });
    }

    @Override
    public void logout(String custom_params_) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "PlatformProxy::logout - " + custom_params_);

                    // Logout does the same as back press: it shows the exit dialog instead of
                    // ending just the account session.
                    MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
                        @Override
                        public void onExit(int code) {
                            if (code == 10001) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void submitRoleInfo(String custom_params) {
        Log.i(TAG, "PlatformProxy::submitRoleInfo - " + custom_params);
    }

    @Override
    public void openUserCenter(String custom_params_) {
        // Only logs, on the UI thread; no user center is opened, in line with
        // isUserCenterSupported returning 0.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "PlatformProxy::openUserCenter - " + custom_params_);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void pay(final String pay_info_) {
        // Only logs the payment info; no payment starts and no callback is sent to the game.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "PlatformProxy::pay - " + pay_info_);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
