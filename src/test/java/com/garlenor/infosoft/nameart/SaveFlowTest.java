/*
 * Checks the save screen end to end: setup types a name and presses Done, and makeImage presses
 * the second screen's button and opens SaveActivity. Tests cover the bitmap made from the text
 * view and the JPEG written to the save folder. They also cover sharing to a named app, the toast
 * when that app is missing, sharing after the gallery refuses the write, the general chooser, and
 * leaving by back or by the toolbar arrow.
 */
package com.garlenor.infosoft.nameart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garlenor.infosoft.nameart.activity.MainActivity;
import com.garlenor.infosoft.nameart.activity.SaveActivity;
import com.garlenor.infosoft.nameart.activity.SecondActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import unnamed.BitmapHolder;
import unnamed.FolderConfig;

@RunWith(RobolectricTestRunner.class)
public class SaveFlowTest {

    /**
     * Rebuilt before each test, so every test starts from a fresh second screen.
     */
    private SecondActivity second;

    @Before
    public void typeANameAndPressDone() throws Exception {
        Activity start = Flow.launch();
        start.findViewById(R.id.iv_start).performClick();
        MainActivity main = Flow.next(start, MainActivity.class);
        ((EditText) main.findViewById(R.id.et_add_text)).setText("Anna");
        main.findViewById(R.id.btn_done_main).performClick();
        second = Flow.next(main, SecondActivity.class);
    }

    private SaveActivity makeImage() {
        // Each call makes a new bitmap and consumes one started intent.
        second.findViewById(R.id.btn_make_image).performClick();
        return Flow.next(second, SaveActivity.class);
    }

    @Test
    public void secondScreenTurnsTheNameIntoTheImageToSave() {
        TextView name = second.findViewById(R.id.tv_name_art);
        assertEquals("Anna", name.getText().toString());
        assertEquals(BitmapHolder.color, name.getCurrentTextColor());

        SaveActivity save = makeImage();
        Bitmap image = BitmapHolder.bitmap;
        // The bitmap has the text view's own size, because SecondActivity sizes it from the view.
        assertEquals(name.getWidth(), image.getWidth());
        assertEquals(name.getHeight(), image.getHeight());
        // The save screen previews the very bitmap it will write.
        assertEquals(image, ((BitmapDrawable) ((ImageView) save.findViewById(R.id.save_img)).getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesAJpegIntoTheFolder() throws Exception {
        makeImage().findViewById(R.id.ll_save_img).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), FolderConfig.folderName).listFiles();
        // A single save leaves exactly one file in the folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            in.read(head);
        }
        // FF D8 is the JPEG start-of-image marker, so this checks the content is JPEG and not just
        // the file name.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head);
        assertEquals("Image Saved Successfully...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheImageToItsAppOrToastsWhenMissing() {
        SaveActivity save = makeImage();
        save.findViewById(R.id.ll_facebook).performClick();
        Intent send = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The intent is addressed to that app's package directly, not through a chooser.
        assertEquals("com.facebook.katana", send.getPackage());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is first placed in the media store and then shared by its content Uri.
        assertTrue(image.toString().startsWith("content://media/"));

        // With this check on, starting an activity that nothing resolves throws, which is how the
        // missing-app toast is reached; the earlier share ran before the check was on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        save.findViewById(R.id.ll_instgram).performClick();
        assertEquals("Please Install Instagram", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareGoesOnWhenTheGalleryRefusesTheImage() {
        SaveActivity save = makeImage();
        // The media provider numbers a fresh gallery's first image 1; writing it is refused.
        shadowOf(save.getContentResolver()).registerOutputStreamSupplier(Uri.parse("content://media/external/images/media/1"), () -> {
            throw new SecurityException("write refused");
        });
        save.findViewById(R.id.ll_hike).performClick();
        assertEquals("com.bsb.hike", shadowOf(save).getNextStartedActivity().getPackage());
        // A refused write leaves no Uri, yet the send intent is still started.
        assertNull(save.imageUri);
    }

    @Test
    public void moreOffersTheImageToAnyApp() {
        SaveActivity save = makeImage();
        save.findViewById(R.id.ll_more).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // The chooser shares the same Uri the activity kept.
        assertEquals(save.imageUri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backAndTheToolbarArrowFinish() {
        SaveActivity save = makeImage();
        // Back finishes the screen directly, with no prompt.
        save.onBackPressed();
        assertTrue(save.isFinishing());

        SaveActivity again = makeImage();
        Toolbar toolbar = again.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is an ImageButton child, so it is found by scanning the
        // children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(again.isFinishing());
    }
}
