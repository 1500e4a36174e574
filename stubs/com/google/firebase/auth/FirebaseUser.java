package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's FirebaseUser: the local account signed in by the sign-in
 * stand-in (see {@link FirebaseAuth}).
 */
public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
