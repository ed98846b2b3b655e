/*
 * Moves through the app by intents instead of naming screens directly. launch starts whatever
 * activity the launcher intent names, and next builds the activity that the previous one just
 * asked to start.
 */
package com.garlenor.infosoft.nameart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Walks the app as a person does: from the launcher, then into each activity the last one started. */
public final class Flow {

    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so a change of start screen is picked up
        // here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(start, intent).setup().get();
    }

    /** Starts the activity that {@code from} asked for, checking that it is {@code type}. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reading the next started intent also removes it, so each call consumes one
        // startActivity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so its views are
        // laid out before tests touch them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
