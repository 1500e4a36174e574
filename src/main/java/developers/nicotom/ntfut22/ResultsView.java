/*
 * Displays player search results as pages of ten cards in a five by two grid, lets the user swipe
 * between pages, and lets a tap place a card into the squad slot at ps.squadView.on1. results
 * holds the filtered, sorted database rows. resultsPlayers holds Player objects for a window of up
 * to five pages, with the current page expected in slots 20 to 29 and two pages on each side. A
 * drag sets scrollAmount, and on release an animator snaps to the previous page, the next page or
 * back to rest. At the end of a page change, removePage and loadPage shift the window by one page.
 */
package developers.nicotom.ntfut22;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class ResultsView extends View {
    //drag vars
    int downX, dragX, downY, dragY, scrollAmount;
    int playerOn;//card to create bigger selector on
    int white, blue;//colors
    boolean moved;//to prevent selecting player when applicable
    PlayerSearch ps;
    Context mcontext;
    HashMap<Integer, String> positionChanges;
    int width, height, padding;
    List<Player> resultsPlayers;
    int page;//current page of loaded players
    List<PlayerEntity> results;//results queried from database
    Paint paint;
    ValueAnimator scrollAnimator;//animates growth/shrink of results to new page
    Typeface font;
    TinyDB tinyDB;

    boolean retro;

    public ResultsView(Context context)
    {
        super(context);
        retro = false;
        scrollAnimator = new ValueAnimator();
        scrollAmount = 0;
        playerOn = -1;
        moved = false;
        resultsPlayers = new ArrayList<>();
        page = 0;
        paint = new Paint();
    }


    public ResultsView(Context context, AttributeSet attr){
        super(context, attr);
        retro = false;
        scrollAnimator = new ValueAnimator();
        playerOn = -1;
        scrollAmount = 0;
        paint = new Paint();
        mcontext = context;
        white = ContextCompat.getColor(context, R.color.white);
        blue = ContextCompat.getColor(context, R.color.summaryBlue);
        font = Typeface.createFromAsset(context.getAssets(), "fonts/font19.otf");
        paint.setTypeface(font);
        paint.setAntiAlias(true);
        moved = false;
        resultsPlayers = new ArrayList<>();
        page = 0;
        tinyDB = new TinyDB(mcontext);
    }

    /**
     * Drops every result whose id matches a player already in the squad, then sorts what is left
     * with PlayerEntity.playerComparator.
     */
    public void checkResults(){
        if(results == null) return;
        if(results.size() == 0) return;
        // The index only advances when nothing was removed, because remove(i) shifts the next
        // result into slot i.
        for(int i =  0; i < results.size();){
            boolean have = false;
            for(Player player : ps.squadView.squad){
                if(player== null) continue;
                if(player.id.equals(results.get(i).id)){
                    results.remove(i);
                    have = true;
                    break;
                }
            }
            if(!have) i++;
        }
        Collections.sort(results, PlayerEntity.playerComparator);
    }

    /**
     * Adds one page of ten Player objects to the window, applying any stored position change to
     * each. A page before the current one is prepended, and any other page is appended.
     */
    public void loadPage(int pageNum){
        positionChanges = tinyDB.getPositionChanges();
        if(pageNum < page){
            // Walks the page from its last row down and inserts each at the front, so the page
            // keeps ascending order; negative rows, as for page -1, become null placeholders.
            for(int i = (pageNum + 1) * 10 - 1 ; i > pageNum * 10 -1; i--){
                if (i < 0) resultsPlayers.add(0, null);
                else {
                    Player p = new Player(results.get(i));
                    if(positionChanges.containsKey(p.id)) p.position = positionChanges.get(p.id);
                    resultsPlayers.add(0,p);
                }
            }
        }

        if(pageNum >= page){
            for(int i = pageNum * 10; i < (pageNum+ 1) * 10; i++){
                // Rows past the end of results become null, which onDraw treats as the end of the
                // page.
                if(i>=results.size()) resultsPlayers.add(null);
                else {
                    Player p = new Player(results.get(i));
                    if(positionChanges.containsKey(p.id)) p.position = positionChanges.get(p.id);
                    resultsPlayers.add(p);
                }
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas){

        if(results.size() == 0){
            paint.setTextSize(height/8);
            paint.setColor(white);
            canvas.drawText(getContext().getString(R.string.NoResults), width/2  - paint.measureText(getContext().getString(R.string.NoResults)) / 2f, height * 11/20, paint);
            return;
        }

        int cardWidth = width/5;
        int cardHeight = height/2;

        // Grid slot for window index i is column i % 5 and row (i / 5) % 2, e.g. index 27 lands at
        // column 2, row 1.
        for(int i = 20; i < 30; i++){
            if(resultsPlayers.get(i) == null) break;
            Player p = resultsPlayers.get(i);
            p.drawBigCard(mcontext, canvas, true, cardWidth, cardHeight,  (i % 5) * cardWidth + scrollAmount, (i/5 % 2) * cardHeight);
            if(playerOn == i) Player.drawBigSelector(canvas, cardWidth, cardHeight, (i%5) * cardWidth + scrollAmount, (i/5 % 2) * cardHeight);
        }

        // The next page is drawn one view width to the right of the current one, and the page
        // after it two widths over once the drag passes a full width.
        if(scrollAmount < 0){

            for (int i = 30; i < 40; i++) {
                if(resultsPlayers.get(i) == null) break;
                Player p = resultsPlayers.get(i);
                p.drawBigCard(mcontext, canvas,true, cardWidth, cardHeight, (i%5) * cardWidth + scrollAmount + width, (i/5 % 2) * cardHeight);
            }
        }

        if(scrollAmount < - width){
            for (int i = 40; i < 50; i++) {
                if(resultsPlayers.get(i) == null) break;
                Player p = resultsPlayers.get(i);
                p.drawBigCard(mcontext, canvas,true, cardWidth, cardHeight, (i%5) * cardWidth + scrollAmount + width * 2, (i/5 % 2) * cardHeight);
            }
        }

        // Earlier pages are drawn without a null check, since only the last page of results can be
        // short.
        if(scrollAmount > 0){
            for (int i = 10; i < 20; i++) {
                Player p = resultsPlayers.get(i);
                p.drawBigCard(mcontext, canvas,true, cardWidth, cardHeight, (i%5) * cardWidth + scrollAmount - width, (i/5 % 2) * cardHeight);
            }
        }

        if(scrollAmount > width){
            for (int i = 0; i < 10; i++) {
                Player p = resultsPlayers.get(i);
                p.drawBigCard(mcontext, canvas,true, cardWidth, cardHeight, (i%5) * cardWidth + scrollAmount - width * 2, (i/5 % 2) * cardHeight);
            }
        }



    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Padding is one fortieth of the offered height; the view reports a size shrunk by that
        // padding, e.g. a 1000 by 800 spec measures as 980 by 760.
        this.padding = height/40;

        setMeasuredDimension(width - height/40, height * 38/40);

        this.height = this.height * 38/40;
        this.width = width - this.height/40;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) { //handles page swipes and picking a player from the grid

        dragX = (int)event.getX();
        dragY = (int)event.getY();

        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // While a snap animation runs, a new press neither resets the gesture nor highlights a
            // card.
            if(!scrollAnimator.isRunning()) {
                moved = false;
                downX = dragX;
                downY = dragY;
                int cardWidth = width/5;
                int cardHeight = height/2;
                for(int i = 0; i < 10; i++){
                    if(dragX > (i%5) * cardWidth && dragX < (i%5 +1) * cardWidth && dragY > (i/5) * cardHeight && dragY < (i/5 + 1) * cardHeight) {
                        // Highlights the touched card, offsetting the grid cell by 20 to reach the
                        // current page in the window.
                        playerOn = i + 20;
                        invalidate();
                        return true;
                    }
                }
            }
            playerOn = -1;
        }

        else if(event.getAction() == MotionEvent.ACTION_UP){
            if(!scrollAnimator.isRunning()){

                // Only one of the four snap cases below can apply, since their scrollAmount ranges
                // do not overlap. Past a quarter width to the right it finishes the move to the
                // previous page, taking the time left in a 500 ms full swipe, e.g. width 1000 and
                // offset 400 gives 300 ms.
                if (scrollAmount >=  width/4 && page >  0 && scrollAmount < width) {
                    playerOn = -1;
                    downX = 0;
                    scrollAnimator = ValueAnimator.ofInt(scrollAmount,  width);
                    scrollAnimator.setDuration(500 - scrollAmount * 500/width);
                    scrollAnimator.addUpdateListener((updated) -> {
                        scrollAmount = (Integer) updated.getAnimatedValue();
                        invalidate();
                    });
                    scrollAnimator.addListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // After stepping back, the page that is now three ahead is
                                    // dropped from the end of the window and the page two behind
                                    // is prepended, keeping two pages on each side.
                                    page--;
                                    scrollAmount = 0;
                                    removePage(page+3);
                                    loadPage(page - 2);
                                    invalidate();
                                }
                            }
                    );
                    scrollAnimator.start();
                }

                // A short drag to the right springs back in time proportional to its distance,
                // e.g. 200 of 1000 pixels takes 100 ms.
                if (scrollAmount < width/4 && scrollAmount > 0){
                    playerOn = -1;
                    downX = 0;
                    scrollAnimator = ValueAnimator.ofInt(scrollAmount, 0);
                    scrollAnimator.setDuration(scrollAmount * 500/width);
                    scrollAnimator.addUpdateListener((updated) -> {
                        scrollAmount = (Integer) updated.getAnimatedValue();
                        invalidate();
                    });
                    scrollAnimator.addListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    scrollAmount = 0;
                                    invalidate();
                                }
                            }
                    );

                    scrollAnimator.start();
                }

                // Past a quarter width to the left, and only when results go beyond the current
                // page, it finishes the move to the next page.
                if(scrollAmount <= - width/4 && scrollAmount > - width && results.size() > (page + 1) * 10){
                    playerOn = -1;
                    downX = 0;
                    scrollAnimator = ValueAnimator.ofInt(scrollAmount, -width);
                    scrollAnimator.setDuration(500 + scrollAmount * 500/width);
                    scrollAnimator.addUpdateListener((updated) -> {
                        scrollAmount = (Integer) updated.getAnimatedValue();
                        invalidate();
                    });
                    scrollAnimator.addListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    page++;
                                    scrollAmount = 0;
                                    // After stepping forward, the page three behind is dropped
                                    // from the front of the window and the page two ahead is
                                    // appended.
                                    removePage(page-3);
                                    loadPage(page + 2);
                                    invalidate();
                                }
                            }
                    );
                    scrollAnimator.start();
                }

                if(scrollAmount > - width/4 && scrollAmount < 0) {
                    playerOn = -1;
                    downX = 0;
                    scrollAnimator = ValueAnimator.ofInt(scrollAmount, 0);
                    scrollAnimator.setDuration(- scrollAmount * 500 / width);
                    scrollAnimator.addUpdateListener((updated) -> {
                        scrollAmount = (Integer) updated.getAnimatedValue();
                        invalidate();
                    });
                    scrollAnimator.addListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    scrollAmount = 0;
                                    invalidate();
                                }
                            }
                    );
                    scrollAnimator.start();
                }

                // A tap counts only when nothing has scrolled and the finger never passed the move
                // threshold.
                if (scrollAmount == 0 && !moved) {
                    int cardWidth = width/5;
                    int cardHeight = height/2;
                    for (int i = 0; i < 10; i++) {
                        if (dragX > (i % 5) * cardWidth && dragX < (i % 5 + 1) * cardWidth && dragY > (i / 5) * cardHeight && dragY < (i / 5 + 1) * cardHeight) {
                            // Tapping an empty cell on a short last page does nothing.
                            if (page * 10 + i >= results.size()) break;
                            for(int k = 0; k < 23; k++){
                                if(ps.squadView.squad[k] != null){
                                    // This duplicate check compares full names across all 23 squad
                                    // slots, while checkResults filters by id.
                                    if(ps.squadView.squad[k].fullName.equals(results.get(page * 10 + i).fullName)){
                                        Toast.makeText(mcontext, getContext().getString(R.string.squadalreadycontains), Toast.LENGTH_SHORT).show();
                                        playerOn = -1;
                                        invalidate();
                                        return true;
                                    }
                                }

                            }
                            // Places the tapped card into the squad slot ps.squadView.on1 and
                            // records its year, then removes it from the window, recomputes
                            // chemistry and rating, and hides the search.
                            ps.squadView.squad[ps.squadView.on1] = resultsPlayers.get(20 + i);
                            ps.squadView.years[ps.squadView.on1] = resultsPlayers.get(20 + i).year;
                            resultsPlayers.remove(20 + i);
                            ps.squadView.getChemistryandRating();
                            ps.squadView.invalidate();
                            ps.setVisibility(false);
                            break;
                        }
                    }
                }

            }
        }

        else if(event.getAction() == MotionEvent.ACTION_MOVE){
            if(!scrollAnimator.isRunning()) {
                // A downX of 0 means the start is not yet recorded, as after a snap resets it, so
                // the first move becomes the new start.
                if (downX == 0) downX = dragX;
                // Movement must pass one hundredth of the width, e.g. 10 pixels on a 1000 pixel
                // view, before it counts. A drag to the right scrolls only when page is above 0, a
                // drag to the left only when more results follow, and a vertical drag just cancels
                // the tap.
                if ((dragX - downX) > width / 100) {
                    if (page > 0) scrollAmount = dragX - downX;
                    moved = true;
                    playerOn = -1;
                    invalidate();
                } else if ((dragX - downX) < - width / 100  && results.size() > (page + 1) * 10) {
                    if(results.size() > (page+1) * 10) scrollAmount = dragX - downX;
                    moved = true;
                    playerOn = -1;
                    invalidate();
                } else if (Math.abs(dragY - downY) > width / 100) {
                    moved = true;
                    playerOn = -1;
                    invalidate();
                }
            }
        }
        return true;
    }

    /**
     * Drops ten entries from the front of the window for an earlier page or from the end for a
     * later one, cancelling each player's face load first. A pageNumber equal to page drops
     * nothing.
     */
    public void removePage(int pageNumber){
        if(pageNumber < page){
            for(int i= 0; i < 10; i++){
                if(resultsPlayers.get(0) != null) resultsPlayers.get(0).cancelFaceLoad();
                resultsPlayers.remove(0);
            }
        }

        if(pageNumber > page){
            for(int i= 0; i < 10; i++){
                if(resultsPlayers.get(resultsPlayers.size() - 1) != null) resultsPlayers.get(resultsPlayers.size() - 1).cancelFaceLoad();
                resultsPlayers.remove(resultsPlayers.size() - 1);
            }
        }
    }

}
