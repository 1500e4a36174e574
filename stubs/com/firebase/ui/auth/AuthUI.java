package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for FirebaseUI Auth (the sign-in screens): its sign-in intent opens
 * {@link SignInStandInActivity}, which signs in one local account whatever the providers.
 */
public class AuthUI {
    private static AuthUI instance;

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        if (instance == null)
            instance = new AuthUI();
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** A sign-in provider offered on the sign-in screen. */
    public static class IdpConfig {

        private IdpConfig() {
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public class SignInIntentBuilder {

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public Intent build() {
            return new Intent(applicationContext(), SignInStandInActivity.class);
        }
    }

    /** The app's context: the real library takes it from FirebaseApp, which this project leaves unconfigured. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to start the sign-in screen from", e);
        }
    }
}
