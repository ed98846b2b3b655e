// Stand-in for the Audience Network ad SDK's entry point: only the member the app calls.
// No ad network is reached and no ad is served.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Empty body here, unlike the real SDK, which starts initialising itself.
     */
    public static void initialize(Context context) {
    }
}
