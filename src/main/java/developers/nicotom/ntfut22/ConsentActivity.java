/*
 * Shows a consent screen whose two choices each store a "consent" flag in TinyDB, open
 * Ntfut22Home, close this screen and log a Firebase Analytics event that records the choice.
 */
package developers.nicotom.ntfut22;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ConsentActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent_activity);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        TinyDB tinyDB = new TinyDB(getApplicationContext());

        TextView t1 = (TextView) findViewById(R.id.text1);
        TextView t2 = (TextView) findViewById(R.id.text2);
        TextView t3 = (TextView) findViewById(R.id.text3);
        Button y = (Button) findViewById(R.id.lambos);
        TextView n = (TextView) findViewById(R.id.no_consent);

        // One typeface loaded from assets is shared by all five text views.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");

        t3.setTypeface(font);
        t2.setTypeface(font);
        t1.setTypeface(font);
        y.setTypeface(font);
        n.setTypeface(font);

        findViewById(R.id.consentlayout).setVisibility(View.VISIBLE);

        // Accepting stores true under "consent". finish() only schedules this activity's
        // destruction, so the logging lines after it still run.
        y.setOnClickListener(v -> {

            tinyDB.putBoolean("consent", true);
            startActivity(new Intent(ConsentActivity.this, Ntfut22Home.class));
            finish();
            Bundle bundle = new Bundle();
            bundle.putBoolean("appodealConsent", true);
            mFirebaseAnalytics.logEvent("appodealConsent", bundle);
        });

        // Declining follows the accept path, but stores false and logs under its own event name,
        // so the two choices can be counted apart.
        n.setOnClickListener(v -> {

            tinyDB.putBoolean("consent", false);
            startActivity(new Intent(ConsentActivity.this, Ntfut22Home.class));
            finish();
            Bundle bundle = new Bundle();
            bundle.putBoolean("appodealNoConsent", false);
            mFirebaseAnalytics.logEvent("appodealNoConsent", bundle);
        });
    }
}
