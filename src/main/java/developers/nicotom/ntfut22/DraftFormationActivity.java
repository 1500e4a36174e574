/*
 * Lets the user pick one of five distinct, randomly drawn formations before a draft begins. The
 * nested view draws a left column with a title, five formation rows and an enter button. It tracks
 * the highlighted row, pushes the chosen formation to a SquadView preview, and when the enter
 * button is released it opens one of three draft activities according to its type field. The
 * activity wires the view to the squad preview and reads the draft type from its intent. For type
 * 2 it also shows a two-sided match preview that slides away after three seconds, and touches are
 * ignored until the timer starts.
 */
package developers.nicotom.ntfut22;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class DraftFormationActivity extends AppCompatActivity {
    /**
     * Its vertical layout divides height minus two gaps into 37 units: title in units 0 to 3, five
     * rows of 6 units each from 3 to 33, and the enter button from 33 down to height minus gap.
     * Drawing and hit testing use the same bounds.
     */
    public static class DraftFormationView extends BasicView {
        Random rand = new Random();
        /**
         * Row index 0 to 4 of the highlighted choice, not a formation id; formations[formationOn]
         * gives the id.
         */
        int formationOn = 0;
        /**
         * Five distinct indices into ListsAndArrays.formations, filled by the inflation
         * constructor.
         */
        public int[] formations = new int[5];
        /**
         * True while a finger is on the enter button; it switches the button to pink and arms the
         * launch on ACTION_UP.
         */
        boolean enter = false;
        /**
         * 0, 1 or 2, set by the activity after inflation; it picks which draft activity is opened,
         * and 2 also gates touches on the timer.
         */
        int type = 0;
        String Package;
        Resources resources;
        int gray1, gray2, blue, white1, white2, pink, black;
        FirebaseAnalytics fba;
        /**
         * Assigned only when type is 2; every read is guarded by type != 2 ||, which
         * short-circuits before the field is touched for other types.
         */
        TimerView timer;
        SquadView squad;
        int width, height;
        /**
         * Margin of width/75, recomputed in onMeasure.
         */
        int gap;

        /**
         * Only the two-argument constructor, used on XML inflation, loads colours and resources
         * and draws the formations; this one leaves formations all zero.
         */
        public DraftFormationView (Context c) {
            super(c);
        }

        public DraftFormationView (Context c, AttributeSet a) {
            super(c, a);
            Package = c.getPackageName();
            resources = c.getResources();
            gray1 = ContextCompat.getColor(c, R.color.gray21_1);
            gray2 = ContextCompat.getColor(c, R.color.chembargrey1);
            blue = ContextCompat.getColor(c, R.color.lightblue21);
            white1 = ContextCompat.getColor(c, R.color.white);
            white2 = ContextCompat.getColor(c, R.color.popupwhite);
            pink = ContextCompat.getColor(c, R.color.pink21_2);
            black = ContextCompat.getColor(c, android.R.color.black);
            fba = FirebaseAnalytics.getInstance(getContext());
            //generate 5 random formations to be able to pick from
            for (int i = 0; i < 5; i++) {
                // Rejection sampling: draw an index, compare it with the earlier picks and draw
                // again on a match. If picks so far are 3 and 7 and 7 is drawn, x becomes 1 and
                // the loop retries. It ends only if at least five formations exist.
                while (true) {
                    int form = rand.nextInt(ListsAndArrays.formations.length);
                    int x = 0;
                    for (int j = 0; j < i; j++) {
                        if (formations[j] == form) {
                            x = 1;
                            break;
                        }
                    }
                    if (x == 0) {
                        formations[i] = form;
                        break;
                    }
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Example with height 1000 and gap 20: the span is 960, so row 0 runs from
            // 20+2880/37=97 to 20+8640/37=253 in integer pixels.
            paint.setColor(gray1);
            //draw the title
            canvas.drawRect(gap,gap,width/3,gap+(height-gap*2)*3/37,paint);
            paint.setColor(white1);
            paint.setTextSize(height/20);
            canvas.drawText(getContext().getString(R.string.chooseform),2*gap,gap+(height-gap*2)*2/35,paint);
            //paint the 5 formations to choose from
            paint.setColor(white2);
            // Rows 0, 2 and 4 get the white2 stripe and rows 1 and 3 get white1, so unselected
            // rows alternate.
            canvas.drawRect(gap,gap+(height-gap*2)*3/37,width/3,gap+(height-gap*2)*9/37,paint);
            canvas.drawRect(gap,gap+(height-gap*2)*15/37,width/3,gap+(height-gap*2)*21/37,paint);
            canvas.drawRect(gap,gap+(height-gap*2)*27/37,width/3,gap+(height-gap*2)*33/37,paint);
            paint.setColor(white1);
            canvas.drawRect(gap,gap+(height-gap*2)*9/37,width/3,gap+(height-gap*2)*15/37,paint);
            canvas.drawRect(gap,gap+(height-gap*2)*21/37,width/3,gap+(height-gap*2)*27/37,paint);

            for (int i = 0; i < 5; i++) {
                // The selected row is painted pink over its stripe and labelled white; the others
                // keep their stripe with a gray label.
                if (formationOn == i) {
                    paint.setColor(pink);
                    canvas.drawRect(gap,gap+(3+6*i)*(height-gap*2)/37,width/3,gap+(9+6*i)*(height-gap*2)/37,paint);
                    paint.setColor(white1);
                    // The baseline sits at (13+12i)/74 of the span, which is 6.5+6i units, half a
                    // unit below the centre of the row spanning 3+6i to 9+6i.
                    canvas.drawText(ListsAndArrays.formationNames[formations[i]],width/7,gap+(13+12*i)*(height-gap*2)/74,paint);
                } else {
                    paint.setColor(gray2);
                    canvas.drawText(ListsAndArrays.formationNames[formations[i]],width/7,gap+(13+12*i)*(height-gap*2)/74,paint);
                }
                // The icon is looked up by the resource name formation_ followed by the formation
                // index.
                int id = resources.getIdentifier("formation_"+formations[i],"drawable",Package);
                Drawable icon = ContextCompat.getDrawable(mcontext,id);
                // The icon height is row height minus two gaps, which works out to 6h/37 minus
                // 86g/37. The right edge multiplies that height by 65/34, keeping a 65:34 width to
                // height ratio.
                icon.setBounds(gap*2,gap*2+(3+6*i)*(height-gap*2)/37,gap*2+(height*6/37-gap*86/37)*65/34,(9+6*i)*(height-gap*2)/37);
                icon.draw(canvas);
            }
            //paint the formation on title
            paint.setColor(white1);
            paint.setTextSize(height/13);
            canvas.drawText(getContext().getString(R.string.formation),width/3+2*gap,height/20+2*gap,paint);
            paint.setColor(yellow);
            // The short name starts right after the measured width of the heading plus a space,
            // measured at the current text size of height/13.
            canvas.drawText(ListsAndArrays.formations_short[formations[formationOn]],width/3+paint.measureText(getContext().getString(R.string.formation)+" ")+2*gap,height/20+2*gap,paint);
            //draw the enter draft button
            if (enter) {
                paint.setColor(pink);
                canvas.drawRect(gap,gap+(33)*(height-gap*2)/37,width/3,height-gap,paint);
                paint.setColor(black);
                canvas.drawText(getContext().getString(R.string.enterdraft),2*gap,gap+(36)*(height-gap*2)/37,paint);
            } else {
                paint.setColor(gray1);
                canvas.drawRect(gap,gap+(33)*(height-gap*2)/37,width/3,height-gap,paint);
                paint.setColor(white1);
                canvas.drawText(getContext().getString(R.string.enterdraft),2*gap,gap+(36)*(height-gap*2)/37,paint);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Sizes are captured before super.onMeasure so onDraw and onTouchEvent work from the
            // measured size. A width of 1500 gives a gap of 20.
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            gap = width/75;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // Always returns true so the view keeps getting the rest of the gesture. DOWN selects
            // a row or presses the button, MOVE follows the finger between rows and on or off the
            // button, and UP launches the draft if the button is still pressed.
            int action = motionEvent.getAction();
            int x = (int)motionEvent.getX();
            int y = (int)motionEvent.getY();
            if (action == MotionEvent.ACTION_DOWN) {
                // In online mode (type 2), every touch is swallowed until the timer has started.
                if (type != 2 || timer.started) {
                    if (x > gap && x < width / 3) {
                        for (int i = 0; i < 5; i++) {
                            // Hitting a row returns at once, so a press on a row never reaches the
                            // enter button check.
                            if (y >= gap+(3+6*i)*(height-gap*2)/37 && y <= gap+(9+6*i)*(height-gap*2)/37) {
                                formationOn = i;
                                squad.setFormation(formations[i]);
                                invalidate();
                                return true;
                            }
                        }
                        if (y >= gap+(33)*(height-gap*2)/37 && y <= height-gap) {
                            enter = true;
                            invalidate();
                        }
                    }
                }
            }
            if (action == MotionEvent.ACTION_MOVE) {
                if (type != 2 || timer.started) {
                    // The button is checked first on MOVE; sliding off it clears enter, so a later
                    // release elsewhere starts nothing.
                    if (x > gap && x < width / 3 && y >= gap+(33)*(height-gap*2)/37 && y <= height-gap) {
                        if (!enter) {
                            enter = true;
                            invalidate();
                        }
                        return true;
                    } else {
                        if (enter) {
                            enter = false;
                            invalidate();
                        }
                    }
                    if (x > gap && x < width / 3) {
                        for (int i = 0; i < 5; i++) {
                            if (y >= gap+(3+6*i)*(height-gap*2)/37 && y <= gap+(9+6*i)*(height-gap*2)/37) {
                                // Selection and squad update happen only when the finger enters a
                                // different row, avoiding repeated setFormation calls and redraws.
                                if (formationOn != i) {
                                    formationOn = i;
                                    squad.setFormation(formations[i]);
                                    invalidate();
                                }
                                return true;
                            }
                        }
                    }
                }
            }
            //if user lets go of enter draft -> start the chosen draft
            if (action == MotionEvent.ACTION_UP) {
                if (type != 2 || timer.started) {
                    // The hosting activity is finished after any launch; a type outside 0 to 2
                    // opens nothing but still finishes.
                    if (enter) {
                        enter = false;
                        if (type == 0) {
                            Bundle bundle = new Bundle();
                            fba.logEvent("DraftStarted", bundle);
                            Intent intent = new Intent(mcontext, DraftActivity.class);
                            // The extra carries the formation id from formations, not the row
                            // index.
                            intent.putExtra("formation", formations[formationOn]);
                            mcontext.startActivity(intent);
                        }
                        if (type == 1) {
                            Bundle bundle = new Bundle();
                            fba.logEvent("RetroDraftStarted", bundle);
                            Intent intent = new Intent(mcontext, RetroDraftActivity.class);
                            intent.putExtra("formation", formations[formationOn]);
                            mcontext.startActivity(intent);
                        }
                        if (type == 2) {
                            Bundle bundle = new Bundle();
                            fba.logEvent("OnlineDraftStarted", bundle);
                            Intent intent = new Intent(mcontext, OnlineDraftActivity.class);
                            intent.putExtra("formation", formations[formationOn]);
                            // The online draft also receives the timer's current time value.
                            intent.putExtra("time", timer.time);
                            mcontext.startActivity(intent);
                        }
                        ((Activity)mcontext).finish();
                    }
                }
            }
            return true;
        }

        /**
         * Must be set before any touch, since row selection calls squad.setFormation.
         */
        public void setSquad(SquadView squad_) {
            squad = squad_;
        }

        /**
         * Needed only for type 2, the only mode that reads the timer.
         */
        public void setTimer(TimerView timer_) {
            timer = timer_;
        }
    }

    /**
     * Slides the view left by its own width over 300 ms with an accelerating interpolator.
     */
    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        outtoLeft.setDuration(300);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Mirror of outToLeftAnimation, sliding right by one view width.
     */
    public static Animation outToRightAnimation() {
        Animation outToRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF,
                +1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        outToRight.setDuration(300);
        outToRight.setInterpolator(new AccelerateInterpolator());
        return outToRight;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_formation);

        //set the card back of the squadview
        SquadView squad = (SquadView)findViewById(R.id.squad);
        squad.setChemLines(false);
        squad.setDraftCardBacks(true);
        //get formation view
        DraftFormationView formation_view = (DraftFormationView) findViewById(R.id.draftFormationView);
        // formationOn starts at 0, so the preview shows the first row's formation to match the
        // highlighted row.
        squad.setFormation(formation_view.formations[0]);
        formation_view.setSquad(squad);
        //find out the type of draft (best, online, retro)
        formation_view.type = getIntent().getIntExtra("type",0);
        if (formation_view.type == 2) {

            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");
            LinearLayout leftsideofmatchpreview = (LinearLayout) findViewById(R.id.leftsideofmatchpreview);
            LinearLayout rightsideofmatchpreview = (LinearLayout) findViewById(R.id.rightsideofmatchpreview);
            LinearLayout match_preview = (LinearLayout) findViewById(R.id.match_preview);
            TextView player1_name = (TextView) findViewById(R.id.player1_name);
            TextView player2_name = (TextView) findViewById(R.id.player2_name);
            RankView rankView1 = (RankView) findViewById(R.id.rankView1);
            RankView rankView2 = (RankView) findViewById(R.id.rankView2);
            ImageView flag1 = (ImageView) findViewById(R.id.flag1);
            ImageView flag2 = (ImageView) findViewById(R.id.flag2);
            ImageView badge1 = (ImageView) findViewById(R.id.badge1);
            ImageView badge2 = (ImageView) findViewById(R.id.badge2);
            player1_name.setTypeface(font);
            player2_name.setTypeface(font);
            TextView text8 = (TextView) findViewById(R.id.text8);
            text8.setTypeface(font);
            TextView text9 = (TextView) findViewById(R.id.text9);
            text9.setTypeface(font);
            TinyDB tinydb = new TinyDB(this);
            // The left side of the preview shows the local user's rank, club name, flag and badge
            // from TinyDB.
            rankView1.setRank(tinydb.getOnlineDraftObject().rank);
            player1_name.setText(tinydb.getClubName());
            // Any exception while resolving or setting the images is swallowed so the preview
            // still shows.
            try {
                int flagid = getResources().getIdentifier("flag_" + tinydb.getUserFlag(), "drawable", getPackageName());
                flag1.setImageResource(flagid);
                int badgeid = getResources().getIdentifier("badge_" + tinydb.getBadgeInt(), "drawable", getPackageName());
                badge1.setImageResource(badgeid);
            } catch (Exception e) {
            }
            //set the data of player 2 with help of intent data
            String flag = getIntent().getStringExtra("flag");
            // Opponent data comes from intent extras; level is shown as the rank, and both numbers
            // default to 0.
            int rank = getIntent().getIntExtra("level", 0);
            int prestige = getIntent().getIntExtra("prestige", 0);
            String clubname = getIntent().getStringExtra("club");
            String badge = getIntent().getStringExtra("badge");
            rankView2.setRank(rank);
            rankView2.setPrestige(prestige);
            player2_name.setText(clubname);
            try {
                int flagid = getResources().getIdentifier("flag_" + flag, "drawable", getPackageName());
                flag2.setImageResource(flagid);
                // Unlike the flag, the badge extra is used as the full resource name with no
                // prefix.
                int badgeid = getResources().getIdentifier(badge, "drawable", getPackageName());
                badge2.setImageResource(badgeid);
            } catch (Exception e) {
            }
            TimerView timer = (TimerView) findViewById(R.id.timer);
            timer.setVisibility(View.VISIBLE);
            formation_view.setTimer(timer);
            match_preview.setVisibility(View.VISIBLE);
            // After 3000 ms both halves slide out. Setting them invisible keeps them hidden,
            // because the view animations do not fill after and would otherwise snap back.
            match_preview.postDelayed(() -> {
                leftsideofmatchpreview.startAnimation(outToLeftAnimation());
                rightsideofmatchpreview.startAnimation(outToRightAnimation());
                rightsideofmatchpreview.setVisibility(View.INVISIBLE);
                leftsideofmatchpreview.setVisibility(View.INVISIBLE);
            }, 3000);
            // Starting 300 ms after the slide, which lasts 300 ms, so touches unlock only once the
            // preview has left.
            match_preview.postDelayed(() -> timer.start(), 3300);
        }
    }
}
