/*
 * Holds back the base activity's initialisation until the user accepts the privacy prompt and the
 * permission request succeeds. onCreate shows the prompt, agree() requests permissions, and only
 * their onSuccess reaches the base onInitialize. If the user cancels or the permissions fail,
 * initialisation never runs, because both paths only log or do nothing.
 */
package com.quanovex.plugin;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;

import com.dodjoy.privacy.DodPrivacyCallback;
import com.dodjoy.privacy.DodPrivacyHelper;
import com.quanovex.usdk.main.UsdkMainActivity;
import com.quanovex.usdk.sdk.IPermissionGrantedCallback;

public class PlatformMainActivity extends UsdkMainActivity {

    /**
     * Empty, so no permission is mandatory.
     */
    private final String[] NecessaryPermissions = new String[]{
    };

    /**
     * Requested as optional; refusing it does not block initialisation by itself.
     */
    private final String[] OptionalPermissions = new String[]{
        Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        DodPrivacyHelper.getInstance().Init(this, new DodPrivacyCallback() {
            @Override
            public void agree() {
                Log.i("USDK", "DodPrivacyHelper on agree callback");

                checkAndRequestPermissions(NecessaryPermissions, OptionalPermissions, new IPermissionGrantedCallback() {
                    @Override
                    public void onSuccess() {
                        Log.i("USDK", "PlatformMainActivity - checkAndRequestPermissions::onSuccess");
                        // The super qualifier skips the empty override below and runs the base
                        // initialisation.
                        PlatformMainActivity.super.onInitialize(bundle);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }

            @Override
            public void cancel() {
                Log.i("USDK", "DodPrivacyHelper on cancel callback");
            }
        });
    }

    /**
     * Left empty so calls made through this class do nothing; the real init runs only from the
     * permission callback above.
     */
    @Override
    protected void onInitialize(Bundle bundle) {
        //禁止父类申请权限, 子类重写权限申请流程
    }
}
