/*
 * Renders the text from BitmapHolder in the picked typeface and colour. On a button press it
 * copies the rendered view into a bitmap, stores it in BitmapHolder.bitmap and starts
 * SaveActivity.
 */
package com.garlenor.infosoft.nameart.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garlenor.infosoft.nameart.R;

import unnamed.BaseActivity;
import unnamed.BitmapHolder;

/**
 * Shows the typed text in the chosen typeface and colour, and turns it into BitmapHolder.bitmap
 * for SaveActivity.
 */
public class SecondActivity extends BaseActivity {

    /** Set by MainActivity; null when no font was picked. */
    public static Typeface typeface;

    public TextView nameArtText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        nameArtText = (TextView) findViewById(R.id.tv_name_art);
        nameArtText.setText(BitmapHolder.text);
        // Falls back to the system default face when no font was chosen.
        nameArtText.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        nameArtText.setTextColor(BitmapHolder.color);

        findViewById(R.id.btn_make_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sized to the laid-out view so the bitmap matches what is on screen; createBitmap
                // throws if either side is zero.
                Bitmap bitmap = Bitmap.createBitmap(nameArtText.getWidth(), nameArtText.getHeight(),
                        Bitmap.Config.ARGB_8888);
                nameArtText.draw(new Canvas(bitmap));
                // Stored before SaveActivity starts, since the intent carries no image.
                BitmapHolder.bitmap = bitmap;
                startActivity(new Intent(SecondActivity.this, SaveActivity.class));
            }
        });
    }
}
