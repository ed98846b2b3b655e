/*
 * Shows the image held in the static BitmapHolder.bitmap and lets the user save it to a folder
 * under external storage or share it. Saving writes a timestamped JPEG and asks the media scanner
 * to index it. Each share button first inserts the bitmap into MediaStore through
 * prepareImageForShare, which stores the returned Uri in imageUri, and then sends that Uri with
 * ACTION_SEND. Five buttons pin the intent to one package, and the last opens a chooser. The
 * shared AdManager instance is asked to show an ad when the screen is left by back and to load one
 * after a save, and a banner is loaded only when a network is connected.
 */
package com.garlenor.infosoft.nameart.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.garlenor.infosoft.nameart.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AdManager;
import unnamed.AdLoader;
import unnamed.BaseActivity;
import unnamed.BitmapHolder;
import unnamed.FolderConfig;

public class SaveActivity extends BaseActivity {

    public ImageView saveImageView;
    public LinearLayout saveImageLayout;
    public LinearLayout whatsappLayout;
    public LinearLayout facebookLayout;
    public LinearLayout instagramLayout;
    public LinearLayout messengerLayout;
    public LinearLayout hikeLayout;
    public LinearLayout moreLayout;

    /**
     * Content Uri of the latest MediaStore insert. Each share tap overwrites it just before
     * reading it, and it is null when the insert failed.
     */
    public Uri imageUri;

    /**
     * Closes this screen and then calls showAd on the shared AdManager. The toolbar arrow does not
     * reach this method, because its listener is replaced further down.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        AdManager.getInstance().showAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.ic_keyboard_arrow_left_black_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The banner is requested only when isNetworkConnected reports a live connection. Any
        // exception from the view lookups or the load is printed, and the screen carries on
        // without a banner.
        if (isNetworkConnected()) {
            try {
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
                CardView adsroot = (CardView) findViewById(R.id.adsroot);
                AdLoader.load(this, adLayout, adsroot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        saveImageView = (ImageView) findViewById(R.id.save_img);
        // A null bitmap leaves this view empty. Saving then ends in the failure toast, because
        // compress throws inside that method's try. Sharing throws from insertImageIntoGallery,
        // which has no catch.
        saveImageView.setImageBitmap(BitmapHolder.bitmap);

        // A toolbar keeps one navigation listener, so this replaces the one set above. The arrow
        // then only finishes the screen and skips the showAd call that onBackPressed makes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveActivity.this.finish();
            }
        });

        saveImageLayout = (LinearLayout) findViewById(R.id.ll_save_img);
        whatsappLayout = (LinearLayout) findViewById(R.id.ll_whatsapp);
        facebookLayout = (LinearLayout) findViewById(R.id.ll_facebook);
        instagramLayout = (LinearLayout) findViewById(R.id.ll_instgram);
        messengerLayout = (LinearLayout) findViewById(R.id.ll_messanger);
        hikeLayout = (LinearLayout) findViewById(R.id.ll_hike);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);

        saveImageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                saveCurrentBitmap();
            }
        });


        whatsappLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Every tap inserts a fresh copy into MediaStore before sharing, so repeated
                // shares add repeated gallery entries. If the insert returns null, the intent
                // still goes out with a null stream extra.
                prepareImageForShare(SaveActivity.this);

                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("image/*");
                // setPackage limits the intent to one app, so startActivity throws when it is absent.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                try {
                    startActivity(whatsappIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(SaveActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });


        facebookLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                prepareImageForShare(SaveActivity.this);

                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("image/*");
                // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task. Unlike the first
                // share button, this button and the next three also attach a text line that
                // includes the app_name string.
                facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                facebookIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                facebookIntent.putExtra(Intent.EXTRA_TEXT, "Create this are using this app: \n\n " + SaveActivity.this.getResources().getString(R.string.app_name)+": \n\n");
                facebookIntent.setPackage("com.facebook.katana");

                try {
                    startActivity(facebookIntent);
                } catch (ActivityNotFoundException ex) {
                    // ActivityNotFoundException means no installed activity in the pinned package
                    // accepts this ACTION_SEND. The user only sees a long toast.
                    Toast.makeText(getApplicationContext(), "Please Install Facebook", Toast.LENGTH_LONG).show();

                }
            }
        });


        instagramLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This handler and the two after it repeat the steps above. Only the package given
                // to setPackage and the toast text differ.
                prepareImageForShare(SaveActivity.this);

                Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                instagramIntent.setType("image/*");
                instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                instagramIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                instagramIntent.putExtra(Intent.EXTRA_TEXT, "Create this are using this app: \n\n " + SaveActivity.this.getResources().getString(R.string.app_name)+": \n\n");
                instagramIntent.setPackage("com.instagram.android");

                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Please Install Instagram", Toast.LENGTH_LONG).show();
                }

            }
        });


        messengerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                prepareImageForShare(SaveActivity.this);

                Intent messengerIntent = new Intent(Intent.ACTION_SEND);
                messengerIntent.setType("image/*");
                messengerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                messengerIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                messengerIntent.putExtra(Intent.EXTRA_TEXT, "Create this are using this app: \n\n " + SaveActivity.this.getResources().getString(R.string.app_name)+": \n\n");
                messengerIntent.setPackage("com.facebook.orca");

                try {
                    startActivity(messengerIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();

                }

            }
        });

        hikeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                prepareImageForShare(SaveActivity.this);

                Intent hikeIntent = new Intent(Intent.ACTION_SEND);
                hikeIntent.setType("image/*");
                hikeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hikeIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                hikeIntent.putExtra(Intent.EXTRA_TEXT, "Create this are using this app: \n\n " + SaveActivity.this.getResources().getString(R.string.app_name)+": \n\n");
                hikeIntent.setPackage("com.bsb.hike");

                try {
                    startActivity(hikeIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Please Install Hike", Toast.LENGTH_LONG).show();

                }

            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                prepareImageForShare(SaveActivity.this);

                // No package is set here, so createChooser lets the user pick any app that accepts
                // an image/jpeg ACTION_SEND.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, "Create this are using this app: \n\n " + SaveActivity.this.getResources().getString(R.string.app_name)+": \n\n");
                share.setType("image/jpeg");

                startActivity(Intent.createChooser(share, "Share image using"));
            }
        });
    }

    /**
     * Runs insertImageIntoGallery on the given activity. The share handlers call it first so that
     * imageUri is refreshed before they read it.
     */
    public static void prepareImageForShare(SaveActivity activity) {

        activity.insertImageIntoGallery();

    }

