/*
 * Drives the saved-image screens end to end. Setup saves two images through the real start, main,
 * second and save screens. Each test then opens My creation, taps a cell and checks the
 * full-screen viewer's arrows, sharing, deleting, wallpaper and home menu. Flow.next starts each
 * screen from the intent the previous one sent, so every step also checks which screen came next.
 */
package com.garlenor.infosoft.nameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.garlenor.infosoft.nameart.activity.FullScreenImageActivity;
import com.garlenor.infosoft.nameart.activity.MainActivity;
import com.garlenor.infosoft.nameart.activity.MyCreationActivity;
import com.garlenor.infosoft.nameart.activity.SaveActivity;
import com.garlenor.infosoft.nameart.activity.SecondActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.FolderConfig;
import unnamed.ImageStore;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {

    /**
     * The launcher activity, kept so that tests can press its My creation button.
     */
    private Activity start;

    /**
     * Saves two name images as a person would. Saves in one second share a name, so the first is
     * given an earlier second's name before the second save.
     */
    @Before
    public void saveTwoImages() throws Exception {
        start = Flow.launch();
        File folder = new File(Environment.getExternalStorageDirectory(), FolderConfig.folderName);
        for (String name : new String[] {"Anna", "Ben"}) {
            start.findViewById(R.id.iv_start).performClick();
            MainActivity main = Flow.next(start, MainActivity.class);
            ((EditText) main.findViewById(R.id.et_add_text)).setText(name);
            main.findViewById(R.id.btn_done_main).performClick();
            SecondActivity second = Flow.next(main, SecondActivity.class);
            second.findViewById(R.id.btn_make_image).performClick();
            Flow.next(second, SaveActivity.class).findViewById(R.id.ll_save_img).performClick();
            // After the first save the folder holds a single file, so saved[0] is that image.
            File[] saved = folder.listFiles();
            if (name.equals("Anna")) {
                // The back-dated name sorts before the second save's name, so the first image
                // lands at position 0 and the second at position 1.
                assertTrue(saved[0].renameTo(new File(folder, "20000101_000000.jpg")));
            }
        }
    }

    private FullScreenImageActivity openViewer(int position) {
        start.findViewById(R.id.iv_mycreation).performClick();
        MyCreationActivity creations = Flow.next(start, MyCreationActivity.class);
        // Confirms that both saves are on disk and that neither overwrote the other.
        assertEquals(2, ImageStore.images.size());
        ((GridView) creations.findViewById(R.id.grid_creations)).performItemClick(null, position, position);
        FullScreenImageActivity viewer = Flow.next(creations, FullScreenImageActivity.class);
        // The viewer must open on the tapped index, not on the first page.
        assertEquals(position, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        return viewer;
    }

    @Test
    public void myCreationListsTheSavedImagesAndOpensTheTappedOne() {
        openViewer(1);
    }

    @Test
    public void arrowsStepAndHideAtTheEnds() {
        FullScreenImageActivity viewer = openViewer(0);
        View previous = viewer.findViewById(R.id.ivImageBack);
        View next = viewer.findViewById(R.id.ivImageNext);
        // Index 0 has nothing before it, so the back arrow is gone and the next arrow shows.
        assertEquals(View.GONE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals(View.VISIBLE, previous.getVisibility());
        // On the last of two images the arrows swap.
        assertEquals(View.GONE, next.getVisibility());

        previous.performClick();
        assertEquals(0, viewer.pager.getCurrentItem());
        assertEquals(View.GONE, previous.getVisibility());
    }

    @Test
    public void shareOffersTheShownFile() {
        FullScreenImageActivity viewer = openViewer(1);
        viewer.findViewById(R.id.ivShare).performClick();
        // The share goes through a chooser, and its wrapped intent carries the file.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream is a file Uri of the shown path.
        assertEquals(Uri.fromFile(new File(ImageStore.images.get(1))), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheShownImageAndGoesBack() {
        FullScreenImageActivity viewer = openViewer(1);
        String shown = ImageStore.images.get(1);
        viewer.findViewById(R.id.ivDelete).performClick();
        assertFalse(new File(shown).exists());
        // Delete drops the entry from the shared list as well as removing the file.
        assertEquals(1, ImageStore.images.size());
        Flow.next(viewer, MyCreationActivity.class);
        // Reopening rescans the folder and finds the single remaining file, so the list and the
        // disk agree.
        assertEquals(1, ImageStore.images.size());
    }

    @Test
    public void setAsWallpaperHandsTheImageOn() {
        FullScreenImageActivity viewer = openViewer(0);
        viewer.findViewById(R.id.ivSetAs).performClick();
        // The wallpaper shadow records the bitmap set for the system flag.
        assertNotNull(shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeMenuGoesBackToMyCreation() {
        FullScreenImageActivity viewer = openViewer(0);
        // Clicks the home item through the activity's options menu.
        shadowOf(viewer).clickMenuItem(R.id.action_home);
        Flow.next(viewer, MyCreationActivity.class);
    }
}
