/*
 * Drives the plug-in by hand. main runs play through JUnit under Robolectric; play installs a
 * printing callback, builds PlatformMainActivity and then loops over standard input. Each line is
 * split into a command and a parameter and dispatched by run to a proxy method, the back key, a
 * permission answer or a dialog button. After each command the main looper is drained so that
 * posted work such as ad loads completes, and report then prints any newly shown dialog or pending
 * permission request. The loop ends at the end of input or once the process has been killed.
 */
package com.quanovex.plugin;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Process;
import android.widget.EditText;

import com.quanovex.usdk.adapter.AdProxyBase;
import com.quanovex.usdk.adapter.PlatformProxyBase;
import com.quanovex.usdk.main.UsdkMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * The game's part, as one short example (not a test): launches PlatformMainActivity under
 * Robolectric, prints every callback, and reads one command a line from standard input.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * reportedDialog and answeredRequest mark what has already been handled, compared by identity,
     * so that report and answerPermissions treat only newer objects as new.
     */
    private PlatformMainActivity activity;
    private AlertDialog reportedDialog;
    private ShadowActivity.PermissionsRequest answeredRequest;

    public static void main(String[] args) {
        // These are set before runClasses so that the runner sees them when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stdout");
        // Failures are printed, not thrown. System.exit then ends the JVM even if threads remain,
        // always with status 0.
        JUnitCore.runClasses(GameExample.class).getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(0);
    }

    @Test
    public void play() throws Exception {
        UsdkMainActivity.sUsdkCallBack = (code, msg) -> System.out.println("callback: " + code + " " + msg);
        // setup() takes the activity through create, start and resume, so any prompt shown during
        // creation is already open when report runs.
        activity = Robolectric.buildActivity(PlatformMainActivity.class).setup().get();
        report();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // A limit of 2 keeps spaces inside the parameter: "login a b" gives the command login
            // with the parameter "a b", and an empty line gives the command "".
            String[] words = line.trim().split(" ", 2);
            run(words[0], words.length > 1 ? words[1] : "");
            // Runs posted main-thread work, such as a load answer, before the outcome is checked.
            shadowOf(getMainLooper()).idle();
            // ShadowProcess records a kill without ending the JVM, so the loop checks for one and
            // stops.
            if (ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("the process was killed");
                return;
            }
            report();
        }
    }

    private void run(String command, String param) {
        PlatformProxyBase platform = activity.mPlatformProxy;
        AdProxyBase ad = activity.mAdProxy;
        // Until the proxies exist, only the commands that don't use them get through; the rest
        // would throw a NullPointerException. mAdProxy is taken to be set whenever mPlatformProxy
        // is, since onInitialize builds both.
        if (platform == null && !Arrays.asList("back", "grant", "deny", "yes", "no", "").contains(command)) {
            System.out.println("the proxies are not started yet");
            return;
        }
        switch (command) {
            case "login": platform.login(param); break;
            case "logout": platform.logout(param); break;
            case "pay": platform.pay(param); break;
            case "submitRoleInfo": platform.submitRoleInfo(param); break;
            case "openUserCenter": platform.openUserCenter(param); break;
            case "isUserCenterSupported": System.out.println("isUserCenterSupported: " + platform.isUserCenterSupported()); break;
            case "init": ad.init(param); break;
            case "loadAd": ad.loadAd(param); break;
            case "showAd": ad.showAd(param); break;
            case "destroyAd": ad.destroyAd(param); break;
            case "isReady": System.out.println("isReady: " + ad.isReady()); break;
            case "back": activity.onBackPressed(); break;
            case "grant":
            // Both words share one path, and the boolean picks the result code.
            case "deny": answerPermissions(command.equals("grant")); break;
            case "yes":
            // The parameter is typed into the dialog's text field when the dialog has one, such as
            // an account name at login.
            case "no": pressDialogButton(command.equals("yes") ? BUTTON_POSITIVE : BUTTON_NEGATIVE, param); break;
            case "": break;
            default: System.out.println("unknown command: " + command);
        }
    }

    private void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Robolectric keeps the last request even after it has been answered. Comparing it with
        // answeredRequest tells a new request from an old one and refuses a second answer.
        if (request == null || request == answeredRequest) {
            System.out.println("no permission request is pending");
            return;
        }
        answeredRequest = request;
        int[] results = new int[request.requestedPermissions.length];
        // Every permission in the request gets the same answer; there is no way to grant some and
        // deny others.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting them in the shadow application too means later checkSelfPermission calls see
        // them as granted, so a repeated check asks for nothing.
        if (grant) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Calls the activity directly, because Robolectric does not deliver the answer on its own.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void pressDialogButton(int button, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is returned even after it has been dismissed, hence the isShowing
        // check.
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("no dialog is open");
            return;
        }
        // Only a dialog whose custom view is itself an EditText receives the text; for any other
        // dialog the parameter is ignored.
        if (shadowOf(dialog).getView() instanceof EditText) ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(button).performClick();
    }

    /** Prints a dialog or a permission request that has just opened. */
    private void report() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The identity check stops a dialog that stays open from being printed again after every
        // command.
        if (dialog != null && dialog.isShowing() && dialog != reportedDialog) {
            reportedDialog = dialog;
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage()
                    + " [yes: " + dialog.getButton(BUTTON_POSITIVE).getText() + ", no: " + dialog.getButton(BUTTON_NEGATIVE).getText() + "]");
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answeredRequest) {
            System.out.println("permission requested: " + Arrays.toString(request.requestedPermissions) + " [grant / deny]");
        }
        // This is printed on every report while the activity is finishing, which is separate from
        // a killed process.
        if (activity.isFinishing()) System.out.println("the activity is finishing");
    }
}
