/*
 * Runs a retro draft screen with reward and interstitial ads around it. onCreate passes the
 * formation from the launching intent to RetroDraftView, along with its summary and rewards views,
 * shows an Appodeal banner when the stored "ads" flag is set, and starts loading a Google rewarded
 * ad. The first back press calls Rewardedad, which briefly offers a random coin or NT points
 * reward for watching that ad before the screen closes. A second back press, the end of the
 * offer's countdown, or an Appodeal interstitial being clicked or closed all end the activity.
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

public class RetroDraftActivity extends AppCompatActivity {

    RetroDraftView draft;
    /**
     * Set to 0 in onCreate and to 1 on the first back press; every interstitial check below
     * requires it to be 1.
     */
    int rewardedAdShown;
    /**
     * Becomes true when the reward button is released; the timed interstitial is then skipped and
     * the countdown finishes the activity instead.
     */
    boolean adpressed;
    /**
     * Amount chosen in Rewardedad; the earned-reward handler credits values below 4000 as points
     * and values above 4000 as coins.
     */
    int reward=0;
    TextView multiple;
    FrameLayout multipleLayout;
    ImageView coin_or_ntpoints;
    TinyDB tinyDB;
    ProgressBar countdownBar;
    private FirebaseAnalytics noadsEvent;
    /**
     * Set by the load callback in onCreate and nulled once the ad is shown or dismissed, so a
     * loaded ad is shown at most once; null means no reward offer appears.
     */
    private RewardedAd mRewardedAd;
    /**
     * Distinguishes the first back press, which opens the reward offer, from a second one, which
     * leaves.
     */
    boolean backpressed=false;
    LinearLayout watchRew;
    /**
     * Built together with reward so the toast names the same amount and currency.
     */
    String rewardedToastString;

    FirebaseAnalytics fba;

    /**
     * Shows the reward offer when a rewarded ad is loaded and otherwise leaves at once. It must
     * run after onCreate, because it reads tinyDB, fba and views of the inflated layout.
     */
    public void Rewardedad(){
        countdownBar=findViewById(R.id.countdown);
        multiple=findViewById(R.id.multiple);
        coin_or_ntpoints=findViewById(R.id.coin_or_ntpoints);
        // Clearing mRewardedAd once the ad shows makes a second tap on the button log "not ready"
        // instead of showing the same ad again.
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    mRewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "Ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("TAG", "Ad was shown.");
                    mRewardedAd = null;
                }
            });
        }
        watchRew=findViewById(R.id.watchRew);
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/font19.otf");
        multiple.setTypeface(typeface);
        multipleLayout=findViewById(R.id.multipleLayout);
        Animation animFadein = AnimationUtils.loadAnimation(this,
                R.anim.fadeinfast_anim);
        Animation animFadeout = AnimationUtils.loadAnimation(this,
                R.anim.fadeoutfast);

        Random rand = new Random();

        // A coin flip picks the currency. Coins come from nextInt(100000)+20000, giving 20,000 to
        // 119,999. Points come from nextInt(1400)+100, giving 100 to 1,499, so the 4000 split
        // later never confuses the two.
        if(getRandomBoolean()){
            reward=rand.nextInt(100000)+20000;
            rewardedToastString=NumberFormat.getNumberInstance(Locale.US).format(reward)+" Coins Earned!";
            multiple.setText(NumberFormat.getNumberInstance(Locale.US).format(reward));
            coin_or_ntpoints.setImageDrawable(getResources().getDrawable(R.drawable.coin_small));
        } else {
            reward=rand.nextInt(1400)+100;
            rewardedToastString=NumberFormat.getNumberInstance(Locale.US).format(reward)+" NT Points Earned!";
            multiple.setText(NumberFormat.getNumberInstance(Locale.US).format(reward));
            coin_or_ntpoints.setImageDrawable(getResources().getDrawable(R.drawable.futpoints_2));
        }

        FrameLayout lay=findViewById(R.id.main);

        // Timeline on the root layout: the offer fades in at 200 ms, the countdown bar fills from
        // 0 to 1000 over 4 s starting at 300 ms, and at 5000 ms the offer fades out and the screen
        // closes.
        if (mRewardedAd != null) {
            lay.postDelayed(() -> {
                multipleLayout.startAnimation(animFadein);
                multipleLayout.setVisibility(View.VISIBLE);
            }, 200);
            lay.postDelayed(() -> {
                countdownBar.setMax(1000);
                ProgressBarAnimation anim = new ProgressBarAnimation(countdownBar, 0, 1000);
                anim.setDuration(4000);
                countdownBar.startAnimation(anim);

                countdownBar.setProgress(75);
            }, 300);
            lay.postDelayed(() -> {
                    multipleLayout.startAnimation(animFadeout);
                    multipleLayout.setVisibility(View.INVISIBLE);
                // With ads enabled and an interstitial ready, it is shown only if the button was
                // not pressed; its close or click callback then finishes. Otherwise
                // rewardedAdShown is 1 here, because only onBackPressed calls this method, so the
                // activity finishes.
                if(tinyDB.getBoolean("ads")){
                    if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL)&&rewardedAdShown==1&&!adpressed){
                        Appodeal.show(RetroDraftActivity.this, Appodeal.INTERSTITIAL);
                    } else if(rewardedAdShown!=0||adpressed){
                    finish();
                    mRewardedAd=null;
                    }
                } else {
                    if(rewardedAdShown!=0||adpressed){
                        finish();
                        mRewardedAd=null;
                    }
                }
            }, 5000);
        } else{
            // No rewarded ad is loaded, so there is no offer: show an interstitial if allowed, or
            // finish straight away.
            if (mRewardedAd == null) {
                if ((Appodeal.isLoaded(Appodeal.INTERSTITIAL) && Appodeal.canShow(Appodeal.INTERSTITIAL)&&tinyDB.getBoolean("ads")&&rewardedAdShown==1)) {
                    Appodeal.show(RetroDraftActivity.this, Appodeal.INTERSTITIAL);
                }else {
                    finish();
                    mRewardedAd=null;
                }
            }
        }
        // Purple background while pressed. On release the rewarded ad is shown if still loaded,
        // and the reward is credited only through onUserEarnedReward. A cancelled gesture just
        // restores the background.
        watchRew.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                watchRew.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.curvedbackground_purple));
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                adpressed = true;
                watchRew.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.curved_background));
                if (mRewardedAd != null) {
                    mRewardedAd.show(RetroDraftActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.d("TAG", "The user earned the reward.");
                            Toast.makeText(getApplicationContext(), rewardedToastString, Toast.LENGTH_SHORT).show();
                            // For example, 1,200 goes to points and 45,000 goes to coins; each
                            // credit logs the same analytics event.
                            if(reward<4000){
                                tinyDB.addPoints(reward);
                                Bundle bundle = new Bundle();
                                fba.logEvent("rewardedAd_draft", bundle);
                            } else if(reward>4000){
                                tinyDB.addCoins(reward);
                                Bundle bundle = new Bundle();
                                fba.logEvent("rewardedAd_draft", bundle);
                            }
                        }
                    });
                } else {
                    Log.d("TAG1", "The rewarded ad wasn't ready yet.");
                }
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                watchRew.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.curved_background));
            }
            return true;
        });
    }

    /**
     * Fresh Random per call; used only to choose coins or points.
     */
    public boolean getRandomBoolean(){
        Random random = new Random();
        return random.nextBoolean();
    }

    /**
     * Logs an early exit every time. The first press opens the offer instead of leaving, and later
     * presses leave through an interstitial when allowed.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        fba.logEvent("back_on_draft_early", bundle);
        if(!backpressed) {
            backpressed = true;
            rewardedAdShown=1;
            Rewardedad();
        } else {
            if((Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL)&&tinyDB.getBoolean("ads")&&rewardedAdShown==1)){
                Appodeal.show(RetroDraftActivity.this, Appodeal.INTERSTITIAL);
            } else {
                finish();
                mRewardedAd=null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retro_draft);
        tinyDB=new TinyDB(getApplicationContext());
        fba = FirebaseAnalytics.getInstance(this);

        // Reset on each create so an interstitial is never offered before the user has pressed
        // back.
        rewardedAdShown=0;
        adpressed=false;
        if(tinyDB.getBoolean("ads")){
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
        draft=findViewById(R.id.squad);
        // Defaults to formation 0 when the intent carries no "formation" extra.
        int formation=this.getIntent().getIntExtra("formation",0);
        draft.setFormation(formation);

        DraftSummaryView summaryView=findViewById(R.id.summaryView);
        draft.setSummaryViews(summaryView);

        DraftRewardsView rewardsView=findViewById(R.id.rewardsView);
        draft.setRewardsViews(rewardsView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads in the background; until onAdLoaded runs, mRewardedAd stays null, and a back press
        // in that window skips the reward offer.
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("whynotloaded", loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d("TAG", "onAdFailedToLoad");
                    }
                });

        // Only a click or a close ends the activity; the other events are ignored, so a failed
        // show leaves the screen open.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
            }

            @Override
            public void onInterstitialFailedToLoad() {
                // Called when interstitial failed to load
            }

            @Override
            public void onInterstitialShown() {
                // Called when interstitial is shown and visible on the screen
            }

            @Override
            public void onInterstitialShowFailed() {
                // Called when interstitial is failed to show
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
                // Called when interstitial is expired
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the global interstitial callbacks so later events cannot call finish on this
        // destroyed activity.
        Appodeal.setInterstitialCallbacks(null);
        super.onDestroy();
    }
}
