/*
 * Runs a pack store screen: a tab header chooses which set of pack tiles fills the scroll layout,
 * the highlighted tile feeds a detail panel, and the panel's buttons charge coins, points, a
 * rewarded ad or a stored pack before generating the pack's players and starting the screen that
 * shows them. The activity wires the parts together in onCreate. It gives the panel the tile
 * container, the header and the SBC id groups, and fills the header's four tab runnables, each of
 * which rebuilds the tiles and resets the selection to index 0. The selected index is kept both in
 * the activity and in the panel, and the panel uses its copy to remove a stored pack or to choose
 * an SBC group, so the two copies must change together. Pack definitions sit in a static map keyed
 * by string, and player generation draws weighted random slices of sorted database query results
 * without repeating a player. Coins, points, stored packs and the daily free pack count are read
 * and written through TinyDB.
 */
package developers.nicotom.ntfut22;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PackStoreActivity extends AppCompatActivity {

    /**
     * Detail panel for the highlighted pack; addPack and the tab runnables keep its pack, packKey
     * and packOn in step with the highlighted tile.
     */
    PackView2 packView2;
    /**
     * Tab bar whose runnables, filled in onCreate, rebuild the tiles; it also holds the tab count
     * that decides which runnable opens the screen.
     */
    PackStoreHeader tabs;
    /**
     * Container of PackView tiles; a child's index is the packOn value, the stored-pack index on
     * tab 0 and the index into the SBC id groups on tab 3.
     */
    LinearLayout scroll;
    static List<String> skuList;
    TinyDB tinyDB;
    /**
     * Index in scroll of the highlighted tile. Every tab runnable resets it to 0, which matches
     * the single tile that runnable adds with on set to true.
     */
    int packOn = 0;
    SbcDatabase sbcdb;
    HeaderView header;

    /**
     * Appends a tile for the map entry under key s. Passing on as true highlights the tile and
     * points the panel at this pack at once, so each rebuild passes true only for its first key.
     * The key must be present in Pack.packs, because the tile reads the pack's name and image
     * whenever it draws.
     */
    void addPack(String s, boolean on) {
        PackView packView = new PackView(PackStoreActivity.this, Pack.packs.get(s));
        packView.on = on;
        // On touch, the tile at the old packOn is cleared and redrawn first, then packOn moves
        // here and the panel gets the new pack and its key. Returning false leaves the event
        // unconsumed, so the tile's own touch handling still runs.
        packView.setOnTouchListener((v,e) -> {
            ((PackView) scroll.getChildAt(packOn)).on = false;
            scroll.getChildAt(packOn).invalidate();
            packOn = scroll.indexOfChild(packView);
            // The panel's copy of the index must match the activity's copy: the panel removes the
            // stored pack at this index on tab 0 and picks the SBC group at this index on tab 3.
            packView2.packOn = scroll.indexOfChild(packView);
            packView.on = true;
            packView.invalidate();
            // setPack also starts the once-per-second availability timer when the new pack has a
            // time window or is a daily pack.
            packView2.setPack(Pack.packs.get(s));
            packView2.packKey = s;
            return false;
        });
        scroll.addView(packView);
        // Initial highlight, set without a touch, so the panel already shows a pack when the list
        // appears.
        if (on) {
            packView2.setPack(Pack.packs.get(s));
            packView2.packKey = s;
        }
    }

    /**
     * Fades in the store popup and fills its grid with a CustomStoreGrid built from this activity;
     * both exit views fade it out and hide it. The panel calls this when a purchase fails because
     * the coins or points balance is too low.
     */
    public void expandStore() {
        LinearLayout popup = findViewById(R.id.store_popup);
        // bringToFront moves the popup to the end of its parent's drawing order, so it is drawn
        // over its sibling views.
        popup.bringToFront();
        TextView exit0 = findViewById(R.id.exit_1);
        TextView exit = findViewById(R.id.exit_2);
        Animation animFadein = AnimationUtils.loadAnimation(PackStoreActivity.this, R.anim.fadeinfast_anim);
        Animation animFadeOut = AnimationUtils.loadAnimation(PackStoreActivity.this, R.anim.fadeoutfast);
        exit0.setOnClickListener(view -> {
            popup.startAnimation(animFadeOut);
            popup.setVisibility(View.INVISIBLE);
        });
        exit.setOnClickListener(view -> {
            popup.startAnimation(animFadeOut);
            popup.setVisibility(View.INVISIBLE);
        });
        popup.startAnimation(animFadein);
        popup.setVisibility(View.VISIBLE);
        GridView gridView = findViewById(R.id.store_grid);
        // Collects the second column of every inAppPurchases row into packNames.
        String[] packNames = new String[ListsAndArrays.inAppPurchases.length];
        for (int i =0;i<ListsAndArrays.inAppPurchases.length;i++) {
            packNames[i] = ListsAndArrays.inAppPurchases[i][1];
        }
        gridView.setAdapter(new CustomStoreGrid(PackStoreActivity.this));
    }

    /**
     * Shows the follow popup with the asset font on its text. The follow button stores a RARE
     * PLAYERS PACK for the player, writes the "instagram" flag that onResume checks, hides the
     * popup and opens the profile with an ACTION_VIEW intent. Both exit views only fade out and
     * hide the popup, so the flag stays unwritten and the popup can appear again later.
     */
    public void instagramFollow(){

        TinyDB tinyDB = new TinyDB(getApplicationContext());
        LinearLayout popup = findViewById(R.id.insta_layout);
        TextView description = findViewById(R.id.insta_description);
        TextView exit0 = findViewById(R.id.exit_11);
        TextView exit = findViewById(R.id.exit_22);
        Button followButton = findViewById(R.id.follow_button);
        Animation animFadein = AnimationUtils.loadAnimation(PackStoreActivity.this, R.anim.fadeinfast_anim);
        Animation animFadeOut = AnimationUtils.loadAnimation(PackStoreActivity.this, R.anim.fadeoutfast);
        popup.startAnimation(animFadein);
        popup.setVisibility(View.VISIBLE);
        description.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font19.otf"));
        followButton.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font19.otf"));

        exit0.setOnClickListener(view -> {
            popup.startAnimation(animFadeOut);
            popup.setVisibility(View.INVISIBLE);
        });
        exit.setOnClickListener(view -> {
            popup.startAnimation(animFadeOut);
            popup.setVisibility(View.INVISIBLE);
        });
        followButton.setOnClickListener(view -> {

            Uri uri = Uri.parse("https://www.instagram.com/sample_studio/");
            // The pack and the flag are written before startActivity, so they are stored whether
            // or not the link then opens.
            tinyDB.putPack("RARE PLAYERS PACK");
            tinyDB.putBoolean("instagram", true);
            popup.startAnimation(animFadeOut);
            popup.setVisibility(View.INVISIBLE);
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(likeIng);
        });
    }


    /**
     * Order of setup matters: the panel receives scroll, header and ids before any tab runnable
     * runs, because the runnables call addPack and setTab on it. The first runnable is posted
     * through the header's handler, so it runs after onCreate returns and the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_store);

        tinyDB = new TinyDB(PackStoreActivity.this);
        // Stored pack keys in stored order; the same order fixes the tile order on tab 0.
        ArrayList<String> packs = tinyDB.getPacks();

        // Removes every stored key that has no entry in Pack.packs, so tab 0's addPack never looks
        // up a missing pack.
        for (int i =0;i<packs.size();i++) {
            if (!Pack.packs.containsKey(packs.get(i))) {
                tinyDB.removePack(packs.get(i));
            }
        }
        long currentTime = System.currentTimeMillis();
        long timeSaved = tinyDB.getDailyPackResetTime();
        // 86400000 ms is 24 hours: once a full day has passed since the saved reset time the daily
        // free pack count is set back to 1. The panel's timer repeats this check every second
        // while a daily pack is shown.
        if (currentTime > timeSaved + 86400000) {
            tinyDB.resetDailyPacks(1);
        }

        header = (HeaderView) findViewById(R.id.headerView);

        scroll = findViewById(R.id.scroll);
        tabs = findViewById(R.id.packHeader);
        packView2 = findViewById(R.id.packView2);
        // The panel needs the tile container and the header to rebuild the list after it uses up a
        // stored pack.
        packView2.scroll = scroll;
        packView2.header = tabs;

        LinearLayout loseAdsPopup = findViewById(R.id.noads_layout_home);
        TextView loseAds = findViewById(R.id.getfree);
        loseAds.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/font19.otf"));
        // Tapping the no-ads banner opens PrizeWheelActivity.
        loseAdsPopup.setOnClickListener(view -> {
            startActivity(new Intent(PackStoreActivity.this, PrizeWheelActivity.class));
        });

        sbcdb = MyApplication.getSbcDb();
        // Groups the SBCs of category PACKS by masterName. The first row seen with a name adds
        // that name, its masterReward and the ids of every SBC sharing the name; later rows with
        // the same name are skipped. The lists stay parallel, so two rows named A and one named B
        // give sbcPacks [A, B] and ids [[a1, a2], [b1]].
        List<SbcEntity> sbcs = sbcdb.sbcDao().findByCategory("PACKS");
        List<String> sbcPacks = new ArrayList<>();
        List<String> sbcPacksRewards = new ArrayList<>();
        ArrayList<ArrayList<Integer>> ids = new ArrayList<>();
        for (SbcEntity sbc : sbcs) {
            if (!sbcPacks.contains(sbc.masterName)) {
                sbcPacks.add(sbc.masterName);
                // masterReward doubles as a key into Pack.packs when tab 3 builds its tiles.
                sbcPacksRewards.add(sbc.masterReward);
                List<SbcEntity> sbcs2 = sbcdb.sbcDao().findByMasterName(sbc.masterName);
                ArrayList<Integer> ids2 = new ArrayList<>();
                for (SbcEntity sbc2 : sbcs2) {
                    ids2.add(sbc2.id);
                }
                ids.add(ids2);
            }
        }

        // Handed to the panel, which on tab 3 opens the group at packOn.
        packView2.ids = ids;

        // Tab 0 lists the player's stored packs. Tile i is stored pack i, which the panel relies
        // on when it removes the pack at packOn after opening it.
        tabs.runnables[0] = () -> {
            scroll.removeAllViews();
            ArrayList<String> packs14 = tinyDB.getPacks();
            for (int i = 0;i<packs14.size();i++) {
                addPack(packs14.get(i), i==0);
            }
            // Every runnable finishes the same way: scroll back to the start, set index 0 in the
            // activity and in the panel to match the highlighted first tile, then setTab switches
            // the panel's button layout and redraws it.
            scroll.scrollTo(0,0);
            packOn = 0;
            packView2.packOn = 0;
            packView2.setTab(0);
        };

        // Tab 1 shows a fixed list of special packs, highlighted from its first entry.
        tabs.runnables[1] = () -> {
            scroll.removeAllViews();
            addPack("REWARDED PLAYER PICK", true);
            addPack("POSITION CHANGE PICK", false);
            addPack("JUMBO RARE PLAYERS PACK",false);
            addPack("PREMIUM GOLD PACK", false);
            addPack("81+ PLAYER PICK", false);
            addPack("ICON PACK" ,false);
            scroll.scrollTo(0,0);
            packOn = 0;
            packView2.packOn = 0;
            packView2.setTab(1);
        };

        // Tab 2 shows a fixed list of promo packs, including the daily free pack.
        tabs.runnables[2] = () -> {
            scroll.removeAllViews();
            addPack("EUROPEAN PACK",true);
            addPack("TOTY PACK",false);
            addPack("DAILY FREE PACK", false);
            addPack("GUARANTEED INFORM PACK",false);
            addPack("TOTW PLAYER PICK",false);
            scroll.scrollTo(0,0);
            packOn = 0;
            packView2.packOn = 0;
            packView2.setTab(2);
        };

        // Tab 3 makes one tile per SBC group from its reward key, so tile i lines up with ids
        // group i.
        tabs.runnables[3] = () -> {
            scroll.removeAllViews();
            for (int i = 0;i<sbcPacks.size();i++) {
                addPack(sbcPacksRewards.get(i),i==0);
            }
            scroll.scrollTo(0,0);
            packOn = 0;
            packView2.packOn = 0;
            packView2.setTab(3);
        };

        // With three tabs (no stored packs when the header was built) the screen opens on the
        // special list; with four it opens on the player's own packs.
        if (tabs.numOfTabs == 3) {
            tabs.handler.post(tabs.runnables[1]);
        } else {
            tabs.handler.post(tabs.runnables[0]);
        }

    }

    /**
     * Each time the screen returns, a fresh rewarded ad is requested. The follow popup then shows
     * with a chance of 25 in 100 (nextInt(100) from 0 to 24), but only while the "instagram" key
     * is absent from the stored preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Random random = new Random();
        packView2.loadAd();
        int rand = random.nextInt(100);
        if (!tinyDB.preferences.contains("instagram") && rand < 25) {
            instagramFollow();
        }
    }

    /**
     * Tile for one pack: draws its name and image, and while on is true also a purple backdrop, a
     * larger image and an information band. The on flag is only changed by addPack and its touch
     * listener.
     */
    public static class PackView extends BasicView {

        Pack pack;
        boolean on = false;

        /**
         * The XML constructor leaves pack null; tiles made by addPack use the Pack constructor.
         */
        public PackView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PackView(Context context, Pack p) {
            super(context);
            this.pack = p;
        }

        /**
         * Height comes from the parent and width keeps a 400:650 ratio, so a 650 px height gives a
         * 400 px width.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            mheight = MeasureSpec.getSize(heightMeasureSpec);
            mwidth = mheight * 400 / 650;
            this.setMeasuredDimension(mwidth, mheight);
        }

        /**
         * Positions are fractions of the tile: horizontal ones in 312ths of mwidth and vertical
         * ones in 656ths of mheight, so the layout scales with the measured size.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            if (on) {
                paint.setColor(purple2);
                paint.setAlpha(160);
                canvas.drawRect(0,0,mwidth,mheight,paint);
            }
            // Highlighted tiles use blue text and unhighlighted ones white; the name's text size
            // is 1/16 of the height.
            paint.setColor(on ? blue0 : white);
            paint.setTextSize(mheight/16);
            // A name wider than the tile is split by ListsAndArrays.split and its first two parts
            // are drawn on two centred lines; a shorter name sits on one centred line.
            if (paint.measureText(pack.name) > mwidth) {
                String[] threeLines = ListsAndArrays.split(pack.name);
                canvas.drawText(threeLines[0], mwidth/2 - paint.measureText(threeLines[0])/2, mheight*43/656, paint);
                canvas.drawText(threeLines[1], mwidth/2 - paint.measureText(threeLines[1])/2, mheight*71/656, paint);
            } else {
                canvas.drawText(pack.name, mwidth/2 - paint.measureText(pack.name)/2, mheight*54/656, paint);
            }
            // The pack image is fetched by its resource id on every draw.
            Drawable packImage = ContextCompat.getDrawable(mcontext, pack.drawable);
            if (on) {
                // The image is centred at 340/656 of the height. Its half-width is 128/312 of the
                // tile and its half-height is that half-width times intrinsic height over
                // intrinsic width, which keeps the aspect ratio. With mwidth 312 and a 200 by 300
                // image: half-width 128, half-height 300*128*312/(200*312) = 192.
                packImage.setBounds(mwidth/2 - mwidth*128/312, mheight*340/656 - packImage.getIntrinsicHeight()*128*mwidth/(packImage.getIntrinsicWidth()*312), mwidth/2 + mwidth*128/312 , mheight*340/656 + packImage.getIntrinsicHeight()*128*mwidth/(packImage.getIntrinsicWidth()*312));
                packImage.draw(canvas);
                paint.setColor(gray1);
                // 3744 is 312 times 12, so the band starts 7/12 of the image's half-height below
                // the centre and ends at the image's bottom edge. It covers the lowest 5/24 of the
                // image; with half-height 192 it runs from 112 to 192 below the centre.
                int top = mheight*340/656 + packImage.getIntrinsicHeight()*7*128*mwidth/(packImage.getIntrinsicWidth()*3744);
                int bottom = mheight*340/656 + packImage.getIntrinsicHeight()*128*mwidth/(packImage.getIntrinsicWidth()*312);
                int height = bottom - top;
                paint.setAlpha(220);
                canvas.drawRect(mwidth/2 - mwidth*128/312,top, mwidth/2 + mwidth*128/312, bottom,paint);
                paint.setColor(yellow2);
                paint.setAlpha(100);
                // Under the band come a faint yellow strip one twentieth of the band height tall,
                // then a solid yellow strip reaching one eighth of the band height below it.
                canvas.drawRect(mwidth/2 - mwidth*128/312,bottom, mwidth/2 + mwidth*128/312, bottom + height/20,paint);
                paint.setAlpha(255);
                canvas.drawRect(mwidth/2 - mwidth*128/312,bottom + height/20, mwidth/2 + mwidth*128/312, bottom + height/8,paint);
                Drawable iconPacksShield = ContextCompat.getDrawable(mcontext, R.drawable.shield_white);
                iconPacksShield.setBounds(mwidth/4 - mwidth/18,top + height*2/5 - mwidth/18, mwidth/4 + mwidth/18, top + height*2/5 + mwidth/18);
                iconPacksShield.draw(canvas);
                paint.setColor(white);
                paint.setTextSize(mwidth/7);
                canvas.drawText(String.valueOf(pack.rares), mwidth*3/4  - paint.measureText(String.valueOf(pack.rares))/2, top + height*2/5 + mwidth/20, paint);
                // Packs whose name contains PICK show "1" with a PICK label in the middle instead
                // of the pack size with the items label.
                if (pack.name.contains("PICK")) {
                    canvas.drawText("1", mwidth/2 - paint.measureText("1")/2, top + height*2/5 + mwidth/20, paint);
                    paint.setTextSize(mwidth/14);
                    canvas.drawText("PICK", mwidth/2 - paint.measureText("PICK")/2, top + height*45/50, paint);
                } else {
                    canvas.drawText(String.valueOf(pack.size), mwidth/2 - paint.measureText(String.valueOf(pack.size))/2, top + height*2/5 + mwidth/20, paint);
                    paint.setTextSize(mwidth/14);
                    canvas.drawText(mcontext.getString(R.string.items), mwidth/2 - paint.measureText(mcontext.getString(R.string.items))/2, top + height*45/50, paint);
                }
                canvas.drawText("GOLD", mwidth/4 - paint.measureText("GOLD")/2, top + height*45/50, paint);
                // The right-hand label is the pack's special text, e.g. 81+ or TOTW.
                canvas.drawText(pack.special, mwidth*3/4 - paint.measureText(pack.special)/2, top + height*45/50, paint);
            } else {
                // Unhighlighted tiles draw only the image, with half-width 116/312 of the tile
                // instead of 128/312.
                packImage.setBounds(mwidth/2 - mwidth*116/312, mheight*340/656 - packImage.getIntrinsicHeight()*116*mwidth/(packImage.getIntrinsicWidth()*312), mwidth/2 + mwidth*116/312 , mheight*340/656 + packImage.getIntrinsicHeight()*116*mwidth/(packImage.getIntrinsicWidth()*312));
                packImage.draw(canvas);
            }

        }


    }

    /**
     * Tab bar that splits its width into fifths and draws three or four tabs with a sliding pink
     * underline. Touching a tab animates the underline there and posts one of the four runnables
     * set by the activity. With three tabs the first label and runnable are skipped, so visible
     * tab i uses tabs[i+1] and runnables[i+1].
     */
    public static class PackStoreHeader extends BasicView {

        /**
         * Left edge of the underline; anim moves it from oldWidth to newWidth.
         */
        int selectedWidth = 0;
        int newWidth = 0;
        int oldWidth = 0;
        /**
         * Index among the visible tabs; with three tabs it is one less than the runnable index it
         * triggers.
         */
        int tabOn = 0;
        int numOfPacks = 0;
        /**
         * 3 or 4. It becomes 4 when stored packs exist at construction, and the panel sets it
         * again after opening a stored pack.
         */
        int numOfTabs = 3;
        ValueAnimator anim;
        /**
         * Runnables go through this handler so a tab's rebuild runs after the current touch event
         * or onCreate has finished.
         */
        Handler handler = new Handler();
        /**
         * Filled by the activity: 0 stored packs, 1 special, 2 promo, 3 SBC.
         */
        Runnable[] runnables = new Runnable[4];
        /**
         * Labels in runnable order. Field initializers run after the BasicView constructor
         * returns, so getContext() is already set here.
         */
        String[] tabs = {getContext().getString(R.string.mypacks), getContext().getString(R.string.SPECIAL), "PROMO", getContext().getString(R.string.SBC)};
        TinyDB tinyDB;

        public PackStoreHeader(Context context) {
            super(context);
        }

        /**
         * Only this constructor creates tinyDB and the animator and counts stored packs; onDraw
         * and onTouchEvent use all three.
         */
        public PackStoreHeader(Context context, AttributeSet attrs) {
            super(context,attrs);
            tinyDB = new TinyDB(mcontext);
            // The animator counts 0 to 10 linearly over 150 ms, and each step moves the underline
            // a tenth of the way. From oldWidth 0 to newWidth 216 (tab 1 of a 1080 px bar), value
            // 5 gives 0 + 5*216/10 = 108.
            anim = ValueAnimator.ofInt(0,10);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(150);
            anim.addUpdateListener(valueAnimator -> {
                selectedWidth = oldWidth + (int) anim.getAnimatedValue() * (newWidth - oldWidth)/10;
                invalidate();
            });
            // Four tabs appear only if at least one stored pack exists when the header is
            // inflated.
            numOfPacks = tinyDB.getPacks().size();
            if (numOfPacks > 0) {
                numOfTabs = 4;
            }

        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(black);
            // The black background covers only the tabs in use: 3/5 or 4/5 of the width.
            canvas.drawRect(0,0,mwidth*numOfTabs/5,mheight, paint);

            paint.setColor(gray2);
            // The selected tab's cell is lit gray using its visible index.
            canvas.drawRect(mwidth*tabOn/5,0,mwidth*(tabOn+1)/5,mheight, paint);

            paint.setColor(pink2);
            // The underline fills the bottom 1/14 of the height and is one tab width wide.
            canvas.drawRect(selectedWidth,mheight*13/14,selectedWidth + mwidth/5 ,mheight, paint);

            for (int i =0;i<numOfTabs;i++) {
                if (tabOn==i) {
                    paint.setColor(yellow);
                } else {
                    paint.setColor(white);
                }

                // Each label starts at 19/30 of the height and shrinks by 1/30 of the height at a
                // time until it fits within 6/50 of the width, narrower than the 1/5 tab. It is
                // then centred on the tab at mwidth*i/5 + mwidth/10.
                paint.setTextSize(mheight*19/30);
                if (numOfTabs == 3) {
                    while (paint.measureText(tabs[i+1]) > mwidth*6/50) {
                        paint.setTextSize(paint.getTextSize() -mheight/30);
                    }
                    canvas.drawText(tabs[i + 1], mwidth * i / 5 + mwidth / 10 - paint.measureText(tabs[i+1]) / 2, mheight*6/8, paint);
                } else {
                    while (paint.measureText(tabs[i]) > mwidth*6/50) {
                        paint.setTextSize(paint.getTextSize() -mheight/30);
                    }
                    canvas.drawText(tabs[i], mwidth * i / 5 + mwidth / 10 - paint.measureText(tabs[i]) / 2, mheight*6/8, paint);
                }

            }
            // With four tabs, a pink badge near the right edge of the first tab shows the stored
            // pack count. The count is read again on every draw and shown as 30+ once it is above
            // 30.
            if (numOfTabs > 3) {
                paint.setColor(pink2);
                canvas.drawCircle(mwidth*14/80, mheight*13/28, mheight*9/28, paint);
                paint.setTextSize(mheight*13/30);
                paint.setColor(white);
                numOfPacks = tinyDB.getPacks().size();
                String numString = "" + numOfPacks;
                if (numOfPacks > 30) {
                    numString = "30+";
                }
                canvas.drawText(numString, mwidth*14/80  - paint.measureText(numString)/2, mheight*17/28, paint);
            }
        }

        /**
         * Press and drag both select the tab under x. A change of tab cancels any running
         * underline animation, restarts it from the underline's current spot and posts the
         * matching runnable. An x exactly on a tab boundary matches no tab. Every path returns
         * true, so the header keeps receiving the rest of the gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                for (int i = 0;i<numOfTabs;i++) {
                    if (x > mwidth*i/5 && x < mwidth*(i+1)/5) {
                        if (tabOn != i) {
                            anim.cancel();
                            // Starting from selectedWidth rather than the old tab's edge keeps the
                            // underline from jumping when a tab is chosen mid-animation.
                            oldWidth = selectedWidth;
                            newWidth = mwidth * i/5;
                            tabOn = i;
                            anim.start();
                            // With three tabs the visible index is shifted up by one, because
                            // runnable 0 (stored packs) is not shown.
                            if (numOfTabs > 3) {
                                handler.post(runnables[i]);
                            } else {
                                handler.post(runnables[i+1]);
                            }

                        }
                        // Touching the tab that is already selected is consumed without posting
                        // anything, so the list is not rebuilt.
                        return true;
                    }
                }
            }
            // Drag repeats the press logic, so sliding a finger across the bar switches lists as
            // it passes each tab.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                for (int i = 0;i<numOfTabs;i++) {
                    if (x > mwidth*i/5 && x < mwidth*(i+1)/5) {
                        if (tabOn != i) {
                            anim.cancel();
                            oldWidth = selectedWidth;
                            newWidth = mwidth * i/5;
                            tabOn = i;
                            anim.start();
                            if (numOfTabs > 3) {
                                handler.post(runnables[i]);
                            } else {
                                handler.post(runnables[i+1]);
                            }
                        }
                        return true;
                    }
                }
            }

            return true;
        }
    }

    /**
     * One pack's definition: contents (size, rares, rating range, card types, years), prices in
     * coins and points with their display strings, description texts, colours, image and an
     * optional daily time window.
     */
    static class Pack {
        String name;
        /**
         * Total items. Slots beyond rares are filled with commons during generation, except for
         * NTCHAMPS packs, which draw rares only.
         */
        int size;
        /**
         * Number of rare draws; equal to size for picks and most special packs.
         */
        int rares;
        /**
         * Short label drawn on the right of a highlighted tile's band.
         */
        String special;
        /**
         * Price checked against and taken from the coin balance; coinsString is the text the panel
         * shows.
         */
        int coins;
        String coinsString;
        /**
         * Price in points, with pointsString as its shown text.
         */
        int points;
        String pointsString;
        /**
         * Lines of description drawn by the panel under the title; empty strings draw nothing
         * visible.
         */
        String flavourText1;
        String flavourText2;
        String flavourText3;
        int colour1;
        int colour2;
        /**
         * Card types for the specific pool. Null selects the general rare pool with its weighted
         * slices, type filter and icon chance.
         */
        String[] cardsTypes;
        /**
         * Rating bounds passed to both rare pool queries.
         */
        int minimumRating;
        int maximumRating;
        /**
         * Drawable resource id of the pack image shown on the tile.
         */
        int drawable;
        /**
         * Optional availability window {startHour, endHour} in local hours, both ends inclusive;
         * {20,24} covers 20:00:00 through 23:59:59.
         */
        int[] times;
        /**
         * Years of the retro database the pack draws from; null for the current cards.
         */
        int[] years;

        /**
         * Years is the second argument, unlike its place in the field list.
         */
        Pack(String Name, int[] Years, int Size, int Rares, int Coins, String CoinsString, int Points, String PointsString, String Special, String Flavour1, String Flavour2, String Flavour3, int Colour1, int Colour2, String[] CardTypes, int MinimumRating, int MaximumRating, int Image, int[] Times) {
            name = Name;
            size = Size;
            rares = Rares;
            special = Special;
            coins = Coins;
            coinsString = CoinsString;
            points = Points;
            pointsString = PointsString;
            flavourText1 = Flavour1;
            flavourText2 = Flavour2;
            flavourText3 = Flavour3;
            colour1 = Colour1;
            colour2 = Colour2;
            cardsTypes = CardTypes;
            minimumRating = MinimumRating;
            maximumRating = MaximumRating;
            drawable = Image;
            times = Times;
            years = Years;
        }

        /**
         * Every pack, keyed by the string used for tiles, stored packs, SBC rewards and the
         * packName extra. A key need not match the display name: RULE BREAKER PACK is stored with
         * name BREAKER PACK. The panel's name checks (PICK, DAILY, REWARDED, NTCHAMPS, POSITION
         * CHANGE) read the name, which for resource-backed entries is the resource text. The map
         * is built when the class is first used, reading the application context and resources at
         * that moment.
         */
        static HashMap<String, Pack> packs = new HashMap<String, Pack>(){
            {

                put("GOLD PACK",new Pack(MyApplication.getContext().getString(R.string.goldpack), null, 6, 1, 5000, "5,000", 100, "100", MyApplication.getContext().getString(R.string.RARE), MyApplication.getContext().getString(R.string.goldpackdesc), "", "", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.gold_pack, null));
                put("PREMIUM GOLD PACK",new Pack(MyApplication.getContext().getString(R.string.premgoldpack), null, 6, 2, 8500, "8,500", 170, "170", MyApplication.getContext().getString(R.string.RARE), MyApplication.getContext().getString(R.string.premgolddesc1), MyApplication.getContext().getString(R.string.premgolddesc2), "", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.gold_pack, null));
                put("JUMBO PREMIUM GOLD PACK",new Pack(MyApplication.getContext().getString(R.string.jumbopremgoldpack), null, 12, 4, 17000, "17,000", 340, "340",  MyApplication.getContext().getString(R.string.RARE), MyApplication.getContext().getString(R.string.jumbopremgolddesc1), MyApplication.getContext().getString(R.string.jumbopremgolddesc2), "", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.gold_pack, null));
                put("RARE PLAYERS PACK",new Pack(MyApplication.getContext().getString(R.string.rareplayerspack), null, 12, 12, 50000,"50,000", 1000, "1,000", MyApplication.getContext().getString(R.string.RARE), MyApplication.getContext().getString(R.string.rareplayersdesc1), MyApplication.getContext().getString(R.string.rareplayersdesc2), "", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.special_pack, null));
                put("JUMBO RARE PLAYERS PACK",new Pack(MyApplication.getContext().getString(R.string.jumborareplayerspack),null, 24,24,100000, "100,000", 2000, "2,000",  MyApplication.getContext().getString(R.string.RARE), MyApplication.getContext().getString(R.string.jumborareplayersdesc1),MyApplication.getContext().getString(R.string.jumborareplayersdesc2),"", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99,R.drawable.special_pack, null));
                put("ULTIMATE PACK",new Pack("ULTIMATE PACK",null, 30,30,125000, "125,000", 2500, "2,500", MyApplication.getContext().getString(R.string.RARE), "The Largest Pack On The Market","30 Rare Player Iems!","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99,R.drawable.special_pack, null));
                put("11 TOTW PACK",new Pack("11 TOTW PACK",null, 11,11,300000, "300,000", 6000, "6,000", MyApplication.getContext().getString(R.string.RARE), "11 TOTW PlayerItems In 1 Pack!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.black), ContextCompat.getColor(MyApplication.getContext(),R.color.white), new String[]{"fut22 gold if"}, 75,99, R.drawable.inform_pack, null));
                put("GUARANTEED INFORM PACK",new Pack(MyApplication.getContext().getString(R.string.informpack), null, 1, 1, 25000, "25,000", 500, "500", MyApplication.getContext().getString(R.string.INFORM), MyApplication.getContext().getString(R.string.informdesc1), "", "", ContextCompat.getColor(MyApplication.getContext(),R.color.black), ContextCompat.getColor(MyApplication.getContext(),R.color.white), new String[]{"fut22 gold if"}, 75,99,R.drawable.inform_pack, null));
                put("ICON PACK", new Pack(MyApplication.getContext().getString(R.string.iconpack), null, 1, 1, 1000000, "1,000,000", 20000, "20,000", MyApplication.getContext().getString(R.string.ICON), MyApplication.getContext().getString(R.string.icondesc1), "", "", ContextCompat.getColor(MyApplication.getContext(),R.color.white), ContextCompat.getColor(MyApplication.getContext(),R.color.icon19), new String[]{"fut22 gold icon", "fut22 gold icon moments"}, 85,99, R.drawable.icon_pack, null));
                put("TWO PLAYERS PACK",new Pack(MyApplication.getContext().getString(R.string.twoplayerspack), null, 2,2,8500, "8,500", 170, "170", MyApplication.getContext().getString(R.string.RARE), MyApplication.getContext().getString(R.string.two_rare_player_items), "", "", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.gold_pack, null));
                // The retro entries set years, which sends generation to the retro database, its
                // retro icon type and commons of those years.
                put("RETRO PACK 1",new Pack("RETRO PACK 1",new int[]{11,12}, 12,6,10000, "10,000", 200, "200", "RARE", "Find Retro player items from FUT 11-12!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.retro_pack_1, null));
                put("RETRO PACK 2",new Pack("RETRO PACK 2",new int[]{13,14}, 12,6,10000, "10,000", 200, "200", "RARE", "Find Retro player items from FUT 13-14!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.retro_pack_2, null));
                put("RETRO PACK 3",new Pack("RETRO PACK 3",new int[]{15,16}, 12,6,10000, "10,000", 200, "200", "RARE", "Find Retro player items from FUT 15-16!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.retro_pack_3, null));
                put("RETRO PACK 4",new Pack("RETRO PACK 4",new int[]{17,18}, 12,6,10000, "10,000", 200, "200", "RARE", "Find Retro player items from FUT 17-18!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.retro_pack_4, null));
                put("RETRO PACK 5",new Pack("RETRO PACK 5",new int[]{19,20}, 12,6,10000, "10,000", 200, "200", "RARE", "Find Retro player items from FUT 19-20!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.retro_pack_5, null));
                // The combined retro pack lists all ten years, so its pools span every retro year
                // at once.
                put("RETRO PACK",new Pack("RETRO PACK",new int[]{11,12,13,14,15,16,17,18,19,20}, 24,12,50000, "50,000", 1000, "1,000", "RARE", "Find Retro player items from FUT 11-20!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.retro_pack_all, null));
                // Its minimum rating of 81 narrows the rare pool query; the panel also logs its
                // opening under the fixed event name eightyone.
                put("81+ PLAYER PICK",new Pack("81+ PLAYER PICK",null,3,3,20000, "20,000", 400, "400", "81+", "Pick One 81+ Rated Player Item","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 81,99, R.drawable.player_pick_img, null));
                put("TOTW PLAYER PICK",new Pack("TOTW PLAYER PICK",null,5,5,50000, "50,000", 1000, "1,000", "TOTW", "Pick One TOTW Player Item","","", ContextCompat.getColor(MyApplication.getContext(),R.color.black), ContextCompat.getColor(MyApplication.getContext(),R.color.gold), new String[]{"fut22 gold if"}, 75,99, R.drawable.player_pick_img, null));
                put("ICON PLAYER PICK",new Pack("ICON PLAYER PICK",null,3,3,1500000, "1,500,000", 30000, "30,000", "ICON", "Pick One ICON Player Item","","", ContextCompat.getColor(MyApplication.getContext(),R.color.white), ContextCompat.getColor(MyApplication.getContext(),R.color.icon19), new String[]{"fut22 gold icon", "fut22 gold icon moments"}, 75,99, R.drawable.player_pick_img, null));
                put("RARE PLAYER PICK",new Pack("RARE PLAYER PICK",null,3,3,4000, "4,000", 80, "80", "RARE", "Pick One RARE Player Item","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.player_pick_img, null));
                put("REWARDED PLAYER PICK",new Pack("REWARDED PLAYER PICK",null,3,3,4000, "4,000", 80, "80", "RARE", "Pick One 75+ RARE Player Item","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.player_pick_img, null));
                // The only entry with a time window: {20,24}.
                put("NIGHTTIME REWARDED PACK",new Pack("NIGHTTIME REWARDED PACK",null,3,3,8000, "12,000", 240, "240", "80+", "Three 80+ Rare Player Items!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.darkblue21), ContextCompat.getColor(MyApplication.getContext(),R.color.white), null, 80,99, R.drawable.night_pack, new int[]{20,24}));
                put("10x 83+ Pack",new Pack("10x 83+ Pack",null,10,10,200000, "200,000", 6000, "6,000", "83+", "Ten 83+ Rare Player Items!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 83,99, R.drawable.special_pack, null));
                put("25x 83+ Pack",new Pack("25x 83+ Pack",null,25,25,500000, "500,000", 15000, "15,000", "83+", "Twenty-five 83+ Rare Player Items, in one pack!", "","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 83,99, R.drawable.special_pack, null));
                put("POSITION CHANGE PICK",new Pack("POSITION CHANGE PICK",null,5,5,50000, "50,000", 1000, "1,000", "PC", "Pick One Position Change Item","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.player_pick_img, null));
                // With price 0 the coins check passes whenever the balance is not negative, so the
                // panel limits this pack through the daily count instead.
                put("DAILY FREE PACK",new Pack("DAILY FREE PACK",null,5,3,0, "FREE", 0, "FREE", "RARE", "Open One Free Pack per Day!", "Contains 5 Items, Including 3 Rares", "", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 75,99, R.drawable.player_pick_img, null));
                put("UCL LIVE PACK",new Pack("UCL LIVE PACK",null,1,1,200000, "200,000", 4000, "4,000", "UCL", "Contains One Guaranteed UCL Live Player Item!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.purple21_2), ContextCompat.getColor(MyApplication.getContext(),R.color.blue21), new String[]{"fut22 gold ucl live"}, 75,99, R.drawable.ucl_live_pack, null));
                put("RULE BREAKER PACK",new Pack("BREAKER PACK",null,1,1,300000, "300,000", 6000, "6,000", "RB", "Contains One Guaranteed Rule Breaker Player Item!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.purple21_2), ContextCompat.getColor(MyApplication.getContext(),R.color.blue21), new String[]{"fut22 gold rule breaker"}, 75,99, R.drawable.rule_breaker_pack, null));
                put("NUMBERS UP PACK",new Pack("NUMBERS UP PACK",null,1,1,200000, "200,000", 4000, "4,000", "NU", "Contains One Guaranteed Numbers Up Player Item!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.scream20), ContextCompat.getColor(MyApplication.getContext(),R.color.white), new String[]{"fut22 gold numbers up"}, 75,99, R.drawable.numbers_up_pack, null));
                put("TOTGS PACK",new Pack("TOTGS PACK",null,1,1,750000, "750,000", 15000, "15,000", "TGS", "Contains One Guaranteed Team Of The Group Stage Player Item!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.champs19_2), ContextCompat.getColor(MyApplication.getContext(),R.color.white), new String[]{"fut22 gold champions-league-tott","fut22 gold europa-league-tott","fut22 gold europa-conference-league-tott"}, 75,99, R.drawable.champs_pack, null));
                // Names containing NTCHAMPS draw from the id list at ListsAndArrays.NTChampsIndex
                // rather than from a query, and their second text names that card set.
                put("NTCHAMPS PICK",new Pack("NTCHAMPS PICK",null,3,3,0, "0", 0, "0", "RED", "Pick From 3 NTChamps Red Player Items!","From " + ListsAndArrays.newCardTitles[ListsAndArrays.NTChampsIndex],"", ContextCompat.getColor(MyApplication.getContext(),R.color.redpotm), ContextCompat.getColor(MyApplication.getContext(),R.color.goldInform19), null, 75,99, R.drawable.ntchamps_pack, null));
                put("JUMBO NTCHAMPS PICK",new Pack("JUMBO NTCHAMPS PICK",null,5,5,0, "0", 0, "0", "RED", "Pick From 5 NTChamps Red Player Items!","From " + ListsAndArrays.newCardTitles[ListsAndArrays.NTChampsIndex],"", ContextCompat.getColor(MyApplication.getContext(),R.color.redpotm), ContextCompat.getColor(MyApplication.getContext(),R.color.goldInform19), null, 75,99, R.drawable.ntchamps_pack, null));
                put("8x 85+ Pack",new Pack("8x 85+ Pack",null,8,8,400000, "400,000", 8000, "8,000", "85+", "Eight 85+ Rare Player Items, in one pack!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.gold), ContextCompat.getColor(MyApplication.getContext(),R.color.black), null, 85,99, R.drawable.special_pack, null));
                put("TOTY PACK",new Pack("TOTY PACK",null,1,1,5000000, "5,000,000", 100000, "100,000", "TOTY", "Contains One Guaranteed Team Of The Year Player Item!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.champs19_2), ContextCompat.getColor(MyApplication.getContext(),R.color.goldInform19), new String[]{"fut22 gold toty"}, 75,99, R.drawable.toty_pack, null));
                put("FUTURE STARS PACK",new Pack("FUTURE STARS PACK",null,1,1,300000, "300,000", 6000, "6000", "FS", "Contains One Guaranteed Future Stars Player Item!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.goldHe17_2), ContextCompat.getColor(MyApplication.getContext(),R.color.goldOtw21), new String[]{"fut22 gold future stars"}, 75,99, R.drawable.future_stars_pack, null));
                put("EUROPEAN PACK",new Pack("EUROPEAN PACK",null,1,1,150000, "150,000", 3000, "3000", "EU", "Contains One Guaranteed RTTF, or European MOTM Player Item!","","", ContextCompat.getColor(MyApplication.getContext(),R.color.champs19_2), ContextCompat.getColor(MyApplication.getContext(),R.color.white), new String[]{"fut22 gold ucl motm", "fut22 gold ucl rttf", "fut22 gold ecl rttf", "fut22 gold ecl motm", "fut22 gold europa motm", "fut22 gold europa rttf",}, 75,99, R.drawable.european_pack, null));

            }
        };
    }

    /**
     * Detail panel for the highlighted pack. It draws the pack's texts, countdowns and the buttons
     * for the current tab, turns a press and release on a button into a purchase, generates the
     * players and starts the next activity with their ids. A rewarded ad is loaded by loadAd and
     * shown by showAd, and for timed or daily packs a timer re-checks availability every second.
     */
    public static class PackView2 extends BasicView {

        /**
         * Map key of the shown pack; it is sent as the packName extra, while the name checks use
         * pack.name.
         */
        String packKey = "";
        /**
         * Index of the highlighted tile, set by the activity; used to remove a stored pack on tab
         * 0 and to pick an SBC group on tab 3.
         */
        int packOn = 0;
        Pack pack;
        private RewardedAd mRewardedAd;
        /**
         * Press state of the upper and lower button. A flag is set on ACTION_DOWN inside its
         * button and acted on only if ACTION_UP also lands inside that button.
         */
        boolean down1 = false;
        boolean down2 = false;
        /**
         * Button layout: 0 opens a stored pack, 1 and 2 buy with coins or points or watch an ad, 3
         * goes to the SBC or buys with points.
         */
        int tab = 0;
        /**
         * Set by the reward callback and read when the ad is dismissed, then reset after the
         * launch.
         */
        boolean earned = false;
        Handler handler = new Handler();
        Runnable runnable;
        /**
         * While false the buttons are not drawn and every touch is swallowed.
         */
        boolean available = true;
        TinyDB tinydb;
        PlayerDatabase pd22;
        PlayerDatabase pdRetro;
        private FirebaseAnalytics packOpenedEvent;
        LinearLayout scroll;
        PackStoreHeader header;
        /**
         * SBC id groups from the activity, parallel to the tiles on tab 3.
         */
        ArrayList<ArrayList<Integer>> ids;


        public PackView2(Context context) {
            super(context);
        }

        public PackView2(Context context, AttributeSet attrs) {
            super(context,attrs);
            tinydb = new TinyDB(mcontext);
            pd22 = MyApplication.get22PlayersDb();
            pdRetro = MyApplication.getRetroPlayersDb();
            packOpenedEvent = FirebaseAnalytics.getInstance(getContext());
            // Availability timer. Timed packs compare the seconds since midnight with their
            // window; daily packs apply the 24-hour reset and check that one is left. Both redraw
            // and repost the timer through the view's own postDelayed every 1000 ms. Any other
            // pack sets available to true and is not reposted, which ends the loop.
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (pack.times != null) {
                        Calendar calendar = Calendar.getInstance();
                        int hours = calendar.get(Calendar.HOUR_OF_DAY);
                        int minutes = calendar.get(Calendar.MINUTE);
                        int seconds = calendar.get(Calendar.SECOND);
                        int packEndSeconds =pack.times[1]*60*60;
                        int packStartSeconds =pack.times[0]*60*60;
                        // E.g. 20:15:30 gives 72930 seconds, inside {20,24}'s range of 72000 to
                        // 86400.
                        int currentSeconds = hours*60*60 + minutes*60 + seconds;
                        available = currentSeconds >= packStartSeconds && currentSeconds <= packEndSeconds;
                        invalidate();
                        postDelayed(this, 1000);
                    } else if (pack.name.contains("DAILY")) {
                        long currentTime = System.currentTimeMillis();
                        long timeSaved = tinydb.getDailyPackResetTime();
                        if (currentTime > timeSaved + 86400000) {
                            tinydb.resetDailyPacks(1);
                        }
                        available = tinydb.getDailyPacks() > 0;
                        invalidate();
                        postDelayed(this, 1000);
                    } else {
                        available = true;
                    }
                }
            };
        }

        /**
         * Loads a rewarded ad into mRewardedAd. Success redraws so the watch button loses its
         * faded look; failure leaves the field null, so a press shows the loading toast instead.
         */
        public void loadAd() {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(mcontext, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("whynotloaded",loadAdError.getMessage());
                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            invalidate();
                            Log.d("TAG", "SUCCESS");
                        }
                    });
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Removes whatever was posted through handler once the panel leaves the window.
            handler.removeCallbacksAndMessages(null);
        }

        /**
         * Draws a bordered rounded card, the title and description texts, the countdowns of timed
         * and daily packs, and then, while available, the buttons for the current tab. The button
         * rectangles here must stay the same as the hit areas in onTouchEvent. If anything in the
         * try block throws, such as reading pack before the first setPack, the rest of the frame
         * is not drawn.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(gray0);
            canvas.drawRoundRect(0,0,mwidth,mheight,dp*10,dp*10,paint);
            paint.setColor(gray2);
            // The gray card is inset by dp on every side inside a darker one of the same shape,
            // which leaves a one-dp border.
            canvas.drawRoundRect(dp,dp,mwidth-dp,mheight-dp,dp*10,dp*10,paint);
            paint.setColor(yellow);
            paint.setTextSize(mwidth/10);
            try {
                // A title wider than 29/30 of the panel is split and its first two parts drawn on
                // two lines; otherwise it takes one line at 1/7 of the height.
                if (paint.measureText(pack.name) > mwidth*29/30) {
                    String[] threeLines = ListsAndArrays.split(pack.name);
                    canvas.drawText(threeLines[0], mwidth / 30, mheight * 6 / 70, paint);
                    canvas.drawText(threeLines[1], mwidth / 30, mheight * 12 / 70, paint);
                } else {
                    canvas.drawText(pack.name, mwidth / 30, mheight / 7, paint);
                }
                paint.setColor(white);
                paint.setTextSize(mwidth/15);
                if (paint.measureText(pack.flavourText1) > mwidth*29/30) {
                    String[] threeLines = ListsAndArrays.split(pack.flavourText1);
                    canvas.drawText(threeLines[0], mwidth / 30, mheight * 18 / 70, paint);
                    canvas.drawText(threeLines[1], mwidth / 30, mheight * 24 / 70, paint);
                } else {
                    canvas.drawText(pack.flavourText1, mwidth / 30, mheight * 2 / 7, paint);
                }
                // flavourText2 shares its line with the timed-pack countdown drawn below.
                canvas.drawText(pack.flavourText2, mwidth/30, mheight * 28/70, paint);
                canvas.drawText(pack.flavourText3, mwidth/30, mheight * 32/70, paint);
                if (pack.times != null) {
                    Calendar calendar = Calendar.getInstance();
                    int hours = calendar.get(Calendar.HOUR_OF_DAY);
                    int minutes = calendar.get(Calendar.MINUTE);
                    int seconds = calendar.get(Calendar.SECOND);
                    int packEndSeconds =pack.times[1]*60*60;
                    int packStartSeconds =pack.times[0]*60*60;
                    int currentSeconds = hours*60*60 + minutes*60 + seconds;
                    int timeLeft;
                    // Before the window this counts to its start, inside it to its end, and after
                    // it to the next day's start (86400 minus the seconds since today's start).
                    // For {20,24} at 18:30:00 (66600 s) it shows AVAILABLE IN: 01:30:00; at
                    // 21:00:00 (75600 s) AVAILABLE FOR: 03:00:00. For a window {8,10} at 11:00:00,
                    // 86400 - (39600 - 28800) = 75600 s, shown as 21:00:00.
                    if (currentSeconds < packStartSeconds) {
                        timeLeft = packStartSeconds - currentSeconds;
                    } else if (currentSeconds > packEndSeconds) {
                        timeLeft = 86400 - (currentSeconds - packStartSeconds);
                    } else {
                        timeLeft = packEndSeconds - currentSeconds;
                    }
                    // Splits the seconds into hours, minutes and seconds, then pads each to two
                    // digits; 5400 gives 01:30:00.
                    int hoursLeft = timeLeft / (60*60);
                    timeLeft = timeLeft - hoursLeft*60*60;
                    int minutesLeft = timeLeft / 60;
                    timeLeft = timeLeft - minutesLeft*60;
                    int secondsLeft = timeLeft;
                    String timeDisplay = String.valueOf(hoursLeft);
                    if (timeDisplay.length() == 1 ) {
                        timeDisplay = "0" + timeDisplay;
                    }
                    String timeDisplay2 = String.valueOf(minutesLeft);
                    if(timeDisplay2.length() == 1) {
                        timeDisplay2 = "0" + timeDisplay2;
                    }
                    String timeDisplay3 = String.valueOf(secondsLeft);
                    if(timeDisplay3.length() == 1){
                        timeDisplay3 = "0" + timeDisplay3;
                    }
                    paint.setTextSize(mwidth/12);
                    if (currentSeconds >= packStartSeconds && currentSeconds <= packEndSeconds) {
                        canvas.drawText("AVAILABLE FOR: " + timeDisplay + ":" + timeDisplay2 + ":" + timeDisplay3, mwidth/30, mheight * 28/70, paint);
                    } else {
                        canvas.drawText("AVAILABLE IN: " + timeDisplay + ":" + timeDisplay2 + ":" + timeDisplay3, mwidth/30, mheight * 28/70, paint);
                    }
                }
                // A daily pack with none left shows the time until 24 hours after the saved reset
                // time; a reset time saved two hours ago shows RESETS IN: 22:00:00.
                if (pack.name.contains("DAILY")) {
                    long currentTime = System.currentTimeMillis();
                    long timeSaved = tinydb.getDailyPackResetTime();
                    if (tinydb.getDailyPacks() < 1) {
                        int timeLeft = (int) (timeSaved + 86400000 - currentTime) / 1000;
                        int hoursLeft = timeLeft / (60*60);
                        timeLeft = timeLeft - hoursLeft*60*60;
                        int minutesLeft = timeLeft / 60;
                        timeLeft = timeLeft - minutesLeft*60;
                        int secondsLeft = timeLeft;
                        String timeDisplay = String.valueOf(hoursLeft);
                        if (timeDisplay.length() == 1 ) {
                            timeDisplay = "0" + timeDisplay;
                        }
                        String timeDisplay2 = String.valueOf(minutesLeft);
                        if(timeDisplay2.length() == 1) {
                            timeDisplay2 = "0" + timeDisplay2;
                        }
                        String timeDisplay3 = String.valueOf(secondsLeft);
                        if(timeDisplay3.length() == 1){
                            timeDisplay3 = "0" + timeDisplay3;
                        }
                        paint.setTextSize(mwidth/12);
                        paint.setColor(blue0);
                        canvas.drawText("RESETS IN: " + timeDisplay + ":" + timeDisplay2 + ":" + timeDisplay3, mwidth/30, mheight * 35/70, paint);
                    }
                }

                // Unavailable packs keep their texts and countdown but show no buttons.
                if (!available) {
                    return;
                }
                // Tabs 1 and 2 show one watch-ad button for packs whose name contains REWARDED,
                // and two purchase buttons for the rest.
                if (tab == 1 || tab == 2) {
                    if (pack.name.contains("REWARDED")) {
                        paint.setColor(down1 ? purple2 : white);
                        // Without a loaded ad the button is drawn white at alpha 150.
                        if (mRewardedAd == null) {
                            paint.setColor(white);
                            paint.setAlpha(150);
                        }
                        canvas.drawRect(mwidth/30,mheight*19/30,mwidth*29/30,mheight*24/30,paint);
                        paint.setColor(down1 ? blue0 : black);
                        paint.setTextSize(mheight/12);
                        canvas.drawText(mcontext.getString(R.string.OPEN), mwidth/3 - (paint.measureText(mcontext.getString(R.string.OPEN))/2), mheight*45/60,paint);
                        Drawable image = ContextCompat.getDrawable(mcontext, R.drawable.play_ad_img);
                        image.setBounds(mwidth*3/4 - mheight*5/60,mheight*19/30,mwidth*3/4 + mheight*5/60,mheight*24/30);
                        image.draw(canvas);
                    } else {
                        // The upper button opens for coins and the lower one for points; the lower
                        // one is shifted down by mwidth/30 to leave a gap.
                        paint.setTextSize(mheight/15);
                        paint.setColor(down1 ? purple2 : white);
                        canvas.drawRect(mwidth/30,mheight*17/30,mwidth*29/30,mheight*22/30,paint);
                        paint.setColor(down1 ? blue0 : black);
                        canvas.drawText(mcontext.getString(R.string.open_for), mwidth/30 + (mwidth/30), mheight * 77/120, paint);
                        canvas.drawText(pack.coinsString, mwidth/30 + (mwidth/30), mheight*43/60, paint);
                        Drawable coins = ContextCompat.getDrawable(mcontext, R.drawable.coins_big);
                        coins.setBounds(mwidth*3/4 - mheight*5/60,mheight*17/30,mwidth*3/4 + mheight*5/60,mheight*22/30);
                        coins.draw(canvas);
                        paint.setColor(down2 ? purple2 : white);
                        canvas.drawRect(mwidth/30,mheight*22/30 + mwidth/30,mwidth*29/30,mheight*27/30 + mwidth/30,paint);
                        paint.setColor(down2 ? blue0 : black);
                        canvas.drawText(mcontext.getString(R.string.open_for), mwidth/30 + (mwidth/30), mheight * 97/120 + mwidth/30, paint);
                        canvas.drawText(pack.pointsString, mwidth/30 + (mwidth/30), mheight*53/60 + mwidth/30, paint);
                        Drawable futPoints = ContextCompat.getDrawable(mcontext, R.drawable.futpoints_big);
                        futPoints.setBounds(mwidth*3/4 - mheight*5/60,mheight*22/30 + mwidth/30,mwidth*3/4 + mheight*5/60,mheight*27/30 + mwidth/30);
                        futPoints.draw(canvas);
                    }

                } else if (tab == 3) {
                    // On the SBC tab the upper button goes to the SBC and the lower one buys the
                    // reward pack with points.
                    paint.setTextSize(mheight/15);
                    paint.setColor(down1 ? purple2 : white);
                    canvas.drawRect(mwidth/30,mheight*17/30,mwidth*29/30,mheight*22/30,paint);
                    paint.setColor(down1 ? blue0 : black);
                    canvas.drawText(mcontext.getString(R.string.go_to_sbc), mwidth/30 + (mwidth/30), mheight * 81/120, paint);
                    Drawable coins = ContextCompat.getDrawable(mcontext, R.drawable.sbc_img);
                    coins.setBounds(mwidth*3/4 - mheight*4/60,mheight*35/60,mwidth*3/4 + mheight*4/60,mheight*43/60);
                    coins.draw(canvas);
                    paint.setColor(down2 ? purple2 : white);
                    canvas.drawRect(mwidth/30,mheight*22/30 + mwidth/30,mwidth*29/30,mheight*27/30 + mwidth/30,paint);
                    paint.setColor(down2 ? blue0 : black);
                    canvas.drawText(mcontext.getString(R.string.open_for), mwidth/30 + (mwidth/30), mheight * 97/120 + mwidth/30, paint);
                    canvas.drawText(pack.pointsString, mwidth/30 + (mwidth/30), mheight*53/60 + mwidth/30, paint);
                    Drawable futPoints = ContextCompat.getDrawable(mcontext, R.drawable.futpoints_big);
                    futPoints.setBounds(mwidth*3/4 - mheight*5/60,mheight*22/30 + mwidth/30,mwidth*3/4 + mheight*5/60,mheight*27/30 + mwidth/30);
                    futPoints.draw(canvas);
                } else if (tab == 0) {
                    paint.setColor(down1 ? purple2 : white);
                    canvas.drawRect(mwidth/30,mheight*19/30,mwidth*29/30,mheight*24/30,paint);
                    paint.setColor(down1 ? blue0 : black);
                    paint.setTextSize(mheight/12);
                    canvas.drawText(mcontext.getString(R.string.OPEN), mwidth/2 - (paint.measureText(mcontext.getString(R.string.OPEN))/2), mheight*45/60,paint);
                }
            } catch (Exception e) {
            }

        }

        /**
         * Each click is a press and release. ACTION_DOWN marks a button pressed when the touch is
         * inside it; ACTION_UP acts only if that button was pressed and the release is inside it,
         * and a release elsewhere clears the flags. Returning true on every path keeps the
         * ACTION_UP coming to this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!available) {
                return true;
            }
            int x = (int) event.getX();
            int y = (int) event.getY();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Press detection per tab uses the same rectangles as onDraw.
                if (tab == 0) {
                    if (x > mwidth / 30 && x < mwidth * 29 / 30 && y > mheight * 19 / 30 && y < mheight * 24 / 30) {
                        down1 = true;
                        invalidate();
                    }
                }
                if (tab == 1 || tab == 2) {
                    if (pack.name.contains("REWARDED")) {
                        if (x > mwidth/30 && x < mwidth*29/30 && y > mheight*19/30 && y < mheight*24/30) {
                            // Without a loaded ad the press is refused with a toast and no pressed
                            // state, so the release does nothing.
                            if (mRewardedAd == null) {
                                Toast.makeText(mcontext, "LOADING REWARDED AD", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            down1 = true;
                            invalidate();
                        }
                    } else {
                        if (x > mwidth / 30 && x < mwidth * 29 / 30 && y > mheight * 17 / 30 && y < mheight * 22 / 30) {
                            down1 = true;
                            invalidate();
                        }
                        if (x > mwidth / 30 && x < mwidth * 29 / 30 && y > mheight * 22 / 30 + mwidth / 30 && y < mheight * 27 / 30 + mwidth / 30) {
                            down2 = true;
                            invalidate();
                        }
                    }
                }
                if (tab == 3) {
                    if (x > mwidth / 30 && x < mwidth * 29 / 30 && y > mheight * 17 / 30 && y < mheight * 22 / 30) {
                        down1 = true;
                        invalidate();
                    }
                    if (x > mwidth / 30 && x < mwidth * 29 / 30 && y > mheight * 22 / 30 + mwidth / 30 && y < mheight * 27 / 30 + mwidth / 30) {
                        down2 = true;
                        invalidate();
                    }
                }
            }
            // Release handling: each branch below rechecks the same rectangle and the matching
            // pressed flag before acting.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (tab == 0) {
                    if (x > mwidth / 30 && x < mwidth * 29 / 30 && y > mheight * 19 / 30 && y < mheight * 24 / 30) {
                        if (down1) {
                            down1 = false;
                            invalidate();
                            // Uses up the stored pack at the tile index, recounts the stored packs
                            // into the header's tab count, and reposts a runnable to rebuild the
                            // list; with none left the header drops to three tabs and the special
                            // list.
                            tinydb.removePack(packOn);
                            header.numOfPacks = tinydb.getPacks().size();
                            if (header.numOfPacks > 0) {
                                header.numOfTabs = 4;
                            } else {
                                header.numOfTabs = 3;
                            }
                            if (header.numOfTabs == 3) {
                                header.handler.post(header.runnables[1]);
                            } else {
                                header.handler.post(header.runnables[0]);
                            }
                            // Redraws the header so its tab count and badge reflect the removal.
                            header.invalidate();
                            ArrayList<PlayerEntity> players = new ArrayList<>();
                            // The rebuild was only posted, so pack still holds the opened pack
                            // while its players are generated here.
                            setPack(players,pack);
                            // POSITION CHANGE is tested before PICK because POSITION CHANGE PICK
                            // also contains PICK; that screen gets no player ids.
                            if (pack.name.contains("POSITION CHANGE")) {
                                Intent intent = new Intent(mcontext, PositionChangePickActivity.class);
                                mcontext.startActivity(intent);
                            } else if (pack.name.contains("PICK")) {
                                Intent intent = new Intent(mcontext, PlayerPickActivity.class);
                                ArrayList<Integer> ids = new ArrayList<>();
                                for (PlayerEntity playerEntity : players) {
                                    ids.add(playerEntity.id);
                                }
                                intent.putExtra("ids", ids);
                                intent.putExtra("packName", packKey);
                                mcontext.startActivity(intent);
                            }  else {
                                Intent intent = new Intent(mcontext, PackAnimationActivity.class);
                                // PackAnimationActivity receives ids sorted by playerComparator,
                                // while pick screens receive them in draw order.
                                Collections.sort(players, PlayerEntity.playerComparator);
                                ArrayList<Integer> ids = new ArrayList<>();
                                for (PlayerEntity playerEntity : players) {
                                    ids.add(playerEntity.id);
                                }
                                intent.putExtra("ids", ids);
                                intent.putExtra("packName", packKey);
                                mcontext.startActivity(intent);
                            }
                        }

                        // A release inside the button is consumed even when it was not pressed
                        // first.
                        return true;
                    } else {
                        if (down1) {
                            down1 = false;
                            invalidate();
                        }
                    }
                }
                if (tab == 1 || tab == 2) {
                    // Watch-ad opening: the players are generated and the event logged now, but
                    // the next activity starts only if the ad ends with a reward (see showAd).
                    if (pack.name.contains("REWARDED")) {
                        if (x > mwidth/30 && x < mwidth*29/30 && y > mheight*19/30 && y < mheight*24/30) {
                            if (down1) {
                                down1 = false;
                                invalidate();
                                ArrayList<PlayerEntity> players = new ArrayList<>();
                                setPack(players,pack);
                                if (pack.name.contains("PICK")) {
                                    Intent intent = new Intent(mcontext, PlayerPickActivity.class);
                                    ArrayList<Integer> ids = new ArrayList<>();
                                    for (PlayerEntity playerEntity : players) {
                                        ids.add(playerEntity.id);
                                    }
                                    Bundle payload = new Bundle();
                                    payload.putBoolean("posit", true);
                                    String name = pack.name;
                                    // Event names are the pack name with whitespace removed plus a
                                    // suffix, e.g. REWARDED PLAYER PICK gives
                                    // REWARDEDPLAYERPICK_rewarded.
                                    name = name.replaceAll("\\s", "");
                                    packOpenedEvent.logEvent(name + "_rewarded", payload);
                                    intent.putExtra("ids", ids);
                                    intent.putExtra("packName", packKey);
                                    showAd(intent);
                                } else {
                                    Intent intent = new Intent(mcontext, PackAnimationActivity.class);
                                    Collections.sort(players, PlayerEntity.playerComparator);
                                    ArrayList<Integer> ids = new ArrayList<>();
                                    for (PlayerEntity playerEntity : players) {
                                        ids.add(playerEntity.id);
                                    }
                                    Bundle payload = new Bundle();
                                    payload.putBoolean("posit", true);
                                    String name = pack.name;
                                    name = name.replaceAll("\\s", "");
                                    packOpenedEvent.logEvent(name + "_rewarded", payload);
                                    intent.putExtra("ids", ids);
                                    intent.putExtra("packName", packKey);
                                    showAd(intent);
                                }
                                // Daily bookkeeping: using the last daily pack starts the 24-hour
                                // reset period now, then the count drops by one.
                                if (pack.name.contains("DAILY")) {
                                    if (tinydb.getDailyPacks() == 1) {
                                        tinydb.setDailyPackResetTime(System.currentTimeMillis());
                                    }
                                    tinydb.useDailyPack();
                                }
                            }

                            return true;
                        } else {
                            if (down1) {
                                down1 = false;
                                invalidate();
                            }
                            if (down2) {
                                down2 = false;
                                invalidate();
                            }
                        }
                    } else {
                        // Coins button: the price is checked and taken before the next activity
                        // starts.
                        if (x > mwidth / 30 && x < mwidth * 29 / 30 && y > mheight * 17 / 30 && y < mheight * 22 / 30) {
                            if (down1) {
                                down1 = false;
                                invalidate();
                                if (tinydb.getCoins() >= pack.coins) {
                                    ArrayList<PlayerEntity> players = new ArrayList<>();
                                    // Coins are taken before the name checks, so every kind of
                                    // pack bought here is paid for the same way.
                                    tinydb.removeCoins(pack.coins);
                                    if (pack.name.contains("POSITION CHANGE")) {
                                        Intent intent = new Intent(mcontext, PositionChangePickActivity.class);
                                        mcontext.startActivity(intent);
                                        Bundle payload = new Bundle();
                                        payload.putBoolean("posit", true);
                                        String name = pack.name;
                                        name = name.replaceAll("\\s", "");
                                        packOpenedEvent.logEvent(name + "_coins", payload);
                                    } else if (pack.name.contains("PICK")) {
                                        Intent intent = new Intent(mcontext, PlayerPickActivity.class);
                                        setPack(players, pack);
                                        ArrayList<Integer> ids = new ArrayList<>();
                                        for (PlayerEntity playerEntity : players) {
                                            ids.add(playerEntity.id);
                                        }
                                        intent.putExtra("ids", ids);
                                        intent.putExtra("packName", packKey);
                                        // A pick whose name contains 81 logs the fixed event
                                        // eightyone_coins instead of the derived name.
                                        if (pack.name.contains("81")) {
                                            Bundle payload = new Bundle();
                                            payload.putBoolean("posit", true);
                                            packOpenedEvent.logEvent("eightyone_coins", payload);
                                        } else {
                                            Bundle payload = new Bundle();
                                            payload.putBoolean("posit", true);
                                            String name = pack.name;
                                            name = name.replaceAll("\\s", "");
                                            packOpenedEvent.logEvent(name + "_coins", payload);
                                        }
                                        mcontext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mcontext, PackAnimationActivity.class);
                                        setPack(players, pack);
                                        Collections.sort(players, PlayerEntity.playerComparator);
                                        ArrayList<Integer> ids = new ArrayList<>();
                                        for (PlayerEntity playerEntity : players) {
                                            ids.add(playerEntity.id);
                                        }
                                        intent.putExtra("ids", ids);
                                        Bundle payload = new Bundle();
                                        payload.putBoolean("posit", true);
                                        String name = pack.name;
                                        name = name.replaceAll("\\s", "");
                                        packOpenedEvent.logEvent(name + "_coins", payload);
                                        intent.putExtra("packName", packKey);
                                        mcontext.startActivity(intent);
                                    }
                                    // The same daily bookkeeping as the watch-ad path, applied
                                    // after a coins purchase.
                                    if (pack.name.contains("DAILY")) {
                                        if (tinydb.getDailyPacks() == 1) {
                                            tinydb.setDailyPackResetTime(System.currentTimeMillis());
                                        }
                                        tinydb.useDailyPack();
                                    }
                                } else {
                                    // Too few coins: a custom toast from not_enough_coins_toast
                                    // with a rounded background, a coin icon and the message, then
                                    // the store popup opens through the activity, which requires
                                    // mcontext to be a PackStoreActivity.
                                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View popupView = inflater.inflate(R.layout.not_enough_coins_toast, findViewById(R.id.custom_toast_layout_id));
                                    GradientDrawable gd = new GradientDrawable();
                                    gd.setCornerRadius(50);
                                    gd.setColor(getResources().getColor(R.color.toastcolor));
                                    TextView notEnough = popupView.findViewById(R.id.text);
                                    ImageView coins = (ImageView) popupView.findViewById(R.id.image);
                                    coins.setImageDrawable(getResources().getDrawable(R.drawable.coin_small));
                                    notEnough.setTypeface(Typeface.createFromAsset(mcontext.getAssets(), "fonts/font19.otf"));
                                    popupView.setBackground(gd);
                                    final Toast toast = new Toast(getContext());
                                    Bundle payload = new Bundle();
                                    payload.putBoolean("posit", true);
                                    String name = pack.name;
                                    name = name.replaceAll("\\s", "");
                                    // Shortage events use the suffix notenough_coins, unlike the
                                    // not_enough_points suffix of the points path.
                                    packOpenedEvent.logEvent(name + "notenough_coins", payload);
                                    notEnough.setText("NOT ENOUGH COINS!   ");
                                    toast.setGravity(Gravity.BOTTOM, 0, 60);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(popupView);
                                    toast.show();
                                    ((PackStoreActivity) mcontext).expandStore();
                                }
                            }

                            return true;
                        } else if (x > mwidth / 30 && x < mwidth * 29 / 30 && y > mheight * 22 / 30 + mwidth / 30 && y < mheight * 27 / 30 + mwidth / 30) {
                            // Points button: the same flow as the coins button with pack.points,
                            // points events and the points icon in the shortage toast.
                            if (down2) {
                                down2 = false;
                                invalidate();
                                if (tinydb.getPoints() >= pack.points) {
                                    ArrayList<PlayerEntity> players = new ArrayList<>();
                                    tinydb.removePoints(pack.points);
                                    if (pack.name.contains("POSITION CHANGE")) {
                                        Intent intent = new Intent(mcontext, PositionChangePickActivity.class);
                                        mcontext.startActivity(intent);
                                        Bundle payload = new Bundle();
                                        payload.putBoolean("posit", true);
                                        String name = pack.name;
                                        name = name.replaceAll("\\s", "");
                                        packOpenedEvent.logEvent(name + "_points", payload);
                                    } else if (pack.name.contains("PICK")) {
                                        Intent intent = new Intent(mcontext, PlayerPickActivity.class);
                                        setPack(players, pack);
                                        ArrayList<Integer> ids = new ArrayList<>();
                                        for (PlayerEntity playerEntity : players) {
                                            ids.add(playerEntity.id);
                                        }
                                        // As with coins, picks containing 81 log the fixed event
                                        // eightyone_points.
                                        if (pack.name.contains("81")) {
                                            Bundle payload = new Bundle();
                                            payload.putBoolean("posit", true);
                                            packOpenedEvent.logEvent( "eightyone_points", payload);
                                        } else {
                                            Bundle payload = new Bundle();
                                            payload.putBoolean("posit", true);
                                            String name = pack.name;
                                            name = name.replaceAll("\\s", "");
                                            packOpenedEvent.logEvent(name + "_points", payload);
                                        }
                                        intent.putExtra("ids", ids);
                                        intent.putExtra("packName", packKey);
                                        mcontext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mcontext, PackAnimationActivity.class);
                                        setPack(players, pack);
                                        Collections.sort(players, PlayerEntity.playerComparator);
                                        ArrayList<Integer> ids = new ArrayList<>();
                                        for (PlayerEntity playerEntity : players) {
                                            ids.add(playerEntity.id);
                                        }
                                        Bundle payload = new Bundle();
                                        payload.putBoolean("posit", true);
                                        String name = pack.name;
                                        name = name.replaceAll("\\s", "");
                                        packOpenedEvent.logEvent(name + "_points", payload);
                                        intent.putExtra("ids", ids);
                                        intent.putExtra("packName", packKey);
                                        mcontext.startActivity(intent);
                                    }
                                    // Daily bookkeeping after a points purchase.
                                    if (pack.name.contains("DAILY")) {
                                        if (tinydb.getDailyPacks() == 1) {
                                            tinydb.setDailyPackResetTime(System.currentTimeMillis());
                                        }
                                        tinydb.useDailyPack();
                                    }
                                } else {
                                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View popupView = inflater.inflate(R.layout.not_enough_coins_toast, findViewById(R.id.custom_toast_layout_id));
                                    GradientDrawable gd = new GradientDrawable();
                                    gd.setCornerRadius(50);
                                    gd.setColor(getResources().getColor(R.color.toastcolor));
                                    TextView notEnough = popupView.findViewById(R.id.text);
                                    ImageView coins = (ImageView) popupView.findViewById(R.id.image);
                                    coins.setImageDrawable(getResources().getDrawable(R.drawable.futpoints_1));
                                    notEnough.setTypeface(Typeface.createFromAsset(mcontext.getAssets(), "fonts/font19.otf"));
                                    popupView.setBackground(gd);
                                    Bundle payload = new Bundle();
                                    payload.putBoolean("posit", true);
                                    String name = pack.name;
                                    name = name.replaceAll("\\s", "");
                                    packOpenedEvent.logEvent(name + "not_enough_points", payload);
                                    final Toast toast = new Toast(getContext());
                                    notEnough.setText("NOT ENOUGH NT POINTS!   ");
                                    toast.setGravity(Gravity.BOTTOM, 0, 60);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(popupView);
                                    toast.show();
                                    ((PackStoreActivity) mcontext).expandStore();
                                }
                            }

                            return true;
                        } else {
                            // A release outside both buttons clears both pressed flags and
                            // redraws.
                            if (down1) {
                                down1 = false;
                                invalidate();
                            }
                            if (down2) {
                                down2 = false;
                                invalidate();
                            }
                        }
                    }
                }
                // SBC tab release handling.
                if (tab == 3) {
                    if (x > mwidth / 30 && x < mwidth * 29 / 30 && y > mheight * 17 / 30 && y < mheight * 22 / 30) {
                        if (down1) {
                            down1 = false;
                            invalidate();

                            // packOn past the last group does nothing. Otherwise a group of
                            // several SBCs opens SbcMenuTwoActivity with the id list, and a single
                            // SBC opens SbcSquadActivity with its one id.
                            if (packOn >= ids.size()) {
                                return true;
                            }
                            if (ids.get(packOn).size() > 1) {
                                Intent intent = new Intent(mcontext, SbcMenuTwoActivity.class);
                                intent.putExtra("ids", ids.get(packOn));
                                mcontext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mcontext, SbcSquadActivity.class);
                                intent.putExtra("id", ids.get(packOn).get(0));
                                mcontext.startActivity(intent);
                            }

                        }
                        return true;
                    } else if (x > mwidth/30 && x < mwidth*29/30 && y > mheight*22/30 + mwidth/30 && y < mheight*27/30 + mwidth/30) {
                        if (down2) {
                            down2 = false;
                            invalidate();
                            // Points purchase on the SBC tab: like tabs 1 and 2, except players
                            // are generated before the name checks and no daily bookkeeping
                            // follows.
                            if (tinydb.getPoints() >= pack.points) {
                                tinydb.removePoints(pack.points);
                                ArrayList<PlayerEntity> players = new ArrayList<>();
                                setPack(players,pack);
                                if (pack.name.contains("POSITION CHANGE")) {
                                    Intent intent = new Intent(mcontext, PositionChangePickActivity.class);
                                    mcontext.startActivity(intent);
                                    Bundle payload = new Bundle();
                                    payload.putBoolean("posit", true);
                                    String name = pack.name;
                                    name = name.replaceAll("\\s", "");
                                    packOpenedEvent.logEvent(name + "_points", payload);
                                } else if (pack.name.contains("PICK")) {
                                    Intent intent = new Intent(mcontext, PlayerPickActivity.class);
                                    ArrayList<Integer> ids = new ArrayList<>();
                                    for (PlayerEntity playerEntity : players) {
                                        ids.add(playerEntity.id);
                                    }
                                    Bundle payload = new Bundle();
                                    payload.putBoolean("posit", true);
                                    String name = pack.name;
                                    name = name.replaceAll("\\s", "");
                                    packOpenedEvent.logEvent(name + "_points", payload);
                                    intent.putExtra("ids", ids);
                                    intent.putExtra("packName", packKey);
                                    mcontext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mcontext, PackAnimationActivity.class);
                                    // Sorted by playerComparator for the animation screen, as on
                                    // the other tabs.
                                    Collections.sort(players, PlayerEntity.playerComparator);
                                    ArrayList<Integer> ids = new ArrayList<>();
                                    for (PlayerEntity playerEntity : players) {
                                        ids.add(playerEntity.id);
                                    }
                                    Bundle payload = new Bundle();
                                    payload.putBoolean("posit", true);
                                    String name = pack.name;
                                    name = name.replaceAll("\\s", "");
                                    packOpenedEvent.logEvent(name + "_points", payload);
                                    intent.putExtra("ids", ids);
                                    intent.putExtra("packName", packKey);
                                    mcontext.startActivity(intent);
                                }
                            } else {
                                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View popupView = inflater.inflate(R.layout.not_enough_coins_toast, findViewById(R.id.custom_toast_layout_id));
                                GradientDrawable gd = new GradientDrawable();
                                gd.setCornerRadius(50);
                                gd.setColor(getResources().getColor(R.color.toastcolor));
                                Bundle payload = new Bundle();
                                payload.putBoolean("posit", true);
                                String name = pack.name;
                                name = name.replaceAll("\\s", "");
                                packOpenedEvent.logEvent(name + "not_enough_points", payload);
                                TextView notEnough = popupView.findViewById(R.id.text);
                                ImageView coins = (ImageView) popupView.findViewById(R.id.image);
                                coins.setImageDrawable(getResources().getDrawable(R.drawable.futpoints_1));
                                notEnough.setTypeface(Typeface.createFromAsset(mcontext.getAssets(), "fonts/font19.otf"));
                                popupView.setBackground(gd);
                                final Toast toast = new Toast(getContext());
                                notEnough.setText("NOT ENOUGH NT POINTS!   ");
                                toast.setGravity(Gravity.BOTTOM, 0, 60);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(popupView);
                                toast.show();
                                ((PackStoreActivity) mcontext).expandStore();
                            }
                        }
                        return true;
                    } else {
                        if (down1) {
                            down1 = false;
                            invalidate();
                        }
                        if (down2) {
                            down2 = false;
                            invalidate();
                        }
                    }
                }
            }
            // Moves other than down and up, and releases that match no branch, are still consumed.
            return true;
        }

        /**
         * Sets the pack to show and computes available at once, so the first redraw is right
         * before the timer first runs. Timed and daily packs post the timer through handler; any
         * other pack clears handler's pending posts and is marked available. Redraws at the end.
         */
        public void setPack(Pack pack) {
            this.pack = pack;
            if (pack.times != null) {
                handler.post(runnable);
                Calendar calendar = Calendar.getInstance();
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minutes = calendar.get(Calendar.MINUTE);
                int seconds = calendar.get(Calendar.SECOND);
                int packEndSeconds = pack.times[1]*60*60;
                int packStartSeconds = pack.times[0]*60*60;
                int currentSeconds = hours*60*60 + minutes*60 + seconds;
                available = currentSeconds >= packStartSeconds && currentSeconds <= packEndSeconds;
            } else if (pack.name.contains("DAILY")) {
                handler.post(runnable);
                available = tinydb.getDailyPacks() > 0;
            }  else {
                handler.removeCallbacksAndMessages(null);
                available = true;
            }
            invalidate();
        }

        /**
         * Fills the list passed in with the pack's players: pack.rares rare draws and, except for
         * NTCHAMPS packs, commons up to pack.size, with no player repeated except possibly an
         * icon. Callers pass an empty list and read it back; each draw loops until it finds a
         * player not yet in the list.
         */
        public void setPack(ArrayList<PlayerEntity> players, Pack pack) {

            Random random = new Random();

            if (pack.name.contains("NTCHAMPS")) {

                List<PlayerEntity> redPlayers = new ArrayList<>();

                // Each id in the list at NTChampsIndex is looked up in the current database,
                // keeping that list's order.
                for (int id : ListsAndArrays.newCardsIds[ListsAndArrays.NTChampsIndex]) {
                    redPlayers.add(pd22.playerDao().findByID(id));
                }

                // Slices over p in 0..999: below 75 (7.5%) the last quarter of the list, 75 to 499
                // (42.5%) the third quarter, 500 to 799 (30%) the second, and the rest (20%) the
                // first. With 20 players each quarter holds 5, so p = 40 picks index 15 +
                // nextInt(5), i.e. 15 to 19.
                for (int i = 0; i < pack.rares; i++) {
                    int p = random.nextInt(1000);
                    PlayerEntity currPlayer;
                    if (p < 75) {
                        currPlayer = redPlayers.get(redPlayers.size() * 3 / 4 + random.nextInt(redPlayers.size() / 4));
                        while (players.contains(currPlayer)) {
                            currPlayer = redPlayers.get(redPlayers.size() * 3 / 4 + random.nextInt(redPlayers.size() / 4));
                        }
                    } else if (p < 500) {
                        currPlayer = redPlayers.get(redPlayers.size() * 2 / 4 + random.nextInt(redPlayers.size() / 4));
                        while (players.contains(currPlayer)) {
                            currPlayer = redPlayers.get(redPlayers.size() * 2 / 4 + random.nextInt(redPlayers.size() / 4));
                        }

                    } else if (p < 800) {
                        currPlayer = redPlayers.get(redPlayers.size() / 4 + random.nextInt(redPlayers.size() / 4));
                        while (players.contains(currPlayer)) {
                            currPlayer = redPlayers.get(redPlayers.size() / 4 + random.nextInt(redPlayers.size() / 4));
                        }

                    } else {
                        currPlayer = redPlayers.get(random.nextInt(redPlayers.size() / 4));
                        while (players.contains(currPlayer)) {
                            currPlayer = redPlayers.get(random.nextInt(redPlayers.size() / 4));
                        }
                    }
                    players.add(currPlayer);
                }
            } else {

                // Retro packs draw rares, icons and commons of their years from the retro database.
                PlayerDatabase pd = (pack.years == null) ? pd22 : pdRetro;
                // Current packs default to years {22} and the current database; pd and years also
                // feed the commons query below.
                int[] years = (pack.years == null) ? new int[]{22} : pack.years;
                if (pack.cardsTypes == null) {
                    List<PlayerEntity> rares = pd.playerDao().packPoolRare(pack.minimumRating, pack.maximumRating, years);
                    // The icon pool uses the retro icon type for packs with years and the current
                    // icon type otherwise.
                    List<PlayerEntity> icons = pd.playerDao().findByCardType((pack.years == null) ? "fut22 gold icon" : "retro gold icon");
                    // The rare pool is sorted by playerComparatorReverse, and the slices below are
                    // positions in that order.
                    Collections.sort(rares, PlayerEntity.playerComparatorReverse);

                    int raresSize = rares.size();

                    // For each rare there is a one-in-500 chance of a random icon, added without a
                    // repeat check. Otherwise p in 0..999 picks a slice of the sorted pool: below
                    // 833 the first 45%, below 958 the next 20%, below 995 the span from 65% to
                    // 92%, and the rest the last 8%. With 1000 rares, p = 900 gives index 450 +
                    // nextInt(200).
                    for (int i = 0; i < pack.rares; i++) {
                        int p = random.nextInt(1000);
                        // One rare in five starts with anyAllowed, which lifts the rule that the
                        // card type must be nif or champions-league.
                        boolean anyAllowed = random.nextInt(5) == 0;
                        System.out.println("FIND THIS " + p);
                        PlayerEntity rare;
                        if (random.nextInt(500) == 0) {
                            rare = icons.get(random.nextInt(icons.size()));
                            players.add(rare);
                        } else {
                            if (p < 833) {
                                rare = rares.get(random.nextInt(raresSize * 45 / 100));
                                int count = 0;
                                // Redraws while the card is already chosen, or (unless anyAllowed)
                                // is neither of the two allowed types, or has an excluded type:
                                // ntcard, premium, anything containing potm, moment or flashback.
                                // After 100 redraws anyAllowed is forced on, which relaxes only
                                // the allowed-type rule; repeats and excluded types still force a
                                // redraw.
                                while (players.contains(rare) || !(anyAllowed || rare.cardType.equals("fut22 gold nif") || rare.cardType.equals("fut22 gold champions-league")) || rare.cardType.equals("fut22 gold ntcard") || rare.cardType.equals("fut22 gold premium") || rare.cardType.contains("potm") || rare.cardType.equals("fut22 gold moment") || rare.cardType.equals("fut22 gold flashback")) {
                                    rare = rares.get(random.nextInt(raresSize * 45 / 100));
                                    count++;
                                    if (count > 100) {
                                        anyAllowed = true;
                                    }
                                }
                            } else if (p < 958) {
                                rare = rares.get(raresSize * 45 / 100 + random.nextInt(raresSize * 20 / 100));
                                int count = 0;
                                while (players.contains(rare) || !(anyAllowed || rare.cardType.equals("fut22 gold nif") || rare.cardType.equals("fut22 gold champions-league")) || rare.cardType.equals("fut22 gold ntcard") || rare.cardType.equals("fut22 gold premium") || rare.cardType.contains("potm") || rare.cardType.equals("fut22 gold moment") || rare.cardType.equals("fut22 gold flashback")) {
                                    rare = rares.get(raresSize * 45 / 100 + random.nextInt(raresSize * 20 / 100));
                                    System.out.println("FIND THIS " + rare.cardName);
                                    count++;
                                    if (count > 100) {
                                        anyAllowed = true;
                                    }
                                }

                            } else if (p < 995) {
                                rare = rares.get(raresSize * 65 / 100 + random.nextInt(raresSize * 27 / 100));
                                int count = 0;
                                while (players.contains(rare) || !(anyAllowed || rare.cardType.equals("fut22 gold nif") || rare.cardType.equals("fut22 gold champions-league")) || rare.cardType.equals("fut22 gold ntcard") || rare.cardType.equals("fut22 gold premium") || rare.cardType.contains("potm") || rare.cardType.equals("fut22 gold moment") || rare.cardType.equals("fut22 gold flashback")) {
                                    rare = rares.get(raresSize * 65 / 100 + random.nextInt(raresSize * 27 / 100));
                                    count++;
                                    if (count > 100) {
                                        anyAllowed = true;
                                    }
                                }
                            } else {
                                // The last slice runs from 92% to the end, so its width is
                                // raresSize minus that start: 1000 - 920 = 80 positions.
                                rare = rares.get(raresSize * 92 / 100 + random.nextInt(raresSize - raresSize * 92 / 100));
                                int count = 0;
                                while (players.contains(rare) || !(anyAllowed || rare.cardType.equals("fut22 gold nif") || rare.cardType.equals("fut22 gold champions-league")) || rare.cardType.equals("fut22 gold ntcard") || rare.cardType.equals("fut22 gold premium") || rare.cardType.contains("potm") || rare.cardType.equals("fut22 gold moment") || rare.cardType.equals("fut22 gold flashback")) {
                                    rare = rares.get(raresSize * 92 / 100 + random.nextInt(raresSize - raresSize * 92 / 100));
                                    count++;
                                    if (count > 100) {
                                        anyAllowed = true;
                                    }
                                }
                            }

                            // Only the non-icon path reaches this add, after its filter loop has
                            // accepted the card.
                            players.add(rare);
                        }
                    }
                } else {
                    // Specific packs always query the current database by their card types, sort
                    // by playerComparator and use the same 7.5/42.5/30/20 quarter weights as
                    // NTCHAMPS packs, with a repeat check but no type filter.
                    List<PlayerEntity> rares = pd22.playerDao().packPoolSpecific(pack.minimumRating, pack.maximumRating, pack.cardsTypes);
                    Collections.sort(rares, PlayerEntity.playerComparator);
                    for (int i = 0; i < pack.rares; i++) {
                        int p = random.nextInt(1000);
                        PlayerEntity rare;
                        if (p < 75) {
                            rare = rares.get(rares.size() * 3 / 4 + random.nextInt(rares.size() / 4));
                            while (players.contains(rare)) {
                                rare = rares.get(rares.size() * 3 / 4 + random.nextInt(rares.size() / 4));
                            }
                        } else if (p < 500) {
                            rare = rares.get(rares.size() * 2 / 4 + random.nextInt(rares.size() / 4));
                            while (players.contains(rare)) {
                                rare = rares.get(rares.size() * 2 / 4 + random.nextInt(rares.size() / 4));
                            }

                        } else if (p < 800) {
                            rare = rares.get(rares.size() / 4 + random.nextInt(rares.size() / 4));
                            while (players.contains(rare)) {
                                rare = rares.get(rares.size() / 4 + random.nextInt(rares.size() / 4));
                            }

                        } else {
                            rare = rares.get(random.nextInt(rares.size() / 4));
                            while (players.contains(rare)) {
                                rare = rares.get(random.nextInt(rares.size() / 4));
                            }
                        }
                        players.add(rare);
                    }
                }

                // Slots from rares up to size are filled with commons of the same years and
                // database, each distinct from everything already drawn; GOLD PACK with size 6 and
                // 1 rare adds 5.
                if (pack.rares < pack.size) {

                    List<PlayerEntity> commons = pd.playerDao().packPoolCommon(years);

                    for (int i = pack.rares; i < pack.size; i++) {

                        PlayerEntity common = commons.get(random.nextInt(commons.size()));
                        while (players.contains(common)) {
                            common = commons.get(random.nextInt(commons.size()));
                        }
                        players.add(common);
                    }
                }
            }
        }

        /**
         * Switches the button layout and redraws; each tab runnable calls this after rebuilding
         * the tiles.
         */
        public void setTab(int tab) {
            this.tab = tab;
            invalidate();
        }

        /**
         * Shows the loaded rewarded ad. The intent starts only after the ad is dismissed and only
         * if the reward callback fired first. The reference is cleared when the ad shows and again
         * on dismissal, so loadAd must run again before the next watch. With no ad loaded nothing
         * starts.
         */
        public void showAd(Intent intent) {
            if (mRewardedAd != null) {
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        mRewardedAd = null;
                        // Redraws so the watch button is faded while no ad is held.
                        invalidate();
                        if (earned) {
                            ((Activity) mcontext).startActivity(intent);
                            earned = false;
                        }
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
                        Log.d("TAG", "Ad was shown.");
                        // Clearing the field here means showAd cannot present the same ad object
                        // twice.
                        mRewardedAd = null;
                    }
                });
                // The reward callback only sets earned; the launch waits for the dismissal
                // callback.
                mRewardedAd.show((Activity) mcontext, rewardItem -> {
                    // Handle the reward.
                    Log.d("TAG", "The user earned the reward.");
                    earned = true;
                });

            } else {
                Log.d("TAG", "The rewarded ad wasn't ready yet.");
            }
        }
    }

}
