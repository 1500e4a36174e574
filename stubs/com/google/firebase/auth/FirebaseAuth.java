package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (the sign-in service): holds the signed-in user of this
 * process. There is no user until the sign-in screen (com.firebase.ui.auth.SignInStandInActivity)
 * signs the local player in.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    /** The signed-in user, or null before sign-in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Called by the sign-in stand-in screen: makes the given local account the current user. */
    public void signInStandInUser(String email) {
        currentUser = new FirebaseUser(email);
    }
}
