// Replacement for a rate-prompt library, with the members the app calls. It counts launches and
// keeps the first launch's date in SharedPreferences; show() asks the person to rate the app once
// the rules set hold, and never again after a rate or a no.
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateDialogBuilder {

    private static final String PREFS = "rate_prompt";
    private static final String LAUNCHES = "launches";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String LATER = "later";
    private static final String DONE = "done";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Context context;
    private int launchTimes = 10;
    private int daysUntilPrompt = 10;
    private int remindInterval = 1;
    private boolean cancelable = true;
    private boolean debug;
    private RateCallback callback;

    private RateDialogBuilder(Context context) {
        this.context = context;
    }

    public static RateDialogBuilder create(Context context) {
        return new RateDialogBuilder(context);
    }

    public static void appLaunched(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1);
        if (!prefs.contains(FIRST_LAUNCH)) {
            editor.putLong(FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public RateDialogBuilder setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public RateDialogBuilder setDaysUntilPrompt(int days) {
        this.daysUntilPrompt = days;
        return this;
    }

    public RateDialogBuilder setRemindInterval(int days) {
        this.remindInterval = days;
        return this;
    }

    public RateDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public RateDialogBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RateDialogBuilder setCallback(RateCallback callback) {
        this.callback = callback;
        return this;
    }

    /** A first launch is not counted until appLaunched, so nothing shows on it. */
    private boolean rulesHold() {
        if (debug) {
            return true;
        }
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(DONE, false) || !prefs.contains(FIRST_LAUNCH)) {
            return false;
        }
        long now = System.currentTimeMillis();
        return prefs.getInt(LAUNCHES, 0) >= launchTimes
                && now - prefs.getLong(FIRST_LAUNCH, now) >= daysUntilPrompt * DAY
                && now - prefs.getLong(LATER, 0) >= remindInterval * DAY;
    }

    public void show() {
        if (!rulesHold()) {
            return;
        }
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            SharedPreferences.Editor editor = prefs(context).edit();
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                editor.putLong(LATER, System.currentTimeMillis());
            } else {
                editor.putBoolean(DONE, true);
            }
            editor.apply();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                openStorePage();
            }
            if (callback != null) {
                callback.onRateSelected(which);
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy it, please take a moment to rate it.")
                .setPositiveButton("Rate now", listener)
                .setNeutralButton("Later", listener)
                .setNegativeButton("No, thanks", listener)
                .setCancelable(cancelable)
                .show();
    }

    private void openStorePage() {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
