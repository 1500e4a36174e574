/*
 * Builds the draft mode menu with three custom-drawn buttons. The classic and retro buttons both
 * open DraftFormationActivity and are told apart by the int extra "type"; the online button opens
 * the online draft menu. Each button is a BasicView subclass whose onDraw reads its best score
 * from TinyDB on every draw, so invalidating a button is enough to show a new record. onCreate
 * wires touch listeners that toggle the inherited down flag for the pressed look and start the
 * target screen on release. onResume refreshes the background, the buttons and the RankView, which
 * the online button sizes and places in its onMeasure.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class DraftMenuActivity extends AppCompatActivity {

    DraftButton classic;
    RetroDraftButton retro;
    OnlineDraftButton online;

    TinyDB tinyDB;
    RankView rankView;


    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_menu);

        tinyDB = new TinyDB(getApplicationContext());

        rankView = findViewById(R.id.rankView);

        classic = (DraftButton) findViewById(R.id.classic);
        // ACTION_DOWN sets the pressed look and returns true to claim the gesture, so the view
        // keeps getting the later UP or CANCEL events. Move events fall through to the final
        // return true and leave the pressed state unchanged.
        classic.setOnTouchListener((v, ev) -> {
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                classic.down = true;
                classic.invalidate();
                return true;
            }
            else if(ev.getAction() == MotionEvent.ACTION_CANCEL){
                classic.down = false;
                classic.invalidate();
                return true;
            }
            else if(ev.getAction() == MotionEvent.ACTION_UP){
                classic.down = false;
                classic.invalidate();
                // Type 0 selects the classic draft; the retro button sends 1 to the same activity.
                Intent intent = new Intent(this, DraftFormationActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
            return true;
        });


        online = (OnlineDraftButton) findViewById(R.id.online);
        online.setOnTouchListener((v, ev) -> {
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                online.down = true;
                online.invalidate();
                return true;
            }
            else if(ev.getAction() == MotionEvent.ACTION_CANCEL){
                online.down = false;
                online.invalidate();
                return true;
            }
            else if(ev.getAction() == MotionEvent.ACTION_UP){
                online.down = false;
                online.invalidate();
                // The online button opens a separate menu and passes no type extra.
                Intent intent = new Intent(this, OnlineDraftMenu.class);
                startActivity(intent);
            }
            return true;
        });

        // Shows the stored online rank and prestige right away. onResume repeats this so that
        // changes made in the online screens appear on return.
        OnlineDraftObject onlineDraftObject = tinyDB.getOnlineDraftObject();
        rankView.setRank(onlineDraftObject.rank);
        rankView.setPrestige(onlineDraftObject.prestige);
         // OnlineDraftButton.onMeasure sizes and offsets this RankView, so the reference must be
         // set before the first layout pass, which runs after onCreate returns.
         online.rankView = rankView;


        retro = (RetroDraftButton) findViewById(R.id.retro);
        retro.setOnTouchListener((v, ev) -> {
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                retro.down = true;
                retro.invalidate();
                return true;
            }
            else if(ev.getAction() == MotionEvent.ACTION_CANCEL){
                retro.down = false;
                retro.invalidate();
                return true;
            }
            else if(ev.getAction() == MotionEvent.ACTION_UP){
                retro.down = false;
                retro.invalidate();
                Intent intent = new Intent(this, DraftFormationActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
            return true;
        });

    }

    /**
     * Runs on first show and again on every return from a draft screen.
     */
    @Override
    public void onResume(){
        super.onResume();
        ImageView background21 = (ImageView) findViewById(R.id.background21);

        tinyDB.resetChampsWins();

        // Picks the background image from NTChampsAvailable, checked after resetChampsWins has
        // been called.
        if(tinyDB.NTChampsAvailable()){
            background21.setImageResource(R.drawable.background21_champs);
        }
        else{
            background21.setImageResource(R.drawable.background21);
        }

        // Forces each button to redraw, so a best score stored during a draft is read again from
        // TinyDB and shown.
        classic.invalidate();
        retro.invalidate();
        online.invalidate();

        OnlineDraftObject onlineDraftObject = tinyDB.getOnlineDraftObject();
        rankView.setRank(onlineDraftObject.rank);
        rankView.setPrestige(onlineDraftObject.prestige);

    }

    /**
     * Button for the classic offline draft: a rounded card with a best-score gauge in the
     * top-right corner, a title, an image and a description line.
     */
    public static class DraftButton extends BasicView {

        TinyDB tinydb;

        public DraftButton(Context context){
            super(context);
        }

        public DraftButton(Context context, AttributeSet set){
            super(context, set);
            // The two-argument constructor, used when the view is inflated from layout XML,
            // creates the TinyDB that onDraw reads.
            tinydb = new TinyDB(mcontext);
        }

        @Override
        protected void onDraw(Canvas c){


            // The outer rounded rectangle fills the view and the inner one is inset by dp on every
            // side, leaving a thin border. Both switch to blue0 and purple2 while the button is
            // pressed.
            paint.setColor(down ? blue0 : gray0);
            c.drawRoundRect(0, 0, mwidth, mheight, dp*10, dp*10, paint);

            paint.setColor(down ? purple2 : gray1);
            c.drawRoundRect(dp, dp, mwidth-dp, mheight-dp, dp*10, dp*10, paint);


            // The gauge box is a square 8/40 of the width on each side, centred at 35/40 of the
            // width and mwidth/10 + mheight/40 down. yearDisplay is a smaller 6/40 square with the
            // same centre, so its filled disc covers the middle of the pie arcs and leaves a ring.
            RectF pointsBar = new RectF(31 * mwidth/40, mheight/40, 39 * mwidth/40, mwidth/5 + mheight/40);

            RectF yearDisplay = new RectF(32 * mwidth/40, mwidth/40 + mheight/40, 38 * mwidth/40, 7 * mwidth/40 + mheight/40);

            // The gray half circle from 180 to 360 degrees is the empty track. The blue sweep over
            // it grows by 1.8 degrees per point above 100: a best of 150 sweeps 90 degrees, 200
            // fills the half, and anything below 100 sweeps 0.
            paint.setColor(gray2);
            c.drawArc(pointsBar, 180, 180, true, paint);
            paint.setColor(blue1);
            if(tinydb.getBestDraft() >= 100){
                c.drawArc(pointsBar, 180, (180 * (tinydb.getBestDraft()-100))/100, true, paint);
            }
            else{
                c.drawArc(pointsBar, 180, 0, true, paint);
            }

            if(down){
                paint.setColor(purple);
            }
            else{
                paint.setColor(gray1);
            }
            // The disc repaints the gauge centre in gray1, like the card, when released, and in
            // purple when pressed.
            c.drawArc(yearDisplay, 0, 360, true, paint);

            paint.setColor(white);
            paint.setTextSize((mheight/14));
            // Both texts are centred on the gauge's x centre by subtracting half their measured
            // width. The score's baseline sits on the gauge's centre line and the label sits
            // mwidth/21 below it.
            c.drawText(getContext().getString(R.string.top_draft), 35*mwidth/40 - (paint.measureText(getContext().getString(R.string.top_draft))/2), mheight/40 + mwidth/10 + mwidth/21, paint);
            paint.setTextSize((mheight*11)/90);
            c.drawText(String.valueOf(tinydb.getBestDraft()), 35*mwidth/40 - (paint.measureText(String.valueOf(tinydb.getBestDraft()))/2), mwidth/10 + mheight/40, paint);

            paint.setTextSize((mheight*11)/70);
            paint.setColor(blue1);
            c.drawText(getContext().getString(R.string.offlinedraft), mwidth/50, mheight * 20/125, paint);

            // The drawable is fetched on every draw. Its box spans 1/7 to 6/7 of the width, starts
            // a fifth of the way down, and is 5/14 of the width tall, which is half its own width.
            Drawable draft_img = ContextCompat.getDrawable(mcontext, R.drawable.draft_img22);
            draft_img.setBounds(mwidth/7, (mheight * 10)/50, (mwidth*6)/7, (mheight * 10)/50+(mwidth*5)/14);
            draft_img.draw(c);

            paint.setTextSize(mheight/11);
            paint.setColor(white);

            c.drawText(getContext().getString(R.string.draft_desc), mwidth/50, (mheight*120)/125, paint);

        }
    }


    /**
     * Button for online draft battles. It uses the same card and gauge layout as DraftButton, adds
     * a tinted flavour image along the bottom, fills the gauge from getBestOnlineDraft and places
     * the RankView over itself.
     */
    public static class OnlineDraftButton extends BasicView {
        TinyDB tinydb;
        RankView rankView;

        public OnlineDraftButton(Context context){
            super(context);
        }

        public OnlineDraftButton(Context context, AttributeSet set){
            super(context, set);
            background = gray2;
            tinydb = new TinyDB(mcontext);
        }

        @Override
        protected void onDraw(Canvas c){


            paint.setColor(down ? blue0 : gray0);
            c.drawRoundRect(0, 0, mwidth, mheight, dp*10, dp*10, paint);

            paint.setColor(down ? purple2 : gray2);
            c.drawRoundRect(dp, dp, mwidth-dp, mheight-dp, dp*10, dp*10, paint);


            Drawable flavour = ContextCompat.getDrawable(mcontext, R.drawable.flavour21);
            // MULTIPLY tints the artwork with purple. The bounds pin it to the bottom-right, from
            // a third of the width to the right edge, mwidth*18/48 tall.
            flavour.setColorFilter(new PorterDuffColorFilter(purple, PorterDuff.Mode.MULTIPLY));
            flavour.setBounds(mwidth/3,mheight-(mwidth*18)/48, mwidth, mheight);
            flavour.draw(c);

            // The filter is cleared after drawing so the drawable does not keep the purple tint.
            flavour.setColorFilter(null);


            RectF pointsBar = new RectF(31 * mwidth/40, mheight/40, 39 * mwidth/40, mwidth/5 + mheight/40);

            RectF yearDisplay = new RectF(32 * mwidth/40, mwidth/40 + mheight/40, 38 * mwidth/40, 7 * mwidth/40 + mheight/40);

            paint.setColor(gray1);
            c.drawArc(pointsBar, 180, 180, true, paint);
            paint.setColor(blue1);
            // Same scale of 1.8 degrees per point above 100 as the classic gauge, fed by
            // getBestOnlineDraft.
            if(tinydb.getBestOnlineDraft() >= 100){
                c.drawArc(pointsBar, 180, (180 * (tinydb.getBestOnlineDraft()-100))/100, true, paint);
            }
            else{
                c.drawArc(pointsBar, 180, 0, true, paint);
            }

            if(down){
                paint.setColor(purple);
            }
            else{
                paint.setColor(gray2);
            }
            c.drawArc(yearDisplay, 0, 360, true, paint);

            paint.setColor(white);
            paint.setTextSize((mheight/17));
            c.drawText(getContext().getString(R.string.top_draft), 35*mwidth/40 - (paint.measureText(getContext().getString(R.string.top_draft))/2), mheight/40 + mwidth/10 + mwidth/24, paint);
            paint.setTextSize(mheight/10);

            c.drawText(String.valueOf(tinydb.getBestOnlineDraft()), 35*mwidth/40 - (paint.measureText(String.valueOf(tinydb.getBestOnlineDraft()))/2), mwidth/10 + mheight/40, paint);

            paint.setTextSize(mheight/8);
            paint.setColor(yellow);
            c.drawText("DRAFT BATTLES", mwidth/50, mheight * 20/125, paint);

            paint.setTextSize(mheight/15);
            paint.setColor(white);

            // The description is drawn only when its measured width at this text size is under the
            // view width; otherwise the line is left out rather than clipped.
            if(paint.measureText(getContext().getString(R.string.onlinedraftdesc)) < mwidth){
                c.drawText(getContext().getString(R.string.onlinedraftdesc), mwidth/50, (mheight*120)/125, paint);
            }

        }

        /**
         * During layout the RankView gets a width of half this button's height and an offset of
         * mwidth/2 - mheight/4 across and mheight/4 down. For example, a 400 by 200 button gives
         * width 100 and offset (150, 50). rankView must already be assigned by the activity when
         * this runs.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            rankView.setWidth(mheight/2);
            rankView.setOffset(mwidth/2 - mheight/4, mheight/4);
        }
    }


    /**
     * Button for the retro draft. It repeats the classic card layout with its own image, title and
     * description, and fills its gauge from getBestRetroDraft.
     */
    public static class RetroDraftButton extends BasicView {
        TinyDB tinydb;

        public RetroDraftButton(Context context){
            super(context);
        }

        public RetroDraftButton(Context context, AttributeSet set){
            super(context, set);
            tinydb = new TinyDB(mcontext);
        }

        @Override
        protected void onDraw(Canvas c){


            paint.setColor(down ? blue0 : gray0);
            c.drawRoundRect(0, 0, mwidth, mheight, dp*10, dp*10, paint);

            paint.setColor(down ? purple2 : gray1);
            c.drawRoundRect(dp, dp, mwidth-dp, mheight-dp, dp*10, dp*10, paint);


            RectF pointsBar = new RectF(31 * mwidth/40, mheight/40, 39 * mwidth/40, mwidth/5 + mheight/40);

            RectF yearDisplay = new RectF(32 * mwidth/40, mwidth/40 + mheight/40, 38 * mwidth/40, 7 * mwidth/40 + mheight/40);

            paint.setColor(gray2);
            c.drawArc(pointsBar, 180, 180, true, paint);
            paint.setColor(blue1);
            // Same gauge scale: a best retro score of 175 sweeps 180 * 75 / 100 = 135 degrees.
            if(tinydb.getBestRetroDraft() >= 100){
                c.drawArc(pointsBar, 180, (180 * (tinydb.getBestRetroDraft()-100))/100, true, paint);
            }
            else{
                c.drawArc(pointsBar, 180, 0, true, paint);
            }

            if(down){
                paint.setColor(purple);
            }
            else{
                paint.setColor(gray1);
            }
            c.drawArc(yearDisplay, 0, 360, true, paint);

            paint.setColor(white);
            paint.setTextSize((mheight/14));
            c.drawText(getContext().getString(R.string.top_draft), 35*mwidth/40 - (paint.measureText(getContext().getString(R.string.top_draft))/2), mheight/40 + mwidth/10 + mwidth/21, paint);
            paint.setTextSize((mheight*11)/90);
            c.drawText(String.valueOf(tinydb.getBestRetroDraft()), 35*mwidth/40 - (paint.measureText(String.valueOf(tinydb.getBestRetroDraft()))/2), mwidth/10 + mheight/40, paint);

            paint.setTextSize((mheight*11)/70);
            paint.setColor(blue1);
            c.drawText(getContext().getString(R.string.retrodraft), mwidth/50, mheight * 20/125, paint);

            Drawable retro_img = ContextCompat.getDrawable(mcontext, R.drawable.retrodraft_img);
            retro_img.setBounds(mwidth/7, (mheight * 10)/50, (mwidth*6)/7, (mheight * 10)/50+(mwidth*5)/14);
            retro_img.draw(c);

            paint.setTextSize(mheight/11);
            paint.setColor(white);

            c.drawText("Select a Team From FUT11-21 Player Items!", mwidth/50, (mheight*120)/125, paint);

        }
    }


}
