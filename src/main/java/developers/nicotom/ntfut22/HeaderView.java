/*
 * A custom view that draws the profile header: a square badge area on the left, then a gray panel
 * with the club name, level, coin and point totals, the club's player count and an XP progress
 * bar. onMeasure stores the height, derives padding, the panel scale w, the bar radius and the two
 * end-cap rectangles. onDraw uses all of these, so a measure pass must happen before any draw.
 * onDraw rereads badge, club name, XP, coins, points and club players from TinyDB on every draw,
 * so a call to invalidate() is enough to show new values.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class HeaderView extends View {

    int black;
    int gray;
    int white;
    int gray2;
    int gray3;
    int blue;
    int blue2;
    int badge;
    int height;
    int w;
    Paint paint;
    int padding;
    int radius;
    Context mcontext;
    RectF rect1;
    RectF rect2;
    TinyDB tinyDB;
    String clubName;
    int level;
    int xp;
    int xpNeeded;
    int width;

    public HeaderView(Context context) {
        super(context);
        paint = new Paint();
    }

    /**
     * The constructor used for XML inflation; it sets up the font, colours and TinyDB that onDraw
     * reads.
     */
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        mcontext=context;

        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/font19.otf"));
        paint.setAntiAlias(true);
        white = ContextCompat.getColor(mcontext, R.color.white);
        black = ContextCompat.getColor(mcontext, R.color.black);
        gray = ContextCompat.getColor(mcontext, R.color.gray1);
        gray2 = ContextCompat.getColor(mcontext, R.color.popupwhite);
        gray3 = ContextCompat.getColor(mcontext, R.color.gray21_1);
        blue = ContextCompat.getColor(mcontext, R.color.lightblue21);
        blue2 = ContextCompat.getColor(mcontext, R.color.blue21);
        tinyDB = new TinyDB(mcontext);
    }

    /**
     * Inserts a comma before each group of three digits, working recursively from the right:
     * "1234567" becomes coinString("1234") + ",567", then coinString("1") + ",234" + ",567",
     * giving "1,234,567".
     */
    String coinString (String stringnum) {
        if (stringnum.length()<4) return stringnum;
        else return coinString(stringnum.substring(0,stringnum.length()-3))+","+stringnum.substring(stringnum.length()-3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        badge = tinyDB.getBadgeInt();
        clubName = tinyDB.getClubName();
        XPObject xpobject = tinyDB.getXPObject();
        level = xpobject.XPlevel;
        xp = xpobject.xp;
        // The XP threshold for the current level becomes the denominator of the progress bar
        // below.
        xpNeeded = XPObject.xpthresholds(level);

        // Draw badge background
        paint.setColor(gray);
        // The badge square is height by height at the left edge.
        canvas.drawRect(0, 0, height, height, paint);

        // Draw gray background
        paint.setColor(gray3);
        canvas.drawRect(height, 0, w, height, paint);

        // Draw club badge
        if (badge != 0){
            Drawable drawable2;
            drawable2 = MyApplication.getBadgeImg(badge, this);
            // The badge is inset by padding/2 on each side, so height 100 and padding 10 give
            // bounds 5..95.
            drawable2.setBounds(padding / 2, padding / 2, height - padding / 2, height - padding / 2);
            drawable2.draw(canvas);
        }

        if (!clubName.equals("")){
            paint.setColor(white);
            paint.setTextSize(height * 9/30);
            canvas.drawText(clubName, padding/2 + height, height /3, paint);
        }

        paint.setTextSize(height * 8/30);
        paint.setColor(gray2);

        String level_string =  mcontext.getString(R.string.level) + " ";
        canvas.drawText(level_string, padding/2 + height, height * 20/30, paint);

        Drawable drawable;
        drawable = ContextCompat.getDrawable(mcontext, R.drawable.coin_small);
        // Square coin icon, w*4/60 on a side, centred vertically on height*43/60; with width 1000
        // (w 440) it spans x offsets 117..146 past height+padding.
        drawable.setBounds(height + w*16/60 + padding, height * 43/60 - (w * 2/60), height + w*20/60 + padding, height * 43/60 + (w * 2/60));
        drawable.draw(canvas);

        Drawable drawable2;
        drawable2 = ContextCompat.getDrawable(mcontext, R.drawable.futpoints_small);
        drawable2.setBounds(height + w*34/60 + padding, height * 43/60 - (w * 2/60), height + w*38/60 + padding, height * 43/60 + (w * 2/60));
        drawable2.draw(canvas);

        Drawable drawable3;
        drawable3 = ContextCompat.getDrawable(mcontext, R.drawable.fut20_gold_nif_small_back);
        drawable3.setBounds(height + w*34/60 + padding, height * 15/60 - (w * 942/24000), height + w*38/60 + padding, height * 15/60 + (w * 942/24000));
        drawable3.draw(canvas);


        // The labels start at w*21/60 and w*39/60, just right of the icons, which end at w*20/60
        // and w*38/60.
        canvas.drawText(mcontext.getString(R.string.coins),  padding + height + w*21/60, height * 20/30, paint);
        canvas.drawText("NT " + mcontext.getString(R.string.points), padding + height + w*39/60, height * 20/30, paint);

        paint.setTextSize(height * 9/30);
        canvas.drawText(coinString(String.valueOf(tinyDB.getCoins())),  padding + height + w*21/60,  height * 28/30, paint);
        canvas.drawText(coinString(String.valueOf(tinyDB.getPoints())), padding + height + w*39/60,  height * 28/30, paint);

        String level_label = mcontext.getString(R.string.level) + " ";
        // The level number goes right after the label; its width is measured at the current 9/30
        // text size.
        canvas.drawText(String.valueOf(level), height + padding/2 + paint.measureText(level_label), height * 20/30, paint);
        paint.setColor(white);
        canvas.drawText(coinString(String.valueOf(tinyDB.getMyClubPlayers().size())), padding + height + w*39/60,  height /3, paint);


        // Dark track for the XP bar: the left half of rect1, the right half of rect2 and the
        // rectangle joining them, which is w*13/60 long and 2*radius tall.
        paint.setColor(blue2);
        canvas.drawArc(rect1, 90, 180, true ,paint);
        canvas.drawArc(rect2, 270, 180, true ,paint);
        canvas.drawRect(height + padding/2 + radius, height*25/30 - radius, padding/2 + height + w*13/60 + radius, height*25/30 + radius, paint);



        paint.setColor(blue);

        // XP progress scaled to 0..150: left cap, bar, right cap
        int result = (xp * 150)/xpNeeded;
        if (result <= 10) {
            // Left cap only: the segment is centred on the leftmost point and grows both ways;
            // result 5 gives start 135° and sweep 90°, and result 10 gives the full half disc.
            canvas.drawArc(rect1, 180 - (result * 90/10), (result * 180/10), false , paint);
        }

        if (result > 10 && result <= 140) {
            canvas.drawArc(rect1, 90, 180, false , paint);
            // The bar's right edge is (result-10)*13*w/7800. Since 7800/130 = 60, result 140
            // reaches the full w*13/60; result 60 with w 440 gives 36.
            canvas.drawRect(height + padding/2 + radius, height*25/30 - radius, padding/2 + height + ((result-10)*13*w)/7800 + radius, height*25/30 + radius, paint);
        }

        if (result > 140) {
            canvas.drawArc(rect1, 90, 180, false , paint);
            canvas.drawRect(height + padding/2 + radius, height*25/30 - radius, padding/2 + height + w*13/60 + radius, height*25/30 + radius, paint);
            // Right cap: result 145 gives start 45° and sweep 270°; result 150 gives start 0° and
            // sweep 360°, a full circle over rect2.
            canvas.drawArc(rect2, 90 - ((result-140) * 90/10), 180 + ((result-140) * 180/10), false , paint);
        }


    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        // With height 100 and width 1000: padding 10, w 440 and radius 7.
        padding = this.height/10;
        w = width*44/100;
        radius = w/60;

        // rect1 and rect2 are the bounding squares of the two end caps, both centred vertically on
        // height*25/30; rect2 is shifted right by the bar length w*13/60.
        rect1 = new RectF(height + padding/2, height*25/30 - radius, padding/2 + height + radius*2, height*25/30 + radius);
        rect2 = new RectF(height + padding/2 + w*13/60, height*25/30 - radius, padding/2 + height + w*13/60 + radius*2, height*25/30 + radius);
    }
}
