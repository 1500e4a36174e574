/*
 * Runs the board of one survival level. The player opens a five-card draft on an empty draft spot,
 * drags players between the eleven pitch slots (0 to 10), the bench (11 to 17) and the reserves
 * (18 to 22), and can press hint, rewarded-hint and skip buttons. onTouchEvent sets the flags and
 * indices that onDraw reads, and a Handler drives both the long-press pick preview and the timed
 * hint sequence. A draft pick, or a drop onto a card, recomputes chemistry and then calls
 * nextLevel. When chemistry reaches 100, nextLevel stops the timer, adds to the score and gives
 * the overlay an intent for the next level.
 */
package developers.nicotom.ntfut22;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SquadSurvivalView extends SquadView {
    PlayerDatabase db;
    /**
     * showHint reads this: it compares the first eleven entries by id against squad to find the
     * first misplaced starter.
     */
    PlayerEntity[] correctSquad;

    /**
     * Current value of pickAnimator, from 0 to 180. onDraw uses 0 to 60 for the fly-out phase and
     * then turns card i face up once the value reaches 60 + 25 * i. Touches accept column i only
     * from that same value.
     */
    int draftAnimValue;
    private ValueAnimator pickAnimator = new ValueAnimator();
    boolean pickOpen = false;
    /**
     * The five draft candidates, one per screen column. choice and correctPick index into this
     * array.
     */
    Player[] draftPicks = new Player[5];
    int pickOn = 0;
    /**
     * Column under the finger in the draft overlay. The value 5 is the sentinel for no column, and
     * both onDraw and the hover runnable check for it.
     */
    int choice =5;
    /**
     * Set when a held draft card has been placed on the board as a preview. The next ACTION_UP
     * takes the card off again and reopens the overlay.
     */
    boolean preview = false;
    /**
     * Read only in onMeasure, so showBench takes effect on the next measure pass.
     */
    boolean benchVisible = false;
    /**
     * Passed on to the next level as the "tutorial" extra, both on completion and on skip.
     */
    boolean draftTutorialShown = false;

    /**
     * nextLevel and showHint dereference timer, and nextLevel also dereferences overlay, so both
     * must be assigned before a level can finish or a hint can run.
     */
    SquadSurvivalActivity.SurvivalTimerView timer;
    SquadSurvivalActivity.SurvivalOverLay overlay;
    /**
     * While true, onTouchEvent returns false at once. nextLevel sets it for good, and showHint
     * sets it until its timed sequence ends.
     */
    boolean disabled = false;
    FirebaseAnalytics fba;

    public SquadSurvivalView(Context context) {
        super(context);
    }

    public SquadSurvivalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters here: survivalMode and db are set first, then the hover runnable and
        // handler, then the 0 to 180 animator. getChemistryandRating runs last, so chemistry is
        // valid before the first draw.
        survivalMode = true;
        db = MyApplication.get22PlayersDb();

        // Places the hovered draft pick as a preview once the finger has rested on it for 400 ms
        runnable = () -> {
            // The runnable polls by posting itself back onto the handler until more than 400 ms
            // have passed since startTime. Only then does it place the hovered card.
            if (System.currentTimeMillis() - startTime > 400) {
                // choice falls back to 5 when the finger leaves the cards, so an expired poll
                // places nothing.
                if (choice == 5) return;
                // The card goes into the empty slot that opened the draft. pickOpen is cleared so
                // the board shows, and preview makes the next release undo this placement.
                squad[positionOn] = draftPicks[choice];
                years[positionOn] = draftPicks[choice].year;
                pickOpen = false;
                choice = 5;
                getChemistryandRating();
                invalidate();
                preview = true;
            } else {
                handler.post(runnable);
            }
        };
        // The runnable reads the handler field only when it runs, so creating the handler after it
        // is fine.
        handler = new Handler();

        // 180 steps over 1800 ms with a linear curve gives 10 ms per step. Card 0 turns face up at
        // step 60 (600 ms) and card 4 at step 160 (1600 ms).
        pickAnimator = ValueAnimator.ofInt(0, 180);
        pickAnimator.setInterpolator(new LinearInterpolator());
        pickAnimator.setDuration(1800);
        // Each frame stores the step and redraws, which is how onDraw animates the cards.
        pickAnimator.addUpdateListener(valueAnimator -> {
            draftAnimValue = (int) valueAnimator.getAnimatedValue();
            invalidate();
        });

        setBench(true);
        setChemBar(true);
        getChemistryandRating();

        fba = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Set on each touch or column change in the draft. The hover runnable measures its 400 ms from
     * here.
     */
    long startTime;
    Runnable runnable;
    Handler handler;

    /**
     * Previews the chemistry change of dropping the dragged player (saved) on slot p. It first
     * puts the swap in place, with p's occupant moving into the source slot on1, and records that
     * chemistry. It then restores the squad with saved back at on1 and recomputes, so chemistry
     * ends as the current value. For example, a swap worth 85 against a current 80 gives
     * chemDifference 5. years are not swapped in this trial.
     */
    private void checkChemistry(int p) {
        squad[on1] = squad[p];
        squad[p] = saved;
        getChemistryandRating();
        int correctChem = chemistry;
        squad[p] = squad[on1];
        squad[on1] = saved;
        getChemistryandRating();
        chemDifference = correctChem - chemistry;
        // The source slot is emptied again because a drag in progress keeps squad[on1] null.
        // touchUpOnCard depends on that.
        squad[on1] = null;
        invalidate();
    }

    /**
     * Last empty slot touched. A draft pick and the hover preview both write into it.
     */
    int positionOn;

    /**
     * hint1 marks the misplaced slot and hint2 the slot the right player should come from. The
     * value -1 means no marker.
     */
    boolean hintShowing = false;
    int hint1 = -1;
    int hint2 = -1;

    /**
     * Does nothing unless chemistry is exactly 100. Otherwise it adds 50 * timer.time + 500 *
     * (level + 1) to the score. For example, at level 2 with time 30 that is 1500 + 1500 = 3000.
     * The next-level intent carries the new level, score, tutorial flag, skip state and remaining
     * free hints.
     */
    private void nextLevel() {
        if (chemistry == 100) {
            // Input stays blocked from here on, because the overlay now owns the flow.
            disabled = true;
            timer.stop();
            score += 50 * timer.time + 500 * (level + 1);
            Intent nl = new Intent(mcontext, SquadSurvivalActivity.class);
            nl.putExtra("level", level + 1);
            nl.putExtra("score", score);
            nl.putExtra("tutorial", draftTutorialShown);
            nl.putExtra("skipUsed", skipUsed);
            nl.putExtra("hints", hintsLeft);
            overlay.setIntent(nl);
            overlay.show("LEVEL COMPLETE", ContextCompat.getColor(mcontext, R.color.green4), R.drawable.check, timer.time, timer.totalTime, score, level);
        }
    }

    /**
     * A touch on an occupied slot starts a drag from it and keeps its player in saved. A touch on
     * an empty slot only records it as a possible draft target. playerTouched is set in both cases
     * so ACTION_UP routes the release here.
     */
    private void touchDownonCard(int position) {
        playerTouched = true;
        if (squad[position] != null) {
            on1 = position;
            saved = squad[position];
            dragging = true;
        } else {
            positionOn = position;
        }
    }

    /**
     * Finishes a drag or opens the draft. Both drag outcomes recompute chemistry, check for level
     * completion and clear the chemistry preview.
     */
    private void touchUpOnCard(int position) {
        if (dragging) {
            // During a drag squad[on1] is null, so a release on the source slot also lands here.
            // Releasing on any empty slot puts the player back where it started.
            if (squad[position] == null) {
                squad[on1] = saved;
                getChemistryandRating();
                nextLevel();
                chemDifference = 0;
                dragging = false;
                invalidate();
            } else {
                // This is a swap. The target's player and year move to the source slot, and the
                // dragged player goes to the target, taking its year from the player itself.
                on2 = position;
                squad[on1] = squad[on2];
                years[on1] = years[on2];
                squad[on2] = saved;
                years[on2] = saved.year;
                getChemistryandRating();
                nextLevel();
                chemDifference = 0;
                dragging = false;
                invalidate();
            }
        } else {
            // The draft opens only when the finger lifts on the same empty slot it went down on,
            // and only if that slot is a draft spot. The animator restarts from 0 each time.
            if (positionOn == position && draftSpots[position]) {
                pickOpen = true;
                pickAnimator.start();
            }
        }
    }

    /**
     * showHint falls back to this slot as the hint target when its scan meets an empty slot first.
     * It starts at -1.
     */
    int draftPick = -1;
    /**
     * Cleared when a pick lands in any column other than correctPick. While false, the board's
     * hint buttons only show a toast.
     */
    boolean pickedRight = true;
    /**
     * Column of the right draft card. The draft hint blinks its selector over this column.
     */
    int correctPick = -1;

    @Override
    protected void onDraw(Canvas canvas) {
        // The base view draws the board first. Everything after it is drawn on top: the draft
        // overlay, or otherwise the hint markers.
        super.onDraw(canvas);

        if (pickOpen) {
            // Alpha 170 of 255 dims the whole board behind the draft.
            paint.setColor(black);
            paint.setAlpha(170);
            canvas.drawRect(0, 0, mwidth, mheight, paint);

            paint.setAlpha(255);
            paint.setColor(white);
            // The card band runs from 16/58 to 48/58 of the board height, so it is 32/58 tall, the
            // same height as a placed card. Columns 1 and 3 get a second shade for stripes.
            canvas.drawRect(0, height * 16 / 58 + dh, mwidth, height * 48 / 58 + dh, paint);

            paint.setColor(white2);
            canvas.drawRect(mwidth / 5, height * 16 / 58 + dh, mwidth * 2 / 5, height * 48 / 58 + dh, paint);
            canvas.drawRect(mwidth * 3 / 5, height * 16 / 58 + dh, mwidth * 4 / 5, height * 48 / 58 + dh, paint);
            if (choice != 5) {
                paint.setColor(pink);
                // The hovered column is highlighted in pink.
                canvas.drawRect(choice * mwidth / 5, height * 16 / 58 + dh, (choice + 1) * mwidth / 5, height * 48 / 58 + dh, paint);
            }
            // Phase one, steps 0 to 60: cards fly out from the middle.
            if (draftAnimValue <= 60) {
                int baseW = 108;
                int baseH = 1728;
                int x1 = 0;
                int y1 = 0;
                int delta = 36;
                // Cards fly out one after another, growing into their five columns
                for (int i = 4; i > -1; i--) {
                    // Card i starts at step 6 * i and flies for 36 steps. The loop runs from 4
                    // down to 0, so card 0 is drawn last and ends on top. At counter 0 the card is
                    // 108/900 of mwidth wide at x = 22/50 of mwidth, which centres it. At counter
                    // 36 the width is 180/900 = 1/5, the height is 2880/5220 = 32/58 and x is i/5,
                    // which is exactly column i.
                    int counter = draftAnimValue - 6 * i;
                    if (draftAnimValue >= 6 * i && draftAnimValue <= 6 * i + delta) {
                        int wt = (baseW + 2 * counter) * mwidth / 900;
                        int ht = (baseH + 32 * counter) * height / 5220;
                        int xt = x1 + counter * i * mwidth / 180 + (delta - counter) * 22 * mwidth / (delta * 50);
                        int yt = y1 + 16 * counter * height / 2088 + (delta - counter) * 13 * height / 2088;

                        Player.drawBigEmptyCard(mcontext, canvas, wt, ht, xt, yt + dh);

                    }
                    // Once its flight is done, a card rests face down in its column until the
                    // reveal phase.
                    if (draftAnimValue > 6 * i + delta) {
                        Player.drawBigEmptyCard(mcontext, canvas, mwidth / 5, height * 32 / 58, mwidth * i / 5, height * 16 / 58 + dh);
                    }
                }
            } else {
                // Phase two: card i turns face up at step 60 + 25 * i. For example, card 2 turns
                // at step 110. front chooses which side drawBigCard shows.
                for (int i = 0; i < 5; i++) {
                    if (draftAnimValue < 60 + i * 25) {
                        Player.drawBigEmptyCard(mcontext, canvas, mwidth / 5, height * 32 / 58, mwidth * i / 5, height * 16 / 58 + dh);
                    } else {
                        Player p = draftPicks[i];
                        p.drawBigCard(mcontext, canvas, front, mwidth / 5, height * 32 / 58, mwidth * i / 5, height * 16 / 58 + dh);
                    }
                }
            }

            if (hintShowing) {
                // During a draft hint, showHint toggles hintShowing, which blinks a selector over
                // correctPick.
                Player.drawBigSelector(canvas, mwidth / 5, height * 32 / 58, correctPick * mwidth / 5, height * 16 / 58 + dh);
            }
            // The two hint buttons sit just above the band, in columns 2 and 3, 1.5 h tall, and
            // are drawn only while fewer than three hints have been used.
            if (hintsUsed < 3) {
                int b1_m = mwidth/100;
                if (finishTouch) paint.setColor(pink);
                else paint.setColor(white);

                int glass_s = cw * 30 / 150;
                paint.setTextSize(glass_s);
                int color1 = ContextCompat.getColor(mcontext, R.color.gray1);
                int color2 = ContextCompat.getColor(mcontext, R.color.gray21_2);

                // A gray1 rounded rectangle with a second one inset by dp on top of it forms the
                // border. The inner one turns pink while the button is pressed.
                paint.setColor(color1);

                canvas.drawRoundRect(mwidth*2 / 5 + b1_m, height * 16 / 58 - b1_m - h * 3 / 2, mwidth*3 / 5 - b1_m,
                        height * 16 / 58 - b1_m, 10*dp, 10*dp, paint);

                if (finishTouch) paint.setColor(pink);
                else paint.setColor(color2);

                canvas.drawRoundRect(mwidth*2 / 5 + b1_m + dp, height * 16 / 58 - b1_m - h * 3 / 2 + dp, mwidth*3 / 5 - b1_m - dp,
                        height * 16 / 58 - b1_m - dp, 10*dp, 10*dp, paint);

                if (finishTouch) paint.setColor(white);
                else paint.setColor(yellow3);

                // text_size is the width of "HINT " plus the icon, so drawing from mwidth/2 minus
                // half of it centres the word and the icon together.
                int text_size = (int) paint.measureText("HINT ") +  glass_s;
                canvas.drawText("HINT", mwidth * 5 / 10  - text_size/2,
                        height * 16 / 58 - b1_m - h * 5 / 6, paint);

                Drawable dHint = ContextCompat.getDrawable(mcontext, R.drawable.hint_img);
                // The icon is a glass_s square placed right after "HINT ". Since cw * 30 / 300 is
                // half of glass_s, the square is centred vertically on the line h above the
                // button's lower margin.
                dHint.setBounds(mwidth * 5 / 10  - text_size/2 + (int) paint.measureText("HINT "),
                        height * 16 / 58 - b1_m - h - cw * 30 / 300,
                        mwidth * 5 / 10  - text_size/2 + (int) paint.measureText("HINT ") + cw * 30 / 150,
                        height * 16 / 58 - b1_m - h + cw * 30 / 300);
                dHint.draw(canvas);

                int text_size_nt = 0;
                // With no free hints left, the label shows the 300-point price with the points
                // icon between the brackets. Otherwise it shows the free count, for example "(2
                // FREE)".
                if (hintsLeft == 0) {
                    paint.setColor(white);
                    text_size_nt = (int) paint.measureText("(300") + cw * 35 / 150 + (int) paint.measureText(")");
                    canvas.drawText("(300", mwidth * 5 / 10 - text_size_nt/2,
                            height * 16 / 58 - b1_m - h * 2 / 6, paint);

                    Drawable nt = ContextCompat.getDrawable(mcontext, R.drawable.futpoints_1);
                    nt.setBounds(mwidth * 5 / 10 - text_size_nt/2 + (int) paint.measureText("(300"),
                            height * 16 / 58 - b1_m - h / 2 - cw * 35 / 300,
                            mwidth * 5 / 10 - text_size_nt/2 + (int) paint.measureText("(300") + cw * 35 / 150,
                            height * 16 / 58 - b1_m - h / 2 + cw * 35 / 300);
                    nt.draw(canvas);
                    canvas.drawText(")", mwidth * 5 / 10 + text_size_nt/2 - paint.measureText(")"),
                            height * 16 / 58 - b1_m - h * 2 / 6, paint);

                } else {
                    paint.setColor(white);
                    paint.setTextSize(cw * 25 / 150);
                    canvas.drawText("(" + hintsLeft + " FREE)", mwidth * 5 / 10 - paint.measureText("(" + hintsLeft + " FREE)") / 2,
                            height * 16 / 58 - b1_m - h * 2 / 6, paint);
                }

                // The rewarded-hint button is drawn only while an ad is loaded, and the touch code
                // checks the same condition.
                if (mRewardedAd != null) {
                    paint.setColor(color1);

                    canvas.drawRoundRect(mwidth*3 / 5 + b1_m, height * 16 / 58 - b1_m - h * 3 / 2, mwidth*4 / 5 - b1_m,
                            height * 16 / 58 - b1_m, 10*dp, 10*dp, paint);

                    if (finishTouch2) paint.setColor(pink);
                    else paint.setColor(color2);

                    canvas.drawRoundRect(mwidth*3 / 5 + b1_m + dp, height * 16 / 58 - b1_m - h * 3 / 2 + dp, mwidth*4 / 5 - b1_m - dp,
                            height * 16 / 58 - b1_m - dp, 10*dp, 10*dp, paint);

                    if (finishTouch2) paint.setColor(white);
                    else paint.setColor(yellow3);

                    text_size = (int) paint.measureText("HINT ") +  glass_s;
                    canvas.drawText("HINT", mwidth * 7 / 10  - text_size/2,
                            height * 16 / 58 - b1_m - h * 5 / 6, paint);
                    dHint.setBounds(mwidth * 7 / 10  - text_size/2 + (int) paint.measureText("HINT "),
                            height * 16 / 58 - b1_m - h - cw * 30 / 300,
                            mwidth * 7 / 10  - text_size/2 + (int) paint.measureText("HINT ") + cw * 30 / 150,
                            height * 16 / 58 - b1_m - h + cw * 30 / 300);
                    dHint.draw(canvas);

                    // The ad icon is centred on 7/10 of the width, under the button text.
                    Drawable rewarded = ContextCompat.getDrawable(mcontext, R.drawable.rewarded);
                    rewarded.setBounds(mwidth * 7 / 10  - cw * 35 / 300,
                            height * 16 / 58 - b1_m - h / 2 - cw * 28 / 300,
                            mwidth * 7 / 10   + cw * 35 / 300,
                            height * 16 / 58 - b1_m - h / 2 + cw * 42 / 300);
                    rewarded.draw(canvas);
                }
            }


        } else {
            if (hintShowing && hint1 != -1) {
                // Indices below 11 are pitch positions. 11 to 17 are bench cells and 18 up are
                // reserve cells, 3/21 of the width wide, drawn from the top of their row.
                if (hint1 < 11) {
                    // Pitch marker: places holds the horizontal centre and, minus height/100, the
                    // bottom of each card. The marker is 3/21 of the width wide and 5/18 of the
                    // height tall, the same box the touch code hit-tests.
                    int w2 = width*3/21;
                    int h2 = height * 5 / 18;
                    int x2 = places[hint1][0] - width*3/42;
                    int xt = dw + x2;
                    int y2 = places[hint1][1] - height * 5 / 18 + height / 100;
                    int yt = y2;
                    Player.drawSmallSelector(canvas, w2, h2, xt, dh + yt, false);
                } else {
                    int w2 = width*3/21;
                    int h2 = height * 5 / 18;
                    // For example, bench index 13 maps to cell 2, at dw + 6 * width / 21. Reserve
                    // index 18 maps to cell 1, so the reserve row starts one cell to the right,
                    // which matches the touch code.
                    int xt = dw + (hint1 < 18 ? hint1-11 : hint1-17)*3*width/21;
                    // The marker's top is the top of its row, so a closed row (height 0) puts it
                    // at the bottom edge. showHint opens the row before this marker appears.
                    int yt = mheight - (hint1 < 18 ? benchHeight : reserveHeight);
                    Player.drawSmallSelector(canvas, w2, h2, xt, yt, true);
                }
            }
            // The same placement as above, for the slot the right player should come from.
            if (hintShowing && hint2 != -1) {
                if (hint2 < 11) {
                    int w2 = width*3/21;
                    int h2 = height * 5 / 18;
                    int x2 = places[hint2][0] - width*3/42;
                    int xt = dw + x2;
                    int y2 = places[hint2][1] - height * 5 / 18 + height / 100;
                    int yt = y2;
                    Player.drawSmallSelector(canvas, w2, h2, xt, dh + yt, false);
                } else {
                    int w2 = width*3/21;
                    int h2 = height * 5 / 18;
                    int xt = dw + (hint2 < 18 ? hint2-11 : hint2-17)*3*width/21;
                    int yt = mheight - (hint2 < 18 ? benchHeight : reserveHeight);
                    Player.drawSmallSelector(canvas, w2, h2, xt, yt, true);
                }
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The whole view area is used, and a 7:5 board is fitted inside it.
        mwidth = MeasureSpec.getSize(widthMeasureSpec);
        mheight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mwidth, mheight);
        if (chemBarAdded) {
            // With the chemistry bar, the board takes 700/952 of the width and leaves the rest on
            // the right for the bar and buttons. The test mwidth / mheight >= 238/125 is the point
            // where both branches agree. For example, 1904 x 1000 gives a board of 1400 x 1000
            // either way.
            if (mwidth * 125 >= mheight * 238) {
                height = mheight;
                width = 7 * mheight / 5;
            } else {
                width = mwidth * 700 / (352 + 600);
                height = width * 5 / 7;
            }
        } else {
            // Without the bar it is a plain 7:5 fit. For example, 1000 x 1000 gives a board 1000
            // wide and 714 high.
            if (mwidth * 5 >= mheight * 7) {
                height = mheight;
                width = mheight * 7 / 5;
            } else {
                height = mwidth * 5 / 7;
                width = mwidth;
            }
        }
        // The board is centred. dw and dh are added to every board coordinate in drawing and hit
        // tests.
        dw = (mwidth - width) / 2;
        dh = (mheight - height) / 2;
        // cw is one fifth of the board width, and the button sizes are fractions of cw / 150.
        cw = width*6/30;
        top = cw * 13 / 150;
        h = cw * 55 / 150;
        top2 = top + h;
        // The right-hand buttons are placed relative to bottom, which sits above a strip of 2/18
        // of the board height.
        bottom = mheight - height * 2 / 18 - cw * 13 / 150;
        bottom2 = bottom - h;
        totalH = bottom2 - top2;
        left = mwidth - cw * 142 / 150;
        right = mwidth - cw * 8 / 150;
        // places depends on both size and formation, so it is rebuilt on each measure.
        places = ListsAndArrays.places_list_getter_landscape(width, height)[formation];

        // The bench opens at full height, 5/18 of the board, without animating.
        if (benchVisible) benchHeight = height * 5 / 18;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false consumes nothing, so Android sends no later events of that gesture to
        // this view.
        if (formationAnim1.isRunning() || formationAnim2.isRunning() || disabled) return false;
        int action = event.getAction();
        dragX = (int) event.getX();
        dragY = (int) event.getY();
        // Margin around the draft hint buttons. It must match the value used in onDraw so the hit
        // boxes line up.
        int b1_m = mwidth/100;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // In the draft, a touch in the band picks a revealed column and starts the 400 ms
                // hover timer. A touch on a hint button only marks it pressed. A touch anywhere
                // else clears the choice.
                if (pickOpen) {
                    if (dragY>height * 16 / 58 + dh && dragY<height * 48 / 58 + dh) {
                        for (int i=0;i<5;i++) {
                            // Column i can be chosen only once it is face up, the same step test
                            // onDraw uses.
                            if (dragX > mwidth * i / 5 && dragX < (i+1) * mwidth / 5 && draftAnimValue >= i*25+60) {
                                choice = i;
                                startTime = System.currentTimeMillis();
                                handler.post(runnable);
                                invalidate();
                                return true;
                            }
                        }
                        // A touch in the band on a card not yet revealed is consumed and does
                        // nothing.
                        return true;
                    } else if (hintsUsed < 3 && dragX > mwidth*2 / 5 + b1_m && dragX < mwidth*3 / 5 - b1_m &&
                            dragY > height * 16 / 58 - b1_m - h * 3 / 2 &&
                            dragY < height * 16 / 58 - b1_m) {
                        // The press is only acted on at ACTION_UP, and only if the finger is still
                        // on the button then.
                        finishTouch = true;
                        invalidate();
                    } else if (hintsUsed < 3 && dragX > mwidth*3 / 5 + b1_m && dragX < mwidth*4 / 5 - b1_m &&
                            dragY > height * 16 / 58 - b1_m - h * 3 / 2 &&
                            dragY < height * 16 / 58 - b1_m) {
                        finishTouch2 = true;
                        invalidate();
                    } else {
                        // Leaving choice at 5 lets the release outside the band flip the cards.
                        choice = 5;
                    }
                } else {
                    // The bench row is tested first, then the reserve row. Bench slot i is cell i
                    // - 11, and reserve slot i is cell i - 17.
                    if (dragY >= mheight - benchHeight) {
                        for (int i = 11; i < 18; i++) {
                            if (dragX >= dw + (i - 11) * 3 * width / 21 && dragX <= dw + (i - 10) * 3 * width / 21) {
                                touchDownonCard(i);
                                return true;
                            }
                        }
                        // A touch in an open row that misses every cell is still consumed.
                        return true;
                    } else if (dragY >= mheight - reserveHeight) {
                        for (int i = 18; i < 23; i++) {
                            if (dragX >= dw + (i - 17) * 3 * width / 21 && dragX <= dw + (i - 16) * 3 * width / 21) {
                                touchDownonCard(i);
                                return true;
                            }
                        }
                        return true;
                    } else if ((dragX <= dw + width / 4 && dragY >= mheight - height * 2 / 18 -
                            benchHeight && dragY < mheight - benchHeight)) {
                        // The bench tab is a strip 2/18 of the height tall, over the left quarter
                        // of the board, sitting right above the bench row.
                        benchTouch = true;
                    } else if ((dragX >= dw + width * 3 / 4 && dragY >= mheight - height * 2 / 18 - reserveHeight
                            && dragY < mheight - reserveHeight)) {
                        // The reserves tab mirrors it over the right quarter.
                        reservesTouch = true;
                    } else {
                        // Pitch slots are tested after the rows. A hit only starts a drag or
                        // records a target, and the loop then breaks to the button checks.
                        for (int i = 0; i < 11; i++) {
                            if (dragX > places[i][0] - width * 3 / 42 + dw && dragX < places[i][0] + width * 3 / 42 + dw &&
                                    dragY > places[i][1] - height * 5 / 18 + height / 100 + dh &&
                                    dragY < places[i][1] + height / 100 + dh) {
                                touchDownonCard(i);
                                break;
                            }
                        }

                        if (hintsUsed < 3) {
                            // Right-hand column: the hint button ends 6/36 of the height above
                            // bottom, the rewarded-hint button starts 5/36 above it, and the skip
                            // button lies lower. Each is 1.5 h tall.
                            if (dragX > left && dragY > bottom - h * 3 / 2 - height * 6 / 36 && dragX < right && dragY < bottom - height * 6 / 36) {
                                finishTouch = true;
                                invalidate();
                                return true;
                            }
                            else if (dragX > left && dragY > bottom - height * 5 / 36 && dragX < right && dragY < bottom -
                                    height * 5 / 36 + h * 3 / 2) {
                                // The touch is consumed even without a loaded ad, but only a
                                // loaded ad highlights the button.
                                if (mRewardedAd != null) {
                                    finishTouch2 = true;
                                    invalidate();
                                }
                                return true;
                            }
                        }

                        // Skip needs the level to allow it, no earlier skip, and a loaded ad to
                        // show.
                        if (skipAvailable && !skipUsed && mRewardedAd != null && dragX > left && dragY > bottom + h * 3 / 2 - height * 4 / 36
                                && dragX < right && dragY < bottom - height * 4 / 36 + h * 6 / 2) {
                            finishTouch3 = true;
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pickOpen) {
                    if (dragY>height * 16 / 58 + dh && dragY<height * 48 / 58 + dh) {
                        // Moving onto another revealed column cancels the pending poll and starts
                        // a fresh 400 ms hover. Staying on the same column keeps the current
                        // timer.
                        for (int i=0;i<5;i++) {
                            if (dragX > mwidth * i / 5 && dragX < (i+1) * mwidth / 5 && draftAnimValue >= i*25+60) {
                                if (i == choice) return true;
                                handler.removeCallbacksAndMessages(null);
                                choice = i;
                                startTime = System.currentTimeMillis();
                                handler.post(runnable);
                                invalidate();
                            }
                        }

                    } else {
                        // Leaving the band cancels the hover so nothing gets placed.
                        if (choice != 5) {
                            handler.removeCallbacksAndMessages(null);
                            choice = 5;
                            invalidate();
                        }
                    }
                } else {
                    // Cleared on each move, so the chemistry preview shows only while a target
                    // slot is under the finger.
                    chemDifference = 0;
                    if (playerTouched && dragging) {
                        // The dragged player's slot stays empty for the whole drag, and later drop
                        // logic counts on that.
                        squad[on1] = null;

                        if (benchAdded) {
                            if (benchHeight != 0) {
                                // && binds tighter than ||, so this test reads as "inside the open
                                // row, or on its tab". inBench remembers that the finger has been
                                // in the bench area.
                                if (dragY > mheight - benchHeight || dragX < dw + width / 4 && dragY >= mheight - height * 2 / 18 - benchHeight
                                        && dragY < mheight - benchHeight) inBench = true;
                                for (int i = 11; i < 18; i++) {
                                    if (dragX >= dw + (i - 11) * 3 * width / 21 && dragX <= dw + (i - 10) * 3 * width / 21 &&
                                            dragY > mheight - benchHeight) {
                                        checkChemistry(i);
                                        return true;
                                    }
                                }
                                // After being in the bench area, dragging above the row away from
                                // the tab, or above the tab strip, closes the bench.
                                if ((dragY < mheight - benchHeight && dragX > dw + width / 4 ||
                                        dragY < mheight - benchHeight - height * 2 / 18) && !benchAnimator.isRunning() && inBench) {
                                    benchAnimator = ValueAnimator.ofInt(benchHeight, 0);
                                    benchAnimator.setDuration(200);
                                    benchAnimator.addUpdateListener(animator -> {
                                        benchHeight = (int) animator.getAnimatedValue();
                                        invalidate();
                                    });
                                    benchAnimator.start();
                                    inBench = false;
                                    return true;
                                }
                            } else if (reserveHeight == 0 && (dragX < dw + width / 4 && dragY >= mheight - height * 2 / 18 - benchHeight
                                    && dragY < mheight - benchHeight) && !benchAnimator.isRunning()) {
                                // A drag onto the bench tab opens the bench only while the
                                // reserves are closed, so a drag never opens both rows.
                                benchAnimator = ValueAnimator.ofInt(0, height * 5 / 18);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animator -> {
                                    benchHeight = (int) animator.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                inBench = true;
                                return true;
                            }
                            // The reserves use the same logic as the bench, mirrored onto the
                            // right-hand tab and the reserveHeight field.
                            if (reserveHeight != 0) {
                                if (dragY > mheight - reserveHeight || dragX > mwidth - dw - width / 4 && dragY >= mheight - height * 2 / 18 - reserveHeight
                                        && dragY < mheight - reserveHeight) inBench = true;
                                for (int i = 18; i < 23; i++) {
                                    if (dragX >= dw + (i - 17) * 3 * width / 21 && dragX <= dw + (i - 16) * 3 * width / 21 &&
                                            dragY > mheight - reserveHeight) {
                                        checkChemistry(i);
                                        return true;
                                    }
                                }
                                if ((dragY < mheight - reserveHeight && dragX < mwidth - dw - width / 4 ||
                                        dragY < mheight - reserveHeight - height * 2 / 18) && !benchAnimator.isRunning() && inBench) {
                                    benchAnimator = ValueAnimator.ofInt(reserveHeight, 0);
                                    benchAnimator.setDuration(200);
                                    benchAnimator.addUpdateListener(animator -> {
                                        reserveHeight = (int) animator.getAnimatedValue();
                                        invalidate();
                                    });
                                    benchAnimator.start();
                                    inBench = false;
                                    return true;
                                }
                            } else if (benchHeight == 0 && (dragX > mwidth - dw - width / 4 && dragY >= mheight - height * 2 / 18 - reserveHeight
                                    && dragY < mheight - reserveHeight) && !benchAnimator.isRunning()) {
                                benchAnimator = ValueAnimator.ofInt(0, height * 5 / 18);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animator -> {
                                    reserveHeight = (int) animator.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                inBench = true;
                                return true;
                            }

                        }
                        // Hovering a pitch slot previews the chemistry change. Anywhere else, only
                        // a redraw follows the finger.
                        for (int i = 0; i < 11; i++) {
                            if (dragX > places[i][0] - width * 3 / 42 + dw && dragX < places[i][0] + width * 3 / 42 + dw &&
                                    dragY > places[i][1] - height * 5 / 18 + height / 100 + dh &&
                                    dragY < places[i][1] + height / 100 + dh) {
                                checkChemistry(i);
                                return true;
                            }
                        }
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (pickOpen) {
                    // Lifting on a revealed column commits that pick. It records a wrong pick,
                    // fills the target slot, stops the hover poll, counts the pick, recomputes
                    // chemistry and checks for completion.
                    if (dragY>height * 16 / 58 + dh && dragY<height * 48 / 58 + dh) {
                        for (int i=0;i<5;i++) {
                            if (dragX > mwidth * i / 5 && dragX < (i+1) * mwidth / 5 && draftAnimValue >= i*25+60) {
                                choice = i;
                                if (i != correctPick) pickedRight = false;
                                squad[positionOn] = draftPicks[choice];
                                years[positionOn] = draftPicks[choice].year;
                                pickOpen = false;
                                // The four cards not chosen stop loading their face images.
                                for (int j=0;j<5;j++) {
                                    if (j!=choice) {
                                        draftPicks[j].cancelFaceLoad();
                                    }
                                }
                                handler.removeCallbacksAndMessages(null);
                                choice = 5;
                                pickOn ++;
                                getChemistryandRating();
                                invalidate();
                                nextLevel();

                                return true;
                            }
                        }
                    } else if (finishTouch) {
                        // The release must still be on the pressed button. A free hint is used
                        // first, then 300 points, and otherwise only a toast is shown. Unlike the
                        // board hint, this path has no pickedRight check.
                        finishTouch = false;
                        invalidate();
                        if (dragX > mwidth*2 / 5 + b1_m && dragX < mwidth*3 / 5 - b1_m && dragY > height * 16 / 58 - b1_m -
                                h * 3 / 2 && dragY < height * 16 / 58 - b1_m) {
                            if (hintsLeft>0) {
                                hintsLeft--;
                                showHint();
                            } else {
                                if (tinydb.getPoints() >= 300) {
                                    tinydb.removePoints(300);
                                    showHint();
                                } else {
                                    Toast.makeText(mcontext, "YOU DO NOT HAVE ENOUGH NT POINTS", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        return true;
                    } else if (finishTouch2) {
                        finishTouch2 = false;
                        invalidate();
                        if (dragX > mwidth*3 / 5 + b1_m && dragX < mwidth*4 / 5 - b1_m && dragY > height * 16 / 58 - b1_m -
                                h * 3 / 2 && dragY < height * 16 / 58 - b1_m && mRewardedAd != null) {
                            // showAd receives this view.
                            showAd(this);
                        }
                        return true;
                    } else {
                        // Any other release in the draft cancels the hover and flips all cards
                        // between front and back.
                        handler.removeCallbacksAndMessages(null);
                        choice = 5;
                        front = !front;
                        invalidate();
                        return true;
                    }
                }
                // The finger has lifted after a hover preview. The card comes off, the year goes
                // back to 20, the draft reopens, and the pending poll is dropped.
                if (preview) {
                    pickOpen = true;
                    squad[positionOn] = null;
                    years[positionOn] = 20;
                    getChemistryandRating();
                    invalidate();
                    preview = false;
                    handler.removeCallbacksAndMessages(null);
                }
                else {
                    // Resets on every release so the next drag starts outside the bench.
                    inBench = false;
                    // A tap that starts and ends on the bench tab toggles the bench: it opens it
                    // if closed and otherwise closes it. Either action is ignored while a row
                    // animation is running.
                    if (benchTouch) {
                        if (dragX <= dw + width / 4 && dragY >= mheight - height * 2 / 18 - benchHeight
                                && dragY < mheight - benchHeight) {
                            if (benchHeight == 0 && !benchAnimator.isRunning()) {
                                benchAnimator = ValueAnimator.ofInt(0, height * 5 / 18);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animator -> {
                                    benchHeight = (int) animator.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                benchTouch = false;
                                return true;
                            } else if (!benchAnimator.isRunning()) {
                                benchAnimator = ValueAnimator.ofInt(benchHeight, 0);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animator -> {
                                    benchHeight = (int) animator.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                benchTouch = false;
                                return true;
                            }
                        }
                        benchTouch = false;
                    } else if (reservesTouch) {
                        // The reserves tab toggles the same way on reserveHeight.
                        if (dragX >= dw + width * 3 / 4 && dragY >= mheight - height * 2 / 18 - reserveHeight
                                && dragY < mheight - reserveHeight) {
                            if (reserveHeight == 0 && !benchAnimator.isRunning()) {
                                benchAnimator = ValueAnimator.ofInt(0, height * 5 / 18);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animator -> {
                                    reserveHeight = (int) animator.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                reservesTouch = false;
                                return true;
                            } else if (!benchAnimator.isRunning()) {
                                benchAnimator = ValueAnimator.ofInt(reserveHeight, 0);
                                benchAnimator.setDuration(200);
                                benchAnimator.addUpdateListener(animator -> {
                                    reserveHeight = (int) animator.getAnimatedValue();
                                    invalidate();
                                });
                                benchAnimator.start();
                                reservesTouch = false;
                                return true;
                            }
                        }
                        reservesTouch = false;
                    } else if (playerTouched) {
                        // Rows are tested before pitch slots, but only when a bench exists. A hit
                        // passes to touchUpOnCard, which either finishes the drag or opens the
                        // draft.
                        playerTouched = false;
                        if (benchAdded) {
                            for (int i = 11; i < 18; i++) {
                                if (dragX >= dw + (i - 11) * 3 * width / 21 && dragX <= dw + (i - 10) * 3 * width / 21 &&
                                        dragY > mheight - benchHeight) {
                                    touchUpOnCard(i);

                                    return true;
                                }
                            }
                            for (int i = 18; i < 23; i++) {
                                if (dragX >= dw + (i - 17) * 3 * width / 21 && dragX <= dw + (i - 16) * 3 * width / 21 &&
                                        dragY > mheight - reserveHeight) {
                                    touchUpOnCard(i);

                                    return true;
                                }
                            }
                        }
                        for (int i = 0; i < 11; i++) {
                            if (dragX > places[i][0] - width * 3 / 42 + dw && dragX < places[i][0] + width * 3 / 42 + dw &&
                                    dragY > places[i][1] - height * 5 / 18 + height / 100 + dh &&
                                    dragY < places[i][1] + height / 100 + dh) {
                                touchUpOnCard(i);

                                return true;
                            }
                        }
                        // A drag released away from every slot puts the player back at its source.
                        if (dragging) {
                            squad[on1] = saved;
                            getChemistryandRating();
                            chemDifference = 0;
                            dragging = false;
                            invalidate();
                        }
                        return true;
                    } else {
                        // The board hint works only after correct draft picks. When there are
                        // neither free hints nor 300 points, the timer stops and the activity
                        // opens its store, which assumes mcontext is a SquadSurvivalActivity.
                        if (finishTouch) {
                            finishTouch = false;
                            invalidate();
                            if (dragX > left &&  dragY > bottom - h * 3 / 2 - height * 6 / 36 && dragX < right &&
                                    dragY < bottom -  height * 6 / 36) {
                                if (pickedRight) {
                                    if (hintsLeft>0) {
                                        hintsLeft--;
                                        showHint();
                                    } else {
                                        if (tinydb.getPoints() >= 300) {
                                            tinydb.removePoints(300);
                                            showHint();
                                        } else {
                                            timer.stop();
                                            Toast.makeText(mcontext, "YOU DO NOT HAVE ENOUGH NT POINTS", Toast.LENGTH_SHORT).show();
                                            ((SquadSurvivalActivity) mcontext).expandStore();

                                        }
                                    }
                                } else Toast.makeText(mcontext, "YOUR DRAFT PICK WAS INCORRECT", Toast.LENGTH_SHORT).show();

                                return true;
                            }
                        }

                        if (finishTouch2) {
                            finishTouch2 = false;
                            invalidate();
                            if (!pickedRight) {
                                Toast.makeText(mcontext, "YOUR DRAFT PICK WAS INCORRECT", Toast.LENGTH_SHORT).show();
                            } else {
                                // The rewarded hint fires only if an ad is loaded and the finger
                                // is still on that button.
                                if (mRewardedAd != null && dragX > left && dragY > bottom - height * 5 / 36 &&
                                        dragX < right && dragY < bottom + h * 3 / 2 - height * 5 / 36) {
                                    showAd(this);
                                }
                            }
                        } else {
                            // Skipping builds the next-level intent with the score unchanged and
                            // skipUsed set to true, and passes it to showAd with this view.
                            if (finishTouch3) {
                                finishTouch3 = false;
                                invalidate();
                                if (dragX > left &&  dragY > bottom + h * 3 / 2 - height * 4 / 36 && dragX < right &&
                                        dragY < bottom -  height * 4 / 36 + h * 6 / 2) {
                                    Intent i = new Intent(mcontext, SquadSurvivalActivity.class);
                                    i.putExtra("level", level + 1);
                                    i.putExtra("score", score);
                                    i.putExtra("tutorial", draftTutorialShown);
                                    i.putExtra("skipUsed", true);
                                    i.putExtra("hints", hintsLeft);
                                    showAd(i, this);

                                    return true;
                                }
                            }
                            // A release matching none of the cases above flips the card faces.
                            front = !front;
                            invalidate();
                        }
                    }
                }
                break;
        }
        return true;
    }



    /**
     * Only sets the flag. The bench appears on the next onMeasure, which sizes benchHeight from
     * it.
     */
    public void showBench() {
        benchVisible = true;
    }


    /**
     * Every call counts toward the three hints that hide the buttons, blocks input and pauses the
     * timer until the sequence ends. On the board, a marker first shows the misplaced slot and
     * then, at 1000 ms, the slot to move in. In the draft it blinks the right column instead. Both
     * branches end by adding 6 to timer.time and restarting the timer.
     */
    public void showHint() {
        hintsUsed ++;
        disabled = true;
        timer.stop();
        if (!pickOpen) {
            int correctPosition = -1;
            int incorrectPosition = -1;
            int pid = 0;
            // First starting position that does not hold the expected player
            for (int i=0;i<11;i++) {
                // An empty starting slot counts as not holding the expected player.
                if (squad[i] == null || !squad[i].id.equals(correctSquad[i].id)) {
                    // If all eleven starters match, incorrectPosition stays -1 and pid stays 0.
                    incorrectPosition = i;
                    pid = correctSquad[i].id;
                    break;
                }
            }

            // Where the expected player currently sits, or the open draft spot
            for (int i=0;i<23;i++) {
                // Slots are scanned in index order, and an empty slot ends the scan. The target
                // then becomes draftPick, even if the player sits in a later slot.
                if (squad[i] == null) {
                    correctPosition = draftPick;
                    break;
                } else if (squad[i].id.equals(pid)) {
                    correctPosition = i;
                    break;
                }
            }
            // Effectively final copies, because the posted lambdas capture these values.
            int finalHint1 = correctPosition;
            int finalIncorrectPosition1 = incorrectPosition;
            // Posting defers the first marker to the message queue, after the current touch
            // handling returns.
            handler.post(() -> {
                hintShowing = true;
                SquadSurvivalView.this.hint1 = finalIncorrectPosition1;
                // An open bench row is closed first. The reserve row is left as it is.
                if (benchHeight != 0 && !benchAnimator.isRunning()) {
                    benchAnimator = ValueAnimator.ofInt(benchHeight, 0);
                    benchAnimator.setDuration(200);
                    benchAnimator.addUpdateListener(animator -> {
                        benchHeight = (int) animator.getAnimatedValue();
                        invalidate();
                    });
                    benchAnimator.start();
                }
                invalidate();
            });
            // At 1000 ms the marker moves to the right player's slot. If that slot is on the bench
            // (11 to 17) or in the reserves (18 up), that row is opened.
            handler.postDelayed(() -> {
                // For example, a target of 20 makes reserves true, so reserveHeight animates from
                // 0 to 5/18 of the height. A pitch target (0 to 10) opens nothing.
                hint1 = -1;
                hint2 = finalHint1;
                boolean reserves = finalHint1 > 17;
                if (finalHint1 > 10 && (reserves ? reserveHeight : benchHeight) == 0 && !benchAnimator.isRunning()) {
                    benchAnimator = ValueAnimator.ofInt(0, height * 5 / 18);
                    benchAnimator.setDuration(200);
                    benchAnimator.addUpdateListener(animator -> {
                        if (reserves) reserveHeight = (int) animator.getAnimatedValue();
                        else benchHeight = (int) animator.getAnimatedValue();
                        invalidate();
                    });
                    benchAnimator.start();
                }
                invalidate();
            }, 1000);

            // At 2000 ms the markers clear, input comes back and the timer resumes with 6 added.
            handler.postDelayed(() -> {
                hint1 = -1;
                hint2 = -1;
                hintShowing = false;
                invalidate();
                disabled = false;
                timer.setTime(timer.time+6);
                timer.start();
            }, 2000);
        } else {
            // In the draft the selector blinks on at 500 ms, off at 700, on at 900 and off at 1100
            // ms. Input and the timer come back only at the last step.
            handler.postDelayed(() -> {
                hintShowing = true;
                invalidate();
            }, 500);

            handler.postDelayed(() -> {
                hintShowing = false;
                invalidate();
            }, 700);

            handler.postDelayed(() -> {
                hintShowing = true;
                invalidate();
            }, 900);

            handler.postDelayed(() -> {
                hintShowing = false;
                invalidate();
                disabled = false;
                timer.setTime(timer.time+6);
                timer.start();
            },1100);
        }
    }
}
