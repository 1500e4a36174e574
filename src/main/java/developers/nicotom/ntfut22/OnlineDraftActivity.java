/*
 * Hosts a timed online draft: the formation and the time limit passed in the intent are applied to
 * the draft view and the timer, and the timer's three callbacks are wired. The partial callback
 * uploads the current chemistry, rating, squad and formation marked as not final. The completion
 * callback locks the draft, uploads the same data marked final and checks boost use. The boost
 * callback sets a flag on the view and redraws it. Clicking or closing an interstitial ad also
 * finishes the screen.
 */
package developers.nicotom.ntfut22;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.google.firebase.analytics.FirebaseAnalytics;

public class OnlineDraftActivity extends AppCompatActivity {

    TimerView timer;
    FirebaseAnalytics fba;
    OnlineDraftView draft;
    TinyDB tinyDB;

    /**
     * Leaving by back is logged as an analytics event with an empty bundle before the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {

        Bundle args = new Bundle();
        fba.logEvent("back_on_Online_draft_early", args);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_draft);

        tinyDB = new TinyDB(MyApplication.getContext());

        fba = FirebaseAnalytics.getInstance(this);
        draft = (OnlineDraftView) findViewById(R.id.squad);

        Intent intent = getIntent();
        // A missing formation extra falls back to 0.
        int form = intent.getIntExtra("formation", 0);
        draft.setFormation(form);

        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean b) {

            }

            @Override
            public void onInterstitialFailedToLoad() {

            }

            @Override
            public void onInterstitialShown() {

            }

            @Override
            public void onInterstitialClicked() {
                finish();
            }

            @Override
            public void onInterstitialClosed() {
                finish();
            }

            @Override
            public void onInterstitialExpired() {

            }

            @Override
            public void onInterstitialShowFailed() {

            }
        });

        timer = (TimerView) findViewById(R.id.timer);
        // The draft view keeps its own reference to the timer.
        draft.timer = timer;
        Bundle extras = getIntent().getExtras();

        // Bundle.getInt returns 0 when the time key is absent.
        int time = extras.getInt("time");
        timer.setTime(time);
        timer.setOnCompleteTask(() -> {
            draft.locked = true;
            FirebaseDraft.uploadDraftData(draft.chemistry, draft.rating, draft.squad, draft.formation, true);
            FirebaseDraft.checkBoostUsed(OnlineDraftActivity.this);

        });
        timer.setPartialTask(() -> {
            FirebaseDraft.uploadDraftData(draft.chemistry, draft.rating, draft.squad, draft.formation, false);
        });
        timer.setDisableBoostTask(() -> {
            draft.boostDisabled = true;
            draft.invalidate();
        });
    }

    @Override
    protected void onDestroy() {

        // The callbacks are cleared so a destroyed screen never uploads or touches the view again.
        // Once stopped, the timer is not restarted by the code here.
        timer.stop();
        timer.complete = null;
        timer.disableboost = null;
        timer.partial = null;
        Appodeal.setInterstitialCallbacks(null);

        super.onDestroy();
    }

}
