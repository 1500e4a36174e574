/*
 * Builds a menu of player-card collections from a static, ordered map of collection names to
 * player ID arrays. onCreate adds one PastCollectionView row for every entry after the first, and
 * ActiveCollectionView shows entry 0 through its AttributeSet constructor. Each view looks its IDs
 * up in the player database and counts as owned those found in the club map or the NT champs list
 * from TinyDB. It then draws a pill-shaped progress bar. A completed tap opens
 * CollectionsBookActivity with an "index" extra, so the map's insertion order is the index both
 * screens share.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CollectionsMenuActivity extends AppCompatActivity {
    /**
     * LinkedHashMap keeps insertion order, so the position used by toArray(...)[index] is the
     * order of the put calls below; the first put is the active collection and reordering entries
     * changes which index every row and the book activity receive. Every entry holds at least two
     * IDs, which the views rely on for set.get(0) and for dividing by total.
     */
    public static LinkedHashMap<String, int[]> collections = new LinkedHashMap<String, int[]>(){{

        // Index 0: read by ActiveCollectionView and skipped by the menu loop in onCreate.
        put("HONORABLE MENTIONS" , new int[]{53077,53078,53079,53080,53081,53082,53051,53075,53083,53084,53085,53086,53087,53088,53074,53089,53090,53091});
        put("TOTW 20" , new int[]{53067,53068,53069,53066,53065,53064,53063,53062,53061,53060,53059,53058,53057,53056,53055,53054,53053,53052});
        put("TEAM OF THE YEAR", new int[]{53036,53040,53039,53038,53037,53043,53041,53042,53049,53048,53047});
        put("TOTW 19" , new int[]{53030,53029,53028,53034,53033,53032,53031,53027,53026,53025,53024,53023,53022,53021,53020,53019,53018,53017,53016,53015,53014,53013});
        put("TOTW 18" , new int[]{52974,52973,52972,52982,52981,52980,52979,52978,52977,52976,52975,52971,52970,52968,52966,52965,52964,52963});
        put("HEADLINERS II", new int[]{52983,52984,52985,52986,52987,52988,52989,52990,52991,52992,52993,52994,52995,52996,52997,52998,52999,53000});
        put("TOTW 17" , new int[]{52953,52962,52961,52960,52959,52958,52957,52956,52955,52954,52952,52951,52950,52949,52948,52947,52946,52945,52944,52943,52942});
        // The trailing comma inside the array initializer is legal Java and adds no element, so
        // this entry has 18 IDs.
        put("HEADLINERS", new int[]{52903,52904,52905,52906,52894,52907,52908,52909,52895,52900,52910,52911,52896,52899,52915,52897,52912,52913,});
        put("TOTW 16" , new int[]{52932,52936,52938,52937,52935,52934,52933,52931,52930,52929,52928,52927,52926,52925,52924,52923,52922,52921,52919,52918,52917,52916});
        put("WINTER WILDCARD III", new int[]{52882,52883,52881,52893,52892,52891,52890,52889,52888,52887,52886,52885,52884});
        put("TOTW 15" , new int[]{52879,52878,52877,52876,52875,52874,52873,52872,52871,52870,52869,52868,52867,52866,52865,52864,52863,52862,52861,52859});
        put("WINTER WILDCARD II", new int[]{52791,52792,52840,52836,52835,52834,52833,52832,52830,52829,52800,52799,52798,52797,52796,52795,52794,52793,52790});
        put("WINTER WILDCARD I", new int[]{52844,52845,52846,52858,52857,52856,52855,52854,52853,52852,52851,52850,52849,52848,52847,52843,52842,52841});
        put("TOTW 14" , new int[]{52827,52826,52825,52824,52823,52822,52821,52820,52819,52818,52817,52816,52815,52814,52813,52812,52811,52810,52809,52808,52807});
        put("VERSUS FIRE" , new int[]{52754,52755,52753,52756,52757,52711,52749,52751,52758,52759,52760,52761,52762,52763,52764});
        put("VERSUS ICE" , new int[]{52712,52713,52714,52715,52752,52710,52716,52717,52718,52748,52750,52719,52720,52721,52722});
        put("TOTW 13" , new int[]{52789,52788,52787,52786,52785,52784,52783,52782,52781,52780,52779,52778,52777,52776,52775,52774,52773,52772,52771,52770,52769,52768});
        put("TOTW 12" , new int[]{52699,52698,52697,52696,52695,52694,52693,52692,52691,52690,52689,52688,52687,52686,52685,52684,52683,52682,52681,52680,52679,52709});
        put("EUROPEAN TOTGS" , new int[]{52650,52639,52640,52641,52702,52642,52651,52703,52638,52643,52644,52645,52646,52706,52637,52652,52700,52704,52647,52648,52705,52649});
        put("TOTW 11" , new int[]{52676,52675,52674,52673,52672,52671,52670,52669,52668,52667,52666,52665,52664,52663,52662,52661,52660,52659,52658,52657,52656,52655,52654});
        put("SIGNATURE SIGNINGS" , new int[]{52635,52621,52634,52619,52620,52632,52633,52630,52631,52622,52624,52628,52629,52626,52627,52625});
        put("SQUAD FOUNDATIONS" , new int[]{52605,52610,52616,52604,52609,52615,52603,52608,52613,52614,52601,52602,52606,52607,52612});
        put("TOTW 10" , new int[]{52600,52599,52598,52597,52596,52595,52594,52593,52592,52591,52590,52589,52588,52587,52586,52585,52584,52583,52582,52581,52580,52579,52578});
        put("NUMBERS UP" , new int[]{52569,52555,52567,52568,52552,52566,52565,52554,52563,52564,52570,52553,52558,52559,52560,52561,52562});
        put("TOTW 9" , new int[]{52551,52550,52549,52548,52547,52546,52545,52544,52543,52542,52541,52540,52539,52538,52537,52536,52535,52534,52533,52532,52531,52530,52529});
        put("TOTW 8" , new int[]{52501,52500,52499,52498,52497,52496,52495,52494,52493,52492,52491,52490,52489,52488,52487,52486,52485,52484,52483,52482,52481,52480});
        put("TOTW 7" , new int[]{52458,52457,52456,52455,52454,52453,52452,52451,52450,52449,52448,52447,52446,52445,52444,52443,52442,52441,52440,52439});
        put("RULE BREAKERS" , new int[]{52475,52476,52523,52459,52474,52509,52522,52464,52478,52521,52468,52469,52470,52471,52472,52473,52477,52516,52517,52518,52519,52520,52461,52463,52502,52504,52508,52513,52514,52515,52466,52467,52507,52512,52465,52506,52511,52462});
        put("TOTW 6" , new int[]{52418,52417,52416,52415,52414,52413,52412,52411,52410,52409,52408,52407,52406,52405,52404,52403,52402,52401,52400,52399,52398});
        put("ACME SBC 1" , new int[]{52354,52353,52352,52351,52350,52349,52348,52347,52346,52345,52344,52343,52342,52341,52340,52339,52338,52337,52336,52335,52334,52333,52332});
        put("EUROPA CONFERENCE LIVE" , new int[]{52385,52384,52425,52426});
        put("EUROPA LIVE" , new int[]{52423,52383,52392,52419,52437,52424,52435,52391,52434,52433});
        put("UCL LIVE" , new int[]{52395,52431,52432,52382,52390,52430,52436,52393,52429,52396,52422,52428,52381,52388,52389,52394,52421,52387,52379,52380,52386,52420,52427});
        put("TOTW 5" , new int[]{52377,52376,52375,52374,52373,52372,52371,52370,52369,52368,52367,52366,52365,52364,52363,52362,52361,52360,52359,52358,52357,52356,52355});
        put("TOTW 4" , new int[]{52328,52327,52326,52325,52324,52323,52322,52321,52320,52319,52318,52317,52316,52315,52314,52313,52312,52311,52310,52309,52308});
        // The league entries each hold two IDs, so an ActiveCollectionView showing one of them
        // would create p2 but not p3.
        put("EPL POTM" , new int[]{52298,52571});
        put("LA LIGA POTM" , new int[]{52297,52524});
        put("SERIE A POTM" , new int[]{52304,52503});
        put("EREDIVISIE POTM" , new int[]{52303,52525});
        put("BUNDESLIGA POTM" , new int[]{52397,52528});
        put("LIGUE 1 POTM" , new int[]{52438,52527});
        put("TOTW 3" , new int[]{52268,52267,52266,52265,52264,52263,52262,52261,52260,52259,52258,52257,52256,52255,52254,52253,52252,52251,52250,52249,52248,52247});
        put("TOTW 2" , new int[]{52245,52244,52243,52242,52241,52240,52239,52238,52237,52236,52235,52234,52233,52232,52231,52230,52229,52228,52227,52226,52225,52224});
        put("TOTW 1" , new int[]{52220,52219,52218,52217,52216,52215,52214,52213,52212,52211,52210,52209,52208,52207,52206,52205,52204,52203,52202,52201,52200,52199});
        put("Heroes" , new int[]{50190,50191,50192,50193,50241,50242,50243,50300,50301,50302,50348,50349,50350,50351,50352,50353,50404,50405,50415});
        put("Summer Ones To Watch" , new int[]{50027,50096,50244,52289,52284,50423,52272,52296,50438,50439,50457,52222,52295,52221,52271,52285,52286,52290,52291,52299,52270,52287,52302,52306,52307,52292,52246,52283,52301,50987,52223,52300,52305,52288,52331,52330});
        put("Objective Rewards" , new int[]{52572,52573,52574,50482,50483,50484,52575,52576,52577});

    }};


    /**
     * Vertical container that onCreate fills with one row per past collection.
     */
    LinearLayout scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collections_menu);

        scroll = findViewById(R.id.scroll);

        // Index 0 is the active collection; the rest are listed here
        for (int i = 1; i<collections.size(); i++){
            // Each row gets its map position i, which it later sends to CollectionsBookActivity
            // unchanged.
            scroll.addView(new CollectionsMenuActivity.PastCollectionView(this, i));
        }


    }





    /**
     * One 80dp row for a past collection: name, a small card image of its first sorted player, and
     * an owned/total progress bar.
     */
    public static class PastCollectionView extends BasicView {
        /**
         * Database entities for every ID in the collection, sorted so element 0 picks the card
         * art.
         */
        List<PlayerEntity> set = new ArrayList<>();
        PlayerDatabase pd = MyApplication.get22PlayersDb();
        /**
         * owned counts IDs present in either ownership source, and total is the array length. perc
         * in onDraw is derived from these two.
         */
        int owned = 0;
        int total = 0;
        String name = "";
        /**
         * Position in the collections map, passed as the "index" extra on tap.
         */
        int index = 0;

        TinyDB tinyDB;
        Drawable card;

        public PastCollectionView(Context context) {
            super(context);
        }

        public PastCollectionView(Context context, int index){
            super(context);

            tinyDB = new TinyDB(mcontext);


            this.index = index;


            // keySet and values iterate in the same order, so p and name describe the same entry.
            // For example, index 2 yields "TEAM OF THE YEAR" and its 11 IDs. Both arrays are
            // rebuilt for each row, and index must be below collections.size().
            int[] p = collections.values().toArray(new int[collections.size()][])[index];
            name = collections.keySet().toArray(new String[0])[index];

            total = p.length;

            HashMap<Integer, Integer> myClub = tinyDB.getMyClubPlayers();
            ArrayList<Integer> ntChampsCards = tinyDB.getNTChampsCards();

            // An ID counts once if it is in either source. A repeated ID in the array would be
            // added and counted twice.
            for (int i : p){
                set.add(pd.playerDao().findByID(i));
                if (myClub.containsKey(i) || ntChampsCards.contains(i)){
                    owned++;
                }
            }

            // Sorting happens before reading set.get(0), so the card art comes from whichever
            // player playerComparator ranks first.
            Collections.sort(set, PlayerEntity.playerComparator);

            // The drawable name comes from the first player's cardType with spaces and hyphens
            // turned into underscores plus "_small". For example, "fut22 gold heroes" becomes
            // "fut22_gold_heroes_small", so every card type used here needs a drawable with that
            // name.
            card = ContextCompat.getDrawable(mcontext, getResources().getIdentifier((set.get(0).cardType.replaceAll(" ", "_").replaceAll("-", "_")+"_small"), "drawable", mcontext.getPackageName()));


            // Fixed 80dp height with 3dp above and below, filling the parent's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (dp*80));
            params.topMargin = (int) (dp*3);
            params.bottomMargin = (int) (dp*3);

            setLayoutParams(params);

        }

        /**
         * Calls only the base constructor and loads no collection data.
         */
        public PastCollectionView(Context context, AttributeSet attrs) {
            super(context, attrs);

        }

        @Override
        protected void onDraw(Canvas canvas) {

            // The outer rounded rect uses the pressed colour while down is set. The inner one,
            // inset by dp, leaves a 1dp border.
            paint.setColor(down? blue0 : gray0);
            canvas.drawRoundRect(0, 0, mwidth, mheight, dp*10, dp*10, paint);

            paint.setColor(down? purple2 : gray2);
            canvas.drawRoundRect(dp, dp, mwidth-dp, mheight-dp, dp*10, dp*10, paint);

            paint.setTextSize(mheight*9/30);
            paint.setColor(yellow);
            canvas.drawText(name.toUpperCase(), mwidth/20, mheight/3, paint);

            // Width is mheight*928/1370, which ties the card's aspect ratio to the row height.
            // With mheight=200 the card spans y 20 to 180 and is 135 wide, starting at 70% of the
            // row width.
            card.setBounds(mwidth*7/10, mheight/10, mwidth*7/10+mheight*928/1370, mheight*9/10);
            card.draw(canvas);

            // The bar runs between the two cap edges on the left half of the row. Each end is a
            // circle of radius mwidth/30 placed at two-thirds of the height.
            int leftXCircleCenter = mwidth/20;
            int rightXCircleCenter = mwidth*11/20;
            int yCenter = mheight*8/12;
            int radius = mwidth/30;

            // Integer percentage, truncated. With owned=5 and total=18 it gives 500/18 = 27. total
            // must be non-zero.
            int perc = owned*100/total;

            // Grey track: a circle at each end joined by a rectangle between the circle centres
            // forms a pill.
            paint.setColor(gray0);
            canvas.drawCircle(leftXCircleCenter + radius, yCenter, radius, paint);
            canvas.drawRect(leftXCircleCenter + radius, yCenter-radius, rightXCircleCenter-radius, yCenter+radius, paint);
            canvas.drawCircle(rightXCircleCenter-radius, yCenter, radius, paint);

            // r bounds the left end's circle and rr the right end's; the arcs below fill parts of
            // them.
            RectF r = new RectF(leftXCircleCenter, yCenter-radius, leftXCircleCenter + radius*2, yCenter+radius);
            RectF rr = new RectF(rightXCircleCenter-radius*2, yCenter-radius, rightXCircleCenter, yCenter+radius);
            paint.setColor(blue0);

            // For 0 to 7 percent, only the left cap fills, as an arc centred on 180 degrees. At
            // perc=7, d=1 and sin(1)≈0.841, so the sweep is about 151 degrees from about 104
            // degrees. At perc=0 the sweep is 0.
            if (perc < 8){
                double d = perc/7d;
                canvas.drawArc(r, 180-90*(float)Math.sin(d), 180*(float)Math.sin(d), false, paint);
            }
            // For 8 to 93 percent, the left half-circle is full and the rectangle grows by
            // (perc-7)/86 of the straight length. For example, perc=50 covers half, and perc=93
            // reaches the right circle's centre.
            if (perc > 7 && perc <94){
                canvas.drawArc(r, 90, 180, false, paint);
                canvas.drawRect(leftXCircleCenter + radius, yCenter-radius, leftXCircleCenter + radius + ((perc-7)*(rightXCircleCenter-leftXCircleCenter-(radius*2)))/86, yCenter+radius, paint);
            }
            // For 94 to 100 percent, the left cap and straight part are full, and the right cap's
            // arc grows symmetrically around 180 degrees. It starts at 90-90·sin(d) and ends at
            // 270+90·sin(d). At perc=100 it starts near 14 degrees and sweeps about 331 degrees.
            // The three ranges do not overlap, so exactly one branch runs.
            if (perc > 93){
                canvas.drawArc(r, 90, 180, false, paint);
                canvas.drawRect(leftXCircleCenter + radius, yCenter-radius, rightXCircleCenter-radius, yCenter+radius, paint);
                double d = (perc-93)/7d;
                canvas.drawArc(rr, 90-90*(float)Math.sin(d), 180+180*(float)Math.sin(d), false, paint);
            }

            paint.setTextSize(mheight/4);
            paint.setColor(white);
            text = owned + "/" + total;
            // Centres the "owned/total" text between the two end x values by subtracting half its
            // measured width. It sits a tenth of the height below the bar's centre line.
            canvas.drawText(text, leftXCircleCenter + (rightXCircleCenter - leftXCircleCenter)/2 - paint.measureText(text)/2, yCenter + mheight/10, paint);

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true on ACTION_DOWN is what keeps the following UP and CANCEL events
            // coming to this view.
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                down = true;
                invalidate();
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_UP){
                // Launches only if the press was not cancelled first, because ACTION_CANCEL clears
                // down without starting anything.
                if (down){
                    down = false;
                    invalidate();

                    //Open collections book activity
                    Intent i = new Intent(mcontext, CollectionsBookActivity.class);
                    // The book activity receives this row's map position.
                    i.putExtra("index", index);
                    mcontext.startActivity(i);

                }
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                if (down){
                    down = false;
                    invalidate();
                }
                return true;
            }
            else{
                // Other actions, such as ACTION_MOVE, are left to the base class handling.
                return super.onTouchEvent(event);
            }
        }

    }




    /**
     * Large panel for collection 0: title, "Available Now!", up to three of its top sorted players
     * as big cards, and a progress bar across the width.
     */
    public static class ActiveCollectionView extends BasicView {



        List<PlayerEntity> set = new ArrayList<>();
        PlayerDatabase pd = MyApplication.get22PlayersDb();
        int owned = 0;
        int total = 0;

        TinyDB tinyDB;

        /**
         * The first three sorted players, adjusted for display. p2 and p3 stay null when the
         * collection has fewer players, which onDraw guards with set.size().
         */
        Player p1, p2, p3;


        public ActiveCollectionView(Context context) {
            super(context);
        }

        /**
         * Only this constructor loads collection data; the Context-only one leaves set empty and
         * p1 null.
         */
        public ActiveCollectionView(Context context, AttributeSet attrs) {
            super(context, attrs);

            tinyDB = new TinyDB(mcontext);


            // Always entry 0 of the map, the same one the menu loop skips.
            int[] p = collections.values().toArray(new int[collections.size()][])[0];
            total = p.length;

            HashMap<Integer, Integer> myClub = tinyDB.getMyClubPlayers();
            ArrayList<Integer> ntChampsCards = tinyDB.getNTChampsCards();

            for (int i : p){
                set.add(pd.playerDao().findByID(i));
                if (myClub.containsKey(i) || ntChampsCards.contains(i)){
                    owned++;
                }
            }

            // Sorting first makes p1, p2 and p3 the top three by playerComparator.
            Collections.sort(set, PlayerEntity.playerComparator);
            p1 = new Player(set.get(0));
            // If p1 is in neither ownership source, its card type becomes "fut21 gold concept". A
            // "fut22 gold heroes" type is first recorded in the hero flag, since the type itself
            // is overwritten.
            if (!myClub.containsKey(p1.id) && !ntChampsCards.contains(p1.id)) {
                if (p1.cardType.equals("fut22 gold heroes"))
                    p1.hero = true;
                p1.cardType = "fut21 gold concept";
            }
            // A card in the NT champs list counts as owned, so it skipped the branch above, and
            // here it is given the ntchamps type through setCardType.
            if (ntChampsCards.contains(p1.id))
                p1.setCardType("fut22 gold ntchamps");
            // The same placeholder and ntchamps rules apply to the second and third players when
            // they exist.
            if (set.size() > 1) {
                p2 = new Player(set.get(1));
                if (!myClub.containsKey(p2.id) && !ntChampsCards.contains(p2.id)) {
                    if (p2.cardType.equals("fut22 gold heroes"))
                        p2.hero = true;
                    p2.cardType = "fut21 gold concept";
                }
                if (ntChampsCards.contains(p2.id))
                    p2.setCardType("fut22 gold ntchamps");
            }
            if (set.size() > 2) {
                p3 = new Player(set.get(2));
                if (!myClub.containsKey(p3.id) && !ntChampsCards.contains(p3.id)) {
                    if (p3.cardType.equals("fut22 gold heroes"))
                        p3.hero = true;
                    p3.cardType = "fut21 gold concept";
                }
                if (ntChampsCards.contains(p3.id))
                    p3.setCardType("fut22 gold ntchamps");
            }

        }

        @Override
        protected void onDraw(Canvas canvas) {

            // Same pressed and idle border scheme as the row view, with gray1 instead of gray2 for
            // the idle inner fill.
            paint.setColor(down? blue0 : gray0);
            canvas.drawRoundRect(0, 0, mwidth, mheight, dp*10, dp*10, paint);

            paint.setColor(down? purple2 : gray1);
            canvas.drawRoundRect(dp, dp, mwidth-dp, mheight-dp, dp*10, dp*10, paint);

            paint.setTextSize(mheight/12);
            paint.setColor(blue0);
            // The title is the first map key, read again on every draw.
            canvas.drawText(collections.keySet().toArray(new String[0])[0].toUpperCase(), mwidth/20, mheight/9, paint);

            paint.setTextSize(mheight/17);
            paint.setColor(white);
            canvas.drawText("Available Now!", mwidth/20, mheight*16/90, paint);

            // Side cards are drawn around p1 in call order, p2 then p1 then p3, so a later card
            // paints over any overlap with an earlier one.
            if (set.size()>1) {
                p2.drawBigCard(mcontext, canvas, true, mwidth * 11 / 40, mheight, mwidth * 4 / 48, 0);
            }
            p1.drawBigCard(mcontext, canvas, true, mwidth * 11 / 30, mheight, mwidth * 19 / 60, 0);
            if (set.size()>2) {
                p3.drawBigCard(mcontext, canvas, true, mwidth * 11 / 40, mheight, mwidth * 44 / 48 - (mwidth * 11 / 40), 0);
            }


            // The bar uses the same 4/48 and 44/48 width fractions as the side cards' offsets, at
            // 80/90 of the height, with caps of radius mwidth/25.
            int leftXCircleCenter = mwidth*4/48;
            int rightXCircleCenter = mwidth*44/48;
            int yCenter = mheight*80/90;
            int radius = mwidth/25;

            // Same integer percentage and three-range fill logic as the row view. For example,
            // owned=11 of total=18 gives 61, inside the 8 to 93 rectangle branch.
            int perc = owned*100/total;

            paint.setColor(gray0);
            canvas.drawCircle(leftXCircleCenter + radius, yCenter, radius, paint);
            canvas.drawRect(leftXCircleCenter + radius, yCenter-radius, rightXCircleCenter-radius, yCenter+radius, paint);
            canvas.drawCircle(rightXCircleCenter-radius, yCenter, radius, paint);

            RectF r = new RectF(leftXCircleCenter, yCenter-radius, leftXCircleCenter + radius*2, yCenter+radius);
            RectF rr = new RectF(rightXCircleCenter-radius*2, yCenter-radius, rightXCircleCenter, yCenter+radius);
            paint.setColor(blue0);

            if (perc < 8){
                double d = perc/7d;
                canvas.drawArc(r, 180-90*(float)Math.sin(d), 180*(float)Math.sin(d), false, paint);
            }
            if (perc > 7 && perc <94){
                canvas.drawArc(r, 90, 180, false, paint);
                canvas.drawRect(leftXCircleCenter + radius, yCenter-radius, leftXCircleCenter + radius + ((perc-7)*(rightXCircleCenter-leftXCircleCenter-(radius*2)))/86, yCenter+radius, paint);
            }
            if (perc > 93){
                canvas.drawArc(r, 90, 180, false, paint);
                canvas.drawRect(leftXCircleCenter + radius, yCenter-radius, rightXCircleCenter-radius, yCenter+radius, paint);
                double d = (perc-93)/7d;
                canvas.drawArc(rr, 90-90*(float)Math.sin(d), 180+180*(float)Math.sin(d), false, paint);
            }

            // Text size is radius*9/5, slightly less than the bar's full height of 2*radius. It is
            // lowered by three-quarters of the radius to sit roughly centred in the bar.
            paint.setTextSize(radius*9/5);
            paint.setColor(white);
            text = owned + "/" + total;
            canvas.drawText(text, leftXCircleCenter + (rightXCircleCenter - leftXCircleCenter)/2 - paint.measureText(text)/2, yCenter + radius*3/4, paint);

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                down = true;
                invalidate();
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_UP){
                if (down){
                    down = false;
                    invalidate();

                    //Open collections book activity
                    Intent i = new Intent(mcontext, CollectionsBookActivity.class);
                    // The active panel always opens the book at index 0, matching the map position
                    // it displays.
                    i.putExtra("index", 0);
                    mcontext.startActivity(i);

                }
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                if (down){
                    down = false;
                    invalidate();
                }
                return true;
            }
            else{
                return super.onTouchEvent(event);
            }
        }

    }


}
