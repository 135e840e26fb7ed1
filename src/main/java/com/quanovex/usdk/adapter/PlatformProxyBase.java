/*
 * Abstract account surface of the platform plug-in. The game calls these methods through
 * UsdkMainActivity.mPlatformProxy, and results return as IUsdkCallBack codes through
 * ProxyBase.sendCallBack2Unity.
 */
package com.quanovex.usdk.adapter;

/**
 * Login, exit and account calls that the game makes on the platform plug-in.
 */
public abstract class PlatformProxyBase extends ProxyBase {

    public abstract void login(String custom_params);

    public abstract void logout(String custom_params);

    public abstract void submitRoleInfo(String custom_params);

    public abstract void openUserCenter(String custom_params);

    public abstract void pay(String pay_info);

    public abstract int isUserCenterSupported();

    /**
     * Subclasses decide what the back key does. While a platform proxy exists, UsdkMainActivity
     * never runs the activity's default back action, so nothing else handles the key.
     */
    protected abstract void OnBackPressed();

    /**
     * The activity's back key; OnBackPressed is protected, so the activity comes in here.
     */
    public void dispatchBackPressed() {
        OnBackPressed();
    }
}
