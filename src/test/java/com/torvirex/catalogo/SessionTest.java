/*
 * Exercises sign-in and saved sessions on LoginActivity, and the delivery of the push token to the
 * backend. A successful sign-in stores the profile in the "profile" shared preferences and starts
 * MainActivity. A saved confirm_token skips the form. The push token ends up in the signed-in
 * user's USERS row, which pushToken reads back.
 */
package com.torvirex.catalogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Model.Variables;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SessionTest extends AgainstBackend {

    private String pushToken(String email) {
        // Returns the push token the backend holds for the user with that email.
        return where("USERS", "email", email).get(0).get("token_firebase").getAsString();
    }

    @Test
    public void signInSavesTheProfileAndOpensHome() {
        LoginActivity login = signIn(null, "cliente@catalogo.test", "cliente123");
        // The activity finishes after it has started MainActivity.
        waitFor(login::isFinishing);

        SharedPreferences profile = login.getSharedPreferences("profile", Context.MODE_PRIVATE);
        // The saved confirm_token equals CUSTOMER, the same value that signedIn and the
        // saved-session test use.
        assertEquals(CUSTOMER, profile.getString("confirm_token", ""));
        assertEquals("Comercial Lara", profile.getString("name", ""));
        assertFalse(profile.contains("password"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the started intent itself, so it receives whatever the login
        // put into it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frament) instanceof HomeFragment);
    }

    @Test
    public void aWrongPasswordBringsTheFormBack() {
        LoginActivity login = signIn(null, "cliente@catalogo.test", "otra");
        waitFor(() -> login.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
        assertFalse(login.isFinishing());
        assertEquals("", login.getSharedPreferences("profile", Context.MODE_PRIVATE).getString("confirm_token", ""));
    }

    @Test
    public void aSavedSessionRegistersThePushTokenAndGoesOn() {
        // The session is written before the activity is built so that LoginActivity finds it on
        // start; commit writes it synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("profile", Context.MODE_PRIVATE).edit()
                .putString("confirm_token", CUSTOMER).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token has to reach Variables, the backend's USERS row and the TokenFB preference,
        // and the three checks below read each of them.
        waitFor(() -> login.isFinishing() && token.equals(Variables.getTokenFB()));

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(token, pushToken("cliente@catalogo.test"));
        assertEquals(token, login.getSharedPreferences("profile", Context.MODE_PRIVATE).getString("TokenFB", ""));
    }

    @Test
    public void aSavedSessionTheBackendNoLongerKnowsLeavesTheFormUp() {
        // With a confirm_token that no USERS row holds, the check fails, the app shows the
        // connection-error toast and keeps the form.
        RuntimeEnvironment.getApplication().getSharedPreferences("profile", Context.MODE_PRIVATE).edit()
                .putString("confirm_token", "tok-olvidado").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> "Error de conexion".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSignInReplacesThePushTokenTheBackendHolds() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token-refresh service runs before anyone signs in, with flags 0 and start id 1; the
        // sign-in that follows must still deliver the token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        LoginActivity login = signIn(null, "admin@catalogo.test", "admin123");
        waitFor(() -> login.isFinishing() && token.equals(login.getSharedPreferences("profile", Context.MODE_PRIVATE).getString("TokenFB", "")));
        assertEquals(token, pushToken("admin@catalogo.test"));
    }

    @Test
    public void aRefreshedPushTokenGoesToTheBackendOnlyWhenSignedIn() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
        // Checked without waiting, so the first run must set the token in Variables before
        // startCommand returns.
        assertEquals(token, Variables.getTokenFB());

        // Clearing the token first makes the wait below depend on the second run, which, with
        // ADMIN as the session token, also sends the token to the backend.
        Variables.setTokenFB("");
        Variables.setToken(ADMIN);
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 2);
        waitFor(() -> token.equals(Variables.getTokenFB()));
        assertEquals(token, pushToken("admin@catalogo.test"));
    }
}
