/*
 * Shows five randomly chosen position change items and reveals them one by one with staggered
 * animations. It lets the user select one, and stores the chosen index through TinyDB when the
 * select button is released or Back is pressed. onCreate gives each PickView a distinct index and
 * a link back to the activity. A touch on a revealed PickView clears every other selection and
 * writes its own index into picked, which both exit paths read. Player.removeAllResources runs
 * before either exit, and the header only draws fixed text.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Random;

public class PositionChangePickActivity extends AppCompatActivity  {

    TinyDB tinyDB;
    PickButton button;
    ArrayList<Integer> options = new ArrayList<>();
    public PickView[] picks;
    PickHeaderView header;
    /**
     * Index into picks of the selected view; starts at 0 to match picks[0].selected being set in
     * onCreate.
     */
    int picked = 0;
    Random rand = new Random();

    @Override
    public void onBackPressed() {
        Player.removeAllResources();
        tinyDB.addPositionChangeItem(picks[picked].positionChangeIndex);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_change_pick);

        tinyDB = new TinyDB(this);

        button = findViewById(R.id.pickButton);

        // Draws five distinct indices by redrawing on any repeat, so positionChanges needs at
        // least five entries for the loop to finish.
        for (int i = 0 ; i < 5; i++){
            int r = rand.nextInt(ListsAndArrays.positionChanges.length);
            while(options.contains(r)){
                r = rand.nextInt(ListsAndArrays.positionChanges.length);
            }
            options.add(r);
        }

        picks = new PickView[5];
        picks[0] = findViewById(R.id.pick1);
        picks[1] = findViewById(R.id.pick2);
        picks[2] = findViewById(R.id.pick3);
        picks[3] = findViewById(R.id.pick4);
        picks[4] = findViewById(R.id.pick5);

        header = findViewById(R.id.pickHeader);

        TinyDB tinyDb = new TinyDB(getApplicationContext());
        // Counts this pack against the daily allowance: below the limit it adds one, otherwise it
        // is clamped to dailyPacks, so the stored count never stays above the limit after this
        // runs.
        if(tinyDb.getInt("yourdailyPacks")<tinyDb.getInt("dailyPacks"))tinyDb.putInt("yourdailyPacks",(tinyDb.getInt("yourdailyPacks") + 1));
        else if (tinyDb.getInt("yourdailyPacks") >= tinyDb.getInt("dailyPacks"))tinyDb.putInt("yourdailyPacks",tinyDb.getInt("dailyPacks"));

        Handler handler = new Handler();
        picks[0].selected = true;
        for(int i = 0; i < 5; i++){
            final int k = i;
            picks[i].mainActivity = this;
            picks[i].positionChangeIndex = options.get(i);
            Player.setResources(picks[i]);
            // Each card starts at double size and then shrinks back in sequence; card i fades in
            // at 300 + 200i ms and flips at 1100 + 200i ms, so card 4 starts shrinking at 1100,
            // reveals at 1900, and the button appears after it at 2100.
            picks[i].animate().scaleX(2f).scaleY(2f);
            handler.postDelayed(() -> {
                picks[k].animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(500).start();
            },i * 200 + 300);
            handler.postDelayed(() -> {
                picks[k].reveal();
            }, 1100 + i * 200);
            picks[i].index = i;
        }

        handler.postDelayed(() -> {
            button.setVisibility(View.VISIBLE);
        }, 2100);

        button.mainActivity = this;

    }


    public static class PickButton extends BasicView{

        PositionChangePickActivity mainActivity;
        boolean down = false;
        TinyDB tinyDb;

        public PickButton(Context context) {
            super(context);
        }

        public PickButton(Context context, AttributeSet attrs){
            super(context,attrs);
            // tinyDb is created only by this attribute constructor, the one layout inflation
            // calls, and the touch handler uses it to store the pick.
            tinyDb = new TinyDB(mcontext);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if(!down){
                paint.setColor(white);
                paint.setTextSize(mheight * 8/20);
                // The button occupies the middle third of the width and the top four fifths of the
                // height; the pressed state swaps to a purple fill with white text.
                canvas.drawRect(mwidth/3, 0, mwidth * 2/3, mheight * 4/5, paint);
                paint.setColor(gray2);
                canvas.drawText("SELECT ITEM", mwidth/2 - paint.measureText("SELECT ITEM")/2f, mheight * 23/40, paint);
            }
            else{
                paint.setColor(purple);
                paint.setTextSize(mheight * 8/20);
                canvas.drawRect(mwidth/3, 0, mwidth * 2/3, mheight * 4/5, paint);
                paint.setColor(white);
                canvas.drawText("SELECT ITEM", mwidth/2 - paint.measureText("SELECT ITEM")/2f, mheight * 23/40, paint);
            }
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // Only a press inside the drawn rectangle arms the button.
                if(x >= mwidth/3 && x <= mwidth *2/3 && y <= mheight * 4/5){
                    down = true;
                    invalidate();
                }
            }
            else if(event.getAction() == MotionEvent.ACTION_UP){
                // The pick is committed only if the press began on the button and is released
                // inside it; any release clears the pressed state.
                if(down && x >= mwidth/3 && x <= mwidth * 2/3 && y <= mheight * 4/5){
                    Player.removeAllResources();
                    tinyDb.addPositionChangeItem(mainActivity.picks[mainActivity.picked].positionChangeIndex);
                    mainActivity.finish();
                }
                down = false;
                invalidate();
            }


            // Returning true for every event keeps the later MOVE and UP events of the gesture
            // coming to this view.
            return true;
        }
    }

    public static class PickHeaderView extends BasicView{

        int lightBlue;

        public PickHeaderView(Context context) {
            super(context);
        }

        public PickHeaderView(Context context, AttributeSet attrs){
            super(context,attrs);
            lightBlue = ContextCompat.getColor(mcontext, R.color.lightblue21);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(lightBlue);
            paint.setTextSize(mheight/2);
            // A thin accent bar, one three-hundredth of the width wide, sits just left of the
            // title text.
            canvas.drawRect(mwidth/30, mheight * 12/80, mwidth/30 + mwidth/300, mheight/2, paint);
            canvas.drawText("POSITION CHANGE PICK", mwidth/20, mheight/2, paint);
            paint.setTextSize(mheight/4);
            paint.setColor(gray0);
            canvas.drawText("CHOOSE 1 POSITION CHANGE ITEM", mwidth/20, mheight * 3/4, paint);
        }
    }

    public static class PickView extends BasicView{

        PositionChangePickActivity mainActivity;
        /**
         * positionChangeIndex indexes ListsAndArrays.positionChanges; index is this view's slot in
         * the activity's picks array.
         */
        int positionChangeIndex, index;
        Drawable pickImg;
        private boolean revealed = false;
        boolean selected = false;

        public PickView(Context context) {
            super(context);
        }

        public PickView(Context context, AttributeSet attrs){
            super(context,attrs);
            pickImg = ContextCompat.getDrawable(mcontext, R.drawable.player_pick_img);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Until reveal() is called the card back image is drawn; afterwards the item is drawn,
            // with the large selector on the one selected view.
            if(revealed){
                Player.drawPositionChange(mcontext, canvas, mwidth, mheight, 0,0, positionChangeIndex, 0);
                if(selected) Player.drawBigSelector(canvas, mwidth, mheight, 0, 0);
            }
            else{
                pickImg.draw(canvas);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Keeps the card back at a fixed 374 by 522 aspect ratio centred vertically, e.g.
            // mwidth 374 gives bounds from mheight/2 - 261 to mheight/2 + 261.
            pickImg.setBounds(0, mheight/2 - mwidth * 261/374, mwidth, mheight/2 + mwidth*261/374);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches on an unrevealed card are consumed but change nothing, so nothing can be
            // chosen before it flips.
            if(!revealed) return true;
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // Clears every selected view first so that only this one stays selected after the
                // press.
                for(PickView view : mainActivity.picks) {
                    if (view.selected) {
                        view.selected = false;
                        view.invalidate();
                    }
                }
                selected = true;
                mainActivity.picked = index;
                invalidate();
            }
            return true;
        }

        public void reveal(){
            revealed = true;
            invalidate();
        }
    }

}
