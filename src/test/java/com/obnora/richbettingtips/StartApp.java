package com.obnora.richbettingtips;

import static com.obnora.richbettingtips.Screens.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obnora.richbettingtips.activity.Free_Tips_one;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example, out of the default test run: launches MainActivity under Robolectric on the
 * sample database, prints what its screen shows, then taps Free Tips 1 and prints that screen.
 * Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(main);
        main.findViewById(R.id.btn_free_tips_one).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        print(Robolectric.buildActivity(Free_Tips_one.class, next).setup().get());
    }

    private static void print(Activity activity) {
        Screens.settle();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
