/*
 * One of the two methods is called for each request that the activity receives an answer to.
 */
package com.quanovex.usdk.sdk;

/**
 * Result of UsdkMainActivity.checkAndRequestPermissions.
 */
public interface IPermissionGrantedCallback {
    void onSuccess();

    void onFailed();
}
