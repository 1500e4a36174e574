package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for FirebaseUI Auth's sign-in screen: signs in one local account at once and returns
 * RESULT_OK to the screen that asked (see {@link AuthUI}).
 */
public class SignInStandInActivity extends Activity {
    static final String LOCAL_EMAIL = "player@localhost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth.getInstance().signInStandInUser(LOCAL_EMAIL);
        setResult(RESULT_OK);
        finish();
    }
}
