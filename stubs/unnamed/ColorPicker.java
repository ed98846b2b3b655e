// Replacement for a colour-picker library, with the members the app calls: show() opens a
// ColorDialog on the activity, which must be a ColorPicker.Listener.
package unnamed;

import android.app.Activity;
import android.graphics.Color;

public class ColorPicker {

    public interface Listener {

        void onColorSelected(ColorDialog dialog, int color);
    }

    public static void show(Activity activity, int dialogId) {
        show(activity, dialogId, Color.BLACK);
    }

    public static void show(Activity activity, int dialogId, int color) {
        new ColorDialog(activity, dialogId, color).show();
    }
}
