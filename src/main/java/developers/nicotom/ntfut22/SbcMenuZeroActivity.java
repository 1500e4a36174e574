/*
 * Builds the top SBC menu as a horizontal row of category tiles, one per entry in categories, each
 * showing how many challenge groups in that category are still open. onResume clears the row and
 * calls setSBCs, which queries the SBC database per category and checks completion flags in
 * TinyDB, so onCreate must already have set sbcdb, tinydb and scrollLayout. Each tile is an
 * SbcItemView0 that sizes itself from the row height and draws its own frame, label and image.
 * When released, a tile posts a Runnable that opens SbcMenuOneActivity with the tapped category
 * name.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SbcMenuZeroActivity extends AppCompatActivity {

    LinearLayout scrollLayout;
    TinyDB tinydb;
    Context mcontext;
    SbcDatabase sbcdb;
    HorizontalScrollView scrollView;
    /**
     * Each row pairs a category key with a drawable resource name. The key is passed to
     * findByCategory and shown as the tile title. The drawable is looked up by name in onDraw.
     * Array order is the left-to-right tile order.
     */
    String categories[][] = {{"PACKS","gold_pack"},{"FLASHBACKS","flashback_img"},{"NICOTOM","ntlogo"},{"OTWS","fut22_gold_otw_small"},{ "MOMENTS", "moment_img"}, {"ICONS","fut22_gold_icon_small"},{"EPL POTM", "epl_img"},{"SERIE A POTM", "serie_a_img"},{ "LA LIGA POTM", "la_liga_img"},{ "LIGUE 1 POTM", "ligue_1_img"},{ "BUNDESLIGA POTM", "bundesliga_img"},{ "EREDIVISIE POTM", "eredivisie_img"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbc_menu_zero);
        mcontext=this;

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(mcontext.getString(R.string.sbc1) + " " + mcontext.getString(R.string.sbc2));
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));

        scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll);

        // The SBC database is shared through the application object. TinyDB holds the
        // per-challenge completion flags that setSBCs reads.
        sbcdb = MyApplication.getSbcDb();
        tinydb = new TinyDB(mcontext);
    }

    // The counts are rebuilt on each return, so a challenge completed meanwhile is counted.
    @Override
    protected void onResume() { super.onResume(); scrollLayout.removeAllViews(); setSBCs(); }

    //CREATE THE SBCITEMVIEWS FOR THE DIFFERENT CATEGORIES
    public void setSBCs() {
        for (String[] cat:categories) {
            List<SbcEntity> findCategory = sbcdb.sbcDao().findByCategory(cat[0]);
            int availablesbcs = 0;
            // Tracks master names already counted, so a group with several challenges in this
            // category is counted only once.
            ArrayList<String> names = new ArrayList<>();
            for (SbcEntity s : findCategory) {
                if (!names.contains(s.masterName)) {
                    names.add(s.masterName);
                    List<SbcEntity> findByID = sbcdb.sbcDao().findByMasterName(s.masterName);
                    for ( SbcEntity s2 : findByID) {
                        // A group counts as available if any challenge with its master name is not
                        // completed, and break stops at the first one, so each group adds at most
                        // 1. Example: master A with two completed parts and master B with one open
                        // part gives 1.
                        if (!tinydb.getSBCCompleted(s2.id)) {  availablesbcs++;  break;  }
                    }
                }
            }
            // Player is null here, so the tile draws the category image. The lambda captures this
            // iteration's cat, so each tile opens its own category.
            scrollLayout.addView(new SbcItemView0(mcontext, cat[0], null, cat[1],availablesbcs, ()->{
                Intent i = new Intent(mcontext, SbcMenuOneActivity.class); i.putExtra("category", cat[0]); mcontext.startActivity(i);
            }));
        }
    }


    //JST VIEW TO DISPLAY THE CATEGORIES - CONTAINS TITLE, DRAWABLE, EITHER PLAYER OR DRAWABLE, AVAILABLE INT
    public static class SbcItemView0 extends BasicView {
        boolean down = false;
        String name, image;
        int available;
        Player player;
        Runnable runnable;
        /**
         * Shared by all tiles. Posting to it runs the click action after the current touch event
         * has been handled, not inside it.
         */
        static Handler handler = new Handler();


        /**
         * Used when the view is inflated from XML; this constructor sets none of name, image,
         * player or runnable.
         */
        public SbcItemView0(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SbcItemView0(Context context, String name, Player player, String image, int available, Runnable runnable) {
            super(context);
            this.player = player;
            this.name = name;
            this.image = image;
            this.available = available;
            this.runnable = runnable;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // b is a side margin of 1/80 of the width. All geometry is a fraction of the measured
            // size, so tiles scale with the row height.
            int b = mwidth / 80;

            paint.setColor(gray0);
            paint.setAlpha(150);
            canvas.drawRect(b, 0, mwidth - b, mheight, paint);

            // The inner panel is inset by size (1/150 of the width) so the outer rect shows as a
            // border. Its colour flips while the tile is pressed.
            paint.setColor(down ? yellow2 : gray2);
            int size = mwidth/150;
            canvas.drawRect(b+size, size, mwidth*149/150-b, mheight-size, paint);

            paint.setColor(down?gray1:blue1);
            paint.setTextSize(mwidth/8);
            canvas.drawText(name, mwidth/20+b, mheight/9, paint);

            // The pressed state adds a thin accent bar at the left of the title row.
            if(down) {
                paint.setColor(pink2);
                canvas.drawRect(b+size, mheight*2/90, b+size+mwidth/150, mheight*10/90, paint);
            }

            // The bottom strip, the last eleventh of the height, carries the available count. The
            // text is centred by subtracting half its measured width from mid-width.
            paint.setColor(gray0);
            canvas.drawRect(b, mheight*10/11, mwidth-b, mheight, paint);
            paint.setColor(white);
            paint.setTextSize(mwidth/12);
            canvas.drawText(available + " " + mcontext.getString(R.string.AVAILABLE), mwidth/2-paint.measureText(available + " " + mcontext.getString(R.string.AVAILABLE))/2, mheight*107/110, paint);

            if(player != null) player.drawBigCard(mcontext, canvas, true, mwidth, mheight/2, 0, mheight/4);
            else {
                // Resolves the drawable by name at draw time. Its bounds keep its aspect ratio at
                // half the tile height, centred. Example: a 200x100 image on a 470-high tile
                // extends 470*200/400 = 235 to each side of centre, from y 117 to 352.
                Drawable draw = ContextCompat.getDrawable(mcontext, mcontext.getResources().getIdentifier(this.image, "drawable", mcontext.getPackageName()));
                int width =  draw.getIntrinsicWidth();
                int height =  draw.getIntrinsicHeight();
                draw.setBounds(mwidth/2-mheight*width/(4*height), mheight/4, mwidth/2+mheight*width/(4*height), mheight*3/4);
                draw.draw(canvas);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Only the height spec is used; the width follows at 151/235 of it, so a 470 px row
            // gives 302 px wide tiles.
            mheight = MeasureSpec.getSize(heightMeasureSpec);
            mwidth = mheight * 151 / 235;
            setMeasuredDimension(mwidth, mheight);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true on ACTION_DOWN is what lets the view receive the later UP or CANCEL.
            // UP clears the highlight and fires the action; CANCEL only clears the highlight.
            if(event.getAction() == MotionEvent.ACTION_DOWN) { down = true; invalidate(); return true;}
            else if(event.getAction() == MotionEvent.ACTION_UP) { down = false; invalidate(); handler.post(runnable); return true;}
            else if(event.getAction() == MotionEvent.ACTION_CANCEL) { down = false; invalidate(); return true; }
            else return super.onTouchEvent(event);
        }
    }
}
