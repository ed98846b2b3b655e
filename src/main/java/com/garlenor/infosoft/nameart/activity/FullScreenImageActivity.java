/*
 * Shows the saved images in ImageStore.images as a swipeable full-screen pager and lets the user
 * share the current one, delete it or set it as wallpaper. onCreate reads the starting index from
 * the launching intent and builds the pager over that shared list. It also keeps two arrow icons
 * in step with the page. Each action picks the file path from the same list by
 * pager.getCurrentItem(). System back, the toolbar arrow, the home menu item and delete all go
 * through onBackPressed, which opens MyCreationActivity, finishes this screen and asks AdManager
 * to show an ad.
 */
package com.garlenor.infosoft.nameart.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.garlenor.infosoft.nameart.R;

import java.io.File;
import java.io.IOException;

import unnamed.AdManager;
import unnamed.BannerLoader;
import unnamed.BaseActivity;
import unnamed.ImagePagerAdapter;
import unnamed.ImageStore;

public class FullScreenImageActivity extends BaseActivity implements View.OnClickListener {
    public ImagePagerAdapter pagerAdapter;
    public ViewPager pager;
    public ImageView shareIcon, deleteIcon, setAsIcon,previousIcon,nextIcon;
    /**
     * Index of the shown image, set from the intent and by the arrow clicks; a swipe leaves it
     * unchanged.
     */
    public int position;
    /**
     * lastIndex is imageCount - 1, so an empty list gives -1; both are read once in onCreate.
     */
    public int lastIndex, imageCount;

    @Override
    public void onBackPressed() {
        Intent i = new Intent(FullScreenImageActivity.this, MyCreationActivity.class);
        startActivity(i);
        finish();
        AdManager.getInstance().showAd();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivShare:
                shareImage();
                break;
            case R.id.ivDelete:
                // Deleting leaves the screen at once through onBackPressed rather than refreshing
                // the pager around the removed entry.
                deleteCurrentImage();

                onBackPressed();
                break;
            case R.id.ivSetAs:
                setAsWallpaper();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_creation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_arrow_left_black_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The banner loads only when a connected network exists, and any exception it throws is
        // printed so the rest of onCreate still runs.
        if (isNetworkAvailable()) {
            try {
                BannerLoader.load(FullScreenImageActivity.this, (RelativeLayout) findViewById(R.id.adLayout), (CardView) findViewById(R.id.adsroot));

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // Defaults to 0 when the launcher sends no "position" extra.
        position = getIntent().getIntExtra("position", 0);
        imageCount = ImageStore.images.size();
        lastIndex = imageCount - 1;
        pager = (ViewPager) findViewById(R.id.pager);


        previousIcon=(ImageView)findViewById(R.id.ivImageBack);
        nextIcon=(ImageView)findViewById(R.id.ivImageNext);
        // ImageView.setAlpha(int) takes 0 to 255, so 50 draws the arrows mostly transparent.
        nextIcon.setAlpha(50);
        previousIcon.setAlpha(50);

        // The back arrow is hidden on the first page and the next arrow on the last page. Both
        // click handlers and the page change listener repeat this rule.
        if(position==0){
            previousIcon.setVisibility(View.GONE);
        }else{
            previousIcon.setVisibility(View.VISIBLE);
        }

        if(position==lastIndex){
            nextIcon.setVisibility(View.GONE);
        }else{

            nextIcon.setVisibility(View.VISIBLE);
        }


        previousIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the pager first, because a swipe moves the page without updating
                // position.
                position=pager.getCurrentItem();
                pager.setCurrentItem(--position);
                if(position==0){
                    previousIcon.setVisibility(View.GONE);
                }else{
                    previousIcon.setVisibility(View.VISIBLE);
                }

                if(position==lastIndex){
                    nextIcon.setVisibility(View.GONE);
                }else{

                    nextIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        nextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position=pager.getCurrentItem();
                pager.setCurrentItem(++position);
                if(position==0){
                    previousIcon.setVisibility(View.GONE);
                }else{
                    previousIcon.setVisibility(View.VISIBLE);
                }

                if(position==lastIndex){
                    nextIcon.setVisibility(View.GONE);
                }else{

                    nextIcon.setVisibility(View.VISIBLE);
                }
            }
        });



        shareIcon = (ImageView) findViewById(R.id.ivShare);
        shareIcon.setOnClickListener(this);

        deleteIcon = (ImageView) findViewById(R.id.ivDelete);
        deleteIcon.setOnClickListener(this);

        setAsIcon = (ImageView) findViewById(R.id.ivSetAs);
        setAsIcon.setOnClickListener(this);

        // The adapter must be set before setCurrentItem can select a page, and the listener is
        // added after it, so the first page's arrow state comes from the checks above rather than
        // onPageSelected.
        pagerAdapter = new ImagePagerAdapter(this, ImageStore.images);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(position);
        // A swipe changes the page without the arrows, so they follow it here.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                previousIcon.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
                nextIcon.setVisibility(page == lastIndex ? View.GONE : View.VISIBLE);
            }
        });

    }

    public final void shareImage() {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        // The current pager item doubles as the index into ImageStore.images, so the two must stay
        // in the same order.
        int currentIndex = pager.getCurrentItem();
        String fullImageName = ImageStore.images.get(currentIndex);
        i.setType("image/jpg");

        // A plain file Uri for the stored path; the MIME type above is fixed whatever the file
        // holds.
        Uri imageUri = Uri.fromFile(new File(fullImageName));

        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(i, "Share image using"));
    }

    public final boolean isNetworkAvailable() {

        // True only when there is an active network and it reports connected; no active network
        // gives false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public final void deleteCurrentImage() {
        // The file is deleted only if it exists, but the list entry is removed either way.
        int currentIndex = pager.getCurrentItem();
        String fullImageName = ImageStore.images.get(currentIndex);
        File image = new File(fullImageName);
        if (image.exists()) {
            image.delete();
        }
        ImageStore.images.remove(currentIndex);
        Intent i = new Intent();
        // Reports RESULT_OK with an empty intent to whatever activity started this one for a
        // result.
        setResult(RESULT_OK, i);
    }

    public final void setAsWallpaper() {

        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size in pixels, used only for the size hint after the bitmap is set.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        try {

            int currentIndex = pager.getCurrentItem();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decodes the whole file at its own size; ARGB_8888 uses 4 bytes per pixel, so a
            // 1080×1920 image takes 8,294,400 bytes.
            Bitmap bitmap = BitmapFactory.decodeFile(ImageStore.images.get(currentIndex), options);
            myWallpaperManager.setBitmap(bitmap);
            // Suggests half the screen size, e.g. a 1080×1920 display gives 540×960.
            myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            // The toast is reached only when neither call above threw an IOException.
            Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
