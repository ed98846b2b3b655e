/*
 * Backs a ViewPager with one ImageView per path. The file is decoded when the pager asks for the
 * page, and the view is removed when the pager lets the page go.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per image path, showing that image file.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> paths;

    public ImagePagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem, so identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Decoded at full size every time a page is created, with no cache.
        page.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView made in instantiateItem.
        container.removeView((View) object);
    }
}
