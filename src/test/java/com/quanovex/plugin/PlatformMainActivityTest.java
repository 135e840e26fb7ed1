package com.quanovex.plugin;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Process;
import android.widget.EditText;

import com.quanovex.usdk.adapter.AdProxyBase;
import com.quanovex.usdk.main.UsdkMainActivity;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformMainActivityTest {

    /**
     * Filled by the callback that setUp installs. Each test starts with an empty list, because
     * JUnit creates a new instance for every test.
     */
    private final List<String> calls = new ArrayList<>();
    private PlatformMainActivity activity;

    @Before
    public void setUp() {
        // The callback is static, so each test replaces the one set by the previous test.
        UsdkMainActivity.sUsdkCallBack = (code, msg) -> calls.add(code + " " + msg);
        activity = Robolectric.buildActivity(PlatformMainActivity.class).setup().get();
    }

    private void press(int button, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null text leaves the view untouched. A non-null text assumes the dialog's view is an
        // EditText.
        if (text != null) ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(button).performClick();
        // Idles after the click so that any work the listener posts has run before the asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** Agrees to the privacy prompt and denies the optional permission. */
    private void start() {
        press(BUTTON_POSITIVE, null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Gives one result per requested permission, so this assumes the request holds only this
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startGate_cancelStartsNothing_agreeStartsBothProxies() {
        // After Cancel at the privacy prompt, neither a permission request nor the proxies are
        // expected to follow.
        press(BUTTON_NEGATIVE, null);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(activity.mPlatformProxy);
        assertNull(activity.mAdProxy);

        // A fresh activity shows the prompt again, because cancelling stored no consent.
        activity = Robolectric.buildActivity(PlatformMainActivity.class).setup().get();
        start();
        assertNotNull(activity.mPlatformProxy);
        assertNotNull(activity.mAdProxy);
        assertTrue(MiMoNewSdk.isInitialized());
    }

    @Test
    public void login_successFailuresAndSecondLoginWhileOpen() {
        start();
        activity.mPlatformProxy.login("");
        // This second login while the first dialog is still open is expected to produce no
        // callback: calls holds a single entry after the press.
        activity.mPlatformProxy.login("");
        press(BUTTON_POSITIVE, "alice");
        assertEquals(1, calls.size());
        // The message is JSON with the entered account as userId, an empty userName, and the
        // 36-character random session id as token.
        assertTrue(calls.get(0), calls.get(0).matches("LoginSuccess \\{\"userId\":\"alice\",\"userName\":\"\",\"token\":\"[-0-9a-f]{36}\"}"));

        activity.mPlatformProxy.login("");
        // An empty account and a cancel are both expected to end in LoginFail with an empty
        // message.
        press(BUTTON_POSITIVE, "");
        activity.mPlatformProxy.login("");
        press(BUTTON_NEGATIVE, null);
        assertEquals(List.of(calls.get(0), "LoginFail ", "LoginFail "), calls);
    }

    @Test
    public void backAndLogout_exitEndsTheProcess_cancelLeavesIt() {
        start();
        // Runs the same cancel-then-exit check for the back key and for logout.
        // ShadowProcess.reset clears the kill flag between the two runs.
        for (Runnable exit : new Runnable[]{activity::onBackPressed, () -> activity.mPlatformProxy.logout("")}) {
            ShadowProcess.reset();
            exit.run();
            press(BUTTON_NEGATIVE, null);
            // Cancel has to leave both the process and the activity alive.
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            assertFalse(activity.isFinishing());
            exit.run();
            press(BUTTON_POSITIVE, null);
            // Exit is expected to kill the process, which ShadowProcess records without ending the
            // test JVM.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
    }

    @Test
    public void rewardVideo_loadShowReloadDestroy() {
        start();
        AdProxyBase ad = activity.mAdProxy;
        List<Integer> readiness = new ArrayList<>();
        // Records isReady at the moment each callback fires, to check that readiness is already
        // updated when the game hears of the result.
        UsdkMainActivity.sUsdkCallBack = (code, msg) -> {
            calls.add(code + " " + msg);
            readiness.add(ad.isReady());
        };

        ad.loadAd("");
        assertEquals(0, ad.isReady());
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("AdRequestSuccess "), calls);
        assertEquals(List.of(1), readiness);

        ad.showAd("");
        // Watch is expected to produce completed, rewarded and closed in that order, and readiness
        // drops back to 0 once the ad closes.
        press(BUTTON_POSITIVE, null);
        assertEquals(List.of("AdRequestSuccess ", "AdPlayCompleted ", "AdRewarded ", "AdPlayClosed "), calls);
        assertEquals(0, ad.isReady());

        calls.clear();
        // Showing with no ad loaded is expected to start a new load rather than play. Nothing is
        // reported until the looper runs, and then a request success arrives.
        ad.showAd("");
        assertEquals(List.of(), calls);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("AdRequestSuccess "), calls);

        ad.destroyAd("");
        assertEquals(0, ad.isReady());
    }

    @Test
    public void rewardVideo_loadAndPlayErrors() {
        start();
        IMediationConfigInitListener ignored = new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code) {
            }
        };
        MiMoNewSdk.init(activity, "", "", null, ignored);
        activity.mAdProxy.loadAd("");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("AdRequestFailed {\"errorCode\":-300,\"msg\":\"\"}"), calls);

        // After a good init and load, finishing the activity makes the next show fail. That
        // failure is expected as AdPlayError with an empty message at index 2, after the earlier
        // failure and the new request success.
        MiMoNewSdk.init(activity, "id", "", null, ignored);
        activity.mAdProxy.loadAd("");
        shadowOf(getMainLooper()).idle();
        activity.finish();
        activity.mAdProxy.showAd("");
        assertEquals("AdPlayError ", calls.get(2));
    }
}
