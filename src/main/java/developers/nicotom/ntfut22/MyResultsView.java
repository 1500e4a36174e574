/*
 * Shows a paged grid of search results, six columns by three rows per page, which the user swipes
 * sideways, and opens an action panel for a tapped card. checkResults filters results by the
 * header's OWNED, MISSING or ALL choice, updates the header counts and sorts. loadPage and
 * removePage keep resultsPlayers as a window of five pages of 18 display cards, with the current
 * page at slots 36–53. A drag sets scrollAmount; on release an animator either snaps back or
 * slides a full width, then moves page and the window by one page. Panel actions sell, list or
 * look up a card and record changes through tinyDB.
 */
package developers.nicotom.ntfut22;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class MyResultsView extends View {

    /**
     * Set in onMeasure; the card grid divides width by 6 and height by 3.
     */
    int height, width, padding;
    /**
     * header and pselect must be assigned before checkResults runs or a card is tapped.
     */
    MyPlayersHeaderView header;
    PlayerSelectView pselect;
    /**
     * Owned cards keyed by player id, reloaded from tinyDB in checkResults, loadPage and on each
     * tap.
     */
    HashMap<Integer,Integer> myPlayers;

    /**
     * Horizontal pixel offset of the current page: positive reveals the previous page on the left,
     * negative the next page on the right; each release animation ends by resetting it to 0.
     */
    int scrollAmount=0;
    /**
     * Slot in resultsPlayers of the pressed card, 36–53, or -1 when none; any drag clears it, so
     * only a tap opens the panel.
     */
    int playerOn = -1;
    /**
     * A downX of 0 counts as unset: the animations reset it, and ACTION_MOVE then re-anchors on
     * the current position.
     */
    int downX; int downY;
    int dragX; int dragY;
    boolean moved =false;

    /**
     * results holds the filtered, sorted entities; resultsPlayers is read as 90 display slots for
     * pages page-2 to page+2, with null where a page lies before the start or past the end.
     */
    List<PlayerEntity> results = new ArrayList<>();
    List<Player> resultsPlayers = new ArrayList<>();
    /**
     * Zero-based page shown at slots 36–53; a slot maps to result index slot - 36 + page*18.
     */
    int page=0;

    Paint paint = new Paint();
    Typeface font;
    int white,blue;
    Context mcontext;

    TinyDB tinyDB;
    HashMap<Integer,String> positionChanges;

    boolean retro=false;

    MyPlayerSearch ps;

    ValueAnimator scrollAnimator = new ValueAnimator();

    public MyResultsView(Context context) {
        super(context);
    }

    /**
     * Colours, the asset font on paint, tinyDB and the owned and position-change maps are set up
     * only in this inflation constructor.
     */
    public MyResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext=context;

        white=ContextCompat.getColor(context,R.color.white);
        blue=ContextCompat.getColor(context, R.color.summaryBlue);

        font=Typeface.createFromAsset(context.getAssets(),"fonts/font19.otf");
        paint.setTypeface(font);
        paint.setAntiAlias(true);

        tinyDB = new TinyDB(mcontext);

        positionChanges = tinyDB.getPositionChanges();
        myPlayers=tinyDB.getMyClubPlayers();


        Player.setResources(this);

    }

    /**
     * Resets the header, then for a non-empty list counts owned cards over the whole list and
     * removes the entries the filter excludes, before sorting. A card counts as owned if its id is
     * in myPlayers or its card type contains ntchamps. Example: 20 results with 12 owned and
     * checkMark 1 leave the 8 missing cards, and the header shows 12/20 and 60%.
     */
    public void checkResults() {
        header.owned=0;
        header.total=0;
        header.noResults=true;
        myPlayers=tinyDB.getMyClubPlayers();

        // Null and empty results both leave noResults true, so the header hides its counts.
        if(results==null) {
            header.invalidate();
            return;
        }

        if(results.size()==0){
            header.invalidate();
            return;
        }

            // total is taken before any removal, so it and owned describe the unfiltered list.
            header.total=results.size();
            header.noResults=false;



        for (int j = 0; j < results.size(); j++) {
            PlayerEntity pe = results.get(j);

            // Owned cards are removed only under MISSING (1) and missing ones only under OWNED
            // (0); ALL (2) keeps everything.
            if (myPlayers.containsKey(pe.id) || pe.cardType.contains("ntchamps")) {
                header.owned++;
                if(header.checkMark!=1) {
                    continue;
                }
            } else {
                if(header.checkMark!=0) {
                    continue;
                }
            }
            // Stepping j back makes up for the shift after removal, so the next entry is not
            // skipped.
            results.remove(j);
            j--;

        }
        Collections.sort(results, PlayerEntity.playerComparator);

        header.invalidate();
    }


    /**
     * Builds the 18 display cards of page num and adds them at one end of resultsPlayers:
     * prepended when num is below page, appended otherwise, so callers load the page next to the
     * end they extend. Cards that are neither owned nor ntchamps are shown as concept cards, and
     * owned ones take their saved position change.
     */
    public void loadPage(int num) {
        myPlayers=tinyDB.getMyClubPlayers();
        positionChanges=tinyDB.getPositionChanges();


        if(num<page) {
            // Walks the page backwards, inserting each card at index 0, so the page ends up in
            // ascending order at the front; for num = -1, n runs from -1 down to -18 and adds 18
            // nulls.
            for (int n = (num + 1) * 18 - 1; n > num * 18 - 1; n--) {
                if(n<0) resultsPlayers.add(0,null);
                else {
                    Player p = new Player(results.get(n));
                    if(!p.cardType.contains("ntchamps")) {
                        if (myPlayers.containsKey(p.id)) {
                            if (positionChanges.containsKey(p.id)) {
                                p.position = positionChanges.get(p.id);

                            }
                        }
                        else {
                            // The hero flag is set before the card type is overwritten, because
                            // the check reads the original type.
                            if(p.cardType.equals("fut22 gold heroes")) p.hero=true;
                            p.cardType = "fut21 gold concept";
                        }
                    }
                    resultsPlayers.add(0, p);
                }
            }
        }

        if(num>=page) {
            for (int n = num * 18; n < (num + 1) * 18; n++) {
                // Slots past the last result are padded with null, and onDraw stops drawing a page
                // at the first null.
                if(n>=results.size()) resultsPlayers.add(null);
                else {
                    Player p = new Player(results.get(n));


                    if(!p.cardType.contains("ntchamps")) {
                        if (myPlayers.containsKey(p.id)) {
                            if (positionChanges.containsKey(p.id)) {
                                p.position = positionChanges.get(p.id);
                            }
                        } else {
                            if(p.cardType.equals("fut22 gold heroes")) p.hero=true;
                            p.cardType = "fut21 gold concept";
                        }
                    }


                    resultsPlayers.add(p);
                }
            }
        }

    }


    /**
     * Draws the current page from slots 36–53 shifted by scrollAmount, then the neighbouring pages
     * one or two widths away, only when the offset can reveal them. For slot i the column is i%6
     * and the row is i/6%3: slot 47 gives column 5 and row 7%3 = 1.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(results.size()==0) {
            paint.setTextSize(height/8);
            paint.setColor(white);
            canvas.drawText(getContext().getString(R.string.NoResults),width/2-paint.measureText(getContext().getString(R.string.NoResults))/2, height*11/20,paint);
            return;
        }


        int cardW=width/6; int cardH=height/3;

        // Nulls only trail the last page, so the first null ends it.
        for(int i=36;i<54;i++) {
            if(resultsPlayers.get(i)==null) break;
            Player p = resultsPlayers.get(i);
            p.drawSmallCard(mcontext,canvas,true,cardW,cardH, i%6*cardW+scrollAmount, i/6%3*cardH, true);
            if(playerOn==i) Player.drawBigSelector(canvas,cardW,cardH,i%6*cardW+scrollAmount, i/6%3*cardH);
        }
        if(scrollAmount<0) {
            for(int i=54;i<72;i++) {
                if(resultsPlayers.get(i)==null) break;
                Player p = resultsPlayers.get(i);
                p.drawSmallCard(mcontext,canvas,true,cardW,cardH, i%6*cardW+scrollAmount+width, i/6%3*cardH, true);
            }
        }
        if(scrollAmount<-width) {
            for(int i=72;i<90;i++) {
                if(resultsPlayers.get(i)==null) break;
                Player p = resultsPlayers.get(i);
                p.drawSmallCard(mcontext,canvas,true,cardW,cardH, i%6*cardW+scrollAmount+2*width, i/6%3*cardH, true);
            }
        }

        if(scrollAmount>0) {
            // No null check here: scrollAmount turns positive only when page > 0, so slots 18–35
            // hold a full previous page.
            for(int i=18;i<36;i++) {
                Player p = resultsPlayers.get(i);
                p.drawSmallCard(mcontext,canvas,true,cardW,cardH, i%6*cardW+scrollAmount-width, i/6%3*cardH, true);
            }
        }
        if(scrollAmount>width) {
            // Slots 0–17 can be nulls prepended for a negative page number, so they are skipped
            // rather than ending the loop.
            for(int i=0;i<18;i++) {
                if(resultsPlayers.get(i)==null) continue;
                Player p = resultsPlayers.get(i);
                p.drawSmallCard(mcontext,canvas,true,cardW,cardH, i%6*cardW+scrollAmount-2*width, i/6%3*cardH, true);
            }
        }
    }

    /**
     * Reports a size reduced by a fortieth of the height in width and by two fortieths in height,
     * and keeps the reduced height for the grid; padding is a fortieth of the full height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        padding=height/40;

        setMeasuredDimension(width-height/40,height*38/40);

        height=height*38/40;
        width=width-height/40;
    }


    /**
     * Every event is consumed; while scrollAnimator runs, presses, drags and releases do nothing
     * except a press clearing playerOn.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragX = (int)event.getX(); dragY = (int)event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(!scrollAnimator.isRunning()) {

                    moved=false;
                    downX = dragX;  downY = dragY;

                    int cardW=width/6; int cardH=height/3;

                    // Hit-tests the 18 cells of the unshifted grid with strict bounds, so a touch
                    // exactly on a cell edge selects nothing; cell i maps to slot i+36.
                    for(int i=0;i<18;i++) {
                        if(dragX>cardW*(i%6)&&dragX<cardW*(i%6+1)&&dragY>cardH*(i/6)&&dragY<cardH*(i/6+1)) {

                            playerOn=i+36;
                            invalidate();
                            return true;
                        }
                    }
                }
                playerOn = -1;

                break;




            case MotionEvent.ACTION_MOVE:
                if(!scrollAnimator.isRunning()) {

                    if(downX==0) downX=dragX;
                    int scrollDiff = dragX-downX;

                    // A drag counts once it passes a hundredth of the width. Right drags move the
                    // grid only when a previous page exists, and left drags only when results
                    // continue past this page; a vertical drag just cancels the press.
                    if(scrollDiff>width/100) {
                        if(page>0) scrollAmount=scrollDiff;
                        moved=true;
                        playerOn=-1;
                        invalidate();
                    }

                    else if(scrollDiff<-width/100 && results.size()>(page+1)*18) {
                        if(results.size()>(page+1)*18) scrollAmount=scrollDiff;
                        moved=true;
                        playerOn=-1;
                        invalidate();
                    }

                    else if(Math.abs(dragY-downY)>width/100)
                    {
                        moved=true;
                        playerOn=-1;
                        invalidate();
                    }

                }


                break;


            case MotionEvent.ACTION_UP:
                if(!scrollAnimator.isRunning()) {
                    // A release past a quarter width slides to the previous page, and the
                    // remaining distance sets the time: width 1000 and scrollAmount 400 give 500 -
                    // 200 = 300 ms.
                    if(scrollAmount>=width/4 && page>0) {
                        playerOn=-1;
                        downX=0;
                        scrollAnimator = ValueAnimator.ofInt(scrollAmount,width);
                        scrollAnimator.setDuration(Math.max(0,500-(500*scrollAmount/width)));
                        scrollAnimator.addUpdateListener(valueAnimator -> {
                            scrollAmount = (int)valueAnimator.getAnimatedValue();
                            invalidate();

                        });
                        scrollAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // After page-- the old page+2 becomes page+3 and is dropped from
                                // the end, and the new page-2 is prepended, keeping five pages.
                                page--;
                                scrollAmount=0;
                                removePage(page+3);
                                loadPage(page-2);
                                invalidate();
                            }
                        });
                        scrollAnimator.start();
                    }
                    // Shorter drags snap back in proportion: 200 of 1000 px takes 100 ms.
                    if(scrollAmount<width/4 && scrollAmount >0) {
                        playerOn=-1;
                        downX=0;
                        scrollAnimator = ValueAnimator.ofInt(scrollAmount,0);
                        scrollAnimator.setDuration(scrollAmount*500/width);
                        scrollAnimator.addUpdateListener(valueAnimator -> {
                            scrollAmount = (int)valueAnimator.getAnimatedValue();
                            invalidate();

                        });
                        scrollAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                scrollAmount=0;
                                invalidate();
                            }
                        });
                        scrollAnimator.start();
                    }

                    // Mirror of the right swipe: -400 of 1000 px gives 500 - 200 = 300 ms to reach
                    // -width.
                    if(scrollAmount<=-width/4 && results.size()>(page+1)*18) {
                        playerOn=-1;
                        downX=0;
                        scrollAnimator = ValueAnimator.ofInt(scrollAmount,-width);
                        scrollAnimator.setDuration(Math.max(0,500+scrollAmount*500/width));
                        scrollAnimator.addUpdateListener(valueAnimator -> {
                            scrollAmount = (int)valueAnimator.getAnimatedValue();
                            invalidate();

                        });
                        scrollAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                page++;
                                scrollAmount=0;
                                // After page++ the old page-2 becomes page-3 and is dropped from
                                // the front, and page+2 is appended.
                                removePage(page-3);
                                loadPage(page+2);
                                invalidate();
                            }
                        });
                        scrollAnimator.start();
                    }



                    if(scrollAmount>-width/4 && scrollAmount <0) {
                        playerOn=-1;
                        downX=0;
                        scrollAnimator = ValueAnimator.ofInt(scrollAmount,0);
                        scrollAnimator.setDuration(-scrollAmount*500/width);
                        scrollAnimator.addUpdateListener(valueAnimator -> {
                            scrollAmount = (int)valueAnimator.getAnimatedValue();
                            invalidate();

                        });
                        scrollAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                scrollAmount=0;
                                invalidate();
                            }
                        });
                        scrollAnimator.start();
                    }

                    // Slot 36+k on page p is result p*18+k; for example, page 2 and slot 40 give
                    // result 40.
                    if(playerOn!=-1) {
                        // A tap on an empty slot past the last result opens nothing.
                        if(playerOn-36+page*18>=results.size()) return true;


                        PlayerEntity pe = results.get(playerOn-36+page*18);
                        Player p = new Player(pe);
                        pselect.setPlayer(p);
                        myPlayers=tinyDB.getMyClubPlayers();

                        // Actions depend on the card: ntchamps cards can only be sold, owned cards
                        // can change position, go to the transfer list or be sold, and other cards
                        // can be looked up on the market; the unused slots are set with nulls.
                        if(p.cardType.contains("ntchamps")) {
                            pselect.setListener(2,null,null,null);
                            pselect.setListener(5,null,null,null);

                            pselect.setListener(7,"Sell","coin", view -> {
                                // The card is priced before it is shown as a concept card.
                                tinyDB.addCoins(ListsAndArrays.quickSellPrice(p));
                                if(pe.cardType.equals("fut22 gold heroes")) p.hero=true;
                                // The change is made on the entity as well, because loadPage
                                // re-creates display cards from results, so later pages keep
                                // showing a concept card.
                                pe.cardType="fut21 gold concept";
                                p.cardType="fut21 gold concept";
                                tinyDB.removeNTChampsCards(p.id);
                                // These indices read playerOn when the button is pressed, so it
                                // must still hold this card's slot.
                                results.set(playerOn-36+page*18,pe);
                                resultsPlayers.set(playerOn,p);
                                playerOn=-1;
                                invalidate();
                                pselect.setVisibility(View.INVISIBLE);
                                pselect.setPlayer(null);
                                pselect.invalidate();
                            });
                        }
                        else if(myPlayers.containsKey(p.id)) {

                            pselect.setListener(2,"Change Position","position_icon", view -> pselect.showPositionChangeItems());

                            pselect.setListener(5, mcontext.getString(R.string.transfer_list),"transfer", view -> {
                                // Listing is refused once the selling, sold and transfer lists
                                // together hold 30 entries.
                                if(tinyDB.getSellingList().size()+tinyDB.getSoldList().size()+tinyDB.getTransferList().size()<30) {
                                    tinyDB.addToTransferList(pe.id,0);

                                    if(pe.cardType.equals("fut22 gold heroes")) p.hero=true;
                                    pe.cardType="fut21 gold concept";
                                    p.cardType="fut21 gold concept";
                                    results.set(playerOn-36+page*18,pe);
                                    resultsPlayers.set(playerOn,p);
                                    playerOn=-1;
                                    invalidate();
                                    pselect.setVisibility(View.INVISIBLE);
                                    pselect.setPlayer(null);
                                    pselect.invalidate();
                                } else
                                    Toast.makeText(mcontext,mcontext.getString(R.string.transfer_list_full), Toast.LENGTH_SHORT).show();
                            });

                            pselect.setListener(7,"Sell","coin", view -> {
                                tinyDB.addCoins(ListsAndArrays.quickSellPrice(p));
                                if(pe.cardType.equals("fut22 gold heroes")) p.hero=true;
                                pe.cardType="fut21 gold concept";
                                p.cardType="fut21 gold concept";
                                // Unlike the ntchamps sale, this removes the club player entry by
                                // id.
                                tinyDB.removePlayer(pe.id);
                                results.set(playerOn-36+page*18,pe);
                                resultsPlayers.set(playerOn,p);
                                playerOn=-1;
                                invalidate();
                                pselect.setVisibility(View.INVISIBLE);
                                pselect.setPlayer(null);
                                pselect.invalidate();

                            });


                        } else {
                            pselect.setListener(2,null,null,null);


                            pselect.setListener(7, mcontext.getString(R.string.searchmarket),"search", view -> {
                                // Market search needs a connection and a signed-in Firebase user;
                                // otherwise a toast names what is lacking, and the panel stays
                                // open.
                                if(Ntfut22Home.isOnline()) {
                                    if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                                        Intent i = new Intent(mcontext, MarketSearchResults.class);
                                        i.putExtra("player",pe.id);
                                        mcontext.startActivity(i);
                                        pselect.setVisibility(View.INVISIBLE);
                                        pselect.setPlayer(null);
                                        pselect.invalidate();
                                    }
                                    else {
                                        Toast.makeText(mcontext, mcontext.getString(R.string.login_to_use), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    Toast.makeText(mcontext, mcontext.getString(R.string.connect_to_use), Toast.LENGTH_SHORT).show();
                                }
                            });
                            pselect.setListener(5,null,null,null);
                        }



                        pselect.setVisibility(View.VISIBLE);
                        }

                    }
                break;
        }

        return true;
    }

    /**
     * Drops 18 slots from the front when num is below page and from the back when it is above,
     * cancelling each card's face load; num equal to page removes nothing.
     */
    public void removePage(int num) {
        if(num<page) {
            for (int n = 0; n < 18; n++) {
                if(resultsPlayers.get(0)!=null) resultsPlayers.get(0).cancelFaceLoad();
                resultsPlayers.remove(0);
            }
        }
        if(num>page) {
            for (int n = 0; n < 18; n++) {
                if(resultsPlayers.get(resultsPlayers.size()-1)!=null) resultsPlayers.get(resultsPlayers.size()-1).cancelFaceLoad();
                resultsPlayers.remove(resultsPlayers.size()-1);
            }
        }


    }
}
