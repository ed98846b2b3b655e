/*
 * Runs the launch screen. It initializes the ad SDKs and the shared AdManager, loads a banner when
 * a network is connected, and requests any missing camera and storage permissions. Six image
 * buttons lead to the editor, the saved-creations screen, the privacy page, two store links and a
 * text share. Store links try one Uri first, retry an http store Uri on ActivityNotFoundException,
 * and ignore a second failure. Back opens an exit dialog with its own banner instead of closing at
 * once. A denied permission makes the screen toast that permission's name and finish.
 */
package com.garlenor.infosoft.nameart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.facebook.ads.AudienceNetworkAds;
import com.garlenor.infosoft.nameart.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AdsInitializer;
import unnamed.BaseActivity;
import unnamed.InitListener;
import unnamed.InitResult;
import unnamed.PermissionChecker;
import unnamed.PermissionRequester;
import unnamed.RateCallback;
import unnamed.RateDialogBuilder;

public class StartActivity extends BaseActivity {

    public ImageView startImageView;
    public ImageView moreImageView;
    public ImageView rateImageView;
    public ImageView privacyImageView;
    public ImageView shareImageView;
    public ImageView myCreationImageView;
    /**
     * Holds this activity as the context for the exit dialog and its banner loader. It is set at
     * construction and never reassigned in this class.
     */
    public Activity hostActivity = this;

    /**
     * Builds a new dialog on every back press. Only its No button finishes this activity;
     * cancelling the dialog just dismisses it.
     */
    @Override
    public void onBackPressed() {
        final Dialog exitDialog = new Dialog(hostActivity);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_exit);

        // Replaces the default dialog background with a transparent one. The window attributes are
        // copied before width and height are overridden, so the other attributes are kept while
        // the dialog stretches to full width.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = exitDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

