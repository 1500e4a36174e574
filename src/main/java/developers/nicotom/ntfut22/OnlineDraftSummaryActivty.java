/*
 * Shows the result screen after an online draft match and applies its rewards. onCreate counts the
 * daily draft and starts loading a rewarded ad. It then reads both squads and scores from the
 * Intent and records the win or loss in the stored OnlineDraftObject. It grants any rank-up
 * rewards, a random pack with XP, and coins for squad variety. Finally it fills the squad and
 * summary views and reveals them on a timed sequence. When the ad loads, Rewardedad sets up a
 * random coin or NT point offer that is paid once the user has watched the ad.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class OnlineDraftSummaryActivty extends AppCompatActivity {

    SummaryOverlayView overlayView;

    int formation1, formation2;
    int chemistry1, chemistry2;
    int rating1, rating2;
    ArrayList<Integer> ids1, ids2;
    String club1, club2;
    int badge1, badge2;
    boolean win = true;
    TinyDB tinyDB;

    /**
     * Pack rewards by tier, each entry holding pack name, count and XP. onCreate picks a random
     * entry from the highest tier that rating1+chemistry1 reaches, stores [0] as a pack and adds
     * [2] as XP.
     */
    public String[][][] rewards = {
            { { "GOLD PACK", "1", "110" }, { "PREMIUM GOLD PACK", "1", "120" } },
            { { "PREMIUM GOLD PACK", "1", "150" }, { "JUMBO PREMIUM GOLD PACK", "1", "160" } },
            { { "GUARANTEED INFORM PACK", "1", "220" }, { "PREMIUM GOLD PACK", "2", "250" } },
            { { "GUARANTEED INFORM PACK", "1", "300" }, { "RARE PLAYERS PACK", "1", "300" }, {"JUMBO PREMIUM GOLD PACK", "1","350" } },
            { { "GUARANTEED INFORM PACK", "1", "400" }, { "RARE PLAYERS PACK", "1", "350" }, { "RARE PLAYERS PACK", "1", "400" } }
    };
    Random rand = new Random();

    Context mcontext;

    //RewardedAd
    private RewardedAd mRewardedAd;
    FrameLayout multipleLayout;
    TextView multiple;
    ImageView coin_or_ntpoints;
    LinearLayout watchRew;
    ProgressBar countdownBar;
    /**
     * Amount offered for watching the ad, set in Rewardedad; its size decides at payout whether it
     * counts as coins or points.
     */
    int reward = 0;
    String rewardedToastString;


    /**
     * Called from onAdLoaded, so mRewardedAd is set on entry. The callback clears it once the ad
     * is shown or dismissed, so later taps only log that no ad is ready.
     */
    public void Rewardedad() {
        countdownBar = (ProgressBar) findViewById(R.id.countdown);
        multiple = (TextView) findViewById(R.id.multiple);
        coin_or_ntpoints = (ImageView) findViewById(R.id.coin_or_ntpoints);
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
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
                    Log.d("TAG", "Ad was shown.");
                    mRewardedAd = null;
                }
            });
        }
        watchRew = (LinearLayout)findViewById(R.id.watchRew);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");
        multiple.setTypeface(typeface);

        multipleLayout = (FrameLayout)findViewById(R.id.multipleLayout);

        Animation in = AnimationUtils.loadAnimation(OnlineDraftSummaryActivty.this, R.anim.fadeinfast_anim);
        Animation out = AnimationUtils.loadAnimation(OnlineDraftSummaryActivty.this, R.anim.fadeoutfast);


        Random rnd = new Random();

        // Coins are 20000 plus nextInt(130000), so 20000 to 149999; points are 100 plus
        // nextInt(1900), so 100 to 1999. Neither range touches 4000, which lets the payout tell
        // them apart.
        if (getRandomBoolean()) {
            int n = 20000 + rnd.nextInt(130000);
            reward = n;
            rewardedToastString = NumberFormat.getNumberInstance(Locale.US).format(n) + " " +  "Coins Earned!";
            multiple.setText(NumberFormat.getNumberInstance(Locale.US).format(n));
            coin_or_ntpoints.setImageDrawable(getResources().getDrawable(R.drawable.coin_small));
        }
        else {
            int m = 100 + rnd.nextInt(1900);
            rewardedToastString = NumberFormat.getNumberInstance(Locale.US).format(m) + " " +  "NT Points Earned!";
            reward = m;
            multiple.setText(NumberFormat.getNumberInstance(Locale.US).format(m));
            coin_or_ntpoints.setImageDrawable(getResources().getDrawable(R.drawable.futpoints_2));
        }

        FrameLayout buildupLayout = (FrameLayout) findViewById(R.id.main);
        // Staggered on the main layout: the offer fades in at 200 ms, the countdown bar fills from
        // 0 to 1000 over five seconds starting at 300 ms, and the offer fades out at 6000 ms,
        // after the countdown ends.
        buildupLayout.postDelayed(() -> {
            multipleLayout.startAnimation(in);
            multipleLayout.setVisibility(View.VISIBLE);
        }, 200);

        buildupLayout.postDelayed(() -> {
            countdownBar.setMax(1000);
            ProgressBarAnimation anim = new ProgressBarAnimation(countdownBar, 0, 1000);
            anim.setDuration(5000);
            countdownBar.startAnimation(anim);
            countdownBar.setProgress(75);
        }, 300);

        buildupLayout.postDelayed(() -> {
            multipleLayout.startAnimation(out);
            multipleLayout.setVisibility(View.INVISIBLE);
        }, 6000);


        // Returning true consumes ACTION_DOWN, which is needed for ACTION_UP to reach this
        // listener. Down shows the pressed background, up or cancel restores it, and only up shows
        // the ad.
        watchRew.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                watchRew.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.curvedbackground_purple));
            }
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                watchRew.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.curved_background));
                if (mRewardedAd != null) {
                    mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d("TAG", "The user earned the reward.");
                            Toast.makeText(getApplicationContext(), rewardedToastString, Toast.LENGTH_SHORT).show();
                            // A point offer is at most 1999 and a coin offer at least 20000, so
                            // exactly one branch runs.
                            if (reward < 4000) {
                                tinyDB.addPoints(reward);
                            }
                            else if (reward > 4000) {
                                tinyDB.addCoins(reward);
                            }
                        }
                    });
                } else {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                watchRew.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.curved_background));
            }

            return true;

        });
    }


    public boolean getRandomBoolean() {
        Random rnd = new Random();
        return rnd.nextBoolean();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_draft_summary);
        TinyDB tinydb = new TinyDB(OnlineDraftSummaryActivty.this);
        tinyDB = tinydb;
        // Counts this draft without passing the daily limit: with dailyDrafts 3, a count of 2
        // becomes 3, and a count of 3 or 5 is set to 3.
        if (tinydb.getInt("yourdailyDrafts") < tinydb.getInt("dailyDrafts")) {
            tinydb.putInt("yourdailyDrafts",tinydb.getInt("yourdailyDrafts")+1);
        }
        else if (tinydb.getInt("yourdailyDrafts") >= tinydb.getInt("dailyDrafts")) {
            tinydb.putInt("yourdailyDrafts",tinydb.getInt("dailyDrafts"));
        }
        //REWADEDAD
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; the offer appears only in onAdLoaded, and a failed load leaves
        // mRewardedAd null.
        RewardedAd.load(OnlineDraftSummaryActivty.this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("whynotloaded", loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d("TAG", "onAdFailedToLoad");
                        // The offer needs the loaded ad, whose callbacks Rewardedad sets.
                        Rewardedad();
                    }
                });

        mcontext = this;
        OnlineDraftObject object = tinydb.getOnlineDraftObject();
        overlayView = (SummaryOverlayView)findViewById(R.id.summaryOverlay);

        PlayerDatabase db = MyApplication.get22PlayersDb();

        // Missing int extras read as 0. ids1 and ids2 must both be present, with ids2 at least as
        // long as ids1, since the loop below indexes both.
        formation1 = getIntent().getIntExtra("formation1",0);
        formation2 = getIntent().getIntExtra("formation2",0);
        chemistry1 = getIntent().getIntExtra("chemistry1",0);
        chemistry2 = getIntent().getIntExtra("chemistry2",0);
        rating1 = getIntent().getIntExtra("rating1",0);
        rating2 = getIntent().getIntExtra("rating2",0);
        ids1 = getIntent().getIntegerArrayListExtra("ids1");
        ids2 = getIntent().getIntegerArrayListExtra("ids2");
        club1 = tinydb.getClubName();
        club2 = getIntent().getStringExtra("club");
        badge1 = tinydb.getBadgeInt();
        badge2 = getIntent().getIntExtra("badge",0);

        // Later tests override earlier ones, each drawing afresh, so the pick comes from the
        // highest tier reached: a score of 183 passes 180 and 182 and takes an entry from
        // rewards[2], while 185 or more reaches rewards[4].
        String[] reward = rewards[0][rand.nextInt(rewards[0].length)];
        if(rating1+chemistry1 >= 180)
            reward = rewards[1][rand.nextInt(rewards[1].length)];
        if(rating1+chemistry1 >= 182)
            reward = rewards[2][rand.nextInt(rewards[2].length)];
        if(rating1+chemistry1 >= 184)
            reward = rewards[3][rand.nextInt(rewards[3].length)];
        if(rating1+chemistry1 >= 185)
            reward = rewards[4][rand.nextInt(rewards[4].length)];
        overlayView.rew = reward;
        // win comes from the Intent, not from the score comparison further down, and is recorded
        // before the rank-up check.
        win = getIntent().getBooleanExtra("win",true);
        object.recordResult(win);
        if(object.checkRankup()) {
            // Rank rewards are read at row (rank-1)/5 before rankUp runs, so ranks 1 to 5 use row
            // 0 and ranks 6 to 10 use row 1. Columns 0, 1 and 2 give points, coins and a pack.
            tinydb.addPoints(Integer.valueOf(OnlineDraftObject.rankRewards[(object.rank-1)/5][0]));
            tinydb.addCoins(Integer.valueOf(OnlineDraftObject.rankRewards[(object.rank-1)/5][1]));
            tinydb.putPack(OnlineDraftObject.rankRewards[(object.rank-1)/5][2]);
            object.rankUp();
            overlayView.rankedUp = true;
        }
        // Saved after the result and any rank-up so both persist.
        tinydb.putOnlineDraftObject(object);
        tinydb.putPack(reward[0]);
        tinydb.addXP(Integer.valueOf(reward[2]));
        SquadView squad1 = (SquadView)findViewById(R.id.squad1);
        SquadView squad2 = (SquadView)findViewById(R.id.squad2);

        squad1.setTouchable(false);
        squad2.setTouchable(false);

        squad1.setChemLines(false);
        squad2.setChemLines(false);

        squad1.setDraftCardBacks(true);
        squad2.setDraftCardBacks(true);

        // An id of 0 marks an empty slot. A failed lookup for the opponent leaves that slot empty
        // and moves on to the next index. A failed lookup for the user's own player is not caught.
        larray:
        for (int i = 0; i < ids1.size(); i++) {
            int id1 = ids1.get(i);
            int id2 = ids2.get(i);
            if(id1 != 0) {
                squad1.squad[i] = new Player(db.playerDao().findByID(id1));
                overlayView.orderedSquad1[i] = squad1.squad[i];
            }
            if(id2 != 0) {
                try {
                    squad2.squad[i] = new Player(db.playerDao().findByID(id2));
                    overlayView.orderedSquad2[i] = squad2.squad[i];
                }catch (Exception e) {continue larray;}
            }
        }

        // After sorting with Player.playerComparator, the code takes orderedSquad1[0] as the
        // top-rated player.
        Arrays.sort(overlayView.orderedSquad1, Player.playerComparator);
        Arrays.sort(overlayView.orderedSquad2, Player.playerComparator);

        ArrayList<Integer> leagues = new ArrayList<Integer>();
        ArrayList<Integer> nations = new ArrayList<Integer>();
        ArrayList<Integer> clubs = new ArrayList<Integer>();

        // Counts distinct leagues, nations and clubs across the first 18 slots of the user's
        // squad. contains compares Integer values by equals, so each value is listed once.
        for(int i = 0; i < 18; i++) {
            Player player = squad1.squad[i];
            if(player != null) {
                if(!leagues.contains(player.league)) {
                    leagues.add(player.league);
                }
                if(!nations.contains(player.nation)) {
                    nations.add(player.nation);
                }
                if(!clubs.contains(player.club)) {
                    clubs.add(player.club);
                }
            }
        }

        int topRated = 0;
        if(overlayView.orderedSquad1[0] != null) {
            topRated = overlayView.orderedSquad1[0].rating;
        }

        // Each distinct league, club and nation is worth 100 coins, and the top player adds
        // (rating-50) squared. For example, 5 leagues, 8 clubs, 4 nations and a top rating of 88
        // give 500+800+400+1444 = 3144. With slot 0 empty after sorting, topRated stays 0 and adds
        // 2500.
        int leagueCoin = leagues.size()*100;
        int clubCoin = clubs.size()*100;
        int nationCoin = nations.size()*100;
        int topRatedCoin = (int)(Math.pow(topRated-50,2));
        tinydb.addCoins(leagueCoin+clubCoin+nationCoin+topRatedCoin);

        overlayView.leagueCoin = leagueCoin;
        overlayView.clubCoin = clubCoin;
        overlayView.nationCoin = nationCoin;
        overlayView.topRatedCoin = topRatedCoin;

        Player.setResources(squad1);
        Player.setResources(squad2);

        // Formations are laid out here without animation; the delayed tasks call setFormation
        // again as each squad becomes visible.
        squad1.noAnimationSetFormation(formation1);
        squad2.noAnimationSetFormation(formation2);

        OnlineDraftSummaryView sum1 = (OnlineDraftSummaryView)findViewById(R.id.summary1);
        sum1.rating = rating1;
        sum1.chem = chemistry1;
        sum1.club = club1;
        sum1.badge = badge1;

        OnlineDraftSummaryView sum2 = (OnlineDraftSummaryView)findViewById(R.id.summary2);
        sum2.yourDraft = false;
        sum2.rating = rating2;
        sum2.chem = chemistry2;
        sum2.club = club2;
        sum2.badge = badge2;

        // winner is 0 when the user's rating plus chemistry is higher, 1 on a tie and 2 when the
        // opponent's is higher.
        if(rating1+chemistry1 > rating2+chemistry2) {
            overlayView.winner = 0;
        }
        if(rating1+chemistry1 == rating2+chemistry2) {
            overlayView.winner = 1;
        }
        if(rating1+chemistry1 < rating2+chemistry2) {
            overlayView.winner = 2;
        }

        // Reveal sequence: the user's squad at 1 s, the opponent's at 2 s, both summary animations
        // at 3 s and the overlay at 7 s.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                squad1.setVisibility(View.VISIBLE);
                squad1.setFormation(formation1);
            }
        }, 1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                squad2.setVisibility(View.VISIBLE);
                squad2.setFormation(formation2);
            }
        }, 2000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sum1.anim.start();
                sum2.anim.start();
            }
        }, 3000);

        handler.postDelayed(() -> {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.anim.start();
        }, 7000);

    }
}
