/*
 * Shows draft challenges on two horizontally scrolled pages: category cards in layout1 and the
 * challenges of the chosen category in layout2. Tapping a category card fills layout2 and
 * smooth-scrolls to the second page. Back, from the system or the header's left arrow, scrolls
 * back to the first page before it leaves. Live challenges come from TinyDB and every other
 * category from the database DAO's findByCategory. numOn records which list is shown so onResume
 * can rebuild it, and each DraftChallengeView turns a challenge's stored completion count into its
 * current level, reward and progress bar.
 */
package developers.nicotom.ntfut22;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DraftChallengeActivity extends AppCompatActivity {
    LinearLayout layout1,layout2;
    HorizontalScrollView scroll;
    /**
     * Index into categories of the list currently in layout2; 0 means the live list read from
     * TinyDB.
     */
    int numOn = 0;
    DraftChallengeDatabase draftChallengeDb;
    DraftChallengeHeaderView header;
    /**
     * Parallel to categoriesFlavour: entry i of each belongs to the same category card.
     */
    String[] categories = {"LIVE","SPECIAL","CLUBS","LEAGUES","NATIONS"};
    String[] categoriesFlavour = {"Limited Time Draft Challenges!","Build Drafts Meeting Special Requirements!","Build Drafts Featuring Players From Specific Clubs!","Build Drafts Featuring Players From Specific Leagues!","Build Drafts Featuring Players From Specific Nations!"};
    LinearLayout layoutParent;
    TinyDB tinyDB;

    /**
     * Mirrors the header's left arrow: it scrolls from the challenge page back to the category
     * page, and only leaves the activity when the scroll is already at x = 0.
     */
    public void onBackPressed(){
        if(scroll.getScrollX() == 0)
            super.onBackPressed();
        else
            scroll.smoothScrollTo(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_challenge);
        layout1 = findViewById(R.id.challengeLinearLayout1);
        layout2 = findViewById(R.id.challengeLinearLayout2);
        scroll = findViewById(R.id.draftChallengeScroll);
        header = findViewById(R.id.challengeHeader);
        // The header needs the scroll view so its back arrow can scroll to the first page instead
        // of finishing.
        header.scroll = scroll;
        // Swallows touches that reach the scroll view itself, so dragging cannot move it; pages
        // change only through the smoothScrollTo calls in this file.
        scroll.setOnTouchListener((v, event) -> true);

        layoutParent = findViewById(R.id.layoutParent);

        draftChallengeDb = MyApplication.getDraftChallengeDb();
        tinyDB = new TinyDB(this);

        setCategories();
        // The live list is chosen first when TinyDB holds any live challenge; otherwise the
        // SPECIAL category (index 1) is shown.
        if(tinyDB.getLiveDraftChallenges().size() != 0) {
            setChallengesFromFirebase();
            numOn = 0;
        }
        else {
            setChallenges(categories[1]);
            numOn = 1;
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the list is built twice on launch; both
        // builders clear layout2 first, so cards are not duplicated. Rebuilding here refreshes
        // each challenge's completion count after returning from another activity.
        if(numOn == 0)
            setChallengesFromFirebase();
        else
            setChallenges(categories[numOn]);
        super.onResume();
    }

    /**
     * Builds the category cards once in onCreate; each card's available count is fixed here, while
     * its progress bar is recomputed on every draw.
     */
    public void setCategories(){


        ArrayList<DraftChallengeEntity> ents = tinyDB.getLiveDraftChallenges();
        // The LIVE card is added only when live challenges exist, so layout1 may start with either
        // LIVE or SPECIAL.
        if(ents.size() != 0) {
            String category = categories[0];
            String flavour = categoriesFlavour[0];
            int num = ents.size();

            CategoryView v = new CategoryView(this, category,num,flavour);
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true on ACTION_DOWN is what makes the view receive the matching
                    // ACTION_UP; down also switches the card to its pressed colours.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((CategoryView) v).down = true;
                        v.invalidate();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Only a release that follows a press on this card opens the list, then
                        // the scroll moves one view width to the challenge page.
                        if (((CategoryView) v).down) {
                            ((CategoryView) v).down = false;
                            v.invalidate();
                            setChallengesFromFirebase();
                            numOn = 0;
                            scroll.smoothScrollTo(scroll.getWidth(), 0);
                        }

                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (((CategoryView) v).down) {
                            ((CategoryView) v).down = false;
                            v.invalidate();
                        }
                        // A cancelled gesture clears the pressed look without opening anything.
                        return false;
                    }
                    return false;
                }
            });

            layout1.addView(v);
        }

        // Starts at 1 because index 0 is the live category, handled above from TinyDB rather than
        // the database.
        for(int i=1;i<categories.length;i++){
            String category = categories[i];
            String flavour = categoriesFlavour[i];
            // The card shows how many challenges the database holds for this category, e.g. 4 rows
            // for CLUBS shows 4.
            int num = draftChallengeDb.draftChallengeDao().findByCategory(category).size();

            CategoryView v = new CategoryView(this,category,num,flavour);
            // A copy of i the anonymous listener can capture, since the loop variable itself
            // changes.
            int numCategory = i;
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v,MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        ((CategoryView)v).down = true;
                        v.invalidate();
                        return true;
                    }
                    else if(event.getAction() == MotionEvent.ACTION_UP){
                        if(((CategoryView)v).down) {
                            ((CategoryView) v).down = false;
                            v.invalidate();
                            // numOn is set after the list is built, so a later onResume rebuilds
                            // this same category.
                            setChallenges(category);
                            numOn = numCategory;
                            scroll.smoothScrollTo(scroll.getWidth(),0);
                        }

                        return true;
                    }
                    else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                         if(((CategoryView)v).down) {
                            ((CategoryView) v).down = false;
                            v.invalidate();
                        }
                        return false;
                    }
                    return false;
                }
            });

            layout1.addView(v);

        }
    }

    /**
     * Replaces the challenge page with one DraftChallengeView per database row of the category, in
     * the order the DAO returns them.
     */
    public void setChallenges(String Category){
        layout2.removeAllViews();
        List<DraftChallengeEntity> ents = draftChallengeDb.draftChallengeDao().findByCategory(Category);
        for(DraftChallengeEntity ent : ents){
            DraftChallengeView v1 = new DraftChallengeView(this,ent);
            layout2.addView(v1);
        }
    }
    /**
     * Same as setChallenges but fills the page from the live challenges stored in TinyDB.
     */
    public void setChallengesFromFirebase(){
        layout2.removeAllViews();
        ArrayList<DraftChallengeEntity> ents = tinyDB.getLiveDraftChallenges();
        for(DraftChallengeEntity ent : ents){
            DraftChallengeView v1 = new DraftChallengeView(this,ent);
            layout2.addView(v1);
        }
    }

    /**
     * Header bar with a left back arrow and a right START A DRAFT button; down marks a press on
     * the left side and draftButton on the right side.
     */
    public static class DraftChallengeHeaderView extends BasicView {
        HorizontalScrollView scroll;
        boolean draftButton = false;
        int yellow,blue;
        TinyDB tinyDB;

        public DraftChallengeHeaderView(Context context) {
            super(context);
        }

        public DraftChallengeHeaderView(Context context, @Nullable AttributeSet attrs) {
           super(context, attrs);
            yellow = ContextCompat.getColor(mcontext,R.color.SelectedMenuTextYellow);
            blue = ContextCompat.getColor(mcontext,R.color.lightblue21);
            tinyDB = new TinyDB(mcontext);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The left arrow turns blue while pressed; it is a triangle pointing left, tip at
            // mwidth/12 and base at mwidth*105/900.
            paint.setColor(down ? blue : yellow);
            Path p = new Path();
            p.moveTo(mwidth/12, mheight/2);
            p.lineTo(mwidth * 105 / 900, mheight/6);
            p.lineTo(mwidth * 105 / 900, mheight * 5 / 6);
            p.lineTo(mwidth/12, mheight/2);

            canvas.drawPath(p, paint);
            paint.setTextSize(mheight/2);
            paint.setColor(yellow);
            canvas.drawText("DRAFT CHALLENGES",mwidth*8/60,mheight*11/20,paint);
            paint.setTextSize(mheight/4);
            paint.setColor(gray0);
            canvas.drawText("EARN EXCLUSIVE PACKS!",mwidth *8 / 60,mheight*16/20,paint);

            // A black copy shifted right by mwidth/80 covers most of the coloured triangle,
            // leaving only a thin coloured band along its left edges.
            p.reset();
            p.moveTo(mwidth/12 + mwidth/80, mheight/2);
            p.lineTo(mwidth * 105 / 900 + mwidth/80, mheight/6);
            p.lineTo(mwidth * 105 / 900 + mwidth/80, mheight * 5 / 6);
            p.lineTo(mwidth/12 + mwidth/80, mheight/2);

            paint.setColor(black);
            canvas.drawPath(p, paint);



            // The right arrow mirrors the left one across the centre and follows draftButton for
            // its colour.
            p.reset();
            paint.setColor(draftButton ? blue : yellow);
            p.moveTo(mwidth - mwidth/12, mheight/2);
            p.lineTo(mwidth - mwidth * 105 / 900, mheight/6);
            p.lineTo(mwidth - mwidth * 105 / 900, mheight * 5 / 6);
            p.lineTo(mwidth - mwidth/12, mheight/2);

            canvas.drawPath(p, paint);
            paint.setTextSize(mheight/2);
            paint.setColor(draftButton ? blue : yellow);
            // The text is right-aligned so it ends at mwidth*52/60; its measured width also sets
            // where the right touch zone begins.
            canvas.drawText("START A DRAFT",mwidth*52/60-paint.measureText("START A DRAFT"),mheight*11/20,paint);
            paint.setTextSize(mheight/4);
            paint.setColor(gray0);
            canvas.drawText("PLAY AN OFFLINE DRAFT",mwidth *52 / 60-paint.measureText("PLAY AN OFFLINE DRAFT"),mheight*16/20,paint);

            p.reset();
            p.moveTo(mwidth - mwidth/12 - mwidth/80, mheight/2);
            p.lineTo(mwidth - mwidth * 105 / 900 - mwidth/80, mheight/6);
            p.lineTo(mwidth - mwidth * 105 / 900 - mwidth/80, mheight * 5 / 6);
            p.lineTo(mwidth - mwidth/12 - mwidth/80, mheight/2);

            paint.setColor(black);
            canvas.drawPath(p, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The text size is set to match onDraw so measureText gives the same START A DRAFT
            // width used for drawing, keeping the touch zone aligned with the label.
            paint.setTextSize(mheight/2);
            int x = (int)event.getX();
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // Left zone ends at the black triangle's base, mwidth*105/900 + mwidth/80; with
                // mwidth 900 that is x < 116.
                if(x < (mwidth * 105 / 900 + mwidth/80)){
                    down = true;
                    this.invalidate();
                }
                // Right zone starts where the START A DRAFT text begins; the two zones can both be
                // set by one press only when the text is wide enough to overlap the left zone.
                if(x > (mwidth*52/60-paint.measureText("START A DRAFT"))){
                    draftButton = true;
                    this.invalidate();
                }
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_UP){
                // The release must land in the same zone as the press: a left release acts only if
                // down was set on ACTION_DOWN.
                if(x < (mwidth * 105 / 900 + mwidth/80)) {
                    if(down) {
                        if (scroll.getScrollX() == 0)
                            ((Activity) mcontext).finish();
                        else
                            scroll.smoothScrollTo(0, 0);
                    }
                    down = false;
                    this.invalidate();
                    return true;
                }
                else if(x > (mwidth*52/60-paint.measureText("START A DRAFT"))){
                    if(draftButton) {
                        Intent intent = new Intent(mcontext, DraftFormationActivity.class);
                        intent.putExtra("type", 0);
                        mcontext.startActivity(intent);
                    }
                    draftButton = false;
                    this.invalidate();
                    return true;
                }
                else {
                    if (down) {
                        down = false;
                        this.invalidate();
                    }
                    if(draftButton){
                        draftButton = false;
                        this.invalidate();
                    }
                }

            }
            return true;
        }

    }

    /**
     * One challenge card: its name and level, bullet-point requirements, reward pack image and a
     * progress bar, all taken from the entity and the completion count stored in TinyDB.
     */
    public static class DraftChallengeView extends BasicView {
        String name;
        int needed;
        int completed;
        int green;
        ArrayList<String> requirements = new ArrayList<>();
        String reward;
        int level;
        int h,w;
        Drawable star;
        int dx,dy;
        int prestige = 0;
        DraftChallengeEntity ent;
        TinyDB tinyDB;
        HashMap<String,String> cardTypes = new HashMap<>();

        public DraftChallengeView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public DraftChallengeView(Context context, DraftChallengeEntity entity) {
            super(context);
            tinyDB = new TinyDB(mcontext);
            ent = entity;

            // Completion count for this challenge id as stored in TinyDB; it decides the level
            // below.
            completed = tinyDB.getDraftChallengeNumber(entity.id);
            green = ContextCompat.getColor(mcontext, R.color.green2);
            star = ContextCompat.getDrawable(mcontext,R.drawable.star);

            // The first threshold not yet reached gives the level; with levels 3, 6, 10, 15 and 7
            // completions, the card shows level 3, needing 10 for rewardThree.
            if(completed < entity.levelOne){
                needed = entity.levelOne;
                level = 1;
                reward = entity.rewardOne;
            }
            else if(completed < entity.levelTwo){
                needed = entity.levelTwo;
                level = 2;
                reward = entity.rewardTwo;
            }
            else if(completed < entity.levelThree){
                needed = entity.levelThree;
                level = 3;
                reward = entity.rewardThree;
            }
            else if(completed < entity.levelFour){
                needed = entity.levelFour;
                level = 4;
                reward = entity.rewardFour;
            }
            else{
                // past the last level, every further levelThree completions repeat the level-three reward
                prestige = (completed - entity.levelFour) / (entity.levelThree);
                needed = entity.levelThree;
                level = 5;
                reward = entity.rewardThree;
            }

            name = entity.name;
            setCardTypes();
            setRequirements();
        }

        /**
         * Returns the readable label for a card type key from setCardTypes, or the key itself when
         * no label is mapped.
         */
        String getcardType(String s){
            try {
                String s1 = cardTypes.get(s);
                if (s1 != null)
                    return s1;

            }
            catch (Exception ignored){}
            return s;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height is a quarter of the given width. The card body takes 50/60 of the width with
            // a 5/60 margin on the left, and 14/15 of the height below a 1/15 top margin: w = 1200
            // gives h 300, mwidth 1000, dx 100, mheight 280, dy 20.
            w = MeasureSpec.getSize(widthMeasureSpec);
            h = w/4;
            mwidth = w*50/60;
            dx = w * 5 / 60;
            mheight = h*14/15;
            dy = h/15;
            setMeasuredDimension(w,h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(white);
            canvas.drawRect(dx,dy,dx+mwidth,dy+mheight,paint);

            paint.setColor(black);
            paint.setTextSize(mheight/5);
            // The level label is drawn right after the name, offset by the measured width of the
            // name plus a space.
            canvas.drawText(name,dx+mwidth/40,dy + mheight/5,paint);
            if(level == 1){
                paint.setColor(blue1);
                String leveltext = " LEVEL I";
                canvas.drawText(leveltext,dx+mwidth/40 + paint.measureText(name+ " "),dy+mheight/5,paint);
            }
            if(level == 2){
                paint.setColor(blue1);
                String leveltext = "LEVEL II";
                canvas.drawText(leveltext,dx+mwidth/40 + paint.measureText(name+ " "),dy+mheight/5,paint);
            }
            if(level == 3){
                paint.setColor(blue1);
                String leveltext = "LEVEL III";
                canvas.drawText(leveltext,dx+mwidth/40 + paint.measureText(name+ " "),dy+mheight/5,paint);
            }
            if(level == 4){
                paint.setColor(blue1);
                String leveltext = "LEVEL IV";
                canvas.drawText(leveltext,dx+mwidth/40 + paint.measureText(name+ " "),dy+mheight/5,paint);
            }
            if(level == 5){
                paint.setColor(green);
                String leveltext = "COMPLETE";
                canvas.drawText(leveltext,dx+mwidth/40 + paint.measureText(name+ " "),dy+mheight/5,paint);
            }
            paint.setColor(gray2);

            paint.setTextSize(mheight/8);
            for(int i=0;i<requirements.size();i++) {
                canvas.drawCircle(dx+mwidth/40+mheight/40,dy+mheight*18/50 + mheight * i/7, mheight/40, paint);
                canvas.drawText(requirements.get(i), dx+mwidth/20, dy + mheight * 2 / 5 + mheight * i /7, paint);
            }

            // The reward string is a key into PackStoreActivity.Pack.packs, which supplies the
            // pack's image and name.
            PackStoreActivity.Pack pack = PackStoreActivity.Pack.packs.get(reward);
            Drawable left = ContextCompat.getDrawable(mcontext,pack.drawable);
            // The pack image is scaled to mheight/2 tall, spanning mheight/6 to 4*mheight/6, and
            // centred at 3/4 of the width while keeping its aspect ratio. A 200x300 image with
            // mheight 280 gets half-width 46, so it draws 92 wide and 140 tall.
            left.setBounds(dx+mwidth *3/4 -(left.getIntrinsicWidth()*mheight/(4*left.getIntrinsicHeight())),dy+mheight/6,dx+mwidth*3 / 4+ (left.getIntrinsicWidth()*mheight/(4*left.getIntrinsicHeight())),dy+mheight*4 / 6);
            left.draw(canvas);
            if(level == 5) {
                // The star is a square of mwidth/20 in the top right corner; its vertical bounds
                // also use mwidth, which keeps it square.
                star.setBounds(dx+mwidth * 75 / 80, dy+mwidth /80, dx+mwidth * 79 / 80, dy+mwidth * 5 / 80);
                star.draw(canvas);

                paint.setColor(purple);
                canvas.drawRect(dx,dy+mheight*5/6,dx+mwidth,dy+mheight,paint);
                paint.setColor(white);
                paint.setTextSize(mheight/7);
                // Remaining count to the next repeat reward is levelFour + (prestige + 1) *
                // levelThree - completed. With 15, 10 and 27 completions that is 15 + 20 - 27 = 8,
                // the next reward coming at 35.
                String leveltext = "COMPLETE " + (needed+ent.levelFour-completed+prestige*ent.levelThree) + " MORE TO EARN THIS REWARD";
                canvas.drawText(leveltext,dx + mwidth/2 - paint.measureText(leveltext)/2,dy+mheight * 58/60,paint);
                paint.setColor(gray1);
                paint.setTextSize(mheight/9);
                canvas.drawText("REWARD",dx + mwidth*3/4 -paint.measureText("REWARD")/2,dy+mheight*7/50,paint);
            }
            else{
                paint.setColor(gray0);
                canvas.drawRect(dx,dy+mheight*5/6,dx+mwidth,dy+mheight,paint);
                paint.setColor(purple);
                // The purple fill covers completed/needed of the bar, computed in integers: 7 of
                // 10 with mwidth 1000 fills 700 pixels.
                canvas.drawRect(dx,dy+mheight*5/6,dx+mwidth * completed / needed,dy+mheight,paint);
                paint.setColor(white);
                paint.setTextSize(mheight/7);
                String leveltext = completed + "/" + needed + " COMPLETED";
                canvas.drawText(leveltext,dx + mwidth/2 - paint.measureText(leveltext)/2,dy+mheight * 58/60,paint);

                paint.setColor(gray1);
                paint.setTextSize(mheight/9);
                canvas.drawText("REWARD",dx + mwidth*3/4 - paint.measureText("REWARD")/2,dy+mheight*7/50,paint);

            }

            paint.setColor(blue1);
            paint.setTextSize(mheight/11);
            canvas.drawText(pack.name,dx + mwidth*3/4 - paint.measureText(pack.name)/2,dy+mheight*47/60,paint);
        }

        /**
         * Maps card type keys stored in challenge entities to the labels shown in requirement
         * lines; getcardType reads this map.
         */
        public void setCardTypes(){
            cardTypes.put("fut21 gold nif","Gold Rare");
            cardTypes.put("fut21 gold non-rare nif","Gold Common");
            cardTypes.put("fut21 gold otw","Ones To Watch");
            cardTypes.put("fut21 gold if","TOTW");
            cardTypes.put("fut21 gold icon","Icon");
            cardTypes.put("fut21 gold ntcard","Studio Card");
            cardTypes.put("fut21 gold libertadores","Libertadores");
            cardTypes.put("fut21 gold sudamericana","Sudamericana");
            cardTypes.put("fut21 gold storyline","Objectives");
            cardTypes.put("fut21 gold champions-league","UCL Rare");
            cardTypes.put("fut21 gold champions-league-common","UCL Common");
            cardTypes.put("fut21 gold potm-epl","POTM Premier League");
            cardTypes.put("fut21 gold potm-la-liga","POTM La Liga");
            cardTypes.put("fut21 gold flashback","Flashback");
            cardTypes.put("fut21 gold potm-bundesliga","POTM Bundesliga");
            cardTypes.put("fut21 gold potm-ligue-1","POTM Ligue 1");
            cardTypes.put("fut21 gold rule breaker","Rulebreaker");
            cardTypes.put("fut21 gold hero","Hero");
            cardTypes.put("fut21 gold moment","Player Moments");
            cardTypes.put("fut21 gold league-objective","League Objective");
            cardTypes.put("fut21 gold squad-foundation","Squad Foundations");
            cardTypes.put("fut21 gold ucl-live","UCL Live");
            cardTypes.put("fut21 gold europa-live","Europa Live");
            cardTypes.put("fut21 gold record breaker","Record Breaker");
            cardTypes.put("fut21 gold console","Console Loan");
            cardTypes.put("fut21 gold libertadores2-motm","Sudamericana MOTM");
            cardTypes.put("fut21 gold libertadores-motm","Libertadores MOTM");
            cardTypes.put("fut21 gold champions-league-tott","UCL Special");
            cardTypes.put("fut21 gold europa-tott","Europa Special");
            cardTypes.put("fut21 gold futmas","FUT Freeze");
            cardTypes.put("fut21 gold beckham","Beckham");
            cardTypes.put("fut21 gold headliner","Headliner");
            cardTypes.put("fut21 gold showdown","Showdown");
            cardTypes.put("fut21 gold toty","TOTY");
            cardTypes.put("fut21 gold toty-2","TOTY Hounourable Mention");
            cardTypes.put("fut21 gold motm","MOTM");
            cardTypes.put("fut21 gold premium","Premium SBC");
            cardTypes.put("fut21 gold future stars","Future Stars");
            cardTypes.put("fut21 gold icon moments","Icon Moments");
            cardTypes.put("fut21 gold what if","What If");
            cardTypes.put("fut21 gold what if boost","What If Boost");
            cardTypes.put("fut21 gold champions-league motm","UCL MOTM");
            cardTypes.put("fut21 gold europa motm","Europa MOTM");
            cardTypes.put("fut21 gold fut birthday","FUT BIRTHDAY");
            cardTypes.put("fut21 gold tots","TEAM OF THE SEASON");
        }

        /**
         * Adds one text line per requirement field that is not null, in this fixed order, so the
         * card lists only the constraints the challenge sets.
         */
        public void setRequirements(){
            if(ent.chemistry != null){
                // A chemistry of exactly 100 is shown as a fixed value rather than a minimum.
                if(ent.chemistry == 100)
                    requirements.add("Team Chemistry: " + 100);
                else
                    requirements.add("Team Chemistry: Min. " + ent.chemistry);
            }
            if(ent.rating != null)
                requirements.add("Team Overall Rating: Min. " + ent.rating);
            if(ent.fromOneLeague != null)
                requirements.add("Players from one league: Max. " + ent.fromOneLeague);
            if(ent.leagues != null)
                requirements.add("Leagues: Min. " + ent.leagues);
            // The specific league label is element 1 of that league's ClubsAndLeagues.leagueHash
            // entry, while clubs and nations use their hash value directly.
            if(ent.specificLeague != null)
                requirements.add(ClubsAndLeagues.leagueHash.get(ent.specificLeague)[1] + " players: Min " + ent.specificLeagueNum);
            if(ent.fromOneClub != null)
                requirements.add("Players from one club: Max. " + ent.fromOneClub);
            if(ent.clubs != null)
                requirements.add("Clubs: Min. " + ent.clubs);
            if(ent.specificClub != null)
                requirements.add(ClubsAndLeagues.clubHash.get(ent.specificClub) + " players: Min " + ent.specificClubNum);
            if(ent.fromOneNation != null)
                requirements.add("Players from one nation: Max. " + ent.fromOneNation);
            if(ent.nations != null)
                requirements.add("Nations: Min. " + ent.nations);
            if(ent.specificNation != null)
                requirements.add(ClubsAndLeagues.nationHash.get(ent.specificNation) + " players: Min " + ent.specificNationNum);
            if(ent.cardtypeOne != null)
                requirements.add(getcardType(ent.cardtypeOne) + " players: Min " + ent.cardtypeOneNum);
            if(ent.cardtypeTwo != null)
                requirements.add(getcardType(ent.cardtypeTwo) + " players: Min " + ent.cardtypeTwoNum);
            if(ent.cardTypes != null)
                requirements.add("Different Card Types: Min " + ent.cardTypes);

        }

    }

    /**
     * Category card showing the name, flavour text, number of challenges and a bar of overall
     * completion across that category.
     */
    public static class CategoryView extends BasicView {
        int dx,dy;
        int h,w;
        String name,flavour;
        int available;
        int green;
        TinyDB tinyDB;
        DraftChallengeDatabase draftChallengeDb;

        public CategoryView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public CategoryView(Context context, String Category,int num1,String flav) {
            super(context);
            green = ContextCompat.getColor(mcontext, R.color.green2);
            name = Category;
            available = num1;
            flavour = flav;
            tinyDB = new TinyDB(mcontext);
            draftChallengeDb = MyApplication.getDraftChallengeDb();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            w = MeasureSpec.getSize(widthMeasureSpec);
            // Same proportions as DraftChallengeView, but the card is only a sixth of its width
            // tall.
            h = w/6;
            mwidth = w*50/60;
            dx = w * 5 / 60;
            mheight = h*14/15;
            dy = h/15;

            setMeasuredDimension(w,h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(down ? purple2 : purple);
            canvas.drawRect(dx,dy,dx+mwidth,dy+mheight,paint);

            paint.setColor(down ? gray2 : blue0);
            paint.setTextSize(mheight/4);
            canvas.drawText(name,dx+mwidth/40,dy + mheight/4,paint);

            paint.setTextSize(mheight/2);
            paint.setColor(down ? purple : purple2);
            // The count is drawn large at 4/5 of the width, using the colour the background does
            // not use, so it swaps with the press state.
            canvas.drawText(String.valueOf(available),dx+mwidth*4/5,dy+mheight*27/40,paint);

            paint.setTextSize(mheight/6);
            paint.setColor(down ? white : white);
            canvas.drawText(flavour,dx+mwidth/40,dy+mheight/2,paint);

            paint.setColor(white3);
            canvas.drawRect(dx,dy+ mheight*35/40,dx+mwidth,dy+mheight,paint);

            paint.setColor(blue0);
            // Progress counts each challenge up to its levelFour only, so repeats past the last
            // level add nothing.
            int numCompleted = 0;
            int numToTake = 0;

            if(name.equals("LIVE")){
                ArrayList<DraftChallengeEntity> ents = tinyDB.getLiveDraftChallenges();
                for (DraftChallengeEntity ent : ents){
                    int num = tinyDB.getDraftChallengeNumber(ent.id);
                    // With two challenges of levelFour 15 and counts 20 and 6, the totals are 15 +
                    // 6 = 21 completed out of 30.
                    if(num > ent.levelFour)
                        num = ent.levelFour;

                    numToTake += ent.levelFour;
                    numCompleted += num;
                }
            }
            else{
                List<DraftChallengeEntity> ents = draftChallengeDb.draftChallengeDao().findByCategory(name);
                for (DraftChallengeEntity ent : ents){
                    int num = tinyDB.getDraftChallengeNumber(ent.id);
                    if(num > ent.levelFour)
                        num = ent.levelFour;

                    numToTake += ent.levelFour;
                    numCompleted += num;
                }
            }

            // The bar is drawn only when there is something to take, and spans
            // numCompleted/numToTake of the width: 21 of 30 fills 700 of 1000.
            if(numToTake > 0)
                canvas.drawRect(dx,dy+ mheight*35/40,dx+numCompleted * mwidth/numToTake,dy+mheight,paint);

        }
    }
}
