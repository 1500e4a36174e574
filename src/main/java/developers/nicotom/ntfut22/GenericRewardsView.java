/*
 * Custom view that draws a horizontal row of rewards (coins, points, a pack, XP and a player card)
 * on a dark background, each item an image with a label below it. Callers set the nullable reward
 * fields, and onDraw spaces the non-null ones evenly across the width. onMeasure caches the size
 * that all drawing coordinates are computed from.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class GenericRewardsView extends View {


    Context mcontext;

    Paint paint = new Paint();

    int white;
    int white2;
    int white3;
    int white4;
    int black;
    int gray;
    int blue;
    int pink;
    /**
     * Cached by onMeasure; stays 0 until the view is measured.
     */
    int mwidth;
    int mheight;

    String xp;

    /**
     * Each reward field is null when that reward is not shown. The amounts are strings so
     * coinString can group their digits.
     */
    PackStoreActivity.Pack pack;
    String NTpoints;
    String coins;
    String playerId;

    Player reward;
    PlayerDatabase playerdb;


    /**
     * Only the two-argument constructor, used when inflating from layout XML, loads the colors,
     * font and player database; this one sets none of them.
     */
    public GenericRewardsView(Context context) {
        super(context);
    }
    public GenericRewardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        white = ContextCompat.getColor(context, R.color.white);
        white2 = ContextCompat.getColor(mcontext, R.color.whiteNew);
        white3 = ContextCompat.getColor(mcontext, R.color.popupwhite);
        white4 = ContextCompat.getColor(mcontext, R.color.packOffWhite);
        black = ContextCompat.getColor(mcontext, R.color.black);
        gray = ContextCompat.getColor(mcontext, R.color.darkblue21);
        blue = ContextCompat.getColor(mcontext, R.color.lightblue21);
        pink = ContextCompat.getColor(mcontext, R.color.popuppink);

        playerdb = MyApplication.get22PlayersDb();

        Typeface selectedTypeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/font19.otf");

        paint.setTypeface(selectedTypeface);

        paint.setAntiAlias(true);

        Player.setResources(this);

    }

    /**
     * Inserts commas recursively by splitting off the last three digits each time: 1234567 becomes
     * coinString("1234") + ",567", which becomes "1,234,567".
     */
    String coinString(int value) {
        String coin = String.valueOf(value);
        if (coin.length() < 4)
            return coin;

        else
            return coinString(coin.substring(0, coin.length() - 3)) + "," + coin.substring(coin.length() - 3);
    }

    /**
     * Does the same grouping on text, because the reward amounts are stored as strings.
     */
    String coinString(String coin) {
        if (coin.length() < 4)
            return coin;

        else
            return coinString(coin.substring(0, coin.length() - 3)) + "," + coin.substring(coin.length() - 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(gray);
        canvas.drawRect(0,0,mwidth,mheight, paint);

        paint.setTextSize(mwidth/20);

        // number of rewards to show
        int num = 0;

        if(xp != null)
            num++;
        if(pack != null)
            num++;
        if(coins != null)
            num++;
        // playerId is counted here because setPlayerReward sets it together with the reward card
        // that is drawn below.
        if(playerId != null)
            num++;
        if(NTpoints != null)
            num++;

        paint.setColor(white);

        // bn is the center x of the first item, and each later center is bn + mwidth/8 further
        // right. With mwidth 800 and num 2: 200*2/3 = 133, plus 100 gives 233, so the centers are
        // 233 and 566, leaving equal margins. With num 1, the single center is at 400.
        int bn = ((mwidth/4)*(4-num))/(num+1) + (mwidth/8);
        int xn = 0;


        if(coins != null) {
            Drawable coin = ContextCompat.getDrawable(mcontext, R.drawable.coins_big);
            // The icon is a square with half-size mwidth/12, centered on the item's x and on the
            // view's vertical middle.
            coin.setBounds(bn + (xn*(bn+(mwidth/8))) - (mwidth/12), (mheight/2) - (mwidth/12), bn + (xn*(bn+(mwidth/8))) + (mwidth/12), (mheight/2) + (mwidth/12));
            coin.draw(canvas);
            canvas.drawText(coinString(coins), bn + (xn*(bn+(mwidth/8))) - (paint.measureText(coinString(coins))/2), 7*mheight/8, paint);
            // Coins are always drawn first at xn 0, so the next item goes in slot 1.
            xn = 1;
        }

        if(NTpoints != null) {
            Drawable futpoints = ContextCompat.getDrawable(mcontext, R.drawable.futpoints_big);
            futpoints.setBounds(bn + (xn*(bn+(mwidth/8))) - (mwidth/12), (mheight/2) - (mwidth/12), bn + (xn*(bn+(mwidth/8))) + (mwidth/12), (mheight/2) + (mwidth/12));
            futpoints.draw(canvas);
            canvas.drawText(coinString(NTpoints), bn + (xn*(bn+(mwidth/8))) - (paint.measureText(coinString(NTpoints))/2), 7 * mheight / 8, paint);

            xn++;
        }

        if(pack != null) {
            Drawable pack_coverflow = ContextCompat.getDrawable(mcontext, pack.drawable);
            // Pack artwork is taller than the square icons, with a half-height of 7*mwidth/54.
            pack_coverflow.setBounds(bn + (xn*(bn+(mwidth/8))) - (mwidth/12), (mheight/2) - (7*mwidth/54), bn + (xn*(bn+(mwidth/8))) + (mwidth/12), (mheight/2) + (7*mwidth/54));
            pack_coverflow.draw(canvas);
            // This smaller text size stays set, so the XP and player labels drawn after a pack
            // also use it.
            paint.setTextSize(mwidth/27);
            canvas.drawText(pack.name, bn + (xn*(bn+(mwidth/8))) - (paint.measureText(pack.name)/2), 7 * mheight / 8, paint);

            xn++;
        }


        if(xp!= null) {
            Drawable xpImage = ContextCompat.getDrawable(mcontext, R.drawable.xp_image);
            xpImage.setBounds(bn + (xn*(bn+(mwidth/8))) - (mwidth/12), (mheight/2) - (mwidth/12), bn + (xn*(bn+(mwidth/8))) + (mwidth/12), (mheight/2) + (mwidth/12));
            xpImage.draw(canvas);
            canvas.drawText(coinString(xp), bn + (xn*(bn+(mwidth/8))) - (paint.measureText(coinString(xp))/2), 7 * mheight / 8, paint);

            xn++;
        }

        if(reward != null) {
            // The card is mwidth/4 wide, so its left edge is the slot center minus mwidth/8, which
            // centers it in its slot.
            reward.drawSmallCard(mcontext, canvas, true, mwidth/4, mheight, bn + (xn*(bn+(mwidth/8))) - (mwidth/8), 0, true);
            canvas.drawText(reward.cardName.toUpperCase(),  bn + (xn*(bn+(mwidth/8))) - (paint.measureText(reward.cardName.toUpperCase())/2), 7 * mheight / 8, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mwidth = MeasureSpec.getSize(widthMeasureSpec);
        mheight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Parses the id as an int and loads that player from the database; a non-numeric id throws
     * NumberFormatException.
     */
    public void setPlayerReward(String playerId) {
        this.playerId = playerId;
        this.reward = new Player(playerdb.playerDao().findByID(Integer.parseInt(this.playerId)));
    }
}
