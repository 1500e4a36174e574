/*
 * Handles touches on the squad pitch. Cards are tapped, dragged and dropped among 23 slots: 0 to
 * 10 at the places coordinates, 11 to 17 on a bench strip that slides up from the bottom, and 18
 * to 22 in reserves. It also handles a formation spinner, a bench tab, an area labelled reserves
 * that starts a match when slots 0 to 17 are filled, and a squad button. ACTION_DOWN records the
 * region hit in flags. ACTION_MOVE lifts the dragged card, previews the chemistry change over a
 * target and animates the bench. ACTION_UP reads the flags to commit a swap, open a panel, toggle
 * the bench or spinner, or flip the cards.
 */
package developers.nicotom.ntfut22;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class SeasonsSquadView extends SquadView {

    /**
     * Finger position at ACTION_DOWN, used for the move threshold and for the spinner scroll
     * offset.
     */
    int downX, downY;
    /**
     * Set once the finger travels more than mwidth/150 from the down point; it separates taps from
     * drags.
     */
    boolean moved = false;
    /**
     * Spinner scroll at touch-down, so drag offsets are added to where the list started.
     */
    int tempScroll = 0;
    /**
     * formTouch1 marks a touch on the spinner header, formTouch2 one inside the open list.
     */
    boolean formTouch1=false, formTouch2=false;

    public SeasonsSquadView(Context context) {
        super(context);
    }

    public SeasonsSquadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Previews swapping the dragged card (saved, lifted from on1) with slot i. It puts i's player
     * in on1 and saved in i and computes chemistry. It then restores i, puts saved back in on1 and
     * recomputes. old minus current goes into chemDifference; e.g. 30 swapped against 27 now gives
     * 3. on1 ends empty because the card is still being dragged. Years are not swapped here.
     */
    private void checkChemistry(int i) {
        int old;
        squad[on1] = squad[i];
        squad[i] = saved;
        getChemistryandRating();
        old = chemistry;
        squad[i] = squad[on1];
        squad[on1] = saved;
        getChemistryandRating();
        chemDifference = old - chemistry;
        squad[on1] = null;
        invalidate();
    }

    /**
     * Called on ACTION_UP with the slot under the finger. A tap on an empty slot opens search; a
     * tap on a filled slot restores the card and opens the detail panel. A drag released on the
     * same slot puts the card back. On another slot it swaps players and years, and the dragged
     * card takes its own year. An empty target leaves on1 empty, so the card moves. With saved
     * null and another slot, nothing happens.
     */
    private void touchDownOnCard(int i){
        if (i==on1){//released on the original slot
            if (!moved) {//tap without moving
                if (saved == null) {//if no player was selected
                    playerSearch.setVisibility(true);
                } else {//select player

                    squad[on1] = saved;
                    invalidate();

                    playerSelect.setPlayer(squad[on1]);
                    playerSelect.setVisibility(View.VISIBLE);
                }
            } else {//put the player back in place:
                squad[on1] = saved;
                getChemistryandRating();
                chemDifference = 0;
                invalidate();
            }
        } else { //Change to i position
            if (saved!=null) { //check if there is a player to switch
                on2 = i;
                squad[on1] = squad[on2];
                years[on1] = years[on2];
                squad[on2] = saved;
                years[on2] = saved.year;

                getChemistryandRating();
                chemDifference = 0;
                invalidate();
            }


        }
    }

    /**
     * Plain Euclidean distance between two points.
     */
    private double distance(double x, double y, double x1, double y1) {
        return Math.sqrt(Math.pow(x - x1, 2) + Math.pow(y - y1, 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false while either formation animation runs, so the whole gesture is ignored.
        if (!formationAnim1.isRunning()&&!formationAnim2.isRunning()) {
            int eventAction = event.getAction();
            // Kept in fields so drawing can place the dragged card under the finger.
            dragX = (int) event.getX();
            dragY = (int) event.getY();

            switch (eventAction) {
                case MotionEvent.ACTION_DOWN: {

                    downX = dragX;
                    downY = dragY;
                    moved = false;

                    playerTouched = false;
                    // Cleared on every new gesture, so an old selection never carries over.
                    saved = null;

                    formTouch2 = false;
                    formTouch1 = false;

                    // The open bench takes the bottom benchHeight pixels; when it is closed,
                    // benchHeight is 0 and only the very bottom edge matches.
                    if (dragY>=mheight-benchHeight) {
                        for (int i = 11; i < 18; i++) {
                            // Each bench card is 3/21 of width wide, starting at dw. Slot i spans
                            // dw+(i-11)*3w/21 to dw+(i-10)*3w/21; e.g. width 2100 and dw 0 give
                            // slot 12 300..600. Shared edges go to the lower slot.
                            if (dragX >= dw + (i - 11) * 3 * width / 21 && dragX <= dw + (i - 10) * 3 * width / 21) {
                                //clicked on bench;
                                playerTouched = true;
                                on1 = i;
                                // An empty slot is still chosen with saved left null, so releasing
                                // there opens search.
                                if(squad[i]!=null){
                                    saved = squad[i];
                                    dragging=true;
                                }
                                return true;
                            }
                        }
                    } else {

                        // The bench tab: the left quarter, in a strip 2/18 of height just above
                        // the bench.
                        if (dragX <= dw + width / 4 && dragY >= mheight - height * 2 / 18 - benchHeight && dragY < mheight - benchHeight) {
                            //clicked on Bench
                            benchTouch = true;

                        } else if (dragX >= dw + width * 3 / 4 && dragY >= mheight - height * 2 / 18 - reserveHeight && dragY < mheight - reserveHeight) {
                            //clicked on Reserves
                            reservesTouch = true;
                            invalidate();

                        } else if (dragX >= left && dragX <= right && dragY >= top && dragY <= top2) {
                            formTouch1 = true;
                            formFeedback = true;
                            invalidate();
                            return true;
                        } else if (formSpinnerOpen && dragX >= left && dragX <= right && dragY > top2 && dragY < bottom2) {
                            formTouch2 = true;
                            tempScroll = formSpinnerScroll;
                            // Row under the finger in the open list; e.g. top2 100, scroll 50, h
                            // 100 and dragY 260 give (260-100+50)/100 = 2.
                            formOn = (dragY - top2 + formSpinnerScroll) / h;
                            invalidate();
                            return true;
                        } else if (dragX >= 100 * cw / 1500 && dragX <= (1240 * cw / 1500) && dragY >= 1500 * cw / 1500 && dragY <= 2300 * cw / 1500) {
                            //SQUAD Button
                            squadButtonDown = true;
                            invalidate();
                        } else {//Touched on players:
                            for (int i = 0; i < 11; i++) {
                                // Pitch card hit box: 3/42 of width either side of the place x,
                                // from 5/18 of height above y down to y, both shifted by
                                // height/100, plus the dw and dh offsets.
                                if (dragX > places[i][0] - width * 3 / 42 + dw && dragX < places[i][0] + +width * 3 / 42 + dw && dragY > places[i][1] - height * 5 / 18 + height / 100 + dh && dragY < +places[i][1] + height / 100 + dh) {
                                    //clicked on the place:
                                    playerTouched = true;
                                    on1 = i;
                                    if(squad[i]!=null) {
                                        saved = squad[i];
                                        dragging=true;
                                    }
                                    return true;

                                }
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Release always ends any drag and clears the spinner highlight.
                    inBench = false;
                    dragging=false;
                    formFeedback = false;
                    formOn = -1;
                    if (benchTouch) {
                        // The bench toggles only if the finger is released still over the tab. It
                        // opens to 5/18 of height when closed and closes otherwise, and nothing
                        // happens while the animator runs.
                        if (dragX <= dw + width / 4 && dragY >= mheight - height * 2 / 18 - benchHeight && dragY < mheight - benchHeight) {
                            //clicked on Bench
                            if (benchHeight == 0 && !benchAnimator.isRunning()) {
                                benchAnimator = ValueAnimator.ofInt(0, height * 5 / 18);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animation -> {
                                    benchHeight = (int) animation.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                benchTouch = false;
                                return true;
                            } else if (!benchAnimator.isRunning()) {
                                benchAnimator = ValueAnimator.ofInt(benchHeight, 0);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animation -> {
                                    benchHeight = (int) animation.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                benchTouch = false;
                                return true;
                            }
                        }
                        benchTouch = false;

                    } else {
                        if (reservesTouch) {
                            reservesTouch = false;
                            invalidate();

                            // A match needs slots 0 to 17 filled; reserve slots 18 to 22 may be
                            // empty.
                            boolean squadCheck = true;
                            for (int i=0; i<18; i++){
                                if (squad[i]==null) {
                                    squadCheck = false;
                                    break;
                                }
                            }

                            if (squadCheck) {

                                // mcontext must be an Activity, since it is cast to finish the
                                // host after the match screen starts.
                                Intent myIntent = new Intent(mcontext, MatchSimulatorActivity.class);
                                mcontext.startActivity(myIntent);
                                ((Activity) mcontext).finish();

                            } else {
                                Toast.makeText(mcontext, "Complete Your Squad and Bench To Play a Game", Toast.LENGTH_SHORT).show();
                            }


                            return true;
                        } else if (playerTouched) {
                            playerTouched = false;

                            // Drop targets are checked in order: bench, then reserves, then pitch.
                            // A reserve slot i starts at dw+(i-17)*3w/21, so slot 18 begins one
                            // card width in.
                            for (int i = 11; i < 18; i++) {
                                if (dragX >= dw + (i - 11) * 3 * width / 21 && dragX <= dw + (i - 10) * 3 * width / 21 && dragY > mheight - benchHeight) {
                                    //clicked on bench;
                                    touchDownOnCard(i);
                                    return true;
                                }
                            }
                            for (int i = 18; i < 23; i++) {
                                if (dragX >= dw + (i - 17) * 3 * width / 21 && dragX <= dw + (i - 16) * 3 * width / 21 && dragY > mheight - reserveHeight) {
                                    //clicked on reserves;

                                    touchDownOnCard(i);
                                    return true;
                                }
                            }
                            for (int i = 0; i < 11; i++) {
                                if (dragX > places[i][0] - width * 3 / 42 + dw && dragX < places[i][0] + width * 3 / 42 + dw && dragY > places[i][1] - height * 5 / 18 + height / 100 + dh && dragY < places[i][1] + height / 100 + dh) {
                                    //clicked on the place:
                                    touchDownOnCard(i);
                                    return true;
                                }
                            }
                            // Dropped outside every slot: the card returns to its origin without a
                            // chemistry recompute.
                            if (saved!=null){
                                squad[on1] = saved;
                                chemDifference = 0;
                                invalidate();
                                return true;
                            }
                        }

                        // A header tap toggles the spinner, and a list tap applies the formation
                        // under the finger. Both require !moved, so a scroll never picks a
                        // formation.
                        if (dragX >= left && dragX <= right) {
                            if (dragY >= top && dragY <= top2 && formTouch1&&!moved) { //click!
                                formSpinnerOpen = !formSpinnerOpen;
                                invalidate();
                                return true;
                            } else if (formSpinnerOpen && formTouch2 && dragY > top2 && dragY < bottom2&&!moved) {
                                int form = (dragY - top2 + formSpinnerScroll) / h;
                                changeFormation(form);
                                invalidate();

                                return true;
                            }
                        }
                        // Any other release that nothing above has handled flips the cards and
                        // mirrors the side to playerSelect.
                        if (!formTouch1&&!formTouch2) {
                            if (squadButtonDown) {
                                squadButtonDown = false;

                                invalidate();
                                // Same area as on touch-down (10/150 equals 100/1500); the squads
                                // screen opens only if the finger is still inside.
                                if (dragX >= 10 * cw / 150 && dragX <= (124 * cw / 150) && dragY >= 150 * cw / 150 && dragY <= 230 * cw / 150) {
                                    Intent myIntent = new Intent(mcontext, MySquadsActivity.class);
                                    mcontext.startActivity(myIntent);
                                }
                                return true;
                            }

                            front = !front;
                            if (playerSelect!=null){
                                playerSelect.front = front;
                            }
                            invalidate();
                        }
                    }

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    //we dont need event.getx and y since we have the dragx and dragy values
                    chemDifference = 0;

                    // moved turns true past mwidth/150 pixels; e.g. mwidth 1500 needs more than 10
                    // px.
                    if (distance(dragX, dragY, downX, downY) * 150 > mwidth) {
                        moved = true;
                    }
                    if (playerTouched&&dragging) { //drag the player:
                        // The card leaves its slot while dragged; ACTION_UP either puts it back or
                        // swaps it.
                        squad[on1] = null;

                        if (benchHeight!=0) { //if bench is open

                            // inBench records that the finger reached the open bench or its tab,
                            // so leaving it later closes the bench.
                            if (dragY > mheight - benchHeight || (dragX < dw + width / 4 && dragY >= mheight - height * 2 / 18 - benchHeight && dragY < mheight - benchHeight)) { //CASE 1: DRAGGING the player in Bench
                                inBench = true;
                            }

                            for (int i = 11; i < 18; i++) {
                                if (dragX >= dw + (i - 11) * 3 * width / 21 && dragX <= dw + (i - 10) * 3 * width / 21 && dragY > mheight - benchHeight) { //CASE 2: DRAGGING the player over a bench card


                                    checkChemistry(i);

                                    return true;
                                }
                            }

                            // Dragging away after being in the bench slides it shut over 300 ms.
                            if ((dragY < mheight - benchHeight && dragX > dw + width / 4) || dragY < mheight - benchHeight - height * 2 / 18) { //CASE 3: DRAGGING the player somewhere not in the bench
                                if (!benchAnimator.isRunning()) {
                                    if (inBench) {
                                        benchAnimator = ValueAnimator.ofInt(benchHeight, 0);
                                        benchAnimator.setDuration(300);
                                        benchAnimator.addUpdateListener(animation -> {
                                            benchHeight = (int) animation.getAnimatedValue();
                                            invalidate();
                                        });
                                        benchAnimator.start();
                                        inBench = false;
                                        return true;
                                    }
                                }
                            }

                        } else if (reserveHeight == 0 && dragX < dw + width / 4 && dragY >= mheight - height * 2 / 18 - benchHeight && dragY < mheight - benchHeight) {//Dragging the original card to Bench
                            if (!benchAnimator.isRunning()) {

                                benchAnimator = ValueAnimator.ofInt(0, height * 5 / 18);
                                benchAnimator.setDuration(300);
                                benchAnimator.addUpdateListener(animation -> {
                                    benchHeight = (int) animation.getAnimatedValue();
                                    invalidate();
                                });

                                benchAnimator.start();
                                inBench = true;
                                return true;
                            }
                        }


                        // Over another pitch slot the chemistry change is previewed; over its own
                        // slot the search stops.
                        for (int i = 0; i < 11; i++) {
                            if (dragX > places[i][0] - width * 3 / 42 + dw && dragX < places[i][0] + +width * 3 / 42 + dw && dragY > places[i][1] - height * 5 / 18 + height / 100 + dh && dragY < +places[i][1] + height / 100 + dh) {
                                //dragged over the place:
                                if(i!=on1) {
                                    checkChemistry(i);
                                    return true;
                                } else {
                                    break;
                                }


                            }
                        }

                        invalidate();


                    }
                    // Once the finger has moved, the header press feedback and the row highlight
                    // are cleared.
                    if(formFeedback&&moved){
                        formFeedback=false;
                        invalidate();
                    }
                    if(formOn!=-1&&moved){
                        formOn=-1;
                        invalidate();
                    }

                    if (dragX >= left && dragX <= right) {
                        if (formSpinnerOpen && formTouch2 && dragY > top2 && dragY < bottom2) { //DRAGGING FORMATION SCROLL
                            // Dragging up raises the scroll. It is clamped to
                            // 0..formations*h-totalH; e.g. 30 formations, h 100 and totalH 800
                            // give a maximum of 2200.
                            formSpinnerScroll = tempScroll + (downY-dragY);
                            if (formSpinnerScroll<0){
                                formSpinnerScroll = 0;
                            }
                            if (formSpinnerScroll>((ListsAndArrays.formations.length) * h - totalH)){
                                formSpinnerScroll=((ListsAndArrays.formations.length) * h - totalH);
                            }



                            invalidate();
                        }
                    }
                    break;
                }
                default:
                    break;

            }
            // Handled events return true so the view keeps receiving the rest of the gesture.
            return true;
        }
        return false;
    }
}
