// Stand-in for the privacy prompt library (com.dodjoy.privacy): a small working replacement that
// asks once and keeps the consent in the app's SharedPreferences.
package com.dodjoy.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class DodPrivacyHelper {

    private static final DodPrivacyHelper INSTANCE = new DodPrivacyHelper();

    public static DodPrivacyHelper getInstance() {
        return INSTANCE;
    }

    public void Init(Activity activity, DodPrivacyCallback callback) {
        SharedPreferences preferences = activity.getSharedPreferences("dod_privacy", Context.MODE_PRIVATE);
        if (preferences.getBoolean("agreed", false)) {
            callback.agree();
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("Please read and agree to the user agreement and the privacy policy.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    preferences.edit().putBoolean("agreed", true).apply();
                    callback.agree();
                })
                .setNegativeButton("Cancel", (dialog, which) -> callback.cancel())
                .show();
    }
}
