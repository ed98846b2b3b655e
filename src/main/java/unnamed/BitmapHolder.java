/*
 * Static fields outlive each screen: a screen writes its value before starting the next, and the
 * value stays until it is overwritten.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * What the screens hand on to each other: the typed text, its colour and the image made of it.
 */
public class BitmapHolder {

    public static String text;
    /** Starts black, which shows on the app's white background. */
    public static int color = Color.BLACK;
    public static Bitmap bitmap;
}
