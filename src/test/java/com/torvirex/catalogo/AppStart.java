/*
 * Prints rather than asserts: it starts LoginActivity and dumps every visible text. Only when the
 * email property is given does it submit the form and wait until the login either finishes or
 * shows its form again. It then dumps either the MainActivity that login started or the refused
 * login screen.
 */
package com.torvirex.catalogo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start under Robolectric, its host here: LoginActivity against the backend stand-in,
 * printing what the screen shows. With -Demail=... -Dpassword=... it signs in and prints the next
 * screen. Run it with: mvn -B test -Dtest=AppStart
 */
public class AppStart extends AgainstBackend {

    @Test
    public void start() {
        System.out.println("Backend stand-in on https://127.0.0.1:" + backend.port());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print(login);
        String email = System.getProperty("email");
        // Without -Demail the test ends after the first printout and passes.
        if (email == null) return;
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.email_sign_in_button).performClick();
        // Either outcome ends the wait. Finishing means goMain ran, and a visible form means the
        // attempt ended without leaving the screen.
        waitFor(() -> login.isFinishing() || login.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            System.out.println("Sign-in refused.");
            print(login);
            return;
        }
        // The recorded intent is replayed into a new MainActivity, because Robolectric records
        // started activities without launching them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views and all their children are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView shows its hint in brackets. One with neither text nor hint yields
            // "[null]" and is left out.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.equals("[null]")) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