    /**
     * Writes the held bitmap into MediaStore and keeps the returned content Uri in imageUri, or
     * null when the gallery refuses the image.
     */
    public final void insertImageIntoGallery() {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BitmapHolder.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(SaveActivity.this.getContentResolver(), BitmapHolder.bitmap, "Title", null);
        imageUri = path == null ? null : Uri.parse(path);

    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then gives null.
     * Otherwise it returns whatever isConnected reports.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Saves the bitmap as a JPEG in FolderConfig.folderName under external storage, and toasts
     * whether the write succeeded.
     */
    public final void saveBitmapToCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // The target is FolderConfig.folderName under the external storage root, and mkdirs
        // creates any missing parents. If the folder cannot be made, the FileOutputStream below
        // throws and the failure toast is shown.
        File sdCardDirectory = Environment.getExternalStorageDirectory();
        String folderpath = sdCardDirectory.getAbsolutePath() + "/"+FolderConfig.folderName;
        File folders = new File(folderpath);
        folders.mkdirs();

        // Names the file after the current time to the second; a save at 14:05:09 gives a name
        // ending in _140509.jpg. Two saves in the same second get the same name, and the second
        // replaces the first because FileOutputStream truncates an existing file.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        date = date + ".jpg";

        File image = new File(folders, date);

        File dest = new File(image.getPath());
        image.renameTo(dest);

        // The uri string is only logged. pathToSave is the same path without the scheme and feeds
        // the scan broadcast.
        String uri = "file://" + sdCardDirectory.getAbsolutePath() + "/"+FolderConfig.folderName+"/" + date;
        String pathToSave = sdCardDirectory.getAbsolutePath() + "/"+FolderConfig.folderName+"/" + date;
        Log.d("cache uri=", uri);

        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Sent only after the stream is flushed and closed, so the media scanner indexes the
            // finished file and gallery apps can list it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(new File(pathToSave))
            ));

            Toast.makeText(this, "Image Saved Successfully...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes BitmapHolder.bitmap through saveBitmapToCache, which reports the outcome itself. It
     * then asks the shared AdManager to load an ad, whether or not the save worked.
     */
    public void saveCurrentBitmap() {
        saveBitmapToCache(BitmapHolder.bitmap);
        AdManager.getInstance().loadAd();
    }


}
