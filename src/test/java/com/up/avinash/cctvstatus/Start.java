/*
 * Launches the app's launcher activity under Robolectric and follows at most one activity that it
 * starts. It then walks the view tree depth first and prints the text of every shown TextView, or
 * its hint in brackets when the text is empty.
 */
package com.up.avinash.cctvstatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as a phone does, and prints the texts that its screen shows. Not in the plain test run:
// mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = run(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Only one hop is followed, so a screen that starts another on creation is replaced by
        // that next screen.
        if (next != null) {
            screen = run(next);
        }
        print(screen.getWindow().getDecorView());
    }

    private static Activity run(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            System.out.println(textView.getText().length() > 0 ? textView.getText() : "[" + textView.getHint() + "]");
        }
        // The loop condition re-checks instanceof, so leaf views end the recursion with no
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
