/*
 * Opens MainActivity from the start screen before each test and checks its controls against the
 * preview TextView. The checks cover typing, picking a font from the grid, picking a colour from
 * ColorDialog, and Done handing the text and font on through static fields.
 */
package com.garlenor.infosoft.nameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garlenor.infosoft.nameart.activity.MainActivity;
import com.garlenor.infosoft.nameart.activity.SecondActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BitmapHolder;
import unnamed.ColorDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private TextView preview;

    @Before
    public void openFromStart() throws Exception {
        Activity start = Flow.launch();
        start.findViewById(R.id.iv_start).performClick();
        main = Flow.next(start, MainActivity.class);
        // The preview that every test reads back from.
        preview = main.findViewById(R.id.tv_display_text);
    }

    @Test
    public void typingUpdatesThePreview() {
        ((EditText) main.findViewById(R.id.et_add_text)).setText("Anna");
        assertEquals("Anna", preview.getText().toString());
    }

    @Test
    public void gridOffersEveryAssetFontAndATapSetsIt() throws Exception {
        GridView grid = main.findViewById(R.id.grid_names_styles);
        assertEquals(MainActivity.fontFileNames.length, grid.getAdapter().getCount());
        for (String name : MainActivity.fontFileNames) {
            // open throws when a name has no asset, so every listed font must exist in assets.
            main.getAssets().open(name).close();
        }

        // Taps the sixth font; the preview must then use the very Typeface the activity stored.
        grid.performItemClick(null, 5, 5);
        Typeface picked = preview.getTypeface();
        assertSame(main.selectedTypeface, picked);
        // Ties the picked face to the asset file of the entry at index 5.
        assertEquals(MainActivity.fontFileNames[5], shadowOf(picked).getFontDescription().getFamilyName());
    }

    @Test
    public void pickedColourRecoloursThePreview() {
        main.findViewById(R.id.iv_text_color).performClick();
        ColorDialog picker = (ColorDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, picker.getId());

        int red = ColorDialog.PALETTE[2];
        // The dialog's content frame holds the palette as its first child, with one child per
        // PALETTE entry in order, so child 2 is PALETTE[2].
        ViewGroup palette = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        palette.getChildAt(2).performClick();
        assertEquals(red, preview.getCurrentTextColor());
        // The colour is also stored where SecondActivity reads it, in BitmapHolder.
        assertEquals(red, BitmapHolder.color);
    }

    @Test
    public void doneHandsTheTextAndFontOn() {
        ((EditText) main.findViewById(R.id.et_add_text)).setText("Anna");
        ((GridView) main.findViewById(R.id.grid_names_styles)).performItemClick(null, 3, 3);
        main.findViewById(R.id.btn_done_main).performClick();

        Flow.next(main, SecondActivity.class);
        assertEquals("Anna", BitmapHolder.text);
        // Checks for the same object, not an equal one, because the typeface is passed on through
        // the static field.
        assertSame(main.selectedTypeface, SecondActivity.typeface);
    }
}
