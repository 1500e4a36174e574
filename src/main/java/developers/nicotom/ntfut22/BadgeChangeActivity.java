/*
 * Shows a screen for choosing a club badge. onCreate loads the distinct club ids from the players
 * database. Each time the search text changes, it filters them by name and installs a new crest
 * grid adapter. The stored badge is shown in an ImageView, and update_badge redraws it.
 * BadgeChangeHeader draws a white header with a back chevron. Releasing a touch inside the
 * chevron's box finishes the host activity. The MREC ad is shown only when the stored "ads" flag
 * is true.
 */
package developers.nicotom.ntfut22;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class BadgeChangeActivity extends AppCompatActivity {
    Context mcontext;
    PlayerDatabase pd;
    GridView grid;
    List<Integer> clubs;
    EditText search;
    ImageView badge;
    TinyDB tinyDB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_change_);
        tinyDB=new TinyDB(getApplicationContext());
        if(tinyDB.getBoolean("ads"))  Appodeal.show(this, Appodeal.MREC);
        mcontext=this;
        pd=MyApplication.get22PlayersDb();
        // LinkedHashSet removes duplicate ids but keeps the DAO's order, e.g. [3,7,3,9] becomes
        // [3,7,9].
        clubs= new ArrayList<>(new LinkedHashSet<>(pd.playerDao().getAllClubs()));
        grid=findViewById(R.id.grid1);
        search=findViewById(R.id.edit_search);
        badge=findViewById(R.id.badge);
        MyApplication.setBadgeImg(tinyDB.getBadgeInt(),badge);

        search.setTypeface(Typeface.createFromAsset(mcontext.getAssets(), "fonts/font19.otf"));

        // No adapter is set in onCreate, so the grid stays empty until the search text first
        // changes.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test, e.g. "ars" matches "Arsenal".
                // Clearing the box therefore matches every club whose name lookup succeeds.
                ArrayList<Integer> matchingClubs=new ArrayList<>();
                for(Integer c:clubs){
                    // Any exception while matching an id is printed, and that club is left out of
                    // the results.
                    try {
                        if (ClubsAndLeagues.clubHash.get(c).toLowerCase().contains(search.getText().toString().toLowerCase()) ){
                            matchingClubs.add(c);
                        }
                    }catch (Exception e){System.out.println("FIND ME "+c);}
                }
                // Each edit builds a fresh adapter that replaces the previous one.
                CustomCrestGrid gridAdapter = new CustomCrestGrid(BadgeChangeActivity.this, matchingClubs);
                grid.setAdapter(gridAdapter);
            }
        });

    }

    /**
     * Rereads the stored badge id and redraws the ImageView; call it after the stored badge
     * changes.
     */
    public void update_badge(){MyApplication.setBadgeImg(tinyDB.getBadgeInt(),badge);}

    /**
     * Header bar with a double-chevron back control sized entirely from the view height.
     */
    public static class BadgeChangeHeader extends View {

        int white,gray,black,blue;
        Paint paint;
        int height,width;

        /**
         * mcontext, the typeface and the four colours are set only in this constructor; the
         * single-argument one leaves them at their defaults.
         */
        public BadgeChangeHeader(Context context, AttributeSet attrs) {
            super(context, attrs);
            mcontext=context;
            paint=new Paint();
            paint.setTypeface(Typeface.createFromAsset(mcontext.getAssets(), "fonts/font19.otf"));
            paint.setAntiAlias(true);

            white= ContextCompat.getColor(mcontext,R.color.white);
            black=ContextCompat.getColor(mcontext,R.color.black);
            gray=ContextCompat.getColor(mcontext,R.color.gray1);
            blue= ContextCompat.getColor(mcontext,R.color.summaryBlue);
        }

        public BadgeChangeHeader(Context context) {
            super(context);
            paint=new Paint();
        }

        Context mcontext;

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(white);
            canvas.drawRect(0,0,width,height,paint);

            paint.setColor(black);
            paint.setTextSize(height*8/20);

            paint.setColor(black);
            // The paint's default fill style closes each open polyline into a triangle. At height
            // 100 the black one is (57,20)-(22,50)-(57,80). The white one is the same shape
            // shifted right by height/8 = 12, and it hollows the black one into a chevron.
            Path path=new Path();
            path.moveTo(height*57/100,height*4/20);
            path.lineTo(height*22/100,height*10/20);
            path.lineTo(height*57/100,height*16/20);
            canvas.drawPath(path,paint);

            path.reset();
            path.moveTo(height*57/100+height/8,height*4/20);
            path.lineTo(height*22/100+height/8,height*10/20);
            path.lineTo(height*57/100+height/8,height*16/20);
            paint.setColor(white);
            canvas.drawPath(path,paint);

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Sizes come straight from the specs, not from the measured dimensions.
            width=MeasureSpec.getSize(widthMeasureSpec);
            height=MeasureSpec.getSize(heightMeasureSpec);
        }

        @Override
        public boolean onTouchEvent(MotionEvent m) {
            int x=(int) (m.getX());
            int y=(int) (m.getY());
            if(m.getAction()==MotionEvent.ACTION_UP){
                // The hit box spans both chevrons: at height 100 it covers x 22 to 69 and y 20 to
                // 80. Only the release is tested, not where the press began.
                if(x>=height*22/100 && x<=height*57/100+height/8 && y>=height*4/20 && y<=height*16/20) {
                    Player.removeReference(null);
                    ((Activity)mcontext).finish();
                }

            }
            // Returning true for every action keeps the gesture on this view, so the UP reaches
            // the check above.
            return true;
        }
    }

}
