/*
 * Launches MainActivity through the app's launch intent and prints the content view tree
 * depth-first, one line per view, with its class, resource entry name, enabled state and a hidden
 * tag. Nothing is asserted; the output is for a person to read.
 */
package com.studio.ptd.guiro;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way its launcher does, on Robolectric, and prints what the screen shows.
 * Not part of the test run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view without an id prints no name, since getResourceEntryName throws for NO_ID.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        // Only VISIBLE skips the tag, so INVISIBLE and GONE both print hidden.
        System.out.println(indent + view.getClass().getSimpleName() + id
                + (view.isEnabled() ? " enabled" : " disabled")
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (view instanceof ViewGroup) {
            // Each level goes two spaces further in than its parent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
