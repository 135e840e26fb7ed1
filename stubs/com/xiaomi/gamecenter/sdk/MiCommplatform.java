// Stand-in for the game center login service (com.xiaomi.gamecenter.sdk): a plain local dialog in
// place of the real sign-in and exit screens.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private AlertDialog mLoginDialog;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; the real service needs this call after privacy consent before it works.
     */
    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            listener.finishLoginProcess(-18006, null);
            return;
        }

        EditText account = new EditText(activity);
        account.setHint("Account");
        mLoginDialog = new AlertDialog.Builder(activity)
                .setTitle("Game center login")
                .setMessage("Enter your account.")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("Log in", (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    if (name.isEmpty()) {
                        listener.finishLoginProcess(-102, null);
                    } else {
                        // The session id is a random UUID from the device, not one the real
                        // service's servers issue.
                        listener.finishLoginProcess(0, new MiAccountInfo(name, UUID.randomUUID().toString()));
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> listener.finishLoginProcess(-12, null))
                .show();
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Exit")
                .setMessage("Leave the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onExit(10000))
                .show();
    }
}