       // The banner views belong to the dialog's layout, so they are looked up on exitDialog after
       // setContentView. Failures are printed and the dialog still shows.
       if (isNetworkConnected()) {

            try {
                RelativeLayout adLayout = (RelativeLayout) exitDialog.findViewById(R.id.adLayout);
                CardView adsroot = (CardView) exitDialog.findViewById(R.id.adsroot);
                AdLoader.load(hostActivity, adLayout, adsroot);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        Button btnInstall = (Button) exitDialog.findViewById(R.id.btn_install);
        Button btnNo = (Button) exitDialog.findViewById(R.id.btn_no);

        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the store is launched, and this activity stays
                // open behind it.
                exitDialog.dismiss();
                final String appName = "com.example.photogallery";
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack once it is left.
                // NEW_DOCUMENT together with MULTIPLE_TASK opens the page as a separate task each
                // time.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Fallback when nothing handles the first Uri: the plain web store page of the
                    // same app. If nothing opens that either, the tap does nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }


            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                StartActivity.this.finish();
            }
        });
        exitDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        // AudienceNetworkAds is initialized first. AdsInitializer.initialize is then called twice:
        // once with the app_id string and once with a listener whose callback ignores the result.
        AudienceNetworkAds.initialize(this);
        AdsInitializer.initialize(this, getResources().getString(R.string.app_id));
        AdsInitializer.initialize(this, new InitListener() {
            @Override
            public void onInitComplete(InitResult result) {

            }
        });

        // The activity is attached to the shared AdManager before loadAds runs. Other screens
        // reach the same instance through getInstance to load or show ads.
        AdManager.getInstance().attachActivity(this);
        AdManager.getInstance().loadAds(this);

        if (isNetworkConnected()) {
            try {
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
                CardView adsroot = (CardView) findViewById(R.id.adsroot);
                AdLoader.load(this, adLayout, adsroot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs before the buttons are wired, so the buttons below are set up while any permission
        // request is still pending.
        requestPermissions();

        startImageView = (ImageView) findViewById(R.id.iv_start);
        moreImageView = (ImageView) findViewById(R.id.iv_more);
        rateImageView = (ImageView) findViewById(R.id.iv_rate);
        privacyImageView = (ImageView) findViewById(R.id.iv_privacy);
        shareImageView = (ImageView) findViewById(R.id.iv_share);
        myCreationImageView = (ImageView) findViewById(R.id.iv_mycreation);

        startImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opening the editor asks AdManager to load an ad, while opening saved creations
                // below asks it to show one.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                AdManager.getInstance().loadAd();
            }
        });

        myCreationImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(StartActivity.this, MyCreationActivity.class));
                AdManager.getInstance().showAd();
            }
        });

        privacyImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(StartActivity.this, PrivacyPolicyActivity.class);
                startActivity(i);
            }
        });


        moreImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // The same developer page over http; if nothing opens that either, the tap
                    // does nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }


        });

        rateImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The market: scheme needs a store app. Without one, ActivityNotFoundException
                // leads to the http store page, and without a browser the tap does nothing.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }


            }
        });

        shareImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The whole share is wrapped in one catch, so any exception, including one from
                // starting the chooser, is only printed. The text carries a store link built from
                // this app's package name.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String shareText = "\nLet me recommend you this application\n\n";
                    shareText = shareText + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + " \n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // The builder is configured through its setters and shown, and only after that is
        // appLaunched called for this launch. The callback only logs the selected value.
        RateDialogBuilder rateDialogBuilder = RateDialogBuilder.create(this);
        rateDialogBuilder.setLaunchTimes(0);
        rateDialogBuilder.setDaysUntilPrompt(3);
        rateDialogBuilder.setRemindInterval(2);
        rateDialogBuilder.setCancelable(true);
        rateDialogBuilder.setDebug(false);
        rateDialogBuilder.setCallback(new RateCallback() {
            @Override
            public void onRateSelected(int val) {
                Log.d(StartActivity.class.getName(), Integer.toString(val));
            }
        });
        rateDialogBuilder.show();
        RateDialogBuilder.appLaunched(this);
    }


    /**
     * The order matters when permissions are refused. onRequestPermissionsResult scans from the
     * end, so when both are refused the toast names WRITE_EXTERNAL_STORAGE, not CAMERA.
     */
    public static final String[] PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The request code is shared by requestPermissions and onRequestPermissionsResult. Results
     * that arrive with any other code are ignored.
     */
    private static final int REQ_CODE_MULTI = 1;

    // When results returned
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // For REQ_CODE_MULTI, the loop walks grantResults from the last index down and stops at
        // the first refusal, toasting its name and finishing. For example, [GRANTED, DENIED]
        // starts at i = 1, hits DENIED and finishes, while [GRANTED, GRANTED] runs out and reaches
        // break. Empty arrays skip the loop, so the activity stays open.
        switch (requestCode) {
            case REQ_CODE_MULTI:
                int i = permissions.length - 1;
                for (; i >= 0; i--) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Required permission '" + permissions[i]
                                + "' not granted, exiting", Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                }
                break;

            default:
                return;
        }
    }

    // Check permissions at runtime
    public void requestPermissions() {
        // Collects, in PERMISSIONS order, only the permissions that PermissionChecker does not
        // report as granted.
        ArrayList<String> reqPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (PermissionChecker.check(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(permission);
            }
        }

        // When nothing is missing, the result handler is called directly with an all-GRANTED array
        // the length of PERMISSIONS. The same code path runs and simply passes its check.
        if (reqPermissions.isEmpty()) {
            int[] grantResults = new int[PERMISSIONS.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(REQ_CODE_MULTI, PERMISSIONS, grantResults);
            return;
        }

        // Only the missing permissions are sent, under REQ_CODE_MULTI, which is the code
        // onRequestPermissionsResult matches.
        PermissionRequester.request(this, reqPermissions.toArray(new String[reqPermissions.size()]),
                REQ_CODE_MULTI);
    }

    /**
     * Returns false when getActiveNetworkInfo gives null because no network is active. Otherwise
     * it returns isConnected, the same test the save screen uses.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }


}
