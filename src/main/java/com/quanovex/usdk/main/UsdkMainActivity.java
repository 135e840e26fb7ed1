/*
 * Hosts the plug-in proxies inside the game's activity. onCreate calls onInitialize, which builds
 * the platform proxy and then the ad proxy and hands each one the activity. A subclass may
 * override onInitialize to build them later, so the resume, destroy and back hooks all check the
 * proxies for null. Permission requests run in two steps: checkAndRequestPermissions stores the
 * necessary list and the callback, and onRequestPermissionsResult later answers through them.
 */
package com.quanovex.usdk.main;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quanovex.plugin.AdProxy;
import com.quanovex.plugin.PlatformProxy;
import com.quanovex.usdk.adapter.AdProxyBase;
import com.quanovex.usdk.adapter.PlatformProxyBase;
import com.quanovex.usdk.sdk.IPermissionGrantedCallback;
import com.quanovex.usdk.sdk.IUsdkCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's activity. onInitialize creates and starts the plug-in's proxies; the activity's
 * resume, destroy and back key reach them. The game hands in its callback through sUsdkCallBack
 * and calls the proxies through mPlatformProxy and mAdProxy.
 */
public class UsdkMainActivity extends Activity {

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Static, so the game can set it before any activity exists. One value serves every activity,
     * and when it is null ProxyBase drops the results.
     */
    public static IUsdkCallBack sUsdkCallBack;

    public PlatformProxyBase mPlatformProxy;
    public AdProxyBase mAdProxy;

    /**
     * Both fields come from the last request that actually asked the system. A second request made
     * before the answer overwrites them, so only the latest callback is answered.
     */
    private String[] mNecessaryPermissions;
    private IPermissionGrantedCallback mPermissionCallback;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        onInitialize(bundle);
    }

    protected void onInitialize(Bundle bundle) {
        mPlatformProxy = new PlatformProxy();
        mPlatformProxy.OnCreate(this, bundle);

        mAdProxy = new AdProxy();
        mAdProxy.OnCreate(this, bundle);
    }

    /**
     * Asks for the permissions not yet granted. The callback succeeds when every necessary one is
     * granted; optional ones may be denied.
     */
    protected void checkAndRequestPermissions(String[] necessary, String[] optional, IPermissionGrantedCallback callback) {
        List<String> missing = new ArrayList<>();
        // Checks both lists in one pass. Neither array may be null, because a null one throws
        // here; pass an empty array when there is none.
        for (String[] permissions : new String[][]{necessary, optional}) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
            }
        }

        // When everything is already granted, the callback runs at once on the caller's thread and
        // no state is stored.
        if (missing.isEmpty()) {
            callback.onSuccess();
            return;
        }

        mNecessaryPermissions = necessary;
        mPermissionCallback = callback;
        // Only the missing permissions are requested. For example, with necessary {A} and optional
        // {B} where A is already granted, only B is asked for, and a denial of B still ends in
        // onSuccess.
        requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Ignores answers that carry another request code, and answers that arrive when
        // checkAndRequestPermissions has stored no callback.
        if (requestCode != PERMISSION_REQUEST_CODE || mPermissionCallback == null) return;

        for (int i = 0; i < permissions.length; i++) {
            // Fails on the first denied permission that is in the necessary list and passes over
            // denied optional ones. An empty permissions array falls through to onSuccess.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && Arrays.asList(mNecessaryPermissions).contains(permissions[i])) {
                mPermissionCallback.onFailed();
                return;
            }
        }
        mPermissionCallback.onSuccess();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These null checks cover a resume that happens before the proxies have been built.
        if (mPlatformProxy != null) mPlatformProxy.OnResume();
        if (mAdProxy != null) mAdProxy.OnResume();
    }

    @Override
    protected void onDestroy() {
        // The proxies are torn down before super.onDestroy, so their hooks run before the activity
        // finishes its own destroy.
        if (mPlatformProxy != null) mPlatformProxy.OnDestroy();
        if (mAdProxy != null) mAdProxy.OnDestroy();

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a platform proxy exists, the proxy alone decides what the back key does. Before
        // the proxies exist, the key keeps its usual behaviour.
        if (mPlatformProxy != null) {
            mPlatformProxy.dispatchBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
