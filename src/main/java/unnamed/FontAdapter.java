/*
 * Supplies GridView cells for a fixed array of font asset names, and the same array drives the
 * count, the items and each cell's index. Typefaces are created from assets lazily in getView and
 * kept in a parallel array. The first appearance of a cell costs an asset read and later ones do
 * not.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One grid cell per asset font name, showing a sample word in that font. A cell's position is the
 * name's index in the array.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    private final String[] fontFileNames;
    /** Each font is read from assets once, not again every time its cell scrolls into view. */
    private final Typeface[] typefaces;

    public FontAdapter(Context context, String[] fontFileNames) {
        this.context = context;
        this.fontFileNames = fontFileNames;
        // Same length as the names, so typefaces[i] belongs to fontFileNames[i]; entries stay null
        // until first shown.
        this.typefaces = new Typeface[fontFileNames.length];
    }

    @Override
    public int getCount() {
        return fontFileNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFileNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The instanceof test also covers a null convertView, which gets a fresh cell.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(8, 24, 8, 24);
        cell.setTextSize(20);
        cell.setTextColor(0xFF212121);
        cell.setText("Name");
        if (typefaces[position] == null) {
            // createFromAsset throws when the name has no matching asset file.
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fontFileNames[position]);
        }
        cell.setTypeface(typefaces[position]);
        return cell;
    }
}
