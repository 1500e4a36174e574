/*
 * Shows a splash screen that starts three logo animations at 100, 1000 and 2100 ms. At 2400 ms it
 * checks Firebase auth. With no signed-in user it launches FirebaseUI sign-in with Google as the
 * only provider; otherwise it goes straight to CreateProfileActivity. The sign-in result also
 * leads to CreateProfileActivity whether it succeeds or not; only the toast differs. The delayed
 * check is kept in a field, so onDestroy can cancel it if the activity goes away first.
 */
package developers.nicotom.ntfut22;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.app.Activity.Viewloge;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Collections;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Delay in ms before the sign-in check, set just after the last logo animation starts at 2100.
     */
    private static int SPLASH_TIME_OUT = 2400;

    /**
     * Request code that onActivityResult matches, so other results are ignored.
     */
    private static final int RC_SIGN_IN = 123;

    /**
     * Delayed sign-in check posted on the root view; removed in onDestroy.
     */
    private Runnable signInCheck;

    private void loginWithFirebaseUI(){
        List<AuthUI.IdpConfig> providers = Collections.singletonList(new AuthUI.IdpConfig.GoogleBuilder().build());
        startActivityForResult(
                AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(providers).build(),
                RC_SIGN_IN
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both outcomes open CreateProfileActivity and finish the splash; only the toast text and
        // length differ.
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                // Successfully signed in
                Intent intent = new Intent(SplashScreenActivity.this, CreateProfileActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(SplashScreenActivity.this, MyApplication.getContext().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
            } else {
                // Sign in failed
                Intent intent = new Intent(SplashScreenActivity.this, CreateProfileActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(SplashScreenActivity.this, MyApplication.getContext().getString(R.string.login_not_success), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen2);

        FrameLayout back = findViewById(R.id.back);
        ImageView logoMid = findViewById(R.id.logo_mid);
        ImageView logoTop = findViewById(R.id.logo_top);
        ImageView logoBot = findViewById(R.id.logo_bot);

        Animation midAnim = AnimationUtils.loadAnimation(this, R.anim.bounce_anim);
        Animation botAnim = AnimationUtils.loadAnimation(this, R.anim.bounce_anim_three);
        Animation fadInfast = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim);

        back.postDelayed(() -> {
            logoTop.startAnimation(midAnim);
            logoTop.setVisibility(View.VISIBLE);
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
            midAnim.setInterpolator(interpolator);
        }, 100);

        back.postDelayed(() -> {
            logoBot.startAnimation(botAnim);
            logoBot.setVisibility(View.VISIBLE);
            MyBounceInterpolator interpolator2 = new MyBounceInterpolator(0.2, 10);
            botAnim.setInterpolator(interpolator2);
        }, 1000);

        back.postDelayed(() -> {
            logoMid.startAnimation(fadInfast);
            logoMid.setVisibility(View.VISIBLE);
        }, 2100);

        // Kept as one instance, because removeCallbacks only cancels the same Runnable that was
        // posted.
        signInCheck = () -> {

            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                loginWithFirebaseUI();
            } else {
                Intent intent = new Intent(SplashScreenActivity.this, CreateProfileActivity.class);
                startActivity(intent);
                finish();
            }
        };
        back.postDelayed(signInCheck, SPLASH_TIME_OUT);
        Viewloge.c(this,52344);
    }

    @Override
    protected void onDestroy() {
        // The sign-in check is cancelled so it cannot start sign-in or a new activity after this
        // one is destroyed.
        View back = findViewById(R.id.back);
        if (back != null && signInCheck != null) {
            back.removeCallbacks(signInCheck);
        }
        super.onDestroy();
    }
}
