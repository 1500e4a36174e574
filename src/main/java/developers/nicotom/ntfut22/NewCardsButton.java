/*
 * Draws a button that slides through pages of new cards, each page with three player cards, a
 * title and a flavour line. The constructor loads the three players for every page. A
 * self-reposting runnable starts a short animation every five seconds that scrolls one page width.
 * An extra copy of page 0 is drawn after the last page, so the wrap back to the start shows no
 * jump.
 */
package developers.nicotom.ntfut22;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

public class NewCardsButton extends BasicView {
TinyDB tinydb;
PlayerDatabase db;
/**
 * Three players per page. A failed lookup leaves its entry null, and onDraw then falls back to
 * empty cards for that page.
 */
Player[][] players;
int size=ListsAndArrays.newCardsIds.length;
Handler handler=new Handler();
Runnable runnable;
ValueAnimator anim;
/**
 * page is the page currently at rest, and scroll is the horizontal offset in pixels applied to
 * every page when drawing.
 */
int page=0,scroll=0;
TinyDB tinyDB;

    public NewCardsButton(Context context) {
        super(context);
    }

    public NewCardsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        tinydb=new TinyDB(context);
        background=gray1;
        db= MyApplication.get22PlayersDb();

        Player.setResources(this);
        tinyDB=new TinyDB(mcontext);
        players=new Player[size][3];
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < 3; j++) {
                try {
                    players[i][j] = new Player(db.playerDao().findByID(ListsAndArrays.newCardsIds[i][j]));
                }
                catch (Exception e){
                    System.out.println("FIND ME "+ListsAndArrays.newCardsIds[i][j]);
                    continue;
                }
            }
        }

        //handlers and listener
        runnable=new Runnable() {
            @Override
            public void run() {
                anim.start();
                handler.postDelayed(this,5000);
            }
        };
        handler.postDelayed(runnable,5000);
        anim=ValueAnimator.ofInt(100);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        anim.addUpdateListener(valueAnimator -> {
            int val=(int)anim.getAnimatedValue();
            // scroll moves from page*mwidth to (page+1)*mwidth. For example, with mwidth 300, page
            // 1 and val 50, scroll is 450.
            scroll=page*mwidth+val*mwidth/100;
            invalidate();
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With 3 pages, the last slide moves scroll from 600 to 900, onto the copy of page
                // 0, and page wraps to 0. The next slide then starts from 0, which looks
                // identical.
                page++;
                if(page==size)page=0;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before reposting keeps a single pending runnable, so reattaching restarts the
        // five-second wait instead of doubling the rate.
        if(runnable!=null){
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable,5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops further slides once the view leaves the window. A slide already running is not
        // cancelled here.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // down, inherited from BasicView, switches the border and fill to the pressed colours.
        paint.setColor(down?blue0:gray0);
        canvas.drawRoundRect(0,0,mwidth,mheight,10*dp,10*dp,paint);

        paint.setColor(down?purple2:gray2);
        canvas.drawRoundRect(dp,dp,mwidth-dp,mheight-dp,10*dp,10*dp,paint);

        // The extra pass with i == size draws page 0's content one width past the last page.
        for(int i=0; i<size+1; i++){
            // Skips pages whose left edge is at or beyond the view's right edge. With scroll 150
            // and mwidth 300, page 1 starts at 150 and is drawn, while page 2 starts at 450 and is
            // skipped.
            if(mwidth*i-scroll>=mwidth)continue;
            if(i==size)
            {
                // If any of the three draws throws, for example on a null player, three empty
                // cards are drawn at the same positions.
                try {
                    players[0][0].drawBigCard(mcontext, canvas, true, mwidth / 3, 100 * mheight / 125, -scroll + mwidth * i + 2 * mwidth / 6, 25 * mheight / 125);
                    players[0][1].drawBigCard(mcontext, canvas, true, 11 * mwidth / 40, 100 * mheight / 125, -scroll + mwidth * i + 2 * mwidth / 6 - 11 * mwidth / 40, 25 * mheight / 125);
                    players[0][2].drawBigCard(mcontext, canvas, true, 11 * mwidth / 40, 100 * mheight / 125, -scroll + mwidth * i + 16 * mwidth / 24, 25 * mheight / 125);
                }
                catch (Exception e){
                    Player.drawBigEmptyCard(mcontext, canvas,  mwidth / 3, 100 * mheight / 125, -scroll + mwidth * i + 2 * mwidth / 6, 25 * mheight / 125);
                    Player.drawBigEmptyCard(mcontext, canvas, 11 * mwidth / 40, 100 * mheight / 125, -scroll + mwidth * i + 2 * mwidth / 6 - 11 * mwidth / 40, 25 * mheight / 125);
                    Player.drawBigEmptyCard(mcontext, canvas, 11 * mwidth / 40, 100 * mheight / 125, -scroll + mwidth * i + 16 * mwidth / 24, 25 * mheight / 125);
                }

                paint.setTextSize(13*mheight/125);
                paint.setColor(yellow);
                canvas.drawText(ListsAndArrays.newCardTitles[0],mwidth/30+mwidth*i-scroll,17* mheight/125,paint);
                paint.setColor(white);
                paint.setTextSize(8*mheight/125);
                canvas.drawText(ListsAndArrays.newCardsFlavour[0],mwidth/30+mwidth*i-scroll,25*mheight/125,paint);

            }
            else{
                try {
                    players[i][0].drawBigCard(mcontext, canvas, true, mwidth / 3, 100 * mheight / 125, -scroll + mwidth * i + 2 * mwidth / 6, 25 * mheight / 125);
                    players[i][1].drawBigCard(mcontext, canvas, true, 11 * mwidth / 40, 100 * mheight / 125, -scroll + mwidth * i + 2 * mwidth / 6 - 11 * mwidth / 40, 25 * mheight / 125);
                    players[i][2].drawBigCard(mcontext, canvas, true, 11 * mwidth / 40, 100 * mheight / 125, -scroll + mwidth * i + 16 * mwidth / 24, 25 * mheight / 125);
                }
                catch (Exception e){
                    Player.drawBigEmptyCard(mcontext, canvas,  mwidth / 3, 100 * mheight / 125, -scroll + mwidth * i + 2 * mwidth / 6, 25 * mheight / 125);
                    Player.drawBigEmptyCard(mcontext, canvas, 11 * mwidth / 40, 100 * mheight / 125, -scroll + mwidth * i + 2 * mwidth / 6 - 11 * mwidth / 40, 25 * mheight / 125);
                    Player.drawBigEmptyCard(mcontext, canvas, 11 * mwidth / 40, 100 * mheight / 125, -scroll + mwidth * i + 16 * mwidth / 24, 25 * mheight / 125);
                }

                paint.setTextSize(13*mheight/125);
                paint.setColor(yellow);
                canvas.drawText(ListsAndArrays.newCardTitles[i],mwidth/30+mwidth*i-scroll,17* mheight/125,paint);
                paint.setColor(white);
                paint.setTextSize(8*mheight/125);
                canvas.drawText(ListsAndArrays.newCardsFlavour[i],mwidth/30+mwidth*i-scroll,25*mheight/125,paint);
            }
        }
    }
}
