/*
 * Runs a prize wheel screen built from four custom views that onCreate links to each other. A spin
 * comes from a rewarded ad or from 500 NT points. The ad's reward callback only sets a flag, and
 * the spin itself runs in onResume when the activity next resumes. PrizeWheel picks a weighted
 * prize, animates to it, and writes the award to TinyDB when the animation ends. PrizePopup then
 * shows the prize and re-enables the wheel. PrizeButtons counts remaining ad spins and runs a
 * 6-hour reset countdown on a Handler, and onDestroy opens PackContentsActivity for any newly won
 * players.
 */
package developers.nicotom.ntfut22;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PrizeWheelActivity extends AppCompatActivity {


    TinyDB tinyDB;
    PrizeWheelHeaderView header;
    PrizeWheel wheel;
    PrizeButtons buttons;
    PrizePopup popup;
    String[] items;

    FirebaseAnalytics fba;

    private RewardedAd mRewardedAd;

    /**
     * Set by the reward callback in showAd and cleared by onResume once that spin has run, so each
     * earned reward gives exactly one spin.
     */
    boolean spin=false;

    /**
     * Starts an asynchronous request for a rewarded ad. On success the ad is stored and
     * buttons.loaded is set with a redraw, so the ad button stops being drawn faded. On failure
     * the held ad is cleared.
     */
    public void loadAd(){
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("whynotloaded", loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d("TAG", "SUCCESS");
                        buttons.loaded=true;
                        buttons.invalidate();

                    }
                });


        // When an ad is already held, these callbacks clear buttons.loaded once it is shown, fails
        // or is dismissed, so the same ad is not offered twice.
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("TAG", "Ad was shown.");
                    mRewardedAd = null;
                    buttons.loaded=false;

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d("TAG", "Ad failed to show.");
                    buttons.loaded=false;

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    mRewardedAd = null;
                    buttons.loaded=false;

                }
            });
        }
    }

    /**
     * Shows the held ad, and the reward handler only flags a pending spin and logs an analytics
     * event. With no ad held it just logs, and the button stays pressed-but-idle.
     */
    public void showAd(){

        if (mRewardedAd != null) {

            mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("TAG", "The user earned the reward.");

                    spin = true;
                    Bundle bundle = new Bundle();
                    fba.logEvent("prizeWheelSpin_ad", bundle);
                }
            });
        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }


    /**
     * Opens the store popup with a fade-in animation. Either exit control fades it out and hides
     * it. Then it refills items and sets a new grid adapter, so each call rebuilds the store list.
     */
    public void notenough(){
        final Animation in = AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim),
                out = AnimationUtils.loadAnimation(this, R.anim.fadeoutfast);

        LinearLayout storePopup = (LinearLayout) findViewById(R.id.store_popup);
        MenuTitle storeTitle = (MenuTitle) findViewById(R.id.store_title);
        TextView store11 = (TextView) findViewById(R.id.exit_11);
        TextView store22 = (TextView) findViewById(R.id.exit_22);
        store11.setOnClickListener(v -> {
            storePopup.startAnimation(out);
            storePopup.setVisibility(View.INVISIBLE);
        });
        store22.setOnClickListener(v -> {
            storePopup.startAnimation(out);
            storePopup.setVisibility(View.INVISIBLE);
        });
        storeTitle.text = MyApplication.getContext().getString(R.string.ntpoints);
        storePopup.startAnimation(in);
        storePopup.setVisibility(View.VISIBLE);

        GridView grid = (GridView) findViewById(R.id.store_grid);

        // items gets one entry per in-app purchase row, copied from column 1 of that row.
        items = new String[ListsAndArrays.inAppPurchases.length];

        for (int i = 0; i < ListsAndArrays.inAppPurchases.length; ++i) {
            items[i] = ListsAndArrays.inAppPurchases[i][1];

        }

        grid.setAdapter(new CustomStoreGrid(this));
    }




    /**
     * Wires the views together after inflation. Buttons needs the wheel and this activity, and the
     * wheel and popup reference each other. Touches and spins depend on these links, so they must
     * be set before any other call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_wheel);
        header = (PrizeWheelHeaderView) findViewById(R.id.prizeWheelHeader);
        wheel = (PrizeWheel) findViewById(R.id.wheel);
        tinyDB = new TinyDB(this);
        buttons = (PrizeButtons) findViewById(R.id.buttons);
        buttons.wheel=wheel;
        popup = (PrizePopup) findViewById(R.id.popup);
        wheel.popup = popup;
        popup.wheel=wheel;
        buttons.mainActivity = this;
        fba = FirebaseAnalytics.getInstance(PrizeWheelActivity.this);

    }



    @Override
    protected void onDestroy(){
        // Drops pending countdown runnables so the buttons' Handler stops reposting after the
        // screen is gone.
        buttons.handler.removeCallbacksAndMessages(null);
        // Players won on the wheel are queued as new items in TinyDB. If any are queued, they are
        // shown in PackContentsActivity and the queue is cleared so they are not shown again.
        ArrayList<Integer> array = tinyDB.getNewItems();
        if(array.size()>0){
            Intent intent = new Intent(this, PackContentsActivity.class);
            intent.putExtra("packContents", array);
            startActivity(intent);
            tinyDB.clearNewItems();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();
        buttons.invalidate();
        // A new ad is requested on every resume, including the resume that follows showing an ad.
        loadAd();
        // Runs the spin earned from the ad and uses one stored spin, then clears the flag so a
        // later resume does not spin again.
        if(spin){
            wheel.spin();
            tinyDB.useSpin();
            buttons.invalidate();
            spin=false;
            // The reset clock is stamped only when this spin leaves exactly 2. Later spins do not
            // touch it, so the 6-hour window counts from that spin, and the countdown runnable is
            // started right away.
            if(tinyDB.getSpins()==2){
                tinyDB.setSpinResetTime(System.currentTimeMillis());
                buttons.handler.post(buttons.runnable);
            }
        }
    }

    public static class PrizeWheelHeaderView extends BasicView {

        int lightBlue;

        public PrizeWheelHeaderView(Context context) {
            super(context);
        }

        public PrizeWheelHeaderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only the XML-inflation constructor resolves the colour. With the one-argument
            // constructor lightBlue stays 0.
            lightBlue = ContextCompat.getColor(mcontext, R.color.lightblue21);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws a thin vertical accent bar at the left, the title baseline at half height, and
            // a smaller gray subtitle at three quarters height.
            paint.setColor(lightBlue);
            paint.setTextSize(mheight / 2);
            canvas.drawRect(mwidth / 30, 12 * mheight / 80, mwidth / 30 + mwidth/300, mheight / 2, paint);
            canvas.drawText("PRIZE WHEEL", mwidth / 20, mheight / 2, paint);
            paint.setTextSize(mheight / 4);
            paint.setColor(gray0);
            canvas.drawText("WIN EXCLUSIVE REWARDS!", mwidth / 20, 3 * mheight / 4, paint);
        }
    }

    public static class PrizeWheel extends BasicView {
        /**
         * radius, dx and dy come from onMeasure. val is the current rotation in degrees, set by
         * the animator. angle is the target rotation before the extra turns. result is the index
         * of the chosen prize row.
         */
        int radius, dx, dy, val, angle, result;
        RectF rect;
        int[] colours = new int[4];
        Random rand = new Random();
        /**
         * Cleared when a spin starts and set again by PrizePopup at the end of its display.
         * PrizeButtons ignores touches while it is false.
         */
        boolean enabled = true;
        Handler h = new Handler();
        Drawable logo, selector;
        ValueAnimator animator;
        TinyDB tinyDB;
        PrizePopup popup;
        Player[] prizePlayers;
        /**
         * Indexed like prizes. Only the slots whose row type matches are filled, and the rest stay
         * null.
         */
        PackStoreActivity.Pack[] prizePacks;

        //first string is type, second is value (number/pack name), third is name, fourth is weight/chance
        String[][] prizes = new String[][]{
                {"player","0","fut22 gold otw","15"},
                {"pack","POSITION CHANGE PICK","POSITION CHANGE PICK","200"},
                {"coins","50000","50,000 COINS","100"},
                {"player","0","fut22 gold objective","50"},
                {"pack","10x 83+ Pack","10x 83+ Pack","10"},
                {"player","0","fut22 gold if","175"},
                {"pack","ICON PACK","ICON PACK","10"},
                {"points","1000","1000 NT POINTS","150"},
                {"player","0","fut22 gold nif","190"},
                {"pack","RARE PLAYERS PACK","RARE PLAYERS PACK","100"}
        };

        public PrizeWheel(Context context) {
            super(context);
        }

        /**
         * Resolves colours and drawables. It also picks, once per view instance, a random card for
         * each "player" row and a Pack for each "pack" row, so the wheel shows the same player it
         * later awards.
         */
        public PrizeWheel(Context context, AttributeSet attrs) {
            super(context, attrs);
            Player.setResources(this);
            colours[0] = white;
            colours[1] = blue0;
            colours[2] = white;
            colours[3] = purple;
            logo = ContextCompat.getDrawable(mcontext, R.drawable.logo_transparent);
            selector = ContextCompat.getDrawable(mcontext, R.drawable.wheel_selector);

            // Gives the field an animator before the first spin. spin replaces it.
            animator = ValueAnimator.ofInt(0);
            tinyDB = new TinyDB(mcontext);

            PlayerDatabase db = MyApplication.get22PlayersDb();

            prizePlayers = new Player[prizes.length];
            prizePacks = new PackStoreActivity.Pack[prizes.length];

            for(int i=0;i<prizes.length;i++){
                if(prizes[i][0].equals("player")){
                    // Looks players up by column 2, the display name of the row, used as a card
                    // type. The list must hold at least one card, because nextInt(0) throws.
                    List<PlayerEntity> pieces = db.playerDao().findByCardType(prizes[i][2]);
                    prizePlayers[i] = new Player(pieces.get(rand.nextInt(pieces.size())));
                }
                if(prizes[i][0].equals("pack")){
                    // Packs are looked up by column 1, the pack name, in Pack.packs.
                    prizePacks[i] = PackStoreActivity.Pack.packs.get(prizes[i][1]);
                }

            }

        }
        /**
         * Each segment is drawn in a canvas frame rotated by val plus its own offset about the
         * centre. Its picture and label are then placed as if the segment sat at the top of the
         * wheel.
         */
        @Override
        protected void onDraw(Canvas canvas) {

            paint.setStrokeWidth(radius / 150);
            paint.setTextSize(radius / 15);

            paint.setColor(blue0);
            canvas.drawCircle(mwidth / 2, mheight / 2, radius + radius/150, paint);

            paint.setColor(purple2);
            canvas.drawCircle(mwidth / 2, mheight / 2, radius, paint);

            int total = prizes.length;
            for(int i=0;i<total;i++) {
                paint.setColor(blue0);
                canvas.save();
                // With 10 prizes each segment spans 36 degrees, so segment 3 is rotated by val +
                // 108.
                canvas.rotate(val+i * 360 / total, mwidth / 2, mheight / 2);
                // The divider is drawn 180/total degrees (18 for 10 prizes) left of vertical,
                // which is the segment's left edge.
                canvas.drawLine(mwidth / 2, mheight / 2, (float)(mwidth / 2 - radius * Math.sin(Math.toRadians(180/total))), (float)(mheight / 2 - radius * Math.cos(Math.toRadians(180/total))), paint);
                if(i%2==0) {
                    paint.setColor(purple);
                    // Even segments get a purple wedge from 252 to 288 degrees with 10 prizes.
                    // That is 36 degrees centred on straight up (270), and it alternates with the
                    // plain background.
                    canvas.drawArc(rect, 270-180/total, 360 / total, true, paint);
                }

                if(prizes[i][0].equals("player")) {
                    // Integer division happens before multiplying by 2π. With radius 400 and 10
                    // prizes: 400/20 = 20, times 2π is about 125.7, giving 125, about half a
                    // segment's outer arc length.
                    int smallCardWidth = (int)(radius / (total * 2) * 2*Math.PI);
                    prizePlayers[i].drawSmallCard(mcontext, canvas, true, smallCardWidth, radius, mwidth/2-smallCardWidth/2, 0, true);
                }
                if(prizes[i][0].equals("pack")){
                    // With radius 400 and 10 prizes: 400/200 = 2, times 59.69 gives 119 px wide.
                    // The height follows the drawable's intrinsic aspect ratio, centred at
                    // radius/2.
                    int packSize = (int)(radius / (total * 20) * 59.690260418206066);
                    Drawable pack = ContextCompat.getDrawable(mcontext,prizePacks[i].drawable);
                    pack.setBounds(mwidth/2-packSize/2,radius/2 - packSize*pack.getIntrinsicHeight()/(2*pack.getIntrinsicWidth()),mwidth/2+packSize/2,radius/2 + packSize*pack.getIntrinsicHeight()/(2*pack.getIntrinsicWidth()));
                    pack.draw(canvas);
                }
                if(prizes[i][0].equals("coins")){
                    int coinsSize = (int)(radius / (total * 2) * 2*Math.PI);
                    Drawable coins = ContextCompat.getDrawable(mcontext,R.drawable.coins_big);
                    coins.setBounds(mwidth/2-coinsSize/2,radius/2 - coinsSize/2,mwidth/2+coinsSize/2,radius/2 + coinsSize/2);
                    coins.draw(canvas);
                }
                if(prizes[i][0].equals("points")){
                    int pointsSize = (int)(radius / (total * 2) * 2*Math.PI);
                    Drawable points = ContextCompat.getDrawable(mcontext,R.drawable.futpoints_big);
                    points.setBounds(mwidth/2-pointsSize/2,radius/2 - pointsSize/2,mwidth/2+pointsSize/2,radius/2 + pointsSize/2);
                    points.draw(canvas);
                }
                paint.setColor(white);
                // Players are labelled with the upper-cased card name, and other prizes with
                // column 2. The label is centred with measureText and sits 6/7 of the radius above
                // the centre.
                canvas.drawText(prizes[i][0].equals("player")?prizePlayers[i].cardName.toUpperCase():prizes[i][2], mwidth / 2 - paint.measureText(prizes[i][0].equals("player")?prizePlayers[i].cardName.toUpperCase():prizes[i][2]) / 2, mheight / 2 - radius * 6 / 7, paint);
                canvas.restore();
             }
            // The hub, logo and pointer are drawn after every rotation has been restored, so they
            // stay fixed while the segments turn.
            paint.setColor(black);
            canvas.drawCircle(mwidth / 2, mheight / 2, radius/3 + radius/100, paint);

            paint.setColor(purple);
            canvas.drawCircle(mwidth / 2, mheight / 2, radius/3, paint);
            logo.draw(canvas);
            selector.draw(canvas);

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // radius is 9/20 of the shorter side, so the wheel fills 90% of it. dx and dy centre
            // its bounding square. For 1000×1200: radius 450, dx 50, dy 150, rect 50..950 by
            // 150..1050.
            if(mwidth>mheight){
                radius = 9 * mheight / 20;
                dx = mwidth / 2 - radius;
                dy = 1 * mheight / 20;
            }
            else{
                radius = 9 * mwidth / 20;
                dx = 1 * mwidth / 20;
                dy = mheight / 2 - radius;
            }
            rect = new RectF(dx, dy, dx + radius * 2, dy + radius * 2);
            logo.setBounds(mwidth/2-radius/4, mheight/2-radius/4, mwidth/2+radius/4, mheight/2+radius/4);
            // The pointer sits from 1.1 to 0.95 radii above the centre, just over the rim at the
            // top. This is where a segment lands when val ≡ -index·(360/total).
            selector.setBounds(mwidth/2-radius/20, mheight/2-11*radius/10, mwidth/2+radius/20, mheight/2-11*radius/10+15*radius/100);
        }

        /**
         * Chooses a prize by weight, then animates the wheel to it. The award is written only when
         * the animation ends.
         */
        public void spin(){
            enabled = false;

            int total = 0;

            // Sums column 3 weights. The current table totals 1000, so for example ICON PACK at 10
            // has a 1% chance.
            for(String[] x : prizes){
                total += Integer.parseInt(x[3]);
            }

            for(String[] x : prizes){
                System.out.println("FIND ME CHANCE "+x[2]+" "+100*Integer.parseInt(x[3])/total+"%");
            }

            // Cumulative pick. With last = 230, the sums run 15, 215, 315, so index 2 (coins)
            // wins. Any last below 15 gives index 0.
            int last = rand.nextInt(total);
            int sum = 0;

            for(int i=0;i<prizes.length;i++){

                sum+=Integer.parseInt(prizes[i][3]);

                if(last<sum){
                    result = i;
                    break;
                }
            }

            // -result·36 brings the chosen segment under the pointer. nextInt(35) − 18 adds
            // -18..16 degrees, which keeps the stop inside the segment's ±18 degrees. For result 2
            // the range is -90..-56.
            angle = result*(-360/prizes.length)+rand.nextInt(358/prizes.length)-180/prizes.length;
            System.out.println("FIND ME RESULT "+prizes[result][2]);

            // The animator ends at angle + 1080, three extra full turns. Because 1080 is a
            // multiple of 360, the final val still points at the chosen segment. It decelerates
            // over 4.5 s, and each frame copies the value into val and redraws.
            animator = ValueAnimator.ofInt(angle + 1080);
            animator.setInterpolator(new DecelerateInterpolator(1.5f));
            animator.setDuration(4500);
            animator.addUpdateListener(animation -> {
                val = (int) animator.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    String[] prize = prizes[result];
                    if(prize[0].equals("player")){
                        tinyDB.addNewItem(prizePlayers[result].id);
                    }
                    if(prize[0].equals("pack")){
                        tinyDB.putPack(prize[1]);
                    }
                    if(prize[0].equals("points")){
                        tinyDB.addPoints(Integer.parseInt(prize[1]));
                    }
                    if(prize[0].equals("coins")){
                        tinyDB.addCoins(Integer.parseInt(prize[1]));
                    }
                    popup.prize = prize;
                    popup.index = result;
                    h.postDelayed(() -> popup.start(), 200);
                }
            });
            animator.start();
        }

    }

    public static class PrizePopup extends BasicView {

        PrizeWheel wheel;
        String[] prize;
        int index;
        /**
         * show1 reveals the "YOU WON:" title and show2 the prize, so start() can stage them
         * separately.
         */
        boolean show1 = false;
        boolean show2 = false;
        Handler handler;
        int green;

        public PrizePopup(Context context) {
            super(context);
        }

        public PrizePopup(Context context, AttributeSet attrs) {
            super(context, attrs);
            handler = new Handler();
            green = ContextCompat.getColor(mcontext, R.color.successgreen);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The dimming overlay is drawn whenever the view is visible, even before either stage
            // flag is set.
            paint.setColor(black);
            paint.setAlpha(200);
            canvas.drawRect(0,0,mwidth,mheight,paint);
            if(show1) {
                paint.setColor(green);
                paint.setTextSize(mheight / 6);
                canvas.drawText("YOU WON:", mwidth / 2 - paint.measureText("YOU WON:") / 2, 6 * mheight / 30, paint);
            }
            if(show2) {
                if (prize[0].equals("player")) {
                    // Reads the card the wheel picked at construction, so it matches the one drawn
                    // on the wheel and awarded.
                    wheel.prizePlayers[index].drawSmallCard(mcontext, canvas, true, mwidth, mheight / 2, 0, 7*mheight/30, true);
                }
                if (prize[0].equals("pack")) {
                    Drawable pack = ContextCompat.getDrawable(mcontext,PackStoreActivity.Pack.packs.get(prize[1]).drawable);
                    // The pack spans the middle half of the height, from 14/60 to 44/60. Its width
                    // is scaled by the drawable's intrinsic aspect ratio and centred horizontally.
                    pack.setBounds(mwidth/2-pack.getIntrinsicWidth()*mheight/(pack.getIntrinsicHeight()*4),14*mheight/60,mwidth/2+pack.getIntrinsicWidth()*mheight/(pack.getIntrinsicHeight()*4),44*mheight/60);
                    pack.draw(canvas);
                }
                if (prize[0].equals("points")) {
                    Drawable points = ContextCompat.getDrawable(mcontext,R.drawable.futpoints_2);
                    points.setBounds(mwidth/2-mheight/4,14*mheight/60,mwidth/2+mheight/4,44*mheight/60);
                    points.draw(canvas);
                    }
                if (prize[0].equals("coins")) {
                    Drawable coins = ContextCompat.getDrawable(mcontext,R.drawable.coins_big);
                    coins.setBounds(mwidth/2-mheight/4,14*mheight/60,mwidth/2+mheight/4,44*mheight/60);
                    coins.draw(canvas);
                    }
                paint.setColor(white);
                paint.setTextSize(mheight / 8);
                canvas.drawText(prize[0].equals("player")?wheel.prizePlayers[index].cardName.toUpperCase():prize[2], mwidth / 2 - paint.measureText(prize[0].equals("player")?wheel.prizePlayers[index].cardName.toUpperCase():prize[2]) / 2, 52 * mheight / 60, paint);
           }
        }

        /**
         * Timeline from the call: visible at once, title at 300 ms, prize at 500 ms. At 2000 ms it
         * hides, resets both flags and re-enables the wheel, which is what lets the buttons take
         * touches again.
         */
        public void start() {
            setVisibility(View.VISIBLE);
            handler.postDelayed(() -> {
                show1 = true;
                invalidate();
            }, 300);
            handler.postDelayed(() -> {
                show2 = true;
                invalidate();
            }, 500);
            handler.postDelayed(() -> {
                setVisibility(View.INVISIBLE);
                show1 = false;
                show2 = false;
                wheel.enabled = true;
            }, 2000);
        }
    }

    public static class PrizeButtons extends BasicView {
        /**
         * Pressed state of the ad button (down1) and the points button (down2). An action fires
         * only if the release lands on a pressed button.
         */
        boolean down1 = false;
        boolean down2 = false;
        PrizeWheel wheel;
        PrizeWheelActivity mainActivity;
        /**
         * Mirrors whether the activity holds a rewarded ad. It is set by loadAd's callbacks and
         * read for drawing and touches.
         */
        boolean loaded=false;
        Handler handler = new Handler();
        Runnable runnable;
        /**
         * 6 hours in milliseconds, 21,600,000.
         */
        long resetTime = 6*60*60*1000;
        /**
         * Milliseconds left until spins reset. It stays 0 until the runnable first runs, and the
         * countdown text reads it.
         */
        long left;
        TinyDB tinyDB;

        FirebaseAnalytics fba;

        public PrizeButtons(Context context) {
            super(context);
        }

        public PrizeButtons(Context context, AttributeSet attrs) {
            super(context, attrs);
            tinyDB = new TinyDB(mcontext);
            fba = FirebaseAnalytics.getInstance(context);
            // Computes the time left from the stored reset stamp. When the time is up it resets
            // spins and stops. Otherwise it reposts itself every second, and it redraws either
            // way. For example, stamped 5 h ago gives left = 3,600,000.
            runnable=new Runnable() {
                @Override
                public void run() {

                    long then = tinyDB.getSpinResetTime();
                    long now = System.currentTimeMillis();
                    System.out.println("FIND ME TIME then " +then);
                    System.out.println("FIND ME TIME now " +now);
                    left = resetTime-(now-then);

                    if(left<=0){
                        tinyDB.resetSpins();
                    }

                    else handler.postDelayed(this, 1000);
                    invalidate();
                }
            };
            // The countdown only runs while fewer than 3 spins are stored. onResume also starts it
            // when a spin leaves 2.
            if(tinyDB.getSpins()<3) handler.post(runnable);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setTextSize(mheight/14);
            paint.setColor(down1?purple2:white);
            // The ad button is drawn faded at alpha 100 when no ad is loaded or no spins remain.
            if(!loaded||tinyDB.getSpins()<1){
                paint.setColor(white);
                paint.setAlpha(100);
            }
            canvas.drawRect(mwidth/30, 7*mheight/30, 29*mwidth/30, 14*mheight/30, paint);
            paint.setColor(down1?blue0:black);
            canvas.drawText("SPIN WHEEL", mwidth / 30+mwidth/30, mheight * 10 / 30, paint);
            canvas.drawText(tinyDB.getSpins()+" Remaining", mwidth / 30+mwidth/30, mheight * 13 / 30, paint);
            Drawable adIcon = ContextCompat.getDrawable(mcontext, R.drawable.play_ad_img);
            adIcon.setBounds(mwidth * 3 / 4 - mheight * 5 / 60, mheight * 7 / 30, mwidth * 3 / 4 + mheight * 7 / 60, mheight * 14 / 30);
            adIcon.draw(canvas);

            paint.setColor(down2?purple2:white);
            canvas.drawRect(mwidth/30, 16*mheight/30, 29*mwidth/30, 23*mheight/30, paint);
            paint.setColor(down2?blue0:black);

            canvas.drawText("SPIN WHEEL", mwidth/30+mwidth/30, mheight*19/30, paint);
            canvas.drawText("500 NT Points", mwidth/30+mwidth/30, mheight*22/30, paint);
            Drawable futPoints = ContextCompat.getDrawable(mcontext, R.drawable.futpoints_big);
            futPoints.setBounds(mwidth*3/4 - mheight*5/60, mheight*16/30, mwidth*3/4 + mheight*7/60, mheight*23/30);
            futPoints.draw(canvas);

            // Shown only when no spins remain. With left = 3,725,000: hours 1, minutes
            // 125,000/60,000 = 2, seconds 5,000/1,000 = 5, giving "01:02:05" after zero-padding.
            if(tinyDB.getSpins()<1) {
                paint.setTextSize(mheight/12);
                paint.setColor(white);

                int hours = (int)(left/3600000);
                int minutes = (int)((left - 1000*60*60*hours)/60000);
                int seconds = (int)((left - 1000*60*60*hours -1000*60*minutes)/1000);

                canvas.drawText("SPINS RESET IN:" ,mwidth / 30 , mheight / 12, paint);

                paint.setColor(blue0);

                String sHours = String.valueOf(hours);
                if(sHours.length()==1) sHours = "0"+sHours;

                String sMinutes = String.valueOf(minutes);
                if(sMinutes.length()==1) sMinutes = "0"+sMinutes;

                String sSeconds = String.valueOf(seconds);
                if(sSeconds.length()==1) sSeconds = "0"+sSeconds;
                canvas.drawText(sHours+":"+sMinutes+":"+sSeconds ,mwidth / 30, mheight / 6, paint);
            }


        }

        @Override
        public boolean onTouchEvent(MotionEvent e){
            float ex=e.getX(), ey=e.getY();
            // While a spin or its popup is running, every event is refused. Returning false also
            // stops the rest of that gesture from reaching this view.
            if(!wheel.enabled) return false;
            if(e.getAction()==MotionEvent.ACTION_DOWN){
                // A press on the ad button only registers with an ad loaded. Otherwise a toast
                // appears, but the event is still consumed.
                if(ex>=mwidth/30 && ex<=29*mwidth/30 && ey>=7*mheight/30 && ey<=14*mheight/30){
                    if(loaded) {
                        down1 = true;
                        invalidate();
                    }
                    else{
                        Toast.makeText(mcontext, "LOADING REWARDED AD", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                if(ex>=mwidth/30 && ex<=29*mwidth/30 && ey>=16*mheight/30 && ey<=23*mheight/30){
                    down2 =true;
                    invalidate();
                    return true;
                }
            }
            if(e.getAction()==MotionEvent.ACTION_UP){
                // Ad path: the release must be inside the same rectangle after a registered press,
                // and at least one spin must remain. The spin itself happens later, in onResume
                // after the reward.
                if(ex>=mwidth/30 && ex<=29*mwidth/30 && ey>=7*mheight/30 && ey<=14*mheight/30) { //ad
                    if(down1) {
                        if (loaded) {
                            if(tinyDB.getSpins()>0) {
                                mainActivity.showAd();
                            }
                            else{
                                Toast.makeText(mcontext, "YOU HAVE NO SPINS REMAINING", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // Points path: 500 points buy an immediate spin that does not use a stored spin.
                // With fewer points, a styled toast appears and the store popup is opened through
                // the host activity.
                if(ex>=mwidth/30 && ex<=29*mwidth/30 && ey>=16*mheight/30 && ey<=23*mheight/30){ //points
                    if(down2) {
                        if (tinyDB.getPoints() >= 500) {
                            tinyDB.removePoints(500);
                            wheel.spin();

                            Bundle bundle = new Bundle();
                            fba.logEvent("prizeWheelSpin_points", bundle);
                        }
                        else {
                            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            View layout = inflater.inflate(R.layout.not_enough_coins_toast, (ViewGroup) findViewById(R.id.custom_toast_layout_id));

                            GradientDrawable shape = new GradientDrawable();
                            shape.setCornerRadius(50);
                            shape.setColor(getResources().getColor(R.color.toastcolor));

                            TextView text = (TextView) layout.findViewById(R.id.text);

                            ImageView image = layout.findViewById(R.id.image);
                            image.setImageDrawable(getResources().getDrawable(R.drawable.futpoints_1));

                            Typeface myCustomFont = Typeface.createFromAsset(mcontext.getAssets(), "fonts/font19.otf");
                            text.setTypeface(myCustomFont);
                            layout.setBackground(shape);

                            Toast toast = new Toast(getContext());
                            text.setText("NOT ENOUGH NT POINTS!   ");
                            ((PrizeWheelActivity) mcontext).notenough();

                            toast.setGravity(Gravity.BOTTOM, 0, 60);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }
                // Every release clears both pressed states, so sliding off a button before lifting
                // cancels it.
                down1=false;
                down2=false;
                invalidate();
            }
            return true;
        }
    }
}
