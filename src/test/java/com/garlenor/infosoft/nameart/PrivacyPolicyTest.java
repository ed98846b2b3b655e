/*
 * Opens the privacy screen from the start screen. Checks that its WebView loads the policy page
 * with JavaScript turned on and that the accept button finishes the activity.
 */
package com.garlenor.infosoft.nameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.garlenor.infosoft.nameart.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void policyLoadsAndAcceptGoesBack() throws Exception {
        Activity start = Flow.launch();
        start.findViewById(R.id.iv_privacy).performClick();
        PrivacyPolicyActivity policy = Flow.next(start, PrivacyPolicyActivity.class);
        WebView page = policy.findViewById(R.id.web_view);
        assertEquals("https://terms.example/index.html", shadowOf(page).getLastLoadedUrl());
        // The page is expected to need scripts, so JavaScript must stay enabled.
        assertTrue(page.getSettings().getJavaScriptEnabled());

        policy.findViewById(R.id.btn_accept).performClick();
        // Accept is checked only for finishing; no further screen is expected.
        assertTrue(policy.isFinishing());
    }
}
