/*
 * Draws a football squad on a pitch, works out its rating and chemistry, and lets the user drag
 * cards between the starting eleven, a bench and a reserves strip. onMeasure fits a 7:5 play area
 * into the view and sets the shared layout fields that onDraw and onTouchEvent both read. Squad
 * changes go through getChemistryandRating, which fills the per-slot fit and chemistry arrays that
 * onDraw turns into link lines, markers, panels and the chemistry bar. A formation change runs two
 * chained animators that pull the cards to the centre and then send them out to the new positions.
 * Mode flags (bench, SBC, seasons, draft, survival) add panels and buttons, and survival mode also
 * loads and shows rewarded ads.
 */
package developers.nicotom.ntfut22;

import static developers.nicotom.ntfut22.ListsAndArrays.chem1List;
import static developers.nicotom.ntfut22.ListsAndArrays.chem2List;
import static developers.nicotom.ntfut22.ListsAndArrays.chem3List;
import static developers.nicotom.ntfut22.ListsAndArrays.links_list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Arrays;

/**
 * Squad slots are indexed 0–10 for the pitch, 11–17 for the bench or SBC work area, and 18–22 for
 * the reserves or SBC requirements. squad, years and draftSpots all use this 23-slot index, while
 * chemistryArray and fitArray cover only the 11 pitch slots.
 */
public class SquadView extends View{

