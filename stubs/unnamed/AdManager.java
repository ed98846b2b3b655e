// Stand-in for the ad SDK's interstitial manager: loads and shows no ad.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void attachActivity(Activity activity) {
    }

    public void loadAds(Context context) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
