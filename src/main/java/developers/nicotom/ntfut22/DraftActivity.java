/*
 * Runs a draft screen around a DraftView and controls how the user leaves it. The first back press
 * sets rewardedAdShown to 1 and calls Rewardedad. That offers a random coin or NT point reward for
 * watching a rewarded video, and a few seconds later either shows an interstitial or finishes. A
 * second back press shows an interstitial or finishes at once. The rewarded ad loads
 * asynchronously in onCreate and is set back to null once shown or dismissed, so every path checks
 * it for null. The interstitial callbacks finish the activity when the interstitial is closed or
 * clicked.
 */
package developers.nicotom.ntfut22;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

public class DraftActivity extends AppCompatActivity {

    TinyDB tinyDB;
    /**
     * Set on the first back press, so the reward offer is built only once.
     */
    boolean backpressed = false;
    DraftView draft;
    RewardedAd mRewardedAd;
    /**
     * reward holds the amount offered. rewardedAdShown is 0 from onCreate until the first back
     * press sets it to 1, and the close logic tests it.
     */
    int reward = 0,rewardedAdShown;
    FirebaseAnalytics fba;
    TextView multiple;
    LinearLayout watchRew;
    FrameLayout multipleLayout;
    ProgressBar countdownBar;
    String rewardedToastString;
    ImageView coin_or_ntpoints;
    /**
     * Set when the user releases the watch button. It makes the timed close finish the activity
     * instead of showing an interstitial.
     */
    boolean adpressed;
    private FirebaseAnalytics noadsEvent;
    /**
     * Picks a random reward and fills the offer views. With a loaded rewarded ad, it schedules the
     * overlay, the countdown and a timed close. Without one, it decides at once between an
     * interstitial and finishing.
     */
    public void Rewardedad() {

        countdownBar = findViewById(R.id.countdown);
        multiple=findViewById(R.id.multiple);
        coin_or_ntpoints=findViewById(R.id.coin_or_ntpoints);


        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    mRewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "Ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mRewardedAd = null;
                    Log.d("TAG", "Ad was shown.");
                }
            });
        }

        watchRew=findViewById(R.id.watchRew);
        multiple.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
        multipleLayout=findViewById(R.id.multipleLayout);
        Animation anim=AnimationUtils.loadAnimation(DraftActivity.this,R.anim.fadeinfast_anim);
        Animation anim2=AnimationUtils.loadAnimation(DraftActivity.this,R.anim.fadeoutfast);
        Random randoms = new Random();
        // Coins range from 20,000 to 119,999 and NT points from 100 to 1,499. The ranges never
        // overlap, which lets the credit step tell them apart by size alone.
        if(randoms.nextBoolean()){
            reward=randoms.nextInt((100000)) + 20000;
            rewardedToastString=NumberFormat.getNumberInstance(Locale.US).format(reward)+" Coins Earned!";
            multiple.setText(NumberFormat.getNumberInstance(Locale.US).format(reward));
            coin_or_ntpoints.setImageDrawable(getResources().getDrawable(R.drawable.coin_small));
        }else {
            reward=randoms.nextInt((1400)) + 100;
            rewardedToastString=NumberFormat.getNumberInstance(Locale.US).format(reward)+" NT Points Earned!";
            multiple.setText(NumberFormat.getNumberInstance(Locale.US).format(reward));
            coin_or_ntpoints.setImageDrawable(getResources().getDrawable(R.drawable.futpoints_2));
        }
        FrameLayout frameLayout=findViewById(R.id.main);

        // Each delay counts from this call. The fade-in starts at 200 ms and the countdown at 300
        // ms, filling 0 to 1000 over 4 s. The close decision comes at 5000 ms, after the bar has
        // filled at about 4300 ms.
        if(mRewardedAd!=null){
            frameLayout.postDelayed(() -> {
                multipleLayout.startAnimation(anim);
                multipleLayout.setVisibility(View.VISIBLE);
            }, 200);

            frameLayout.postDelayed(() -> {
                countdownBar.setMax(1000);
                ProgressBarAnimation anim3=new ProgressBarAnimation(countdownBar,0,1000);
                anim3.setDuration(4000);
                countdownBar.startAnimation(anim3);
                countdownBar.setProgress(75);
            }, 300);

            frameLayout.postDelayed(() -> {
                multipleLayout.startAnimation(anim2);
                multipleLayout.setVisibility(View.INVISIBLE);

                        // With ads enabled, an interstitial is shown only if it is ready, this is
                        // the back-press flow and the offer was not tapped. Otherwise the activity
                        // finishes if either flag is set. When an interstitial is shown, its close
                        // or click callback finishes the activity later.
                        if(tinyDB.getBoolean("ads")) {
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL) && Appodeal.canShow(Appodeal.INTERSTITIAL) && rewardedAdShown == 1&&!adpressed) {
                        Appodeal.show(DraftActivity.this, Appodeal.INTERSTITIAL);
                    }else if(rewardedAdShown!=0||adpressed){
                        finish();
                        mRewardedAd=null;
                    }
                }else if(rewardedAdShown!=0||adpressed){
                    finish();
                    mRewardedAd=null;
                }
            }, 5000);

        }else {
            // Without a loaded rewarded ad, no offer appears. The interstitial is tried under the
            // same checks, and rewardedAdShown then decides whether to finish.
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL) && Appodeal.canShow(Appodeal.INTERSTITIAL) && tinyDB.getBoolean("ads")&&rewardedAdShown==1) {
               Appodeal.show(DraftActivity.this, Appodeal.INTERSTITIAL);
            }
            if(rewardedAdShown!=0) {
                finish();
                mRewardedAd=null;
            }
        }

       watchRew.setOnTouchListener((v, e) -> {
            // Returning true on ACTION_DOWN is what lets the view receive the ACTION_UP of the
            // same gesture.
            if(e.getAction()==MotionEvent.ACTION_DOWN ){
                watchRew.setBackground(ContextCompat.getDrawable(DraftActivity.this,R.drawable.curvedbackground_purple));
                return true;
            }
            if(e.getAction()==MotionEvent.ACTION_UP  ){
                // Marked before the ad is shown, so the timed close finishes the activity even
                // when the ad was not ready.
                adpressed=true;
                watchRew.setBackground(ContextCompat.getDrawable(DraftActivity.this,R.drawable.curved_background));
                if (mRewardedAd != null) {
                    mRewardedAd.show(DraftActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d("TAG", "The user earned the reward.");
                            Toast.makeText(getApplicationContext(),rewardedToastString,Toast.LENGTH_SHORT).show();
                            // Amounts under 4000 can only come from the NT point range, so they go
                            // to points and all others to coins.
                            if(reward<4000)
                                tinyDB.addPoints(reward);
                            else
                                tinyDB.addCoins(reward);



                            Bundle bundle = new Bundle();
                            fba.logEvent("rewardedAd_draft", bundle);
                        }
                    });
                } else {
                    Log.d("TAG1", "The rewarded ad wasn't ready yet.");
                }
                return true;
            }
            if(e.getAction()==MotionEvent.ACTION_CANCEL)
                watchRew.setBackground(ContextCompat.getDrawable(DraftActivity.this,R.drawable.curved_background));

            return true;
        });
    }

    @Override
    public void onBackPressed(){
        Bundle bundle = new Bundle();
        fba.logEvent("back_on_draft_early", bundle);

        // The first press turns into the reward offer instead of leaving.
        if(!backpressed) {
            backpressed = true;

            rewardedAdShown=1;
            Rewardedad();
        }
        else {
            // backpressed and rewardedAdShown are set together, so the last check always holds
            // here. Only interstitial readiness and the ads flag decide.
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL) && Appodeal.canShow(Appodeal.INTERSTITIAL) && tinyDB.getBoolean("ads")&&rewardedAdShown==1) {
                Appodeal.show(DraftActivity.this,
                        Appodeal.INTERSTITIAL);
            }else {
                    finish();
                mRewardedAd=null;
                }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        tinyDB=new TinyDB(getApplicationContext());
        fba = FirebaseAnalytics.getInstance(this);
        rewardedAdShown=0;
        adpressed=false;
        noadsEvent=FirebaseAnalytics.getInstance(this);
        draft = findViewById(R.id.squad);

        // The banner appears only when the stored "ads" flag is true.
        if(tinyDB.getBoolean("ads")) {
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }

        draft = findViewById(R.id.squad);
        // The formation comes from the launching intent and defaults to 0.
        draft.setFormation(getIntent().getIntExtra("formation",0));
        draft.drawPitch=false;

        //////////////////////////////////////
        draft.confetti=findViewById(R.id.viewKonfetti);
        draft.setSummaryViews(findViewById(R.id.summaryView));
        draft.setRewardsViews(findViewById(R.id.rewardsView));
        ///////////////////////////////////////
        String REWARDEDAD_ID = "ca-app-pub-0000000000000000/0000000000";

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous, so mRewardedAd stays null until onAdLoaded runs. A back press
        // before then takes the no-ad path.
        RewardedAd.load(this,REWARDEDAD_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("whynotloaded",loadAdError.getMessage());
                        mRewardedAd = null;

                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {

                      mRewardedAd = rewardedAd;
                        Log.d("TAG", "onAdFailedToLoad");
                    }
                });

        // Closing or clicking the interstitial ends the activity. This completes the flows that
        // show an interstitial instead of finishing.
        InterstitialCallbacks adCallback = new InterstitialCallbacks() {


            @Override
            public void onInterstitialLoaded(boolean isPrecache) {}


            public void onInterstitialFailedToLoad() {}


            public void onInterstitialShown() {}

            @Override
            public void onInterstitialShowFailed() {}


            public void onInterstitialClicked() {finish();

            }

            @Override
            public void onInterstitialExpired() {}

            @Override
            public void onInterstitialClosed() {finish();
            }

        };
        Appodeal.setInterstitialCallbacks(adCallback);
    }

    @Override
    protected void onDestroy() {
        // The callbacks are held by the static Appodeal API and refer to this activity, so they
        // are cleared before it is destroyed.
        Appodeal.setInterstitialCallbacks(null);
        super.onDestroy();
    }

}