    /**
     * Kept for card drawing and ads. showAd casts it to Activity, so ads can only be shown when
     * the view was created with an Activity context.
     */
    Context mcontext;
    /**
     * Full measured size of the view from onMeasure. Side panels, buttons and the dim overlay are
     * placed against it, while the pitch and cards use width and height.
     */
    int mwidth,mheight;
    /**
     * Chemistry points for each pitch slot (0–10), filled by getChemistryandRating and shown in
     * the chemistry panels when front is false.
     */
    int[] chemistryArray = new int[11];
    /**
     * Position fit for each pitch slot from positionFit: 3 best, 2 second, 1 third, 0 none or
     * empty. It picks the marker colour and the chemistry scale.
     */
    int[] fitArray = new int[11];
    /**
     * Slot anchors for the current formation and play-area size. [slot][0] is a card's horizontal
     * centre and [slot][1] lies height/100 above its bottom edge. Both are relative to the play
     * area, so every use adds dw and dh. Reloaded whenever the formation or the size changes.
     */
    int[][] places;
    /**
     * Squad totals from getChemistryandRating; chemistry is capped at 100.
     */
    int chemistry = 0,rating = 0;
    /**
     * Chemistry change a pending drop would cause. It is set during ACTION_MOVE over a target,
     * reset on each move and after a drop, and drives the gain or loss shown on the chemistry bar.
     */
    int chemDifference = 0;
    /**
     * width and height are the 7:5 play area, and dw and dh are the offsets that centre it in the
     * view. dragX and dragY hold the latest touch point, on1 the slot a held card came from, and
     * on2 the slot it was last dropped on.
     */
    int width,height,dw,dh,dragX,dragY,on1,on2;
    /**
     * Layout unit for the side column, width*6/30, which is width/5. Side-panel coordinates are
     * written as multiples of cw/150.
     */
    public int cw;
    /**
     * Formation selector geometry: top to top2 is the header row, top2 to bottom2 the scrolling
     * list, and h the row height. Survival and draft drawing reassign bottom, h, left and right,
     * which changes them for every later reader until onMeasure runs again.
     */
    public int top,left,right,bottom,top2,bottom2,totalH
    //bottom for the top formations list, bottom2 for the select formation area
            ,h;
    /**
     * Pixel scroll of the formation list. Divided by h it gives the first visible row, and the
     * remainder is how far that row is pushed up.
     */
    int formSpinnerScroll;
    /**
     * Card-style marker for each of the 23 slots; it starts at 22 everywhere. A drop moves a
     * slot's value along with its card, and onDraw picks the empty-card and position-base artwork
     * from it, reading Player.dimensionsSmall at index 22 - years[i].
     */
    int[] years = new int[]{22,22,22,22,22,22,22,22,22,22,22,22,22,22,22,22,22,
            22,22,22,22,22,22};
    boolean drawPitch = true;
    int red,red2,yellow,yellow2,yellow3,green,green2,green3,blue,
        gray1,gray2,gray3,gray4,blue2,black,white,white2,pink;
    /**
     * Card bases and chemistry panels by year style. base_20 serves years 20 to 22, and panel_18
     * serves years 17 to 19.
     */
    Drawable base_16,base_17,base_18,base_20,panel_16,panel_18,panel_20,
            pitch,star,starHalf,starOultine;
    Player[] squad;
    /**
     * Pixels per density-independent pixel, used for the rounded-button corner radius and the 1-dp
     * border insets.
     */
    float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics());
    /**
     * Index into the ListsAndArrays formation tables (links, positions, places). Every setter here
     * also copies it to Player.formation, so the two stay equal.
     */
    int formation = 0;
    /**
     * When true, cards show their faces and the slots show position labels; when false, the slots
     * show chemistry panels. A tap on empty space flips it.
     */
    boolean front = true;
    /**
     * Phase one moves the cards from their slots to the centre. Its end listener starts phase two,
     * which moves them out to the new slots.
     */
    ValueAnimator formationAnim1 = new ValueAnimator();
    ValueAnimator formationAnim2 = new ValueAnimator();
    TinyDB tinydb;
    Typeface font19;
    boolean touchable = true;
    boolean playerTouched = false;
    Player saved = null; //player being dragged
    /**
     * benchTouch and reservesTouch record a press on a panel tab, so that ACTION_UP can toggle the
     * panel. inBench records that a held card is over an open bench or reserves panel, which lets
     * the drag close the panel when the card leaves it.
     */
    boolean dragging = false,benchTouch = false,reservesTouch = false,inBench = false
            ,finishTouch = false,finishTouch2 = false,finishTouch3 = false,noAdsTouch = false
            ,chemBarAdded = false
            ,benchAdded = false, formSpinnerOpen = false, chemLinesAdded = true,
            draft = false, onlinedraft = false,survivalMode = false;
    public boolean draftCardBacks = false;
    /**
     * Survival-mode flag per slot. An empty slot with its flag set is drawn as a draft-pick
     * placeholder instead of an empty card.
     */
    boolean[] draftSpots = new boolean[23];
    boolean boostUsed = false,boostDisabled = false
            , sbcAdded = false, seasonsSquad = false
            , formationSpinnerAdded = false, formFeedback = false;
    /**
     * Row drawn highlighted in the open formation list; -1 matches no row.
     */
    int formOn = -1;
    /**
     * Current heights of the bench and reserves panels, animated between 0 and one card height
     * (height*5/18). level and score feed the survival text, and level is shown one-based.
     */
    int benchHeight,reserveHeight,level = 0, score = 0;
    /**
     * One animator is shared by the bench and the reserves. Every start is guarded by an isRunning
     * check, so a second slide is refused while one is under way.
     */
    ValueAnimator benchAnimator = new ValueAnimator();
    /**
     * pathUp and pathDown are the chemistry-change arrows; pathBench and pathReserves are the
     * panel tabs, rebuilt on each frame.
     */
    Path pathUp = new Path(),pathDown = new Path(), pathBench = new Path(),pathReserves = new Path();
    Paint paint = new Paint();
    PlayerSearch playerSearch;
    PlayerSelectView playerSelect;
    /**
     * squadSelector adds the My Squads button, and squadButtonDown is its pressed state.
     */
    boolean squadSelector = false,squadButtonDown = false;
    /**
     * hintsLeft is the number of free hints, and the hint button shows while hintsUsed is below 3.
     * earned is set by the reward callback and read when the ad is dismissed.
     */
    int hintsLeft = 0,hintsUsed = 0;
    boolean skipAvailable = false,skipUsed = false,earned = false;
    /**
     * The loaded rewarded ad. It is null while loading, after a failure, and once the ad has
     * shown; the ad buttons are drawn only while it is non-null.
     */
    RewardedAd mRewardedAd;

    public SquadView(Context context){
        super(context);
    }
    /**
     * Sets up shared state, colours, artwork, the font and the two formation animators. squad
     * starts with all 23 slots empty, so the final getChemistryandRating call yields rating 0 and
     * chemistry 0.
     */
    public SquadView(Context context, AttributeSet attrs){
        super(context,attrs);
        mcontext = context;
        // Player's static resource state is cleared and then set from this view before any card is
        // drawn.
        Player.removeAllResources();
        Player.setResources(this);
        squad = new Player[23];
        tinydb = new TinyDB(context);
        Player.formation = formation;

        //colors
        red = ContextCompat.getColor(context,R.color.red2);
        red2 = ContextCompat.getColor(context,R.color.redBack);
        yellow = ContextCompat.getColor(context,R.color.yellow);
        yellow2 = ContextCompat.getColor(context,R.color.yellowBack);
        yellow3 = ContextCompat.getColor(context,R.color.SelectedMenuTextYellow);
        green = ContextCompat.getColor(context,R.color.green);
        green2 = ContextCompat.getColor(context,R.color.greenBack);
        green3 = ContextCompat.getColor(context,R.color.green4);
        gray1 = ContextCompat.getColor(context,R.color.chembargrey1);
        gray2 = ContextCompat.getColor(context,R.color.chembargrey2);
        gray3 = ContextCompat.getColor(context,R.color.grayButton);
        gray4 = ContextCompat.getColor(context,R.color.gray21_1);
        blue = ContextCompat.getColor(context,R.color.sbc19);
        blue2 = ContextCompat.getColor(context,R.color.lightBlue19);
        black = ContextCompat.getColor(context,R.color.chembarblack);
        white = ContextCompat.getColor(context,R.color.white);
        white2 = ContextCompat.getColor(context,R.color.popupwhite);
        pink = ContextCompat.getColor(context,R.color.purple21);

        //cards
        base_16 = ContextCompat.getDrawable(context, R.drawable.base_16);
        base_17 = ContextCompat.getDrawable(context, R.drawable.base_17);
        base_18 = ContextCompat.getDrawable(context, R.drawable.base_18);
        base_20 = ContextCompat.getDrawable(context, R.drawable.base_21);
        panel_16 = ContextCompat.getDrawable(context, R.drawable.chem_panel_16);
        panel_18 = ContextCompat.getDrawable(context, R.drawable.chem_panel_18);
        panel_20 = ContextCompat.getDrawable(context, R.drawable.chem_panel_20);
        panel_16 = ContextCompat.getDrawable(context, R.drawable.chem_panel_16);
        panel_18 = ContextCompat.getDrawable(context, R.drawable.chem_panel_18);

        //assets
        pitch = ContextCompat.getDrawable(context, R.drawable.pitch);
        star = ContextCompat.getDrawable(context, R.drawable.star);
        starHalf = ContextCompat.getDrawable(context, R.drawable.star_half);
        starOultine = ContextCompat.getDrawable(context, R.drawable.star_outline);

        //font
        font19 = Typeface.createFromAsset(context.getAssets(), "fonts/font19.otf");

        paint.setAntiAlias(true);
        paint.setTypeface(font19);

        //formation animations
        formationAnim1 = ValueAnimator.ofInt(10);
        formationAnim1.setDuration(300);
        formationAnim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });
        formationAnim1.setInterpolator(new LinearInterpolator());
        formationAnim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The new formation's places are loaded only once the cards reach the centre. That
                // way phase one moves them from the old slots and phase two out to the new ones.
                // Chemistry is recomputed for the new links before the cards reappear.
                places = ListsAndArrays.places_list_getter_landscape(width,height)[formation];
                getChemistryandRating();
                formationAnim2.start();
            }
        });
        // Phase two has no end listener. Once it stops, onDraw falls back to the static layout and
        // shows the lines and markers again.
        formationAnim2 = ValueAnimator.ofInt(10);
        formationAnim2.setDuration(300);
        formationAnim2.setInterpolator(new LinearInterpolator());
        formationAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });

        getChemistryandRating();
    }

    /**
     * Animated formation change. formation is set now, but places keeps the old layout until
     * formationAnim1 ends, so the cards leave from their old slots. Touch input is ignored while
     * either phase runs.
     */
    public void changeFormation(int x){
        formation = x;
        Player.formation = x;
        formationAnim1.start();
    }
    /**
     * Link points between two slots, 0 to 3. There is one point for the same nation and one for
     * the same league, or when either league is one of the two codes tested. A third point comes
     * from the same club, or from the same league when either card type is "fut22 gold heroes".
     * Example: same nation and league with different clubs and no heroes card gives 2; a heroes
     * card with the same nation and league gives 3. An empty slot gives 0.
     */
    public int chem(int r1, int r2){
        Player r1player = squad[r1];
        Player r2player = squad[r2];
        if(r1player!=null && r2player!=null){
            int chem = 0;
            if(r1player.nation.equals(r2player.nation))
                chem++;
            if(r1player.league == 1002118 || r2player.league == 1002118 ||
                    r1player.league == 2118 || r2player.league == 2118 ||
                    r1player.league.equals(r2player.league))
                chem++;
            if(r1player.cardType.equals("fut22 gold heroes") || r2player.cardType.equals("fut22 gold heroes")){
                if(r1player.league.equals(r2player.league))
                    chem++;
            }
            else if(r1player.club.equals(r2player.club))
                chem++;
            return chem;
        }
        return 0;
    }
    /**
     * Sums the link points for a slot over its links in links_list. Empty linked slots add 0 but
     * are counted, and when that count equals the sum the result is 0. Example: three links, one
     * empty and the others giving 2 and 0, sum to 2 with 1 empty, so 2 is returned. Two empty
     * links with a sum of 2 return 0.
     */
    public int chm(int slot){
        int chemForSlot = 0,eachPlayer,virtualPlayers = 0;
        for(int i = 0;i < links_list[formation][slot].length;i++){
            eachPlayer = chem(slot,links_list[formation][slot][i]);
            chemForSlot+=eachPlayer;
            if(squad[links_list[formation][slot][i]]==null)
                virtualPlayers++;
        }
        if(virtualPlayers!=chemForSlot)
            return chemForSlot;
        else
            return 0;
    }
    /**
     * Recomputes rating, fitArray, chemistryArray and chemistry from squad, formation and
     * benchAdded, and must run after any change to them. The touch code also runs it on a trial
     * arrangement and again on the real one to measure what a drop would change.
     */
    public void getChemistryandRating(){
        float superPlayerDiff = 0;
        int numberOfPlayers = 11; //the starting eleven, plus the bench players when the bench is added

        //calculate rating first
        float totalRatings = 0;
        // Empty pitch slots add nothing but still count among the 11, which pulls the rating down.
        // Bench cards count only when present.
        for(int i = 0;i < 11;i++){
            if(squad[i]!=null){
                totalRatings = totalRatings + squad[i].rating;
            }
        }
        if(benchAdded){
            for(int i = 0;i < 7;i++){
                if(squad[i + 11]!=null){
                    numberOfPlayers++;
                    totalRatings = totalRatings + squad[i + 11].rating;
                }
            }
        }
        // Example: ten 80s and one 90 total 890, for an average of 80.91. The 90 is 9.09 above it,
        // so (int)(899.09) / 11 = 899 / 11 = 81, one more than the plain average rounded down.
        float average = totalRatings / numberOfPlayers;
        for(int i = 0;i < 11;i++){
            if(squad[i] != null){
                if(squad[i].rating > average){
                    superPlayerDiff = superPlayerDiff + squad[i].rating - average;
                }
            }
        }
        // Bench cards above the average add only half of their margin.
        if(benchAdded){
            for(int i = 0;i < 7;i++){
                if(squad[i + 11] != null){
                    if(squad[i + 11].rating > average){
                        superPlayerDiff = superPlayerDiff + (squad[i + 11].rating - average) / 2;
                    }
                }
            }
        }
        // Integer division truncates the boosted total over numberOfPlayers; an all-empty squad
        // gives 0.
        rating = ((int)(totalRatings + superPlayerDiff)) / numberOfPlayers;

        //chemistry
        chemistry = 0;
        boolean one_third;
        // A slot's points come from its fit and from chm measured against its link count L. The
        // thresholds are below L/3, at least L/3 and at least L, plus at least 7L/4 for a second
        // fit. Later checks overwrite earlier ones, so the highest threshold met wins, and one of
        // the first two always sets a value.
        for(int i = 0;i < 11;i++){
            fitArray[i] = positionFit(i);
            if(squad[i]==null){
                chemistryArray[i] = 0;
            }
            else {
                // Best fit scores 4, 7 or 10. With L = 3 the cut-off is 1: chm 0 gives 4, chm 2
                // gives 7, and chm 3 or more gives 10.
                if(fitArray[i] == 3) { //best fit
                    one_third = chm(i) >= (links_list[formation][i].length) / 3.0;
                    if(chm(i) < (links_list[formation][i].length) / 3.0)
                        chemistryArray[i] = 4;
                    if(one_third)
                        chemistryArray[i] = 7;
                    if(chm(i) >= (links_list[formation][i].length))
                        chemistryArray[i] = 10;
                    chemistry = chemistry + chemistryArray[i];
                }
                else if(fitArray[i] == 2){ //second fit
                    if(chm(i) < (links_list[formation][i].length) / 3.0)
                        chemistryArray[i] = 3;
                    if(chm(i) >= (links_list[formation][i].length) / 3.0)
                        chemistryArray[i] = 6;
                    if(chm(i) >= (links_list[formation][i].length))
                        chemistryArray[i] = 9;
                    if(chm(i) >= (links_list[formation][i].length) * 7/4.0)
                        chemistryArray[i] = 10;
                    chemistry = chemistry + chemistryArray[i];
                }
                else if(fitArray[i] == 1){ //third fit
                    if(chm(i) < (links_list[formation][i].length) / 3.0)
                        chemistryArray[i] = 2;
                    if(chm(i) >= (links_list[formation][i].length) / 3.0)
                        chemistryArray[i] = 4;
                    if(chm(i) >= (links_list[formation][i].length))
                        chemistryArray[i] = 6;
                    chemistry = chemistry + chemistryArray[i];
                }
                else{ // non-fit
                    if(chm(i) < (links_list[formation][i].length) / 3.0)
                        chemistryArray[i] = 1;
                    if(chm(i) >= (links_list[formation][i].length) / 3.0)
                        chemistryArray[i] = 2;
                    if(chm(i) >= (links_list[formation][i].length))
                        chemistryArray[i] = 3;
                    chemistry = chemistry + chemistryArray[i];
                }
            }
        }
        // Eleven slots can sum to 110, so the total is clamped to 100.
        if(chemistry > 100){
            chemistry = 100;
        }
    }
    /**
     * Requests a rewarded ad asynchronously, so mRewardedAd stays null until a callback arrives. A
     * successful load triggers a redraw so that the survival ad buttons appear.
     */
    public void loadAd(){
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
                        Log.d("TAG","SUCCESS");
                    }
                });
    }
    /**
     * Switches the formation at once. It updates both formation copies, places for the current
     * size and the chemistry, but starts no animation and doesn't call invalidate.
     */
    public void noAnimationSetFormation(int x){
        formation = x;
        Player.formation = x;
        places = ListsAndArrays.places_list_getter_landscape(width, height)[formation];
        getChemistryandRating();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing goes back to front in layers: pitch, chemistry lines, position markers, the
        // eleven cards (moving during a formation change), side panels and buttons, bench and
        // reserves, and finally the held card. Several mode flags can add layers in the same
        // frame.
        if(drawPitch) {
            // put pitch in the center
            // 96/54 is width/height ratio
            if(width * 27 >= height * 48){
                pitch.setBounds(width/2 - height*48/54 + dw, dh, width/2 + height*48/54 + dw, height + dh);
            }
            else {
                pitch.setBounds(dw, height/2 - width*27/96  + dh, width + dw, height/2 + width*27/96 + dh);
            }
            pitch.draw(canvas);
        }
        // Lines are hidden during formation animations because places then doesn't match where the
        // cards are drawn.
        if(chemLinesAdded && !formationAnim1.isRunning() && !formationAnim2.isRunning()) {
            for(int i = 0; i < 11; i++) {
                for (int l = 0; l < links_list[formation][i].length; l++) {
                    // Only links to the same or a higher slot are drawn, so a pair listed under
                    // both of its slots appears once. The colour follows chem: 0 red, 1 yellow, 2
                    // or more green.
                    if(links_list[formation][i][l]>=i) {
                        if (chem(i, links_list[formation][i][l]) == 0)
                            paint.setColor(red);
                        if (chem(i, links_list[formation][i][l]) == 1)
                            paint.setColor(yellow);
                        if (chem(i, links_list[formation][i][l]) > 1)
                            paint.setColor(green);
                        // Each link is a wide translucent stroke (width/130, alpha 80) with a thin
                        // opaque stroke (width/300) over it, so the line has a glow; alpha is
                        // restored to 255 before the second stroke.
                        paint.setAlpha(80);
                        paint.setStrokeWidth(width / 130);
                        canvas.drawLine(places[i][0] + dw,
                                places[i][1] + dh, places[links_list[formation][i][l]][0] + dw,
                                places[links_list[formation][i][l]][1] + dh, paint);
                        paint.setAlpha(255);
                        paint.setStrokeWidth(width / 300);
                        canvas.drawLine(places[i][0] + dw,
                                places[i][1] + dh, places[links_list[formation][i][l]][0] + dw,
                                places[links_list[formation][i][l]][1] + dh, paint);
                    }
                }
            }
        }
        //draw the position markers above the chemistry lines
        if(!formationAnim1.isRunning() && !formationAnim2.isRunning()) {
            for (int i = 0; i < 11; i++) {
                if (years[i] < 16) { // small dot coloured by the position fit
                    if (fitArray[i] == 0)
                        paint.setColor(red);
                    if (fitArray[i] == 1 || fitArray[i] == 2)
                        paint.setColor(yellow);
                    if (fitArray[i] == 3)
                        paint.setColor(green);
                    // The marker shape depends on the year: ovals for 11–12 and 14–15, and a
                    // circle for 13.
                    if (years[i] == 11 || years[i] == 12)
                        canvas.drawOval(new RectF(places[i][0] + dw - width / 63, places[i][1] + dh - height / 73,
                                places[i][0] + dw + width / 63, places[i][1] + dh + height / 73), paint);
                    if (years[i] == 13)
                        canvas.drawCircle(places[i][0] + dw, places[i][1] + dh, width / 85, paint);
                    if (years[i] == 14 || years[i] == 15)
                        canvas.drawOval(new RectF(places[i][0] + dw - width / 73, places[i][1] + dh - height / 73,
                                places[i][0] + dw + width / 73, places[i][1] + dh + height / 73), paint);
                }
                if (years[i] > 15) { //draw the position base and the chemistry panel
                    // radius starts as the small card width, 3*width/21. If radius times the ratio
                    // of dimensionsSmall's second entry to its first would exceed 5*height/18,
                    // radius is cut so that product equals it. The base, panel and text sizes
                    // below are fractions of radius.
                    int radius = 3 * width / 21;
                    if (Player.dimensionsSmall[22 - years[i]][1] * 3 * width / 21 >= height * 5 / 18 * Player.dimensionsSmall[22 - years[i]][0])
                        radius = (5 * height * Player.dimensionsSmall[22 - years[i]][0]) / (18 * Player.dimensionsSmall[22 - years[i]][1]);
                    paint.setTextSize(radius / 8);
                    if (fitArray[i] == 0)
                        paint.setColor(red);
                    if (fitArray[i] == 1 || fitArray[i] == 2)
                        paint.setColor(yellow);
                    if (fitArray[i] == 3)
                        paint.setColor(green);
                    // Without chemistry lines, the position label is grey instead of fit-coloured.
                    if (!chemLinesAdded)
                        paint.setColor(gray2);
                    if (years[i] == 16) {
                        base_16.setBounds(places[i][0] + dw - radius / 4,
                                places[i][1] - radius * 9 / 80 + dh,
                                places[i][0] + dw + radius / 4,
                                places[i][1] + radius * 11 / 80 + dh);
                        base_16.draw(canvas);
                        // The face side shows only the position label centred on the base. The
                        // other side shows the chemistry panel, with the label shifted left and
                        // the slot's chemistry number and bar on the right.
                        if (front) {
                            canvas.drawText(chem1List[formation][i],
                                    places[i][0] - paint.measureText(chem1List[formation][i]) / 2 + dw,
                                    places[i][1] + radius * 15 / 140 + dh, paint);
                        } else {
                            panel_16.setBounds(places[i][0] - radius * 2 / 5 + dw,
                                    places[i][1] - radius * 10 / 715 + dh,
                                    places[i][0] + radius * 2 / 5 + dw,
                                    places[i][1] + radius * 86 / 715 + dh);
                            panel_16.draw(canvas);
                            canvas.drawText(chem1List[formation][i],
                                    places[i][0] - paint.measureText(chem1List[formation][i]) / 2
                                            - radius * 3 / 14 + dw,
                                    places[i][1] + radius * 15 / 140 + dh, paint);
                            paint.setColor(gray2);
                            // The grey track runs from -12/160 to 34/160 of radius, and the blue
                            // fill grows by 46/1600 of radius per point. At 10 points it ends at
                            // -120/1600 + 460/1600 = 340/1600 = 34/160, so it fills the track
                            // exactly.
                            canvas.drawRect(places[i][0] - radius * 12 / 160 + dw,
                                    places[i][1] + radius * 6 / 160 + dh,
                                    places[i][0] + radius * 34 / 160 + dw,
                                    places[i][1] + radius * 12 / 160 + dh, paint);
                            paint.setColor(blue2);
                            canvas.drawText(String.valueOf(chemistryArray[i]),
                                    places[i][0] - paint.measureText(String.valueOf(chemistryArray[i])) / 2
                                            + radius * 4 / 14 + dw,
                                    places[i][1] + radius * 15 / 140 + dh, paint);
                            canvas.drawRect(places[i][0] - radius * 12 / 160 + dw,
                                    places[i][1] + radius * 6 / 160 + dh,
                                    places[i][0] - radius * 12 / 160 + chemistryArray[i] * 46 * radius / 1600 + dw,
                                    places[i][1] + radius * 12 / 160 + dh, paint);
                        }
                    }
                    if (years[i] == 17) {
                        base_17.setBounds(places[i][0] + dw - radius * 11 / 40,
                                places[i][1] - radius * 9 / 80 + dh,
                                places[i][0] + dw + radius * 11 / 40,
                                places[i][1] + radius * 13 / 80 + dh);
                        base_17.draw(canvas);
                        if (front) {
                            canvas.drawText(chem1List[formation][i],
                                    places[i][0] - paint.measureText(chem1List[formation][i]) / 2 + dw,
                                    places[i][1] + radius * 40 / 280 + dh, paint);
                        } else {
                            panel_18.setBounds(places[i][0] - radius * 2 / 5 + dw,
                                    places[i][1] + radius * 20 / 715 + dh,
                                    places[i][0] + radius * 2 / 5 + dw,
                                    places[i][1] + radius * 116 / 715 + dh);
                            panel_18.draw(canvas);
                            canvas.drawText(chem1List[formation][i],
                                    places[i][0] - paint.measureText(chem1List[formation][i]) / 2
                                            - radius * 3 / 14 + dw,
                                    places[i][1] + radius * 40 / 280 + dh, paint);
                            paint.setColor(blue);
                            canvas.drawText(String.valueOf(chemistryArray[i]),
                                    places[i][0] - paint.measureText(String.valueOf(chemistryArray[i])) / 2
                                            + radius * 4 / 14 + dw,
                                    places[i][1] + radius * 40 / 280 + dh, paint);
                            // Year-17 fill grows by 48/1600 of radius per point with no grey track
                            // behind it, spanning 480/1600 of radius at 10 points.
                            canvas.drawRect(places[i][0] - radius * 12 / 160 + dw,
                                    places[i][1] + radius * 11 / 160 + dh,
                                    places[i][0] - radius * 12 / 160 + chemistryArray[i] * 48 * radius / 1600 + dw,
                                    places[i][1] + radius * 19 / 160 + dh, paint);
                        }
                    }
                    if (years[i] == 18 || years[i] == 19) {
                        base_18.setBounds(places[i][0] + dw - radius * 11 / 40,
                                places[i][1] - radius * 9 / 80 + dh,
                                places[i][0] + dw + radius * 11 / 40,
                                places[i][1] + radius * 13 / 80 + dh);
                        base_18.draw(canvas);
                        if (front) {
                            canvas.drawText(chem1List[formation][i],
                                    places[i][0] - paint.measureText(chem1List[formation][i]) / 2 + dw,
                                    places[i][1] + radius * 37 / 280 + dh, paint);
                        } else {
                            panel_18.setBounds(places[i][0] - radius * 2 / 5 + dw,
                                    places[i][1] + radius * 10 / 715 + dh,
                                    places[i][0] + radius * 2 / 5 + dw,
                                    places[i][1] + radius * 106 / 715 + dh);
                            panel_18.draw(canvas);
                            canvas.drawText(chem1List[formation][i],
                                    places[i][0] - paint.measureText(chem1List[formation][i]) / 2
                                            - radius * 3 / 14 + dw,
                                    places[i][1] + radius * 37 / 280 + dh, paint);
                            // The track is a pill: a rectangle from -radius/20 to 4*radius/20,
                            // with round caps of radius 3*radius/160 at both ends.
                            paint.setColor(gray2);
                            canvas.drawCircle(places[i][0] - radius / 20 + dw,
                                    places[i][1] + radius * 12 / 160 + dh, radius * 3 / 160, paint);
                            canvas.drawRect(places[i][0] - radius / 20 + dw,
                                    places[i][1] + radius * 9 / 160 + dh,
                                    places[i][0] + radius * 4 / 20 + dw,
                                    places[i][1] + radius * 15 / 160 + dh, paint);
                            canvas.drawCircle(places[i][0] + radius * 4 / 20 + dw,
                                    places[i][1] + radius * 12 / 160 + dh, radius * 3 / 160, paint);
                            paint.setColor(blue);
                            canvas.drawText(String.valueOf(chemistryArray[i]),
                                    places[i][0] - paint.measureText(String.valueOf(chemistryArray[i])) / 2
                                            + radius * 4 / 14 + dw,
                                    places[i][1] + radius * 37 / 280 + dh, paint);
                            RectF half_circle = new RectF(
                                    places[i][0] - radius / 20 - radius * 4 / 160 + dw,
                                    places[i][1] + radius * 9 / 160 + dh,
                                    places[i][0] - radius / 20 + radius * 4 / 160 + dw,
                                    places[i][1] + radius * 15 / 160 + dh
                            );
                            // One point fills only the left cap's half-disc. Points 2–9 add a
                            // rectangle of (points-1)*radius/32, so 9 points end at -radius/20 +
                            // 8*radius/32 = 4*radius/20, the track's right end. Ten points draw
                            // the full pill with both caps.
                            if(chemistryArray[i] == 1){
                                canvas.drawArc(half_circle, 90, 180, false, paint);
                            }
                            if(chemistryArray[i] > 1 && chemistryArray[i] < 10){
                                canvas.drawArc(half_circle, 90, 180, false, paint);
                                canvas.drawRect(places[i][0] - radius/20 + dw,
                                        places[i][1] + radius*9/160 + dh,
                                        places[i][0] - radius/20 + (chemistryArray[i] - 1) * radius / 32 + dw,
                                        places[i][1] + radius*15/160 + dh,
                                        paint);
                            }
                            if(chemistryArray[i] == 10){
                                canvas.drawCircle(places[i][0] - radius/20 + dw,
                                        places[i][1] + radius * 12/160 + dh,
                                        radius * 3/160, paint);
                                canvas.drawRect(places[i][0] - radius/20 + dw,
                                        places[i][1] + radius * 9/160 + dh,
                                        places[i][0] + radius * 4/20 + dw,
                                        places[i][1] + radius * 15/160 + dh,
                                        paint);
                                canvas.drawCircle(places[i][0] + radius * 4/20 + dw,
                                        places[i][1] + radius * 12/160 + dh,
                                        radius * 3/160, paint);
                            }
                        }
                    }
                    // Same pill as for 18–19, with caps of radius 4*radius/160 and the panel set
                    // higher on the base.
                    if (years[i] == 20 || years[i] == 21 || years[i] == 22) {
                        base_20.setBounds(places[i][0] + dw - radius / 4,
                                places[i][1] - radius / 8 + dh,
                                places[i][0] + dw + radius / 4,
                                places[i][1] + radius / 8 + dh);
                        base_20.draw(canvas);
                        if (front) {
                            canvas.drawText(chem1List[formation][i],
                                    places[i][0] - paint.measureText(chem1List[formation][i]) / 2 + dw,
                                    places[i][1] + radius * 6 / 70 + dh, paint);
                        } else {
                            panel_20.setBounds(places[i][0] - radius * 2 / 5 + dw,
                                    places[i][1] - radius * 4 / 80 + dh,
                                    places[i][0] + radius * 2 / 5 + dw,
                                    places[i][1] + radius * 11 / 80 + dh);
                            panel_20.draw(canvas);
                            canvas.drawText(chem1List[formation][i],
                                    places[i][0] - paint.measureText(chem1List[formation][i]) / 2
                                            - radius * 3 / 14 + dw,
                                    places[i][1] + radius * 6 / 70 + dh, paint);
                            paint.setColor(gray2);
                            canvas.drawCircle(places[i][0] - radius / 20 + dw,
                                    places[i][1] + radius * 6 / 160 + dh, radius * 4 / 160, paint);
                            canvas.drawRect(places[i][0] - radius / 20 + dw,
                                    places[i][1] + radius * 2 / 160 + dh,
                                    places[i][0] + radius * 4 / 20 + dw,
                                    places[i][1] + radius * 10 / 160 + dh, paint);
                            canvas.drawCircle(places[i][0] + radius * 4 / 20 + dw,
                                    places[i][1] + radius * 6 / 160 + dh, radius * 4 / 160, paint);
                            paint.setColor(blue);
                            canvas.drawText(String.valueOf(chemistryArray[i]),
                                    places[i][0] - paint.measureText(String.valueOf(chemistryArray[i])) / 2
                                            + radius * 4 / 14 + dw,
                                    places[i][1] + radius * 6 / 70 + dh, paint);
                            RectF half_circle = new RectF(
                                    places[i][0] - radius / 20 - radius * 4 / 160 + dw,
                                    places[i][1] + radius * 2 / 160 + dh,
                                    places[i][0] - radius / 20 + radius * 4 / 160 + dw,
                                    places[i][1] + radius * 10 / 160 + dh
                            );
                            if(chemistryArray[i] == 1){
                                canvas.drawArc(half_circle, 90, 180, false, paint);
                            }
                            if(chemistryArray[i] > 1 && chemistryArray[i] < 10){
                                canvas.drawArc(half_circle, 90, 180, false, paint);
                                canvas.drawRect(places[i][0] - radius/20 + dw,
                                        places[i][1] + radius*2/160 + dh,
                                        places[i][0] - radius/20 + (chemistryArray[i] - 1) * radius / 32 + dw,
                                        places[i][1] + radius*10/160 + dh,
                                        paint);
                            }
                            if(chemistryArray[i] == 10){
                                canvas.drawCircle(places[i][0] - radius/20 + dw,
                                        places[i][1] + radius * 6/160 + dh,
                                        radius * 4/160, paint);
                                canvas.drawRect(places[i][0] - radius/20 + dw,
                                        places[i][1] + radius * 2/160 + dh,
                                        places[i][0] + radius * 4/20 + dw,
                                        places[i][1] + radius * 10/160 + dh,
                                        paint);
                                canvas.drawCircle(places[i][0] + radius * 4/20 + dw,
                                        places[i][1] + radius * 6/160 + dh,
                                        radius * 4/160, paint);
                            }
                        }
                    }
                }
            }
        }
        // Phase one places each card at place + v*(centre - place)/10 for v from 0 to 10. At v = 5
        // a card is halfway to (width/2, height/2), and at 10 all cards overlap there. Offsets of
        // half a card width (3*width/42) and of the card height less height/100 match the static
        // layout.
        if(formationAnim1.isRunning()){ //animations stuff
            for(int i = 0;i < 11;i++){
                // An empty slot picks its placeholder in priority order: draft card back, SBC
                // card, survival draft pick, then an empty card in the slot's year style.
                if(squad[i] == null){
                    if(draftCardBacks){
                        Player.drawSmallEmptyDraftCard(mcontext, canvas, 3*width/21, 5*height/18,
                                places[i][0] + (int)formationAnim1.getAnimatedValue()*(width/2 - places[i][0])/10 - 3*width/42 +dw,
                                places[i][1] + (int)formationAnim1.getAnimatedValue()*(height/2 - places[i][1])/10 - 5*height/18 + height/100 + dh, false);
                    }
                    else if(sbcAdded){
                        Player.drawSmallEmptySBCCard(mcontext, canvas, 3*width/21, 5*height/18,
                                places[i][0] + (int)formationAnim1.getAnimatedValue()*(width/2 - places[i][0])/10 - 3*width/42 +dw,
                                places[i][1] + (int)formationAnim1.getAnimatedValue()*(height/2 - places[i][1])/10 - 5*height/18 + height/100 + dh, false);
                    }
                    else {
                        if (survivalMode && draftSpots[i]) {
                            Player.drawSmallEmptyDraftPick(mcontext, canvas, 3*width/21, 5*height/18,
                                    places[i][0] + (int)formationAnim1.getAnimatedValue()*(width/2 - places[i][0])/10 - 3*width/42 +dw,
                                    places[i][1] + (int)formationAnim1.getAnimatedValue()*(height/2 - places[i][1])/10 - 5*height/18 + height/100 + dh, false);
                        }
                        else
                        Player.drawSmallEmptyCard(mcontext, canvas, years[i], 3*width/21, 5*height/18,
                                places[i][0] + (int)formationAnim1.getAnimatedValue()*(width/2 - places[i][0])/10 - 3*width/42 +dw,
                                places[i][1] + (int)formationAnim1.getAnimatedValue()*(height/2 - places[i][1])/10 - 5*height/18 + height/100 + dh, false);
                    }
                }
                else{
                    squad[i].drawSmallCard(mcontext, canvas, front, 3*width/21, 5*height/18,
                            places[i][0] + (int)formationAnim1.getAnimatedValue()*(width/2 - places[i][0])/10 - 3*width/42 +dw,
                            places[i][1] + (int)formationAnim1.getAnimatedValue()*(height/2 - places[i][1])/10 - 5*height/18 + height/100 + dh, false);
                }
            }
        }
        else if(formationAnim2.isRunning()){
            for(int i = 0;i < 11;i++){
                if(squad[i]==null){
                    if(draftCardBacks){
                        Player.drawSmallEmptyDraftCard(mcontext, canvas, 3*width/21, 5*height/18,
                                width/2 + (int)formationAnim2.getAnimatedValue()*(places[i][0] - width/2)/10 - 3*width/42 + dw,
                                height/2 + (int)formationAnim2.getAnimatedValue()*(places[i][1] - height/2)/10 - 5*height/18 + height/100 + dh, false);
                    }
                    else if(sbcAdded){
                        Player.drawSmallEmptySBCCard(mcontext, canvas, 3*width/21, 5*height/18,
                                width/2 + (int)formationAnim2.getAnimatedValue()*(places[i][0] - width/2)/10 - 3*width/42 + dw,
                                height/2 + (int)formationAnim2.getAnimatedValue()*(places[i][1] - height/2)/10 - 5*height/18 + height/100 + dh, false);
                    }
                    else {
                        if (survivalMode && draftSpots[i]) {
                            Player.drawSmallEmptyDraftPick(mcontext, canvas, 3*width/21, 5*height/18,
                                    width/2 + (int)formationAnim2.getAnimatedValue()*(places[i][0] - width/2)/10 - 3*width/42 + dw,
                                    height/2 + (int)formationAnim2.getAnimatedValue()*(places[i][1] - height/2)/10 - 5*height/18 + height/100 + dh, false);
                        }
                        else
                        Player.drawSmallEmptyCard(mcontext, canvas, years[i], 3*width/21, 5*height/18,
                                width/2 + (int)formationAnim2.getAnimatedValue()*(places[i][0] - width/2)/10 - 3*width/42 + dw,
                                height/2 + (int)formationAnim2.getAnimatedValue()*(places[i][1] - height/2)/10 - 5*height/18 + height/100 + dh, false);
                    }
                }
                else{
                    squad[i].drawSmallCard(mcontext, canvas, front, 3*width/21, 5*height/18,
                            width/2 + (int)formationAnim2.getAnimatedValue()*(places[i][0] - width/2)/10 - 3*width/42 + dw,
                            height/2 + (int)formationAnim2.getAnimatedValue()*(places[i][1] - height/2)/10 - 5*height/18 + height/100 + dh,false);
                }
            }
        }
        else {
            for(int i = 0;i < 11;i++){ // normal draw
                if(squad[i]==null){
                    if(draftCardBacks){
                        Player.drawSmallEmptyDraftCard(mcontext, canvas, 3*width/21, 5*height/18,
                                places[i][0] - 3*width/42 + dw,
                                places[i][1] - 5*height/18 + height/100 + dh, false);
                    }
                    else if(sbcAdded){
                        Player.drawSmallEmptySBCCard(mcontext, canvas, 3*width/21, 5*height/18,
                                places[i][0] - 3*width/42 + dw,
                                places[i][1] - 5*height/18 + height/100 + dh, false);
                    }
                    else {
                        if (survivalMode && draftSpots[i]) {
                            Player.drawSmallEmptyDraftPick(mcontext, canvas, 3*width/21, 5*height/18,
                                    places[i][0] - 3*width/42 + dw,
                                    places[i][1] - 5*height/18 + height/100 + dh, false);
                        }
                        else
                        Player.drawSmallEmptyCard(mcontext, canvas, years[i], 3*width/21, 5*height/18,
                                places[i][0] - 3*width/42 + dw,
                                places[i][1] - 5*height/18 + height/100 + dh, false);
                    }
                }
                else{
                    squad[i].drawSmallCard(mcontext, canvas, front, 3*width/21, 5*height/18,
                            places[i][0] - 3*width/42 + dw,
                            places[i][1] - 5*height/18 + height/100 + dh,false);
                }
            }
        }
        // Chemistry and rating read-outs in the top-left column, in cw/150 units. The bar track is
        // a rectangle from 20 to 116 units with round caps of radius 8, centred 21 units down.
        if(chemBarAdded) {
            paint.setColor(gray2);
            paint.setTextSize(23 * cw / 150);
            canvas.drawText(String.valueOf(rating), 124 * cw / 150 - paint.measureText(String.valueOf(rating)), 100 * cw / 150, paint);
            canvas.drawText(String.valueOf(chemistry), 124 * cw / 150 - paint.measureText(String.valueOf(chemistry)), 50 * cw / 150, paint);
            canvas.drawText(getContext().getString(R.string.rating), 10 * cw / 150, 100 * cw / 150, paint);
            canvas.drawText(getContext().getString(R.string.chemistry), 10 * cw / 150, 50 * cw / 150, paint);
            paint.setColor(gray1);
            canvas.drawCircle(20 * cw / 150, 21 * cw / 150, 8 * cw / 150, paint);
            canvas.drawRect(20 * cw / 150, 13 * cw / 150, 116 * cw / 150, 29 * cw / 150, paint);
            canvas.drawCircle(116 * cw / 150, 21 * cw / 150, 8 * cw / 150, paint);
            RectF half_circle_left = new RectF(12*cw/150, 13*cw/150, 28*cw/150, 29*cw/150);
            RectF half_circle_change = new RectF(108*cw/150, 13*cw/150, 124*cw/150, 29*cw/150);
            // For a loss, the current value is filled red first and the lower new value blue over
            // it, so the lost part stays red. For a gain, the higher new value is filled green
            // first and the current value blue over it, so the gain shows green.
            if(chemDifference < 0){ //minus chemistry
                paint.setColor(red);
                canvas.drawText(String.valueOf(-chemDifference), 143*cw/150 - paint.measureText(String.valueOf(-chemDifference))/2, 50*cw/150, paint);
                canvas.drawText("-", 143*cw/150 - paint.measureText(String.valueOf(-chemDifference))/2 - paint.measureText("-"), 50*cw/150, paint);
                // The fill shape depends on the value c. Below 8 only the left cap is drawn,
                // sweeping sin(c/7)*180 degrees around the left: c = 0 draws nothing and c = 7
                // about 151 degrees. From 8 to 93 a rectangle of (c-7)*96/86 units is added,
                // reaching the full 96 at 93 since 12900 = 86*150. Above 93 the right cap sweeps
                // 180 + sin((c-93)/7)*180 degrees.
                if(chemistry < 8) // small start arc
                    canvas.drawArc(half_circle_left, 180-(float)Math.sin(chemistry/7.0)*90, (float)Math.sin(chemistry/7.0)*180, false, paint);
                if(chemistry > 7 && chemistry < 94) {
                    canvas.drawArc(half_circle_left, 90, 180, false, paint);
                    canvas.drawRect(20*cw/150, 13*cw/150, 20*cw/150 + (chemistry - 7)*96*cw/12900, 29*cw/150, paint);
                }
                if(chemistry > 93){
                    canvas.drawArc(half_circle_left, 90, 180, false, paint);
                    canvas.drawRect(20*cw/150, 13*cw/150, 116*cw/150, 29*cw/150, paint);
                    canvas.drawArc(half_circle_change, 90-(float)Math.sin((chemistry - 93)/7.0)*90, (float)Math.sin((chemistry - 93)/7.0)*180 + 180, false, paint);
                }
                //down-arrow
                pathDown.moveTo(132*cw/150, 15*cw/150);
                pathDown.lineTo(154*cw/150, 15*cw/150);
                pathDown.lineTo(143*cw/150, 27*cw/150);
                pathDown.lineTo(132*cw/150, 15*cw/150);
                canvas.drawPath(pathDown, paint);
                //new chemistry
                paint.setColor(blue);
                if((chemistry + chemDifference) < 8) // small start arc
                    canvas.drawArc(half_circle_left, 180-(float)Math.sin((chemistry + chemDifference)/7.0)*90, (float)Math.sin((chemistry + chemDifference)/7.0)*180, false, paint);
                if((chemistry + chemDifference) > 7 && (chemistry + chemDifference) < 94) {
                    canvas.drawArc(half_circle_left, 90, 180, false, paint);
                    canvas.drawRect(20*cw/150, 13*cw/150, 20*cw/150 + (chemistry + chemDifference - 7)*96*cw/12900, 29*cw/150, paint);
                }
                if((chemistry + chemDifference) > 93){
                    canvas.drawArc(half_circle_left, 90, 180, false, paint);
                    canvas.drawRect(20*cw/150, 13*cw/150, 116*cw/150, 29*cw/150, paint);
                    canvas.drawArc(half_circle_change, 90-(float)Math.sin(((chemistry + chemDifference) - 93)/7.0)*90, (float)Math.sin(((chemistry + chemDifference) - 93)/7.0)*180 + 180, false, paint);
                }
            }
            if(chemDifference > 0){ //plus chemistry
                paint.setColor(green3);
                canvas.drawText(String.valueOf(chemDifference), 143*cw/150 - paint.measureText(String.valueOf(chemDifference))/2, 50*cw/150, paint);
                canvas.drawText("+", 143*cw/150 - paint.measureText(String.valueOf(chemDifference))/2 - paint.measureText("+"), 50*cw/150, paint);
                if((chemistry + chemDifference) < 8) // small start arc
                    canvas.drawArc(half_circle_left, 180-(float)Math.sin((chemistry + chemDifference)/7.0)*90, (float)Math.sin((chemistry + chemDifference)/7.0)*180, false, paint);
                if((chemistry + chemDifference) > 7 && (chemistry + chemDifference) < 94) {
                    canvas.drawArc(half_circle_left, 90, 180, false, paint);
                    canvas.drawRect(20*cw/150, 13*cw/150, 20*cw/150 + (chemistry + chemDifference - 7)*96*cw/12900, 29*cw/150, paint);
                }
                if((chemistry + chemDifference) > 93){
                    canvas.drawArc(half_circle_left, 90, 180, false, paint);
                    canvas.drawRect(20*cw/150, 13*cw/150, 116*cw/150, 29*cw/150, paint);
                    canvas.drawArc(half_circle_change, 90-(float)Math.sin(((chemistry + chemDifference) - 93)/7.0)*90, (float)Math.sin(((chemistry + chemDifference) - 93)/7.0)*180 + 180, false, paint);
                }
                //up-arrow
                pathUp.moveTo(132*cw/150, 27*cw/150);
                pathUp.lineTo(154*cw/150, 27*cw/150);
                pathUp.lineTo(143*cw/150, 15*cw/150);
                pathUp.lineTo(132*cw/150, 27*cw/150);
                canvas.drawPath(pathUp, paint);
                //current chemistry
                paint.setColor(blue);
                if(chemistry < 8) // small start arc
                    canvas.drawArc(half_circle_left, 180-(float)Math.sin(chemistry/7.0)*90, (float)Math.sin(chemistry/7.0)*180, false, paint);
                if(chemistry > 7 && chemistry < 94) {
                    canvas.drawArc(half_circle_left, 90, 180, false, paint);
                    canvas.drawRect(20*cw/150, 13*cw/150, 20*cw/150 + (chemistry - 7)*96*cw/12900, 29*cw/150, paint);
                }
                if(chemistry > 93){
                    canvas.drawArc(half_circle_left, 90, 180, false, paint);
                    canvas.drawRect(20*cw/150, 13*cw/150, 116*cw/150, 29*cw/150, paint);
                    canvas.drawArc(half_circle_change, 90-(float)Math.sin((chemistry - 93)/7.0)*90, (float)Math.sin((chemistry - 93)/7.0)*180 + 180, false, paint);
                }
            }
            if(chemDifference == 0){ //no change in chemistry

                paint.setColor(blue);
                if(chemistry < 8) // small start arc
                    canvas.drawArc(half_circle_left, 180-(float)Math.sin(chemistry/7.0)*90, (float)Math.sin(chemistry/7.0)*180, false, paint);
                if(chemistry > 7 && chemistry < 94) {
                    canvas.drawArc(half_circle_left, 90, 180, false, paint);
                    canvas.drawRect(20*cw/150, 13*cw/150, 20*cw/150 + (chemistry - 7)*96*cw/12900, 29*cw/150, paint);
                }
                if(chemistry > 93){
                    canvas.drawArc(half_circle_left, 90, 180, false, paint);
                    canvas.drawRect(20*cw/150, 13*cw/150, 116*cw/150, 29*cw/150, paint);
                    canvas.drawArc(half_circle_change, 90-(float)Math.sin((chemistry - 93)/7.0)*90, (float)Math.sin((chemistry - 93)/7.0)*180 + 180, false, paint);
                }
            }
            // Star row from the rating. Below 62: an outline (rating 0) or a half star, then four
            // outlines. 62–64: one star, then outline (62) or half. 65–68: two stars, then outline
            // (65–66) or half. 69–74: three stars, then outline (69–70) or half. 75–82: four
            // stars, then outline (75–78) or half. 83 and up: five stars.
            if(rating < 62) {
                if(rating == 0){
                    starOultine.setBounds(14 * cw / 150, 58 * cw / 150, 34 * cw / 150, 78 * cw / 150);
                    starOultine.draw(canvas);
                }
                if(rating > 0 ){
                    starHalf.setBounds(14 * cw / 150, 58 * cw / 150, 34 * cw / 150, 78 * cw / 150);
                    starHalf.draw(canvas);
                }
                starOultine.setBounds(36 * cw / 150, 58 * cw / 150, 56 * cw / 150, 78 * cw / 150);
                starOultine.draw(canvas);
                starOultine.setBounds(58 * cw / 150, 58 * cw / 150, 78 * cw / 150, 78 * cw / 150);
                starOultine.draw(canvas);
                starOultine.setBounds(80 * cw / 150, 58 * cw / 150, 100 * cw / 150, 78 * cw / 150);
                starOultine.draw(canvas);
                starOultine.setBounds(102 * cw / 150, 58 * cw / 150, 122 * cw / 150, 78 * cw / 150);
                starOultine.draw(canvas);
            }
            if(rating > 61 && rating < 65){
                star.setBounds(14 * cw / 150, 58 * cw / 150, 34 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                if(rating == 62){
                    starOultine.setBounds(36 * cw / 150, 58 * cw / 150, 56 * cw / 150, 78 * cw / 150);
                    starOultine.draw(canvas);
                }
                else{
                    starHalf.setBounds(36 * cw / 150, 58 * cw / 150, 56 * cw / 150, 78 * cw / 150);
                    starHalf.draw(canvas);
                }
                starOultine.setBounds(58 * cw / 150, 58 * cw / 150, 78 * cw / 150, 78 * cw / 150);
                starOultine.draw(canvas);
                starOultine.setBounds(80 * cw / 150, 58 * cw / 150, 100 * cw / 150, 78 * cw / 150);
                starOultine.draw(canvas);
                starOultine.setBounds(102 * cw / 150, 58 * cw / 150, 122 * cw / 150, 78 * cw / 150);
                starOultine.draw(canvas);
            }
            if(rating > 64 && rating < 69){
                star.setBounds(14 * cw / 150, 58 * cw / 150, 34 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                star.setBounds(36 * cw / 150, 58 * cw / 150, 56 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                if(rating < 67) {
                    starOultine.setBounds(58 * cw / 150, 58 * cw / 150, 78 * cw / 150, 78 * cw / 150);
                    starOultine.draw(canvas);
                }
                else{
                    starHalf.setBounds(58 * cw / 150, 58 * cw / 150, 78 * cw / 150, 78 * cw / 150);
                    starHalf.draw(canvas);
                }
                starOultine.setBounds(80 * cw / 150, 58 * cw / 150, 100 * cw / 150, 78 * cw / 150);
                starOultine.draw(canvas);
                starOultine.setBounds(102 * cw / 150, 58 * cw / 150, 122 * cw / 150, 78 * cw / 150);
                starOultine.draw(canvas);
            }
            if(rating > 68 && rating < 75){
                star.setBounds(14 * cw / 150, 58 * cw / 150, 34 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                star.setBounds(36 * cw / 150, 58 * cw / 150, 56 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                star.setBounds(58 * cw / 150, 58 * cw / 150, 78 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                if(rating < 71) {
                    starOultine.setBounds(80 * cw / 150, 58 * cw / 150, 100 * cw / 150, 78 * cw / 150);
                    starOultine.draw(canvas);
                }
                else{
                    starHalf.setBounds(80 * cw / 150, 58 * cw / 150, 100 * cw / 150, 78 * cw / 150);
                    starHalf.draw(canvas);
                }
                starOultine.setBounds(102 * cw / 150, 58 * cw / 150, 122 * cw / 150, 78 * cw / 150);
                starOultine.draw(canvas);
            }
            if(rating > 74 && rating < 83){
                star.setBounds(14 * cw / 150, 58 * cw / 150, 34 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                star.setBounds(36 * cw / 150, 58 * cw / 150, 56 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                star.setBounds(58 * cw / 150, 58 * cw / 150, 78 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                star.setBounds(80 * cw / 150, 58 * cw / 150, 100 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                if(rating < 79){
                    starOultine.setBounds(102 * cw / 150, 58 * cw / 150, 122 * cw / 150, 78 * cw / 150);
                    starOultine.draw(canvas);
                }
                else{
                    starHalf.setBounds(102 * cw / 150, 58 * cw / 150, 122 * cw / 150, 78 * cw / 150);
                    starHalf.draw(canvas);
                }
            }
            if(rating > 82){
                star.setBounds(14 * cw / 150, 58 * cw / 150, 34 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                star.setBounds(36 * cw / 150, 58 * cw / 150, 56 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                star.setBounds(58 * cw / 150, 58 * cw / 150, 78 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                star.setBounds(80 * cw / 150, 58 * cw / 150, 100 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
                star.setBounds(102 * cw / 150, 58 * cw / 150, 122 * cw / 150, 78 * cw / 150);
                star.draw(canvas);
            }
        }
        // Formation selector in the right column. When open, a white list runs from top to bottom
        // under the header, with rows of height h starting at top2 and moved up by
        // formSpinnerScroll.
        if(formationSpinnerAdded){
            paint.setTextSize(cw/6);
            if(formSpinnerOpen) {
                paint.setColor(white);
                canvas.drawRect(left, top, right, bottom, paint);
                // Example: h = 100 and a scroll of 250 give a first row index of 2, drawn 50
                // pixels above top2. totalH/h + 1 rows are drawn so that a partly visible last row
                // is still filled.
                int scroll = formSpinnerScroll % h;
                for (int i = 0; i < totalH / h + 1; i++) {
                    int toDraw = formSpinnerScroll / h + i;
                    // The row matching formOn gets a pink background, and every row gets a grey
                    // divider 53 to 55 units below its top.
                    if (toDraw == formOn){
                        paint.setColor(pink);
                        canvas.drawRect(left, top2 - scroll + i * h, right, top2 - scroll + i * h + h, paint);
                    }
                    paint.setColor(gray3);
                    canvas.drawRect(left, top2 - scroll + i * h + 53 * cw / 150, right, top2 - scroll + i * h + 55 * cw / 150, paint);
                    paint.setColor(black);
                    canvas.drawText(ListsAndArrays.formations[toDraw], mwidth - 118 * cw / 150, top2 + 38 * cw / 150 - scroll + i * h, paint);
                }
                // CLEAR erases what the scrolled rows drew between bottom2 and bottom, cropping
                // the list. The mode is reset right after because the shared Paint would otherwise
                // clear every later shape.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawRect(left, bottom2, right, bottom, paint);
            }
            paint.setXfermode(null);
            // The header shows the current formation. It is pink while formFeedback is set, and
            // white with a blue underline otherwise.
            if(formFeedback){
                paint.setColor(pink);
                canvas.drawRect(left, top, right, top2, paint);
                paint.setColor(white);
                canvas.drawRect(left, top2 - 2 * cw/150, right, top2, paint);
            }
            else{
                paint.setColor(white);
                canvas.drawRect(left, top, right, top2, paint);
                paint.setColor(blue2);
                canvas.drawRect(left, top2 - 3 * cw / 150, right, top2, paint);
            }
            paint.setColor(black);
            canvas.drawText(ListsAndArrays.formations[formation], mwidth - 118*cw/150, top + 38*cw/150, paint);
        }
        // Survival side panel: level and score text, then the hint, ad-hint and skip buttons
        // stacked downward. bottom, h, left and right are reassigned for this layout and keep
        // these values after the frame.
        if(survivalMode){
            bottom = mheight - 15 * height / 36;
            h = 55 * cw / 150;
            right = 142 * cw / 150;
            left = 8 * cw / 150;
            paint.setTextSize(35 * cw / 150);
            paint.setColor(white);
            String toDraw = "LEVEL: " + (level + 1);
            canvas.drawText(toDraw, mwidth - 79 * cw / 150 - paint.measureText(toDraw)/2, bottom - 6 * h / 2 - 6 * height / 36, paint);
            paint.setTextSize(30 * cw / 150);
            //draw the image:
            Drawable point_img = ContextCompat.getDrawable(mcontext, R.drawable.point_img);
            // The SCORE text and its icon are centred as one unit: scoreSize is the text width
            // plus the icon width (3*cw/20), and the icon sits at the unit's right end.
            int scoreSize = (int)paint.measureText("SCORE ") + 3 * cw / 20; //icon offset
            canvas.drawText("SCORE", mwidth - 79 * cw / 150 - scoreSize/2,
                    bottom - 2 * h / 2 - 6 * height / 36, paint);
            point_img.setBounds(mwidth - 79 * cw / 150 + scoreSize/2 - 3 * cw / 20,
                    bottom - 2 * h / 2 - 6 * height / 36 - 3 * cw / 20,
                    mwidth - 79 * cw / 150 + scoreSize/2, bottom - 2 * h / 2 - 6 * height / 36);
            point_img.draw(canvas);
            paint.setTextSize(25 * cw / 150);
            paint.setColor(yellow3);
            canvas.drawText(ListsAndArrays.coinString(score), mwidth - 79 * cw / 150 - paint.measureText(ListsAndArrays.coinString(score))/2,
                    bottom - 1 * h / 2 - 6 * height / 36, paint);
            //buttons
            paint.setTextSize(35 * cw / 150);
            //background
            int borderColor = ContextCompat.getColor(mcontext, R.color.gray1);
            // Hint button, shown while fewer than three hints are used. It is a border round-rect
            // with a fill inset by 1 dp, which turns pink while finishTouch is set.
            if(hintsUsed < 3) { //hint button
                if (finishTouch) //background container
                    paint.setColor(pink);
                else
                    paint.setColor(white);
                paint.setTextSize(30 * cw / 150);
                int gray21 = ContextCompat.getColor(mcontext, R.color.gray21_2);
                paint.setColor(borderColor);
                canvas.drawRoundRect(left, bottom - 3 * h / 2 - 6 * height / 36,
                        right, bottom - 6 * height / 36, 10 * dp, 10 * dp, paint);
                if (finishTouch)
                    paint.setColor(pink);
                else
                    paint.setColor(gray21);
                canvas.drawRoundRect(left + dp, bottom - 3 * h / 2 - 6 * height / 36 + dp,
                        right - dp, bottom - 6 * height / 36 - dp, 10 * dp, 10 * dp, paint);
                if (finishTouch)
                    paint.setColor(white);
                else
                    paint.setColor(yellow3);
                int hint_size = (int)paint.measureText("HINT ") + 30 * cw / 150; //icon offset
                canvas.drawText("HINT", left + 134 * cw / 300 - hint_size/2,
                        bottom - 5 * h / 6 - 6 * height / 36, paint);
                //icon
                Drawable hint_img = ContextCompat.getDrawable(mcontext, R.drawable.hint_img);
                hint_img.setBounds(left + 134 * cw / 300 - hint_size/2 + (int)paint.measureText("HINT "),
                        bottom - 2 * h / 2 - 6 * height / 36 - 35 * cw / 300,
                        left + 194 * cw / 300 - hint_size/2 + (int)paint.measureText("HINT "),
                        bottom - 2 * h / 2 - 6 * height / 36 + 25 * cw / 300);
                hint_img.draw(canvas);
                paint.setColor(white);
                // With no free hints left, the cost line shows "(300", a points icon and ")"
                // centred as one group. Otherwise it shows the number of free hints.
                if(hintsLeft == 0){
                    paint.setTextSize(25 * cw / 150);
                    int size = (int)paint.measureText("(300") + 35 * cw / 150 + (int)paint.measureText(")");
                    canvas.drawText("(300", left + 134 * cw / 300 - size/2, bottom - 2 * h / 6 - 6 * height / 36, paint);
                    Drawable futpoints = ContextCompat.getDrawable(mcontext, R.drawable.futpoints_1);
                    futpoints.setBounds(left + 134 * cw / 300 - size/2 + (int)paint.measureText("(300"),
                            bottom - 1 * h / 2 - 6 * height / 36 - 35 * cw / 300,
                            left + 204 * cw / 300 - size/2 + (int)paint.measureText("(100 "),
                            bottom - 1 * h / 2 - 6 * height / 36 + 25 * cw / 300);
                    futpoints.draw(canvas);
                    canvas.drawText(")", left + 134 * cw / 300 + size/2 - paint.measureText(")"),
                            bottom - 2 * h / 6 - 6 * height / 36, paint);
                }
                else{
                    paint.setTextSize(25 * cw / 150);
                    String freeHints = "(" + hintsLeft + " FREE)";
                    canvas.drawText(freeHints, left + 134 * cw / 300 - paint.measureText(freeHints)/2,
                            bottom - 2 * h / 6 - 6 * height / 36, paint);
                }
                // Second hint button, earned by watching a rewarded ad. It is drawn below the
                // first one and only once an ad has loaded.
                if(mRewardedAd != null) {
                    //background container
                    paint.setColor(borderColor);
                    paint.setTextSize(30 * cw / 150);
                    canvas.drawRoundRect(left, bottom - 5 * height / 36,
                            right, bottom - 5 * height / 36 + h * 3 / 2,
                            10 * dp, 10 * dp, paint);
                    if (finishTouch2)
                        paint.setColor(pink);
                    else
                        paint.setColor(gray21);
                    canvas.drawRoundRect(left + dp, bottom - 5 * height / 36 + dp,
                            right - dp, bottom - 5 * height / 36 -  dp + h * 3 / 2,
                            dp * 10, dp * 10, paint);
                    if (finishTouch2)
                        paint.setColor(white);
                    else
                        paint.setColor(yellow3);
                    hint_size = (int) paint.measureText("HINT ") + 30 * cw / 150; //icon offset
                    canvas.drawText("HINT", left + 134 * cw / 300 - hint_size / 2,
                            bottom + 4 * h / 6 - 5 * height / 36, paint);
                    //icon:
                    hint_img.setBounds(left + 134 * cw / 300 - hint_size / 2 + (int) paint.measureText("HINT "),
                            bottom + 1 * h / 2 - 5 * height / 36 - 35 * cw / 300,
                            left + 194 * cw / 300 - hint_size / 2 + (int) paint.measureText("HINT "),
                            bottom + 1 * h / 2 - 5 * height / 36 + 25 * cw / 300);
                    hint_img.draw(canvas);
                    //advert
                    Drawable rewarded = ContextCompat.getDrawable(mcontext, R.drawable.rewarded);
                    rewarded.setBounds(left + 134 * cw / 300 - 35 * cw / 300,
                            bottom + 2 * h / 2 - 5 * height / 36 - 32 * cw / 300,
                            left + 134 * cw / 300 + 35 * cw / 300,
                            bottom + 2 * h / 2 - 5 * height / 36 + 38 * cw / 300);
                    rewarded.draw(canvas);
                }
            }
            // Skip button, also earned through a rewarded ad. It needs skipAvailable, no earlier
            // skip and a loaded ad, and uses finishTouch3 for its pressed colour.
            if(skipAvailable && !skipUsed && mRewardedAd != null){
                //background container
                paint.setColor(borderColor);
                paint.setTextSize(30 * cw / 150);
                canvas.drawRoundRect(left, bottom + 3 * h / 2 - 4 * height / 36,
                        right, bottom - 4 * height / 36 + h * 6 / 2, 10 * dp, 10 * dp, paint);
                if (finishTouch3)
                    paint.setColor(pink);
                else
                    paint.setColor(gray3);
                canvas.drawRoundRect(left + dp, bottom + 3 * h / 2 - 4 * height / 36 + dp,
                        right - dp, bottom - 4 * height / 36 - dp + h * 6 / 2, dp * 10, dp * 10, paint);
                if (finishTouch3)
                    paint.setColor(white);
                else
                    paint.setColor(yellow3);
                int hint_size = (int) paint.measureText("SKIP ") + 30 * cw / 150; //icon offset
                canvas.drawText("SKIP", left + 134 * cw / 300 - hint_size / 2,
                        bottom + 13 * h / 6 - 4 * height / 36, paint);
                //icon:
                Drawable skip_img = ContextCompat.getDrawable(mcontext, R.drawable.skipbutton);
                skip_img.setBounds(left + 134 * cw / 300 - hint_size / 2 + (int) paint.measureText("SKIP "),
                        bottom + 4 * h / 2 - 4 * height / 36 - 35 * cw / 300,
                        left + 194 * cw / 300 - hint_size / 2 + (int) paint.measureText("SKIP "),
                        bottom + 4 * h / 2 - 4 * height / 36 + 25 * cw / 300);
                skip_img.draw(canvas);
                //advert
                Drawable rewarded = ContextCompat.getDrawable(mcontext, R.drawable.rewarded);
                rewarded.setBounds(left + 134 * cw / 300 - 35 * cw / 300,
                        bottom + 5 * h / 2 - 4 * height / 36 - 32 * cw / 300,
                        left + 134 * cw / 300 + 35 * cw / 300,
                        bottom + 5 * h / 2 - 4 * height / 36 + 38 * cw / 300);
                rewarded.draw(canvas);
            }
        }
        // Sets cw to width*6/30, the value onMeasure also gives it, then draws the My Squads
        // button. The box turns pink, and the text and icon white, while the button is pressed.
        if(squadSelector){
            cw = width * 6 / 30;
            paint.setColor(squadButtonDown? pink : white);//background box
            canvas.drawRect(10 * cw / 150, 150 * cw / 150, 124 * cw / 150, 230 * cw / 150, paint);
            paint.setTextSize(23 * cw / 150);
            paint.setColor(squadButtonDown? white : black);
            canvas.drawText("My Squads", 67 * cw / 150 - paint.measureText("My Squads")/2, 180 * cw / 150, paint);
            Drawable squad_icon = ContextCompat.getDrawable(mcontext, R.drawable.squad_icon);
            squad_icon.setColorFilter(squadButtonDown? white : black, PorterDuff.Mode.MULTIPLY);
            squad_icon.setBounds(47 * cw / 150, 185 * cw / 150,
                    87 * cw / 150, 225 * cw / 150);
            squad_icon.draw(canvas);
        }
        // Bench and reserves tabs are trapezoids height*2/18 tall. Each sits on top of its panel,
        // so it rises as benchHeight or reserveHeight grows. The reserves tab mirrors the bench
        // tab from the right edge.
        if(benchAdded || sbcAdded || seasonsSquad){ //paths
            paint.setColor(gray4);
            paint.setTextSize(mwidth/30);
            pathBench.reset();
            pathBench.moveTo(0, mheight - benchHeight);
            pathBench.lineTo(dw + width /4, mheight - benchHeight);
            pathBench.lineTo(dw + width /4 - height *2/18, mheight - height *2/18 - benchHeight);
            pathBench.lineTo(0, mheight - height *2/18 - benchHeight);
            pathBench.lineTo(0, mheight - benchHeight);
            // mirror image for reserves:
            pathReserves.reset();
            pathReserves.moveTo(mwidth, mheight - reserveHeight);
            pathReserves.lineTo(width * 3/4 + dw, mheight - reserveHeight);
            pathReserves.lineTo(width * 3/4 + dw + height * 2/18, mheight - height * 2/18 - reserveHeight);
            pathReserves.lineTo(mwidth, mheight - height * 2/18 - reserveHeight);
            pathReserves.lineTo(mwidth, mheight - reserveHeight);
            //draw the paths:
            canvas.drawPath(pathBench, paint);
            canvas.drawPath(pathReserves, paint);
        }
        // Bench slots 11–17 fill seven columns of card width 3*width/21 from dw. Cards are drawn
        // only while the panel is at least partly open.
        if(benchAdded){ // draw players
            paint.setTextSize(width/20);
            paint.setColor(yellow3);
            canvas.drawText(getContext().getString(R.string.BENCH), dw + width /4 - height * 2/18 - paint.measureText
                    (getContext().getString(R.string.BENCH)), mheight - benchHeight - height/36, paint);
            canvas.drawText(getContext().getString(R.string.RESERVES), width *3/4 + dw + height * 2/18,
                    mheight - reserveHeight - height/36, paint);
            paint.setColor(white);
            if(benchHeight > 0){
                canvas.drawRect(0, mheight - benchHeight, mwidth, mheight, paint);
                for(int i = 11;i < 18;i++){
                    if(squad[i] == null) {
                        if(draftCardBacks){
                            Player.drawSmallEmptyDraftCard(mcontext, canvas, 3*width/21, 5*height/18,
                                    dw + (i - 11)*3*width/21, mheight - benchHeight, true);
                        }
                        else if (survivalMode && draftSpots[i]) {
                            Player.drawSmallEmptyDraftPick(mcontext, canvas, 3 * width / 21, 5 * height / 18,
                                    dw + (i - 11) * 3 * width / 21, mheight - benchHeight, true);
                        }
                        else {
                            Player.drawSmallEmptyCard(mcontext, canvas, years[i], 3 * width / 21, 5 * height / 18,
                                    dw + (i - 11) * 3 * width / 21, mheight - benchHeight, true);
                        }
                    }
                    else
                        squad[i].drawSmallCard(mcontext, canvas, front, 3*width/21, 5*height/18,
                                dw + (i - 11)*3*width/21, mheight - benchHeight, true);
                }
            }
            // Reserve slots 18–22 start one column in (i - 17), so slot 18 sits in the bench's
            // second column.
            if(reserveHeight > 0){
                canvas.drawRect(0, mheight - reserveHeight, mwidth, mheight, paint);
                for(int i = 18;i < 23;i++){
                    if(squad[i] == null) {
                        if(draftCardBacks){
                            Player.drawSmallEmptyDraftCard(mcontext, canvas, 3*width/21, 5*height/18,
                                    dw + (i - 17)*3*width/21, mheight - reserveHeight, true);
                        }
                        else if (survivalMode && draftSpots[i]) {
                            Player.drawSmallEmptyDraftPick(mcontext, canvas, 3 * width / 21, 5 * height / 18,
                                    dw + (i - 17) * 3 * width / 21, mheight - reserveHeight, true);
                        }
                        else {
                            Player.drawSmallEmptyCard(mcontext, canvas, years[i], 3 * width / 21, 5 * height / 18,
                                    dw + (i - 17) * 3 * width / 21, mheight - reserveHeight, true);
                        }
                    }
                    else
                        squad[i].drawSmallCard(mcontext, canvas, front, 3*width/21, 5*height/18,
                                dw + (i - 17)*3*width/21, mheight - reserveHeight, true);
                }
            }
        }
        // Seasons layout: the season is read from TinyDB on every frame to pick the badge of the
        // fixture at gamesPlayed. The SIM MATCH label turns white while its tab is pressed.
        if(seasonsSquad){ // draw players
            paint.setTextSize(width/20);
            paint.setColor(yellow3);
            canvas.drawText(getContext().getString(R.string.BENCH), dw + width /4 - height * 2/18 - paint.measureText
                    (getContext().getString(R.string.BENCH)), mheight - benchHeight - height/36, paint);
            SeasonObject mySeason = tinydb.getSeason();
            Drawable badgeImg = MyApplication.getBadgeImg(mySeason.fixturesInts[mySeason.gamesPlayed], this);
            paint.setColor(reservesTouch? white : yellow3);
            canvas.drawText("SIM MATCH", width *3/4 + dw + height * 2/18,
                    mheight - reserveHeight - height/36, paint);
            badgeImg.setBounds((int)(width *3/4 + dw + height * 3/18 + paint.measureText("SIM MATCH")),
                    mheight - height * 19/180,
                    (int)(width *3/4 + dw + height * 3/18 + paint.measureText("SIM MATCH") + height * 18/180),
                    mheight - height/180);
            badgeImg.draw(canvas);
            if(benchHeight > 0){
                paint.setColor(white);
                canvas.drawRect(0, mheight - benchHeight, mwidth, mheight, paint);
                for(int i = 11;i < 18;i++){
                    if(squad[i] == null) {
                        if(draftCardBacks){
                            Player.drawSmallEmptyDraftCard(mcontext, canvas, 3*width/21, 5*height/18,
                                    dw + (i - 11)*3*width/21, mheight - benchHeight, true);
                        }
                        else {
                            Player.drawSmallEmptyCard(mcontext, canvas, years[i], 3 * width / 21, 5 * height / 18,
                                    dw + (i - 11) * 3 * width / 21, mheight - benchHeight, true);
                        }
                    }
                    else
                        squad[i].drawSmallCard(mcontext, canvas, front, 3*width/21, 5*height/18,
                                dw + (i - 11)*3*width/21, mheight - benchHeight, true);
                }
            }
        }
        // SBC layout: work-area slots 11–17 in one row and requirement slots 18–22 in a row one
        // card height lower, both in the bench panel with SBC placeholders.
        if(sbcAdded){
            paint.setTextSize(width/20);
            paint.setColor(yellow3);
            canvas.drawText(getContext().getString(R.string.WORKAREA), dw + width /4 - height * 2/18 -
                    paint.measureText(getContext().getString(R.string.WORKAREA)), mheight - benchHeight - height/36, paint);
            canvas.drawText(getContext().getString(R.string.REQUIREMENTS), width *3/4 + dw + height * 2/18,
                    mheight - reserveHeight - height/36, paint);
            paint.setColor(white);
            if(benchHeight > 0){
                canvas.drawRect(0, mheight - benchHeight, mwidth, mheight, paint);
                for(int i = 11;i < 18;i++){ //workarea
                    if(squad[i] == null) {
                        Player.drawSmallEmptySBCCard(mcontext, canvas, 3*width/21, 5*height/18,
                                dw + (i - 11)*3*width/21, mheight - benchHeight, true);
                    }
                    else
                        squad[i].drawSmallCard(mcontext, canvas, front, 3*width/21, 5*height/18,
                                dw + (i - 11)*3*width/21, mheight - benchHeight, true);
                }
                for(int i = 18;i < 23;i++){ //requirements
                    if(squad[i] == null) {
                        Player.drawSmallEmptySBCCard(mcontext, canvas, 3*width/21, 5*height/18,
                                dw + (i - 18)*3*width/21, mheight - benchHeight + height * 5/18, true);
                    }
                    else
                        squad[i].drawSmallCard(mcontext, canvas, front, 3*width/21, 5*height/18,
                                dw + (i - 18)*3*width/21, mheight - benchHeight + height * 5/18, true);
                }
            }
        }
        // Draft submit button, drawn at alpha 100 while any of the 23 slots is empty; setting
        // black for the text brings alpha back to 255. Like the survival layout, it reassigns
        // bottom, h, left and right.
        if(draft && !onlinedraft) { //submit button
            bottom = mheight - 15 * height / 36;
            h = 55 * cw / 150;
            left = mwidth - 142 * cw / 150;
            right = mwidth - 8 * cw / 150;
            if (finishTouch) //background container
                paint.setColor(pink);
            else
                paint.setColor(white);
            paint.setTextSize(25 * cw / 150);
            if (Arrays.asList(squad).contains(null))
                paint.setAlpha(100);
            canvas.drawRect(left, bottom - 3 * h / 2 - 6 * height / 36,
                    right, bottom - h / 2 - 6 * height / 36, paint);
            paint.setColor(black);
            canvas.drawText(getContext().getString(R.string.SUBMIT),
                    mwidth - 79 * cw / 150 - paint.measureText(getContext().getString(R.string.SUBMIT))/2,
                    bottom - 5 * h / 6 - 6 * height / 36, paint);
        }
        if(onlinedraft & (!boostUsed) & (!boostDisabled)){ //boost button
            bottom = mheight - 21 * height / 36 - h/2;
            h = 70 * cw / 150;
            left = mwidth - 142 * cw / 150;
            right = mwidth - 8 * cw / 150;
            if (finishTouch) //background container
                paint.setColor(pink);
            else
                paint.setColor(white);
            paint.setTextSize(23 * cw / 150);
        }
        // The held card is drawn last so it sits above everything. It is centred under the finger:
        // half its width to the left and half its height (5*height/36) up.
        if(dragging){ //player touched & dragged
            saved.drawSmallCard(mcontext, canvas, front, 3*width/21, 5*height/18,
                    dragX - 3*width/42, dragY - 5*height/36 + height/200, true);
        }
    }

    /**
     * Fits the 7:5 play area and derives every shared layout field from it. With the chemistry
     * bar, a side column is kept free: above a 238:125 view ratio the area takes the full height,
     * otherwise its width is 700/952 of the view. Example: at 1904 by 1000 both products are
     * 238000, so height is 1000, width 1400 and dw 252.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mwidth = MeasureSpec.getSize(widthMeasureSpec);
        mheight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mwidth,mheight);
        if(chemBarAdded){
            if(mwidth * 125 >= mheight * 238) {
                height = mheight;
                width = mheight * 7 / 5;
            }
            else {
                width = mwidth * 700/952;
                height = width * 5/7;
            }
        }
        else {
            // Without the bar, the area is the largest 7:5 box. A 1000 by 1000 view gives width
            // 1000, height 714 and dh 143.
            if (mwidth * 5 >= mheight * 7) {
                height = mheight;
                width = mheight * 7 / 5;
            } else {
                height = mwidth * 5 / 7;
                width = mwidth;
            }
        }
        dw = (mwidth - width)/2;
        dh = (mheight - height)/2;
        //coordinates for chem bar:
        cw = width * 6 / 30;
        // top leaves a 13-unit margin, and bottom stops 13 units above the bench tabs, which are
        // height*2/18 tall.
        top = 13 * cw / 150;
        h = 55 * cw / 150;
        top2 = top + h; // for the formation select itself
        bottom = mheight - 2 * height / 18 - 13 * cw / 150; //bottom for the top formations list
        bottom2 = bottom - h; //for the select formation area
        totalH = bottom2 - top2; // total height
        // The right column spans from mwidth - 142 units to mwidth - 8 units, so it is 134 units
        // wide.
        left = mwidth - 142 * cw / 150;
        right = mwidth - 8 * cw / 150;
        // places must follow every size change because its coordinates scale with width and
        // height.
        places = ListsAndArrays.places_list_getter_landscape(width, height)[formation];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Input is refused, returning false, while the view isn't clickable or a formation
        // animation runs, because places wouldn't match the drawn cards then.
        if(isClickable() && !formationAnim1.isRunning() && !formationAnim2.isRunning()){
            int action = event.getAction();
            dragX = (int)event.getX();
            dragY = (int)event.getY();
            switch(action){
                // Hit tests run in order: open bench row, open reserves row, bench tab, reserves
                // tab, then the pitch cards. Touching an empty slot sets playerTouched without
                // dragging, and the release just clears it.
                case MotionEvent.ACTION_DOWN:
                    // With the bench closed, benchHeight is 0 and this matches only a touch on the
                    // bottom edge.
                    if(dragY >= mheight - benchHeight){ //bench
                        for(int i = 11;i < 18;i++){
                            if(dragX >= dw + (i - 11)*3*width/21
                                    && dragX <= dw + (i - 10)*3*width/21){
                                playerTouched = true;
                                if(squad[i] != null) {
                                    on1 = i;
                                    saved = squad[i];
                                    dragging = true;
                                }
                                break;
                            }
                        }
                    }
                    else if(dragY >= mheight - reserveHeight){ //reserves
                        for(int i = 18;i < 23;i++){
                            if(dragX >= dw + (i - 17)*3*width/21
                                    && dragX <= dw + (i - 16)*3*width/21){
                                playerTouched = true;
                                if(squad[i] != null) {
                                    on1 = i;
                                    saved = squad[i];
                                    dragging = true;
                                }
                                break;
                            }
                        }
                    }
                    else if(dragX <= width /4 + dw && dragY >= mheight - height *2/18 - benchHeight && dragY < mheight - benchHeight){
                        benchTouch = true;
                    }
                    else if(dragX >= width *3/4 + dw && dragY >= mheight - height *2/18 - reserveHeight && dragY < mheight - reserveHeight){
                        reservesTouch = true;
                    }
                    else {
                        // The pitch hit box is the card's drawn rectangle: half a card width to
                        // each side of the x anchor, and from one card height above it down to
                        // height/100 below the y anchor.
                        for (int i = 0; i < 11; i++) {
                            if (dragX > places[i][0] - 3 * width / 42 + dw && dragX < places[i][0] + 3 * width / 42 + dw) {
                                if (dragY > places[i][1] - 5 * height / 18 + height / 100 + dh
                                        && dragY < places[i][1] + height / 100 + dh) {
                                    playerTouched = true;
                                    if (squad[i] != null) {
                                        on1 = i;
                                        saved = squad[i];
                                        dragging = true;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While a card is held, its origin slot stays empty, so the squad is drawn
                    // without it. chemDifference is cleared on each move and set again only over a
                    // drop target.
                    chemDifference = 0;
                    if(playerTouched) { // in case something's touched
                        if (dragging) { // in case an actual player is touched
                            squad[on1] = null; // empty that space
                            if(benchAdded) {
                                if(benchHeight != 0) { // if the bench is already extended
                                    // With the bench open, being over its row or its tab sets
                                    // inBench, which later lets the bench close once the card
                                    // leaves.
                                    if (dragY > mheight - benchHeight || (dragX < dw + width /4
                                            && dragY >= mheight - height *2/18 - benchHeight && dragY < mheight - benchHeight))
                                        inBench = true;
                                    for (int i = 11; i < 18; i++) {
                                        if (dragX >= dw + (i - 11) * 3 * width / 21
                                                && dragX <= dw + (i - 10) * 3 * width / 21
                                                && dragY > mheight - benchHeight) {

                                            // Preview: the held card goes into slot i and that
                                            // slot's card into the origin, chemistry is measured,
                                            // then both are restored and measured again so
                                            // chemistry and rating describe the real squad. The
                                            // difference is what the drop would change. The origin
                                            // is then emptied again for drawing.
                                            squad[on1] = squad[i];
                                            squad[i] = saved;
                                            getChemistryandRating();
                                            int newChemistry = chemistry;
                                            squad[i] = squad[on1];
                                            squad[on1] = saved;
                                            // change chemistry difference:
                                            getChemistryandRating();
                                            chemDifference = newChemistry - chemistry;

                                            //in either cases, remove the player from his old places:
                                            squad[on1] = null;
                                            invalidate();
                                            return true;
                                        }
                                    }
                                    // Leaving the bench, above its row to the right of the tab or
                                    // above the tab, closes it over 200 ms, but only if the drag
                                    // had been in it.
                                    if((dragY < mheight - benchHeight && dragX > dw + width /4)
                                            || dragY < mheight - benchHeight - height * 2/18){ // to stop the bench
                                        if(!benchAnimator.isRunning() && inBench) {
                                            benchAnimator = ValueAnimator.ofInt(benchHeight, 0);
                                            benchAnimator.setDuration(200);
                                            benchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    benchHeight = (int)animation.getAnimatedValue();
                                                    invalidate();
                                                }
                                            });
                                            benchAnimator.start();
                                            inBench = false;
                                            return true;
                                        }
                                    }
                                } else if(reserveHeight == 0 && dragX < dw + width /4 &&
                                        dragY >= mheight - height *2/18 - benchHeight && dragY < mheight - benchHeight) { // if the bench isn't extended
                                    if(!benchAnimator.isRunning()) {
                                        benchAnimator = ValueAnimator.ofInt(0, height *5/18);
                                        benchAnimator.setDuration(200);
                                        benchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                benchHeight = (int)animation.getAnimatedValue();
                                                invalidate();
                                            }
                                        });
                                        benchAnimator.start();
                                        inBench = true;
                                        return true;
                                    }
                                }

                                // Same handling for the reserves, which share inBench and
                                // benchAnimator with the bench.
                                if(reserveHeight != 0){ // if the reserves are already extended
                                    if (dragY > mheight - reserveHeight || (dragX > mwidth - dw - width /4
                                            && dragY >= mheight - height *2/18 - reserveHeight && dragY < mheight - reserveHeight))
                                        inBench = true;
                                    for (int i = 18; i < 23; i++) {
                                        if (dragX >= dw + (i - 17) * 3 * width / 21
                                                && dragX <= dw + (i - 16) * 3 * width / 21
                                                && dragY > mheight - reserveHeight) {

                                            squad[on1] = squad[i];
                                            squad[i] = saved;
                                            getChemistryandRating();
                                            int newChemistry = chemistry;
                                            squad[i] = squad[on1];
                                            squad[on1] = saved;
                                            // change chemistry difference:
                                            getChemistryandRating();
                                            chemDifference = newChemistry - chemistry;

                                            //in either cases, remove the player from his old places:
                                            squad[on1] = null;
                                            invalidate();
                                            return true;
                                        }
                                    }
                                    if((dragY < mheight - reserveHeight && dragX < mwidth - dw - width /4)
                                            || dragY < mheight - reserveHeight - height * 2/18){ // to stop the reserves
                                        if(!benchAnimator.isRunning() && inBench) {
                                            benchAnimator = ValueAnimator.ofInt(reserveHeight, 0);
                                            benchAnimator.setDuration(200);
                                            benchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    reserveHeight = (int)animation.getAnimatedValue();
                                                    invalidate();
                                                }
                                            });
                                            benchAnimator.start();
                                            inBench = false;
                                            return true;
                                        }
                                    }
                                } else if(benchHeight == 0 && dragX > mwidth - dw - width /4) {
                                    if (dragY >= mheight - height * 2 / 18 - reserveHeight && dragY < mheight - reserveHeight) {
                                        if (!benchAnimator.isRunning()) {
                                            benchAnimator = ValueAnimator.ofInt(0, height * 5 / 18);
                                            benchAnimator.setDuration(200);
                                            benchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    reserveHeight = (int)animation.getAnimatedValue();
                                                    invalidate();
                                                }
                                            });
                                            benchAnimator.start();
                                            inBench = true;
                                            return true;
                                        }
                                    }
                                }
                            }

                            // The pitch preview uses the same swap, measure and restore steps as
                            // the bench.
                            for (int i = 0; i < 11; i++) {
                                if (dragX > places[i][0] - 3 * width / 42 + dw && dragX < places[i][0] + 3 * width / 42 + dw) {
                                    if (dragY > places[i][1] - 5 * height / 18 + height / 100 + dh
                                            && dragY < places[i][1] + height / 100 + dh) {
                                        squad[on1] = squad[i]; // put the player in its new place
                                        squad[i] = saved;
                                        getChemistryandRating();
                                        int newChemistry = chemistry;
                                        squad[i] = squad[on1];
                                        squad[on1] = saved;
                                        // change chemistry difference:
                                        getChemistryandRating();
                                        chemDifference = newChemistry - chemistry;

                                        //in either cases, remove the player from his old places:
                                        squad[on1] = null;
                                        invalidate();
                                        return true;
                                    }
                                }
                            }
                            // With no target under the finger, only the held card moves.
                            invalidate();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // inBench is cleared on every release so that the next drag starts outside the
                    // panels.
                    inBench = false;
                    // A tab toggles only if the finger is still on it at release and no panel
                    // animation is running. A release elsewhere just drops the press.
                    if(benchTouch){
                        if(dragX <= dw + width /4 && dragY >= mheight - height *2/18 - benchHeight
                                && dragY < mheight - benchHeight) { // if the bench is touched for opening and closing:
                            if (benchHeight == 0 && !benchAnimator.isRunning()) { // to extend the bench
                                benchAnimator = ValueAnimator.ofInt(0, height *5/18);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animation -> {
                                    benchHeight = (int) animation.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                benchTouch = false;
                                return true;
                            } else if (!benchAnimator.isRunning()) { // to stop the bench
                                benchAnimator = ValueAnimator.ofInt(benchHeight, 0);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animation -> {
                                    benchHeight = (int) animation.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                benchTouch = false;
                                return true;
                            }
                        }
                        benchTouch = false;
                    }
                    else if(reservesTouch){
                        if(dragX >= dw + width * 3/4 && dragY >= mheight - height *2/18 - reserveHeight
                                && dragY < mheight - reserveHeight) { // if the reserves are touched for opening and closing:
                            if (reserveHeight == 0 && !benchAnimator.isRunning()) { // to extend the reserves
                                benchAnimator = ValueAnimator.ofInt(0, height *5/18);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animation -> {
                                    reserveHeight = (int) animation.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                reservesTouch = false;
                                return true;
                            } else if (!benchAnimator.isRunning()) { // to stop the reserves
                                benchAnimator = ValueAnimator.ofInt(reserveHeight, 0);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animation -> {
                                    reserveHeight = (int) animation.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                reservesTouch = false;
                                return true;
                            }
                        }
                        reservesTouch = false;
                    } else if (playerTouched) {
                        // A tap on an empty slot ends here without changing anything.
                        if (!dragging) {
                            playerTouched = false;
                            break;
                        }
                        // Drops onto bench and reserves slots are checked only when benchAdded is
                        // set.
                        if(benchAdded) {
                            for (int i = 11; i < 18; i++) {
                                if (dragX >= dw + (i - 11) * 3 * width / 21
                                        && dragX <= dw + (i - 10) * 3 * width / 21
                                        && dragY > mheight - benchHeight) {
                                    // Swap on drop: the target's card and year marker go to the
                                    // origin, and the held card takes the target with its own
                                    // year, so the marker artwork follows the card. Dropping on an
                                    // empty slot leaves the origin empty, holding the target's old
                                    // marker year.
                                    on2 = i;
                                    squad[on1] = squad[i];
                                    years[on1] = years[i];
                                    years[i] = (squad[i] = saved).year;
                                    getChemistryandRating();
                                    chemDifference = 0;
                                    playerTouched = false;
                                    dragging = false;
                                    invalidate();
                                    return true;
                                }
                            }
                            for (int i = 18; i < 23; i++) {
                                if (dragX >= dw + (i - 17) * 3 * width / 21
                                        && dragX <= dw + (i - 16) * 3 * width / 21
                                        && dragY > mheight - reserveHeight) {
                                    on2 = i;
                                    squad[on1] = squad[i];
                                    years[on1] = years[i];
                                    years[i] = (squad[i] = saved).year;
                                    getChemistryandRating();
                                    chemDifference = 0;
                                    playerTouched = false;
                                    dragging = false;
                                    invalidate();
                                    return true;
                                }
                            }
                        }
                        for (int i = 0; i < 11; i++) {
                            if (dragX > places[i][0] - 3 * width / 42 + dw && dragX < places[i][0] + 3 * width / 42 + dw) {
                                if (dragY > places[i][1] - 5 * height / 18 + height / 100 + dh
                                        && dragY < places[i][1] + height / 100 + dh) {
                                    on2 = i;
                                    squad[on1] = squad[i];
                                    years[on1] = years[i];
                                    years[i] = (squad[i] = saved).year;
                                    getChemistryandRating();
                                    chemDifference = 0;
                                    playerTouched = false;
                                    dragging = false;
                                    invalidate();
                                    return true;
                                }
                            }
                        }
                        // A card dropped outside every slot returns to its origin.
                        squad[on1] = saved;
                        getChemistryandRating();
                        chemDifference = 0;
                        playerTouched = false;
                        dragging = false;
                        invalidate();
                    }
                    else {
                        // A tap outside slots and tabs flips every card between face and chemistry
                        // panel, and copies the choice into the attached player select view.
                        front = !front; //inverts the bool
                        if(playerSelect != null) playerSelect.front = front;
                        invalidate();
                    }
                    break;
            }
            // Every handled touch is consumed, including ones that change nothing.
            return true;
        }
        return false;
    }
    /** Five cards to pick from, side by side over the darkened squad. */
    void drawPicks(Canvas canvas, Player[] picks) {
        // Black at alpha 170 darkens the whole view, and alpha goes back to 255 so later drawing
        // with the shared Paint is opaque. picks needs at least five non-null cards. Each is one
        // fifth of the view wide and 32/58 of the play height tall, with its top 16/58 down.
        paint.setColor(black);
        paint.setAlpha(170);
        canvas.drawRect(0, 0, mwidth, mheight, paint);
        paint.setAlpha(255);
        for (int i = 0; i < 5; i++)
            picks[i].drawBigCard(mcontext, canvas, true, mwidth / 5, height * 32 / 58, mwidth * i / 5, height * 16 / 58 + dh);
    }
    /** The starting slot (0-10) whose card covers (x, y) on the pitch, or -1. */
    int pitchSlotAt(int x, int y) {
        // Uses the same rectangle as the touch code, so overlapping cards resolve to the lowest
        // slot index.
        for (int i = 0; i < 11; i++)
            if (x > places[i][0] - 3 * width / 42 + dw && x < places[i][0] + 3 * width / 42 + dw
                    && y > places[i][1] - 5 * height / 18 + height / 100 + dh && y < places[i][1] + height / 100 + dh)
                return i;
        return -1;
    }
    /**
     * Fit of the card in a pitch slot to the formation's position for that slot. An exact match
     * with chem1List gives 3, a match with any chem2List entry 2, any chem3List entry 1, and
     * anything else 0. Slots above 10 and empty slots give 0.
     */
    public int positionFit(int slot){
        if(slot > 10)
            return 0;
        if(squad[slot]==null)
            return 0;
        if(squad[slot].position.equals(chem1List[formation][slot]))
            return 3;
        for(int i = 0;i < chem2List[formation][slot].length;i++){
            if(squad[slot].position.equals(chem2List[formation][slot][i])) {
                return 2;
            }
        }
        for(int i = 0;i < chem3List[formation][slot].length;i++){
            if(squad[slot].position.equals(chem3List[formation][slot][i])) {
                return 1;
            }
        }
        return 0;
    }
    /**
     * Only sets the flag. Bench cards enter the rating at the next getChemistryandRating call.
     */
    public void setBench(boolean bool){
        benchAdded = bool;
    }
    /**
     * onMeasure reads this flag to keep the side column free, so a change takes effect at the next
     * measure pass.
     */
    public void setChemBar(boolean bool){ chemBarAdded = bool; }
    public void setChemLines(boolean bool){ chemLinesAdded = bool; }
    public void setDraftCardBacks(boolean bool){ draftCardBacks = bool; }
    /**
     * Sets the formation and loads places at once, then runs only the second animation, so the
     * cards fly out from the centre to their new slots.
     */
    public void setFormation(int form){
        formation = form;
        Player.formation = form;
        places = ListsAndArrays.places_list_getter_landscape(width, height)[formation];
        getChemistryandRating();
        formationAnim2.start();
    }
    public void setSBCAdded(boolean bool){ sbcAdded = bool; }
    /**
     * playerSelect receives the front flag each time a tap flips the cards.
     */
    public void setSearchViews(PlayerSearch psearch, PlayerSelectView pselect){
        playerSearch = psearch;
        playerSelect = pselect;
    }
    public void setTouchable(boolean bool){
        touchable = bool;
    }
    /**
     * Shows the loaded rewarded ad, and when it closes after a reward, starts intent and finishes
     * the current activity. The survival view's timer stops while the ad runs and restarts here
     * only if showing fails. mRewardedAd is cleared once the ad shows, so each loaded ad shows at
     * most once and loadAd has to run again before the next.
     */
    public void showAd(Intent intent, SquadSurvivalView ssview){
        if(mRewardedAd != null){
            ssview.timer.stop();
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    mRewardedAd = null;
                    if(earned){
                        earned = false;
                        mcontext.startActivity(intent);
                        ((Activity)mcontext).finish();
                    }
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d("TAG", "Ad failed to show.");
                    ssview.timer.start();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("TAG", "Ad was shown.");
                    mRewardedAd = null;
                }
            });
            // The reward callback only sets earned; the dismissal callback reads it and clears it.
            mRewardedAd.show((Activity) mcontext, rewardItem -> {
                // Handle the reward.
                Log.d("TAG", "The user earned the reward.");
                earned = true;
            });
        }
        else{
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }
    /**
     * Same flow as the overload above, except that a reward shows a hint in the survival view
     * instead of starting an activity.
     */
    public void showAd(SquadSurvivalView ssview){
        if(mRewardedAd != null){
            ssview.timer.stop();
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    mRewardedAd = null;
                    if(earned){
                        ssview.showHint();
                        earned = false;
                    }
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d("TAG", "Ad failed to show.");
                    ssview.timer.start();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("TAG", "Ad was shown.");
                    mRewardedAd = null;
                }
            });
            mRewardedAd.show((Activity) mcontext, rewardItem -> {
                // Handle the reward.
                Log.d("TAG", "The user earned the reward.");
                earned = true;
            });
        }
        else{
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }
}
