/*
 * Rebuilds the shared ImageStore.images list from the files in the save folder each time the
 * screen is created, then shows that list as a grid of downsampled thumbnails. The same list is
 * the grid's adapter data and what the full-screen viewer reads, so a cell's position is the index
 * the viewer receives. Tapping a cell starts FullScreenImageActivity with that index as the
 * "position" extra.
 */
package com.garlenor.infosoft.nameart.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.garlenor.infosoft.nameart.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseActivity;
import unnamed.FolderConfig;
import unnamed.ImageStore;

/**
 * Lists the images saved under FolderConfig.folderName into ImageStore.images and shows them in a
 * grid. A tap opens FullScreenImageActivity at that image.
 */
public class MyCreationActivity extends BaseActivity {

    public GridView creationsGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        // The list is static and outlives this activity, so without clearing it first, reopening
        // the screen would append every path a second time.
        ImageStore.images.clear();
        // listFiles returns null when the folder is missing or is not a directory; the list then
        // stays empty and the grid is blank.
        File[] files = new File(Environment.getExternalStorageDirectory(), FolderConfig.folderName).listFiles();
        if (files != null) {
            // File compares by path string, so grid order, and therefore the viewer's index,
            // follows the file names in character order.
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders are skipped, so only plain files become entries.
                if (file.isFile()) {
                    ImageStore.images.add(file.getAbsolutePath());
                }
            }
        }

        creationsGrid = (GridView) findViewById(R.id.grid_creations);
        // Resource id 0 is never inflated, because getView below builds its own ImageView.
        creationsGrid.setAdapter(new ArrayAdapter<String>(this, 0, ImageStore.images) {
            /** Each image is decoded once, not again every time its cell scrolls into view. */
            private final Map<String, Bitmap> thumbnails = new HashMap<>();

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are recycled, so every property set here must be set again for each
                // position.
                ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                cell.setAdjustViewBounds(true);
                String path = getItem(position);
                Bitmap thumbnail = thumbnails.get(path);
                if (thumbnail == null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at a quarter of each side, so a 1200x800 file becomes a 300x200
                    // thumbnail, a sixteenth of the pixels.
                    options.inSampleSize = 4;
                    thumbnail = BitmapFactory.decodeFile(path, options);
                    // Keyed by absolute path and kept as long as this adapter, which means as long
                    // as this screen.
                    thumbnails.put(path, thumbnail);
                }
                cell.setImageBitmap(thumbnail);
                return cell;
            }
        });
        creationsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCreationActivity.this, FullScreenImageActivity.class);
                // This is the index into ImageStore.images, which still holds exactly the list
                // this grid shows.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
