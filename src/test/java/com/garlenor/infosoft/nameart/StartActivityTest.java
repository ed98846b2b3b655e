/*
 * Checks the launcher screen: the permission request on launch and the finish when a permission is
 * denied. It covers the buttons that open the main, creations and privacy screens, and the more,
 * rate and share intents, including the web-store fallback. It also covers the rate prompt that
 * waits for days since the first launch, and the exit dialog shown on back. One test draws the
 * whole screen to a PNG file.
 */
package com.garlenor.infosoft.nameart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.garlenor.infosoft.nameart.activity.MainActivity;
import com.garlenor.infosoft.nameart.activity.MyCreationActivity;
import com.garlenor.infosoft.nameart.activity.PrivacyPolicyActivity;
import com.garlenor.infosoft.nameart.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The web store page that rate falls back to when no market app resolves.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.garlenor.infosoft.nameart";

    /** The start command: launches as Android's launcher does and saves the screen to target/start.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launchAsksForPermissionsAndShowsTheStartScreen() throws Exception {
        Activity start = Flow.launch();
        assertTrue(start instanceof StartActivity);
        // Both permissions are asked in one request, camera first.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(start).getLastRequestedPermission().requestedPermissions);

        View screen = start.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void grantedPermissionsAreNotAskedAndADeniedOneFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With both granted before launch, the activity finds nothing to ask for.
        shadowOf(app).grantPermissions(StartActivity.PERMISSIONS);
        StartActivity start = (StartActivity) Flow.launch();
        assertNull(shadowOf(start).getLastRequestedPermission());
        assertFalse(start.isFinishing());

        // Request code 1 with camera denied and storage granted, so the toast names the camera
        // permission and the activity finishes.
        start.onRequestPermissionsResult(1, StartActivity.PERMISSIONS,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Required permission 'android.permission.CAMERA' not granted, exiting",
                ShadowToast.getTextOfLatestToast());
        assertTrue(start.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        StartActivity start = (StartActivity) Flow.launch();
        // Each click queues one intent and Flow.next consumes it, so the three checks never see
        // each other's intents.
        start.findViewById(R.id.iv_start).performClick();
        Flow.next(start, MainActivity.class);
        start.findViewById(R.id.iv_mycreation).performClick();
        Flow.next(start, MyCreationActivity.class);
        start.findViewById(R.id.iv_privacy).performClick();
        Flow.next(start, PrivacyPolicyActivity.class);
    }

    @Test
    public void moreRateAndShareStartTheirIntents() throws Exception {
        StartActivity start = (StartActivity) Flow.launch();
        start.findViewById(R.id.iv_more).performClick();
        Intent more = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Opens the developer page on the web store.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", more.getDataString());

        start.findViewById(R.id.iv_rate).performClick();
        // Rate uses the market scheme while activity checking is off.
        assertEquals("market://details?id=com.garlenor.infosoft.nameart",
                shadowOf(start).getNextStartedActivity().getDataString());

        start.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text carries the app's store details path.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.garlenor.infosoft.nameart"));
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() throws Exception {
        StartActivity start = (StartActivity) Flow.launch();
        // Must run before the click, so the market intent fails to resolve and rate falls back.
        resolveWebStore();
        start.findViewById(R.id.iv_rate).performClick();
        assertEquals(STORE, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratePromptWaitsForItsDaysThenReportsTheChoice() throws Exception {
        Flow.launch();
        // A first launch records its time and shows no prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).edit()
                .putLong("first_launch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)).commit();
        Activity start = Flow.launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main thread, where the chosen button is logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(DialogInterface.BUTTON_POSITIVE),
                ShadowLog.getLogsForTag(StartActivity.class.getName()).get(0).msg);
        assertEquals("market://details?id=com.garlenor.infosoft.nameart",
                shadowOf(start).getNextStartedActivity().getDataString());

        // Clears the remembered dialog, so the next check sees only a dialog from the next launch.
        ShadowAlertDialog.reset();
        Flow.launch();
        assertNull("never again once rated", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        StartActivity start = (StartActivity) Flow.launch();
        // Back shows an exit dialog instead of finishing.
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_install).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photogallery", store.getDataString());
        // The install button opens the suggested app's store page and leaves this screen open.
        assertFalse(start.isFinishing());

        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        // Answering no finishes the activity.
        assertTrue(start.isFinishing());
    }

    /** Turns on Robolectric's activity check, with only the web store page resolving. */
    private static void resolveWebStore() {
        Application app = RuntimeEnvironment.getApplication();
        // With checking on, any intent without a registered resolver fails to start.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only this exact intent resolves, to a made-up browser entry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
    }
}
