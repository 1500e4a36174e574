/*
 * Handles touches on a squad view. A press is hit-tested against the open bench slots, the open
 * reserve slots, the two tabs that open those strips, and the eleven pitch positions, and the
 * matching slot index is kept in on1. Moving the finger only sets a moved flag; nothing is dragged
 * or swapped here. On release, a tab press toggles its strip's height with a 200 ms animation, and
 * a tap that starts and ends on the same occupied slot opens the player pop-up with a button
 * leading to the SBCs that reward that player. Any other release flips the front flag and redraws.
 * Layout sizes, the squad array and the pop-up are inherited from SquadView.
 */
package developers.nicotom.ntfut22;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NewCardsSquadView extends SquadView {

    /**
     * Position of the latest ACTION_DOWN, used to measure how far the finger has travelled since
     * the press.
     */
    int downX;
    int downY;
    /**
     * Set once the finger passes the drag threshold; a moved gesture never opens the player pop-up
     * on release.
     */
    boolean moved = false;

    public NewCardsSquadView(Context con) {
        super(con);
    }

    /**
     * Room database whose SBC table is queried for challenges that reward the tapped player.
     */
    SbcDatabase sbcDb;

    public NewCardsSquadView(Context con, AttributeSet attrs) {
        super(con, attrs);
        sbcDb = MyApplication.getSbcDb();
    }

    /**
     * Returning false while either formation animation runs declines the whole gesture, so Android
     * sends no later MOVE or UP events for it; every other event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if (formationAnim1.isRunning() || formationAnim2.isRunning()) return false;

        int action = me.getAction();

        // These are refreshed on every event, so the UP branch tests the release point rather than
        // the press point.
        dragX = (int) me.getX();
        dragY = (int) me.getY();

        // pressed
        if (action == MotionEvent.ACTION_DOWN) {
            downX = dragX;
            downY = dragY;
            moved = false;

            // Clearing the previous hit stops a press on empty space from reusing an old on1.
            playerTouched = false;
            saved = null;

            // Regions are tested from the bottom up, so the open bench strip wins over the
            // reserves where they overlap. Each slot is width/7 wide (3*width/21): with width 1050
            // and dw 0, slot 11 spans 0 to 150 and slot 12 spans 150 to 300.
            if (dragY >= mheight - benchHeight) {
                // The loop has no break and neighbouring slots share an edge, so a press exactly
                // on a border picks the higher index.
                for (int i = 11; i < 11 + 7; i++)
                    if (dragX >= dw + (i - 11) * 3 * width / 21 && dragX <= dw + (i - 11 + 1) * 3 * width / 21) {
                        playerTouched = true;
                        on1 = i;
                    }
            } else if (dragY >= mheight - reserveHeight) {
                // Reserve slots 18 to 22 are shifted one column right by the (j - 17) offset, so
                // slot 18 starts at dw + width/7 rather than at dw.
                for (int j = 18; j < 18 + 5; j++)
                    if (dragX >= dw + (j - 17) * 3 * width / 21 && dragX <= dw + (j - 17 + 1) * 3 * width / 21) {
                        playerTouched = true;
                        on1 = j;
                        break;
                    }
            } else if (dragX <= dw + width / 4 && dragY >= mheight - height * 2 / 18 - benchHeight && dragY < mheight - benchHeight) {
                benchTouch = true;
            } else if (dragX >= dw + width * 3 / 4 && dragY >= mheight - height * 2 / 18 - reserveHeight && dragY < mheight - reserveHeight) {
                reservesTouch = true;
            } else
                for (int k = 0; k < 11; k++) {
                    if (dragX > (places[k][0] - width * 3 / 42 + dw) && dragX < (places[k][0] + width * 3 / 42 + dw)) {
                        if (dragY > (places[k][1] - height * 5 / 18 + height / 100 + dh) && dragY < (places[k][1] + height / 100 + dh)) {
                            playerTouched = true;
                            on1 = k;
                            break;
                        }
                    }
                }

            return true;

        } else if (action == MotionEvent.ACTION_MOVE) {
            // The drag threshold is 1/150 of the view width: with mwidth 1080 the finger must
            // travel more than 7.2 px from the press point.
            if (Math.sqrt(Math.pow(dragX - downX, 2) + Math.pow(dragY - downY, 2)) * 150 > mwidth) {
                moved = true;
            }
            return true;
            // unpressed
        } else if (action == MotionEvent.ACTION_UP) {
            inBench = false;

            // A tab toggles only if the release is still inside the tab that was pressed;
            // releasing elsewhere just clears the flag.
            if (benchTouch) {
                if (dragX <= dw + width / 4 && dragY >= mheight - height * 2 / 18 - benchHeight && dragY < mheight - benchHeight) {
                    if (benchHeight == 0) {
                        // While an animation is running the tap is ignored and control falls
                        // through to clear benchTouch.
                        if (!benchAnimator.isRunning()) {
                            // Opens the bench from 0 to height*5/18 over 200 ms, redrawing on
                            // every frame; the other branch shrinks it from its current height to
                            // 0.
                            benchAnimator = ValueAnimator.ofInt(0, height * 5 / 18);
                            benchAnimator.setDuration(200);
                            benchAnimator.addUpdateListener(a -> {
                                benchHeight = (Integer) a.getAnimatedValue();
                                invalidate();
                            });
                            benchAnimator.start();

                            benchTouch = false;
                            return true;
                        }
                    } else {
                        if (!benchAnimator.isRunning()) {
                            benchAnimator = ValueAnimator.ofInt(benchHeight, 0);
                            benchAnimator.setDuration(200);
                            benchAnimator.addUpdateListener(a -> {
                                benchHeight = (Integer) a.getAnimatedValue();
                                invalidate();
                            });
                            benchAnimator.start();

                            benchTouch = false;
                            return true;
                        }
                    }
                }
                benchTouch = false;
            } else if (reservesTouch) {
                if (dragX >= dw + width * 3 / 4 && dragY >= mheight - height * 2 / 18 - reserveHeight && dragY < mheight - reserveHeight) {
                    if (reserveHeight == 0) {
                        // The reserves reuse benchAnimator, so while either strip is animating
                        // neither tab responds.
                        if (!benchAnimator.isRunning()) {
                            benchAnimator = ValueAnimator.ofInt(0, height * 5 / 18);
                            benchAnimator.setDuration(200);
                            benchAnimator.addUpdateListener(a -> {
                                reserveHeight = (Integer) a.getAnimatedValue();
                                invalidate();
                            });
                            benchAnimator.start();

                            reservesTouch = false;
                            return true;
                        }
                    } else {
                        if (!benchAnimator.isRunning()) {
                            benchAnimator = ValueAnimator.ofInt(reserveHeight, 0);
                            benchAnimator.setDuration(200);
                            benchAnimator.addUpdateListener(a -> {
                                reserveHeight = (Integer) a.getAnimatedValue();
                                invalidate();
                            });
                            benchAnimator.start();

                            reservesTouch = false;
                            return true;
                        }
                    }
                }
                reservesTouch = false;

            } else {
                // The pop-up opens only when press and release land in the same slot (i == on1),
                // the finger stayed under the drag threshold, and the slot holds a player. A
                // release in the same slot returns before front is flipped, even when those checks
                // fail.
                if (playerTouched) {
                    for (int i = 11; i < 11 + 7; i++) {
                        if ((dragX >= dw + (i - 11) * 3 * width / 21 && dragX <= dw + (i - 11 + 1) * 3 * width / 21) && dragY > mheight - benchHeight) {

                            if (i == on1) {
                                if (!moved && squad[i] != null) {
                                    playerSelect.setPlayer(squad[on1]);
                                    playerSelect.setVisibility(VISIBLE);

                                    // get linked sbcs
                                    List<SbcEntity> temp = sbcDb.sbcDao().findByMasterReward(squad[on1].id);
                                    if (temp.size() != 0) {
                                        // set the button listener to lead to the sbc
                                        playerSelect.setListener(3, "Go To SBC", "sbc_icon", new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (temp.size() > 1) {
                                                    Intent intent = new Intent(mcontext, SbcMenuTwoActivity.class);
                                                    ArrayList<Integer> ids = new ArrayList<>();
                                                    for (SbcEntity sbc : temp) {
                                                        ids.add(sbc.id);
                                                    }
                                                    intent.putExtra("ids", ids);
                                                    mcontext.startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(mcontext, SbcSquadActivity.class);
                                                    intent.putExtra("id", temp.get(0).id);
                                                    mcontext.startActivity(intent);
                                                }
                                            }
                                        });
                                    } else {
                                        // With no linked SBC, button 3 gets no label or icon and a
                                        // click does nothing.
                                        playerSelect.setListener(3, null, null, new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        });
                                    }
                                }
                                return true;
                            }
                        }
                    }

                    // Same release handling for the reserve slots, using the one-column offset
                    // from the press test.
                    for (int j = 18; j < 18 + 5; j++)
                        if (dragX >= dw + (j - 17) * 3 * width / 21 && dragX <= dw + (j - 17 + 1) * 3 * width / 21 && dragY > mheight - reserveHeight) {

                            if (j == on1) {
                                if (!moved && squad[j] != null) {
                                    playerSelect.setPlayer(squad[on1]);
                                    playerSelect.setVisibility(VISIBLE);

                                    // get linked sbcs
                                    List<SbcEntity> temp = sbcDb.sbcDao().findByMasterReward(squad[on1].id);
                                    if (temp.size() != 0) {
                                        // set the button listener to lead to the sbc
                                        playerSelect.setListener(3, "Go To SBC", "sbc_icon", new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (temp.size() > 1) {
                                                    Intent intent = new Intent(mcontext, SbcMenuTwoActivity.class);
                                                    ArrayList<Integer> ids = new ArrayList<>();
                                                    for (SbcEntity sbc : temp) {
                                                        ids.add(sbc.id);
                                                    }
                                                    intent.putExtra("ids", ids);
                                                    mcontext.startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(mcontext, SbcSquadActivity.class);
                                                    intent.putExtra("id", temp.get(0).id);
                                                    mcontext.startActivity(intent);
                                                }
                                            }
                                        });
                                    } else {
                                        playerSelect.setListener(3, null, null, new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        });
                                    }
                                }
                                return true;
                            }
                        }

                    // Same release handling for the pitch positions with the press hit box; here
                    // the i == on1 check is folded into the y test.
                    for (int i = 0; i < 11; i++) {
                        if ((dragX > (places[i][0] - width * 3 / 42 + dw) && dragX < (places[i][0] + width * 3 / 42 + dw))) {
                            if ((dragY > (places[i][1] - height * 5 / 18 + height / 100 + dh) && dragY < (places[i][1] + height / 100 + dh)) && i == on1) {
                                if (!moved && squad[i] != null) {
                                    playerSelect.setPlayer(squad[on1]);
                                    playerSelect.setVisibility(VISIBLE);

                                    // get linked sbcs
                                    List<SbcEntity> temp = sbcDb.sbcDao().findByMasterReward(squad[on1].id);
                                    if (temp.size() != 0) {
                                        // set the button listener to lead to the sbc
                                        playerSelect.setListener(3, "Go To SBC", "sbc_icon", new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (temp.size() > 1) {
                                                    Intent intent = new Intent(mcontext, SbcMenuTwoActivity.class);
                                                    ArrayList<Integer> ids = new ArrayList<>();
                                                    for (SbcEntity sbc : temp) {
                                                        ids.add(sbc.id);
                                                    }
                                                    intent.putExtra("ids", ids);
                                                    mcontext.startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(mcontext, SbcSquadActivity.class);
                                                    intent.putExtra("id", temp.get(0).id);
                                                    mcontext.startActivity(intent);
                                                }
                                            }
                                        });
                                    } else {
                                        playerSelect.setListener(3, null, null, new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        });
                                    }
                                }
                                return true;
                            }
                        }
                    }
                }

                // Any release that did not end on the pressed slot, including taps on empty space,
                // flips front and redraws.
                front = !front;
                invalidate();
            }

            return true;
        }
        return true;
    }

}
