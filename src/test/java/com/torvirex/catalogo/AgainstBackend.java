/*
 * Shared base for the Robolectric tests. Before each test it starts a Backend, points Variables at
 * its port, and resets the static session and notification state that an earlier test or the app
 * may have left. It stops the backend after each test. The helpers drive the app step by step:
 * waitFor pumps the main looper until a condition holds, and signedIn and signIn reach the two
 * ways in. open switches screens through the menu, while where and conf read the backend's tables
 * so that assertions can compare against them.
 */
package com.torvirex.catalogo;

import static org.robolectric.Shadows.shadowOf;

import Connection.ListProducts;

import Model.Variables;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test runs the app against a fresh backend stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AgainstBackend {
    static final String CUSTOMER = "tok-cliente";
    static final String ADMIN = "tok-admin";
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        Variables.setUrl("127.0.0.1");
        Variables.setPuerto(":" + backend.port());
        // Variables is static and outlives a single test, so each field the app reads is reset
        // here.
        Variables.setToken("");
        Variables.setTokenFB("");
        // Clearing the configuration is what makes signedIn's wait meaningful instead of passing
        // on a value left by an earlier test.
        Variables.setConf(null);
        Variables.setWindow("");
        Variables.setStatus("");
        Variables.setNro("");
        // ListProducts.select is static too, so it is reset to "0" for every test.
        ListProducts.select = "0";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, where Retrofit posts its callbacks, until done holds. */
    static void waitFor(BooleanSupplier done) {
        // Gives up after 15 seconds with an AssertionError, so a callback that never arrives fails
        // the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs every task already posted. The sleep lets network threads finish and
            // post more before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** MainActivity of a signed-in user, once HomeFragment has loaded the configuration. */
    MainActivity signedIn(String token) {
        Variables.setToken(token);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Variables.getConf() != null);
        return activity;
    }

    /** A LoginActivity started by the intent (null for none), its form sent with these credentials. */
    static LoginActivity signIn(Intent intent, String email, String password) {
        // setup takes the activity through create, start and resume, so the form's views exist
        // before they are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        return login;
    }

    /** Opens a screen from the options menu and gives the fragment now in R.id.frament. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(MainActivity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.frament);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int rows(ListView list) {
        // Returning -1 tells "no adapter yet" apart from an empty list, which is why callers wait
        // for rows(...) >= 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The rows of a stand-in table whose key holds the value. */
    List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> found = new ArrayList<>();
        // Locks the backend while reading, as the tests that edit its tables do. Values are
        // compared as strings, so 5 matches both a JSON number 5 and a string "5", while null or
        // JSON-null values never match.
        synchronized (backend) {
            for (JsonElement e : backend.table(table)) {
                JsonElement v = e.getAsJsonObject().get(key);
                if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    JsonObject conf() {
        // The first CONF row itself, so a test that adds properties to it changes what the app
        // reads next.
        return backend.table("CONF").get(0).getAsJsonObject();
    }
}
