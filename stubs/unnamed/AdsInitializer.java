// Stand-in for the ad SDK's initialiser: nothing is set up, and a listener is told at once that
// initialising is done.
package unnamed;

import android.content.Context;

public class AdsInitializer {

    public static void initialize(Context context, String appId) {
    }

    public static void initialize(Context context, InitListener listener) {
        listener.onInitComplete(new InitResult());
    }
}
