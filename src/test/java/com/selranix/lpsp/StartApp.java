/*
 * Prints where the API and pairing servers from AppTestBase listen, then walks the activity's
 * decor view depth-first with one line per text-bearing view, giving a plain-text picture of the
 * first screen.
 */
package com.selranix.lpsp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

/**
 * The host's part of a start: the stand-in servers are up (AppTestBase), App and MainActivity are
 * started in Robolectric, and what the screen shows is printed. Run it with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("API stand-in at " + api.url() + ", pairing stand-in at wss://127.0.0.1:" + pair.getPort());
        print(activity.getWindow().getDecorView());
    }

    /**
     * EditText and Button both extend TextView, so they are checked first or they would print as
     * plain text; groups recurse in child order, and other views print nothing.
     */
    private static void print(View view) {
        if (view instanceof EditText) {
            System.out.println("[input: " + ((EditText) view).getHint() + "]");
        } else if (view instanceof Button) {
            System.out.println("[button: " + ((Button) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
