// Replacement for a colour-picker library's dialog: a palette of distinct colours with the given
// one marked. A pick closes it and hands the colour to the activity's onColorSelected.
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

public class ColorDialog extends Dialog {

    public static final int[] PALETTE = {
            0xFF000000, 0xFF616161, 0xFFD32F2F, 0xFFC2185B, 0xFF7B1FA2, 0xFF512DA8, 0xFF303F9F, 0xFF1976D2,
            0xFF00BCD4, 0xFF00796B, 0xFF388E3C, 0xFFCDDC39, 0xFFFFC107, 0xFFF57C00, 0xFF5D4037, 0xFF455A64};

    private final int id;

    public ColorDialog(final Activity activity, int id, int color) {
        super(activity);
        this.id = id;
        setTitle("Pick a colour");
        GridLayout palette = new GridLayout(activity);
        palette.setColumnCount(4);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        for (final int swatchColor : PALETTE) {
            TextView swatch = new TextView(activity);
            swatch.setBackgroundColor(swatchColor);
            swatch.setGravity(Gravity.CENTER);
            if (swatchColor == color) {
                swatch.setText("\u2713");
                boolean light = Color.red(swatchColor) * 299 + Color.green(swatchColor) * 587
                        + Color.blue(swatchColor) * 114 > 150000;
                swatch.setTextColor(light ? Color.BLACK : Color.WHITE);
            }
            swatch.setOnClickListener(v -> {
                dismiss();
                ((ColorPicker.Listener) activity).onColorSelected(this, swatchColor);
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            palette.addView(swatch, params);
        }
        setContentView(palette);
    }

    public int getId() {
        return id;
    }
}
