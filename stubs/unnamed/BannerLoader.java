// Stand-in for the ad SDK's banner loader: no ad is served, so the ad slot stays empty.
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

public class BannerLoader {

    public static void load(Activity activity, RelativeLayout adLayout, CardView adsroot) {
    }
}
