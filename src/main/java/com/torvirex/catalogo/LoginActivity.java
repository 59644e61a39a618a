/*
 * The start screen. onCreate first copies a notification's extras into Variables, then wires the
 * sign-in button. Last, if shared preferences "profile" hold a non-empty confirm_token, it
 * restores that token and the Firebase token into Variables and calls GetConf.getPost without
 * waiting for the form. showProgress swaps the form for the spinner, and goMain opens MainActivity
 * and closes this one.
 */
package com.torvirex.catalogo;

import Connection.GetConf;
import Connection.Login;

import Model.Variables;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * The launcher. A saved session goes straight on through GetConf; otherwise the form signs in
 * through Login. A push notification's "window", "status" and "nro" extras are kept in Variables
 * for OrdersFragment and OrderStausFragment.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText email;
    private EditText password;
    private View progress;
    private View form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        progress = findViewById(R.id.login_progress);
        form = findViewById(R.id.login_form);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys become empty strings, not null. Without any extras, Variables keeps
            // whatever it already held.
            Variables.setWindow(extras.getString("window", ""));
            Variables.setStatus(extras.getString("status", ""));
            Variables.setNro(extras.getString("nro", ""));
        }

        Button signIn = findViewById(R.id.email_sign_in_button);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is hidden before the request starts. The email is trimmed but the
                // password is sent exactly as typed, so spaces around it count.
                showProgress(true);
                Login.getPost(email.getText().toString().trim(), password.getText().toString(), LoginActivity.this, LoginActivity.this);
            }
        });

        SharedPreferences sp = getSharedPreferences("profile", MODE_PRIVATE);
        // The empty default means there is no saved session, and the form stays in use.
        String token = sp.getString("confirm_token", "");
        if (!token.equals("")) {
            // Factory reads the token from Variables for each request's Authorization header, so
            // it is set before GetConf.getPost.
            Variables.setToken(token);
            Variables.setTokenFB(sp.getString("TokenFB", ""));
            GetConf.getPost(this, this);
        }
    }

    public void showProgress(boolean show) {
        form.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void goMain() {
        // finish takes the login screen off the back stack, so Back in MainActivity doesn't return
        // here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
