/*
 * Draws the player-search filter panel and turns taps on it into filter changes and searches. The
 * panel has six stacked rows: back, league, club (or year in retro mode), nation, position and
 * search. onMeasure stores the size; onDraw and onTouchEvent each rebuild the same row geometry
 * from it, so the drawn rows and the tap regions stay aligned. A filter row tap toggles its open
 * flag and shows or hides the PlayerSearch scroll list, or clears a selection already made. The
 * search row queries the player DAO with the current filters and hands the results to the results
 * view.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Reads and writes the sibling views reached through ps (paramsScrollView, paramsListView,
 * resultsView). Those views must exist before any tap is released here.
 */
class ParametersView extends View {
    /**
     * One Paint serves every draw call in onDraw. Color, alpha, text size, typeface and stroke
     * width carry over from one step to the next, so each section sets what it needs and restores
     * the defaults it changed.
     */
    Paint paint = new Paint();
    Context mcontext;
    /**
     * width and height come from onMeasure, and padding is height/40. All row rectangles and tap
     * regions are derived from these three values.
     */
    int white, blue, black, pink, gray, gray2, red, width, height, padding;
    Drawable reuse;
    /**
     * Each open flag says whether that row's option list is currently shown. Tap handlers close
     * the other flags when opening one, so at most one list is marked open through these paths.
     */
    boolean leagueOpen = false, clubOpen = false, nationOpen = false, positionOpen = false, yearOpen = false, cardTypeOpen = false;
    /**
     * -1 means no selection for that filter. The same value is passed to the DAO queries and is
     * tested before filtering the position-change and NTChamps cards.
     */
    int leagueOn = -1, clubOn = -1, nationOn = -1, yearOn = -1;
    /**
     * The empty string means no position selected. It is checked with equals("") in both drawing
     * and touch handling.
     */
    String positionOn = "";
    String cardTypeOn = "";
    String Package;
    Resources resources;
    /**
     * True while a finger is pressed inside the search row. It switches that row to the pink fill
     * with black text.
     */
    boolean searchDown = false;
    /**
     * Year options for retro mode, filled by the constructor in descending order.
     */
    List<Integer> years = new ArrayList<>();
    /**
     * When true, row 2 becomes a year picker instead of a club picker, and the search runs a
     * single unfiltered-by-ownership query.
     */
    boolean retro = false;
    Typeface font, eafont;
    TinyDB tinyDB;
    /**
     * Assigned from outside. onTouchEvent dereferences it on every release that lands in a row, so
     * it must be set before the view gets touches.
     */
    PlayerSearch ps;

    /**
     * Inflation constructor. It loads colors, fonts, the package name and resources, the year list
     * and the TinyDB handle that onDraw and onTouchEvent rely on.
     */
    public ParametersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;

        black = ContextCompat.getColor(context, R.color.black);
        blue = ContextCompat.getColor(context, R.color.rating6);
        gray = ContextCompat.getColor(context, R.color.grayButton);
        gray2 = ContextCompat.getColor(context, R.color.gray2);
        pink = ContextCompat.getColor(context, R.color.popuppink);
        red = ContextCompat.getColor(context, R.color.red4);
        white = ContextCompat.getColor(context, R.color.white);

        font = Typeface.createFromAsset(context.getAssets(), "fonts/font19.otf");
        eafont = Typeface.createFromAsset(context.getAssets(), "fonts/eafont.otf");

        paint.setTypeface(font);
        paint.setAntiAlias(true);

        Package = mcontext.getPackageName();
        resources = mcontext.getResources();

        // Counts down from 21 to 11, giving 11 entries in descending order. The year list is
        // therefore shown newest first, with no sort needed.
        for (int i = 21; i > 10; i--) {
            years.add(i);
        }

        tinyDB = new TinyDB(mcontext);

    }

    /**
     * Sets none of the colors, fonts, years or tinyDB that the other constructor prepares.
     */
    public ParametersView(Context context) {
        super(context);
    }

    /**
     * Orders league ids by element [1] of their leagueHash entry. This is the same string drawn as
     * the selected league's name in onDraw.
     */
    public static Comparator<Integer> leagueComparator = new Comparator<Integer>() {
        public int compare(Integer s1, Integer s2) {
            return ClubsAndLeagues.leagueHash.get(s1)[1].compareTo(ClubsAndLeagues.leagueHash.get(s2)[1]);
        }
    };

    /**
     * Orders club ids by their clubHash name string.
     */
    public static Comparator<Integer> clubComparator = new Comparator<Integer>() {
        public int compare(Integer s1, Integer s2) {
            return ClubsAndLeagues.clubHash.get(s1).compareTo(ClubsAndLeagues.clubHash.get(s2));
        }
    };

    /**
     * Orders nation ids by their nationHash name. Before comparing, it prints any id that has no
     * entry in the map to standard output.
     */
    public static Comparator<Integer> nationComparator = new Comparator<Integer>() {
        public int compare(Integer s1, Integer s2) {
            if (!ClubsAndLeagues.nationHash.keySet().contains(s1)) {
                System.out.println("FIND ME nation " + s1);
            }
            if (!ClubsAndLeagues.nationHash.keySet().contains(s2)) {
                System.out.println("FIND ME nation " + s2);
            }
            return ClubsAndLeagues.nationHash.get(s1).compareTo(ClubsAndLeagues.nationHash.get(s2));
        }

    };


    /**
     * Draws the six rows top to bottom. Each filter row has two looks: unselected (placeholder
     * icon, label, chevron) or selected (image, pink name, blue left bar, X mark). Row 0 gets only
     * the back arrow and text, with no rectangle.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // With a 480x800 view, padding is 20, outerwidth is 440 and outerheight is (800-140)/6 =
        // 110. Row k's rectangle then spans k*110+(k+1)*20 to (k+1)*110+(k+1)*20. For example, row
        // 1 runs from 150 to 260.
        int outerwidth = width - (padding * 2);
        int outerheight = (height - (padding * 7)) / 6;

        paint.setColor(white);
        canvas.drawRect(padding, (outerheight + padding * 2), outerwidth + padding, (outerheight * 2 + padding * 2), paint);
        // Dims the club row background to alpha 190 while no league is chosen outside retro mode.
        // Clubs can only be picked once a league is set.
        if (leagueOn == -1 && !retro)
            paint.setAlpha(190);
        canvas.drawRect(padding, (outerheight * 2 + padding * 3), outerwidth + padding, (outerheight * 3 + padding * 3), paint);
        // setAlpha(255) is needed before the next two rectangles because only setColor would
        // otherwise reset the alpha.
        paint.setAlpha(255);
        canvas.drawRect(padding, (outerheight * 3 + padding * 4), outerwidth + padding, (outerheight * 4 + padding * 4), paint);
        canvas.drawRect(padding, (outerheight * 4 + padding * 5), outerwidth + padding, (outerheight * 5 + padding * 5), paint);

        // Stroke width is outerheight/15 for the chevrons and X marks, and the label text size is
        // 12/30 of a row. With outerheight 110 those are 7 and 44.
        paint.setStrokeWidth(outerheight / 15);
        paint.setTextSize(outerheight * 12 / 30);

        // The search row fill is pink while pressed and gray2 otherwise. Gray2 is set again in the
        // pressed branch so the later labels start from it.
        if (searchDown) {
            paint.setColor(pink);
            canvas.drawRect(padding, (outerheight * 5 + padding * 6), outerwidth + padding, (outerheight * 6 + padding * 6), paint);
            paint.setColor(gray2);
        } else {
            paint.setColor(gray2);
            canvas.drawRect(padding, (outerheight * 5 + padding * 6), outerwidth + padding, (outerheight * 6 + padding * 6), paint);
        }

        // Unselected league row: placeholder icon, label and a chevron whose direction reflects
        // leagueOpen.
        if (leagueOn == -1) {
            reuse = ContextCompat.getDrawable(mcontext, R.drawable.league_img);
            // Placeholder icons sit in a square starting padding*3/2 in. With the example sizes
            // this is x 30 to 100 and y 170 to 240, a 70 px square inside the 150 to 260 row.
            reuse.setBounds(padding * 3 / 2, outerheight + padding * 3, outerheight - padding / 2, outerheight * 2 + padding);
            reuse.draw(canvas);

            paint.setColor(gray2);
            canvas.drawText(getContext().getString(R.string.League), outerheight - padding / 4, outerheight * 49 / 30 + padding * 2, paint);

            // Open draws a left-pointing chevron between 10/12 and 11/12 of the row width; closed
            // mirrors it to point right. The same pair of lines is reused for every row with its
            // own vertical offsets.
            if (leagueOpen) {
                canvas.drawLine(padding + outerwidth * 11 / 12, padding * 2 + outerheight * 40 / 30 + outerheight / 35, padding + outerwidth * 10 / 12, padding * 2 + outerheight * 46 / 30 + outerheight / 35, paint);
                canvas.drawLine(padding + outerwidth * 10 / 12, padding * 2 + outerheight * 46 / 30, padding + outerwidth * 11 / 12, padding * 2 + outerheight * 52 / 30, paint);
            } else {
                canvas.drawLine(padding + outerwidth * 10 / 12, padding * 2 + outerheight * 40 / 30 + outerheight / 35, padding + outerwidth * 11 / 12, padding * 2 + outerheight * 46 / 30 + outerheight / 35, paint);
                canvas.drawLine(padding + outerwidth * 11 / 12, padding * 2 + outerheight * 46 / 30, padding + outerwidth * 10 / 12, padding * 2 + outerheight * 52 / 30, paint);
            }

            // With no league chosen outside retro mode, the club row is still drawn but at alpha
            // 190, matching its dimmed background.
            if (!retro) {

                reuse = ContextCompat.getDrawable(mcontext, R.drawable.club_img);
                reuse.setBounds(padding * 3 / 2, outerheight * 2 + padding * 4, outerheight - padding / 2, outerheight * 3 + padding * 2);
                reuse.setAlpha(190);
                reuse.draw(canvas);

                paint.setAlpha(190);
                canvas.drawText(getContext().getString(R.string.Club), outerheight - padding / 4, outerheight * 79 / 30 + padding * 3, paint);

                if (clubOpen) {
                    canvas.drawLine(padding + outerwidth * 11 / 12, padding * 3 + outerheight * 70 / 30 + outerheight / 35, padding + outerwidth * 10 / 12, padding * 3 + outerheight * 76 / 30 + outerheight / 35, paint);
                    canvas.drawLine(padding + outerwidth * 10 / 12, padding * 3 + outerheight * 76 / 30, padding + outerwidth * 11 / 12, padding * 3 + outerheight * 82 / 30, paint);

                } else {
                    canvas.drawLine(padding + outerwidth * 10 / 12, padding * 3 + outerheight * 70 / 30 + outerheight / 35, padding + outerwidth * 11 / 12, padding * 3 + outerheight * 76 / 30 + outerheight / 35, paint);
                    canvas.drawLine(padding + outerwidth * 11 / 12, padding * 3 + outerheight * 76 / 30, padding + outerwidth * 10 / 12, padding * 3 + outerheight * 82 / 30, paint);

                }
            }
            paint.setAlpha(255);
        } else {
            // Selected league row: image from MyApplication, pink name, blue bar and an X at the
            // right that clears the choice on tap.
            reuse = MyApplication.getLeagueImg(leagueOn, this);
            // The image spans x from padding*7/4 to outerheight - padding/4, which is 70 px wide
            // in the example. The height keeps the image's aspect ratio around the row centre
            // 3/2*outerheight + 2*padding. A 100x50 image gets half-height 50*35/100 = 17, so it
            // is drawn from 188 to 222 around centre 205.
            reuse.setBounds(padding * 7 / 4, (outerheight * 3 / 2) + (padding * 2) - (reuse.getIntrinsicHeight() * (outerheight / 2 - padding) / reuse.getIntrinsicWidth()), outerheight - padding / 4, (outerheight * 3 / 2) + (padding * 2) + (reuse.getIntrinsicHeight() * (outerheight / 2 - padding) / reuse.getIntrinsicWidth()));
            reuse.draw(canvas);
            paint.setColor(pink);
            // The league name is element [1] of the leagueHash entry, the same key
            // leagueComparator sorts on. It is drawn without the shrink loop used for clubs and
            // nations.
            canvas.drawText(ClubsAndLeagues.leagueHash.get(leagueOn)[1], outerheight, outerheight * 49 / 30 + padding * 2, paint);
            paint.setColor(blue);
            // The blue bar is padding/2 wide (x 20 to 30 in the example) along the row's left edge
            // and marks the row as having an active filter.
            canvas.drawRect(padding, outerheight + padding * 2, padding * 6 / 4, outerheight * 2 + padding * 2, paint);

            paint.setColor(gray2);
            // Two crossing lines form the X at the right end of the row, inset a quarter-padding
            // from the row top.
            canvas.drawLine(outerwidth - padding * 3 / 4, outerheight + padding * 10 / 4, outerwidth + padding * 2 / 4, outerheight + padding * 15 / 4, paint);
            canvas.drawLine(outerwidth + padding * 2 / 4, outerheight + padding * 10 / 4, outerwidth - padding * 3 / 4, outerheight + padding * 15 / 4, paint);

        }

        if (!retro) {
            // A league is chosen but no club yet: the club row is drawn at full opacity so it
            // reads as available.
            if (leagueOn != -1 && clubOn == -1) {
                reuse = ContextCompat.getDrawable(mcontext, R.drawable.club_img);
                reuse.setBounds(padding * 3 / 2, outerheight * 2 + padding * 4, outerheight - padding / 2, outerheight * 3 + padding * 2);
                reuse.setAlpha(255);
                reuse.draw(canvas);
                paint.setColor(gray2);
                canvas.drawText(getContext().getString(R.string.Club), outerheight - padding / 4, outerheight * 79 / 30 + padding * 3, paint);

                if (clubOpen) {
                    canvas.drawLine(padding + outerwidth * 11 / 12, padding * 3 + outerheight * 70 / 30 + outerheight / 35, padding + outerwidth * 10 / 12, padding * 3 + outerheight * 76 / 30 + outerheight / 35, paint);
                    canvas.drawLine(padding + outerwidth * 10 / 12, padding * 3 + outerheight * 76 / 30, padding + outerwidth * 11 / 12, padding * 3 + outerheight * 82 / 30, paint);
                } else {
                    canvas.drawLine(padding + outerwidth * 10 / 12, padding * 3 + outerheight * 70 / 30 + outerheight / 35, padding + outerwidth * 11 / 12, padding * 3 + outerheight * 76 / 30 + outerheight / 35, paint);
                    canvas.drawLine(padding + outerwidth * 11 / 12, padding * 3 + outerheight * 76 / 30, padding + outerwidth * 10 / 12, padding * 3 + outerheight * 82 / 30, paint);
                }
            }

            if (clubOn != -1) {

                if (clubOn == 114605)   //FUT22 GOLD HEROES
                    reuse = ContextCompat.getDrawable(mcontext, R.drawable.fut22_gold_heroes_small);
                else
                    reuse = MyApplication.getBadgeImg(clubOn, this);
                // Same aspect-preserving bounds as the league image, centred on row 2 at
                // 5/2*outerheight + 3*padding.
                reuse.setBounds(padding * 7 / 4, (outerheight * 5 / 2) + (padding * 3) - (reuse.getIntrinsicHeight() * (outerheight / 2 - padding) / reuse.getIntrinsicWidth()), outerheight - padding / 4, (outerheight * 5 / 2) + (padding * 3) + (reuse.getIntrinsicHeight() * (outerheight / 2 - padding) / reuse.getIntrinsicWidth()));
                reuse.draw(canvas);
                paint.setColor(pink);
                // This shrinks the shared paint by outerheight/60 per step until the name fits
                // between the icon and the right edge (340 px in the 480x800 example). In integer
                // math outerheight/60 is 0 whenever outerheight is below 60, so the step is at
                // least 1 to keep the loop finite.
                while (paint.measureText(ClubsAndLeagues.clubHash.get(clubOn)) > (outerwidth - outerheight + (padding / 2)))
                    paint.setTextSize((paint.getTextSize() - Math.max(1, outerheight / 60)));
                // Drawn with whatever size the loop above settled on.
                canvas.drawText(ClubsAndLeagues.clubHash.get(clubOn), outerheight, outerheight * 79 / 30 + padding * 3, paint);
                // Restores the standard label size, because the shrink loop changed the shared
                // paint.
                paint.setTextSize(outerheight * 12 / 30);
                paint.setColor(blue);
                canvas.drawRect(padding, outerheight * 2 + padding * 3, padding * 6 / 4, outerheight * 3 + padding * 3, paint);

                paint.setColor(gray2);
                canvas.drawLine(outerwidth - padding * 3 / 4, outerheight * 2 + padding * 14 / 4, outerwidth + padding * 2 / 4, outerheight * 2 + padding * 19 / 4, paint);
                canvas.drawLine(outerwidth + padding * 2 / 4, outerheight * 2 + padding * 14 / 4, outerwidth - padding * 3 / 4, outerheight * 2 + padding * 19 / 4, paint);
            }
        } else {
            // Retro mode: row 2 shows the year picker instead of clubs, with the same placeholder
            // and chevron layout.
            if (yearOn == -1) {
                reuse = ContextCompat.getDrawable(mcontext, R.drawable.retro_img);
                reuse.setBounds(padding * 3 / 2, outerheight * 2 + padding * 4, outerheight - padding / 2, outerheight * 3 + padding * 2);
                reuse.setAlpha(255);
                reuse.draw(canvas);
                paint.setColor(gray2);
                canvas.drawText("Year", outerheight - padding / 4, outerheight * 79 / 30 + padding * 3, paint);

                if (yearOpen) {
                    canvas.drawLine(padding + outerwidth * 11 / 12, padding * 3 + outerheight * 70 / 30 + outerheight / 35, padding + outerwidth * 10 / 12, padding * 3 + outerheight * 76 / 30 + outerheight / 35, paint);
                    canvas.drawLine(padding + outerwidth * 10 / 12, padding * 3 + outerheight * 76 / 30, padding + outerwidth * 11 / 12, padding * 3 + outerheight * 82 / 30, paint);
                } else {
                    canvas.drawLine(padding + outerwidth * 10 / 12, padding * 3 + outerheight * 70 / 30 + outerheight / 35, padding + outerwidth * 11 / 12, padding * 3 + outerheight * 76 / 30 + outerheight / 35, paint);
                    canvas.drawLine(padding + outerwidth * 11 / 12, padding * 3 + outerheight * 76 / 30, padding + outerwidth * 10 / 12, padding * 3 + outerheight * 82 / 30, paint);
                }

            } else {

                // A chosen year is drawn large in the eafont typeface at 25/40 of a row, which is
                // 68 px for outerheight 110.
                paint.setTypeface(eafont);
                paint.setTextSize(outerheight * 25 / 40);
                paint.setColor(red);
                // Horizontally centred by subtracting half the measured text width from the row's
                // midpoint.
                canvas.drawText(String.valueOf(yearOn), padding + (outerwidth / 2) - (paint.measureText(String.valueOf(yearOn)) / 2), outerheight * 81 / 30 + padding * 3, paint);
                // Switches back to the normal font and label size so the nation and position rows
                // are unaffected.
                paint.setTypeface(font);
                paint.setTextSize(outerheight * 12 / 30);
                paint.setColor(blue);
                canvas.drawRect(padding, outerheight * 2 + padding * 3, padding * 6 / 4, outerheight * 3 + padding * 3, paint);

                paint.setColor(gray2);
                canvas.drawLine(outerwidth - padding * 3 / 4, outerheight * 2 + padding * 14 / 4, outerwidth + padding * 2 / 4, outerheight * 2 + padding * 19 / 4, paint);
                canvas.drawLine(outerwidth + padding * 2 / 4, outerheight * 2 + padding * 14 / 4, outerwidth - padding * 3 / 4, outerheight * 2 + padding * 19 / 4, paint);
            }
        }

        // Unselected nation row, laid out like the league row but one row lower (offsets padding*4
        // and 100/30 to 112/30).
        if (nationOn == -1) {
            reuse = ContextCompat.getDrawable(mcontext, R.drawable.nation_img);
            reuse.setBounds(padding * 3 / 2, outerheight * 3 + padding * 5, outerheight - padding / 2, outerheight * 4 + padding * 3);
            reuse.draw(canvas);
            paint.setColor(gray2);
            canvas.drawText(getContext().getString(R.string.Nation), outerheight - padding / 4, outerheight * 109 / 30 + padding * 4, paint);

            if (nationOpen) {
                canvas.drawLine(padding + outerwidth * 11 / 12, padding * 4 + outerheight * 100 / 30 + outerheight / 35, padding + outerwidth * 10 / 12, padding * 4 + outerheight * 106 / 30 + outerheight / 35, paint);
                canvas.drawLine(padding + outerwidth * 10 / 12, padding * 4 + outerheight * 106 / 30, padding + outerwidth * 11 / 12, padding * 4 + outerheight * 112 / 30, paint);
            } else {
                canvas.drawLine(padding + outerwidth * 10 / 12, padding * 4 + outerheight * 100 / 30 + outerheight / 35, padding + outerwidth * 11 / 12, padding * 4 + outerheight * 106 / 30 + outerheight / 35, paint);
                canvas.drawLine(padding + outerwidth * 11 / 12, padding * 4 + outerheight * 106 / 30, padding + outerwidth * 10 / 12, padding * 4 + outerheight * 112 / 30, paint);
            }
        } else {
            // Finds the flag drawable by building the resource name flag_ plus the nation id and
            // looking it up by name in this package.
            reuse = ContextCompat.getDrawable(mcontext, resources.getIdentifier("flag_" + nationOn, "drawable", Package));
            reuse.setBounds(padding * 7 / 4, (outerheight * 7 / 2) + (padding * 4) - (reuse.getIntrinsicHeight() * (outerheight / 2 - padding) / reuse.getIntrinsicWidth()), outerheight - padding / 4, (outerheight * 7 / 2) + (padding * 4) + (reuse.getIntrinsicHeight() * (outerheight / 2 - padding) / reuse.getIntrinsicWidth()));
            reuse.draw(canvas);
            paint.setColor(pink);
            // Same width limit and shrink step as the club name loop, applied to the nation name.
            while (paint.measureText(ClubsAndLeagues.nationHash.get(nationOn)) > outerwidth - outerheight + (padding / 2))
                paint.setTextSize((paint.getTextSize() - Math.max(1, outerheight / 60)));
            canvas.drawText(ClubsAndLeagues.nationHash.get(nationOn), outerheight, outerheight * 109 / 30 + padding * 4, paint);
            // Restores the label size after the shrink loop.
            paint.setTextSize(outerheight * 12 / 30);
            paint.setColor(blue);
            canvas.drawRect(padding, outerheight * 3 + padding * 4, padding * 6 / 4, outerheight * 4 + padding * 4, paint);

            paint.setColor(gray2);
            canvas.drawLine(outerwidth - padding * 3 / 4, outerheight * 3 + padding * 18 / 4, outerwidth + padding * 2 / 4, outerheight * 3 + padding * 23 / 4, paint);
            canvas.drawLine(outerwidth + padding * 2 / 4, outerheight * 3 + padding * 18 / 4, outerwidth - padding * 3 / 4, outerheight * 3 + padding * 23 / 4, paint);
        }

        if (positionOn.equals("")) {
            reuse = ContextCompat.getDrawable(mcontext, R.drawable.position_img);
            // Gives a 70 px tall square in the example: y from 4*110+6*20 = 560 to 5*110+4*20 =
            // 630.
            reuse.setBounds(padding * 3 / 2, (outerheight * 4) + (padding * 6), outerheight - padding / 2, (outerheight * 5) + (padding * 4));
            reuse.draw(canvas);
            paint.setColor(gray2);
            canvas.drawText(getContext().getString(R.string.Position), outerheight - padding / 4, outerheight * 14 / 3 + padding * 5, paint);

            if (positionOpen) {
                canvas.drawLine(padding + outerwidth * 11 / 12, padding * 5 + outerheight * 130 / 30 + outerheight / 35, padding + outerwidth * 10 / 12, padding * 5 + outerheight * 136 / 30 + outerheight / 35, paint);
                canvas.drawLine(padding + outerwidth * 10 / 12, padding * 5 + outerheight * 136 / 30, padding + outerwidth * 11 / 12, padding * 5 + outerheight * 142 / 30, paint);
            } else {
                canvas.drawLine(padding + outerwidth * 10 / 12, padding * 5 + outerheight * 130 / 30 + outerheight / 35, padding + outerwidth * 11 / 12, padding * 5 + outerheight * 136 / 30 + outerheight / 35, paint);
                canvas.drawLine(padding + outerwidth * 11 / 12, padding * 5 + outerheight * 136 / 30, padding + outerwidth * 10 / 12, padding * 5 + outerheight * 142 / 30, paint);
            }
        } else {
            // A selected position shows no image, only the blue bar, the X and the position text.
            paint.setColor(blue);
            canvas.drawRect(padding, outerheight * 4 + padding * 5, padding * 6 / 4, outerheight * 5 + padding * 5, paint);

            paint.setColor(gray2);
            canvas.drawLine(outerwidth - padding * 3 / 4, outerheight * 4 + padding * 22 / 4, outerwidth + padding * 2 / 4, outerheight * 4 + padding * 27 / 4, paint);
            canvas.drawLine(outerwidth + padding * 2 / 4, outerheight * 4 + padding * 22 / 4, outerwidth - padding * 3 / 4, outerheight * 4 + padding * 27 / 4, paint);

            paint.setColor(pink);
            // Uses a larger 15/30 size than other names. The search label below sets the same size
            // again anyway.
            paint.setTextSize(outerheight * 15 / 30);
            canvas.drawText(positionOn, outerheight, outerheight * 141 / 30 + padding * 5, paint);
        }

        // Black text on the pink pressed fill, white on gray2 otherwise.
        if (searchDown)
            paint.setColor(black);
        else
            paint.setColor(white);

        paint.setTextSize(outerheight * 15 / 30);
        // Centres SEARCH in the row by subtracting half its measured width from the row midpoint.
        canvas.drawText(getContext().getString(R.string.SEARCH), padding + (outerwidth / 2) - (paint.measureText(getContext().getString(R.string.SEARCH)) / 2), outerheight * 57 / 10 + padding * 6, paint);
        // The back arrow in row 0 uses a thicker stroke, outerheight/10, drawn as two lines
        // meeting near padding*3/2. The tiny outerheight/30 offsets make the two strokes overlap
        // at the tip.
        paint.setStrokeWidth(outerheight / 10);
        paint.setColor(white);
        canvas.drawLine(padding + outerwidth * 8 / 40, padding * 2, padding * 3 / 2, padding + outerheight / 2 + outerheight / 30, paint);
        canvas.drawLine(padding * 3 / 2, padding + outerheight / 2 - outerheight / 30, padding + outerwidth * 8 / 40, outerheight, paint);
        paint.setTextSize(outerheight * 24 / 30);
        // The BACK text size is 24/30 of a row, with its baseline just under the bottom of row 0.
        canvas.drawText("BACK", padding + outerwidth * 12 / 40, outerheight * 29 / 30, paint);
    }

    /**
     * Stores the measured size and derives padding from the height only. For example, a height of
     * 800 gives padding 20.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        padding = height / 40;
    }

    /**
     * Always consumes the event, so the view keeps receiving MOVE and UP after DOWN. The search
     * row highlights while pressed; on release, the row under the finger decides the action.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        int outerwidth = width - (padding * 2);
        // Must match the formulas in onDraw, otherwise the tap regions drift from the drawn rows.
        int outerheight = (height - (padding * 7)) / 6;


        int action = event.getAction();
        switch (action) {
            // Only the search row reacts to a press. Every other row acts on release.
            case MotionEvent.ACTION_DOWN:
                // Row 5 tap region: with the 800 px example it is y 670 to 800, which includes the
                // bottom gap under the drawn rectangle.
                if (x >= padding && x <= (outerwidth + padding) && y >= padding + ((padding + outerheight) * 5) && y <= (padding + (outerheight + padding) * 6)) {
                    searchDown = true;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Cleared before the row check, so a release anywhere drops the search highlight.
                searchDown = false;

                // Row i's tap region runs from padding+i*(padding+outerheight) to
                // padding+(i+1)*(padding+outerheight). In the example, row 2 spans 280 to 410. A
                // release in the left or right padding matches no row.
                for (int i = 0; i < 6; i++) {

                    if (x >= padding && x <= (padding + outerwidth) && y >= (padding + (padding + outerheight) * i) && y <= padding + ((i + 1) * (padding + outerheight))) {

                        // Hiding the search view returns at once, without calling invalidate.
                        if (i == 0) {  //BACK BUTTON PRESSED
                            ps.setVisibility(false);
                            return true;
                        } else if (i == 1) { //LEAGUE BUTTON PRESSED

                            // With no league chosen, the tap toggles the league list and closes
                            // the others. With a league chosen, the tap acts as the X: it clears
                            // the league and also the club, since the club choice depends on the
                            // league.
                            if (leagueOn == -1) {   //NO LEAGUE SELECTED
                                leagueOpen = !leagueOpen;
                                yearOpen = false;
                                clubOpen = false;
                                nationOpen = false;
                                positionOpen = false;
                            } else {
                                leagueOn = -1;
                                clubOpen = false;
                                clubOn = -1;
                            }

                            // When the league was cleared, leagueOpen was left as it was. If it
                            // was false, this hides the list.
                            if (leagueOpen) {
                                ParametersScrollView psv = ps.paramsScrollView;
                                psv.scrollTo(0, 0);
                                ParametersListView plv = ps.paramsListView;
                                plv.type = "league";
                                // Removes duplicate league ids while keeping their first-seen
                                // order, then sorts by league name.
                                plv.options = new ArrayList<>(new LinkedHashSet<>(ps.Playerdb.playerDao().getAllLeagues()));
                                Collections.sort(plv.options, leagueComparator);
                                plv.requestLayout();
                                psv.setVisibility(VISIBLE);
                            } else
                                ps.paramsScrollView.setVisibility(INVISIBLE);
                            invalidate();
                            return true;

                        } else if (i == 2) { //CLUB BUTTON PRESSED
                            // In normal mode the club list only opens after a league is chosen.
                            // Tapping the club row without a league changes nothing but still
                            // redraws.
                            if (!retro) {
                                if (clubOn == -1) {  //NO CLUB SELECTED
                                    if (leagueOn != -1) {
                                        leagueOpen = false;
                                        clubOpen = !clubOpen;
                                        nationOpen = false;
                                        positionOpen = false;
                                    }
                                } else
                                    clubOn = -1;

                                if (clubOpen) {
                                    ParametersScrollView psv = ps.paramsScrollView;
                                    psv.scrollTo(0, 0);
                                    ParametersListView plv = ps.paramsListView;
                                    plv.type = "club";
                                    // Club options come from the DAO filtered by the league chosen
                                    // on ps.paramsView. They are sorted by name, but duplicates
                                    // are not removed here as they are for leagues and nations.
                                    plv.options = ps.Playerdb.playerDao().getAllClubsbyLeague(ps.paramsView.leagueOn);
                                    Collections.sort(plv.options, clubComparator);
                                    plv.requestLayout();
                                    psv.setVisibility(VISIBLE);
                                } else
                                    ps.paramsScrollView.setVisibility(INVISIBLE);
                            } else {
                                // Retro counterpart of the club row: toggles the year list, or
                                // clears a chosen year.
                                if (yearOn == -1) {  //NO YEAR SELECTED
                                    leagueOpen = false;
                                    yearOpen = !yearOpen;
                                    nationOpen = false;
                                    positionOpen = false;
                                } else
                                    yearOn = -1;

                                if (yearOpen) {
                                    ParametersScrollView psv = ps.paramsScrollView;
                                    psv.scrollTo(0, 0);
                                    ParametersListView plv = ps.paramsListView;
                                    plv.type = "year";
                                    // Passes the same years list object to the list view, not a
                                    // copy.
                                    plv.options = years;
                                    plv.requestLayout();
                                    psv.setVisibility(VISIBLE);
                                } else
                                    ps.paramsScrollView.setVisibility(INVISIBLE);
                            }

                            invalidate();
                            return true;

                        } else if (i == 3) { //NATION BUTTON PRESSED
                            // Same toggle-or-clear pattern for nations. Nation options are
                            // de-duplicated and sorted by nation name.
                            if (nationOn == -1) {  //NO NATION SELECTED
                                leagueOpen = false;
                                yearOpen = false;
                                clubOpen = false;
                                nationOpen = !nationOpen;
                                positionOpen = false;
                            } else
                                nationOn = -1;

                            if (nationOpen) {
                                ParametersScrollView psv = ps.paramsScrollView;
                                psv.scrollTo(0, 0);
                                ParametersListView plv = ps.paramsListView;
                                plv.type = "nation";
                                plv.options = new ArrayList<>(new LinkedHashSet<>(ps.Playerdb.playerDao().getAllNations()));
                                Collections.sort(plv.options, nationComparator);
                                plv.requestLayout();
                                psv.setVisibility(VISIBLE);
                            } else
                                ps.paramsScrollView.setVisibility(INVISIBLE);
                            invalidate();
                            return true;

                        } else if (i == 4) { //POSITION BUTTON PRESSED
                            // Position row: toggles the list, or clears the chosen position by
                            // resetting it to the empty string.
                            if (positionOn.equals("")) { //NO POSITION SELECTED
                                leagueOpen = false;
                                yearOpen = false;
                                clubOpen = false;
                                nationOpen = false;
                                positionOpen = !positionOpen;
                            } else
                                positionOn = "";

                            if (positionOpen) {
                                ParametersScrollView psv = ps.paramsScrollView;
                                psv.scrollTo(0, 0);
                                ParametersListView plv = ps.paramsListView;
                                plv.type = "position";
                                // Only the type changes in this branch; options is not reassigned
                                // here.
                                plv.requestLayout();
                                psv.setVisibility(VISIBLE);
                            } else
                                ps.paramsScrollView.setVisibility(INVISIBLE);
                            invalidate();
                            return true;

                        } else {  //SEARCH BUTTON PRESSED
                            // The search row closes every list before querying, so the results are
                            // not hidden behind an open list.
                            leagueOpen = false;
                            clubOpen = false;
                            nationOpen = false;
                            yearOpen = false;
                            positionOpen = false;
                            ps.paramsScrollView.setVisibility(INVISIBLE);
                            invalidate();

                            //DO SEARCH
                            ps.resultsView.scrollAmount = 0;

                            // Stops face loading on the previous result players before the lists
                            // are replaced. Null entries are skipped.
                            for (Player player : ps.resultsView.resultsPlayers) {
                                if (player != null) {
                                    player.cancelFaceLoad();    //stop loading faces of the old results
                                }
                            }
                            // Fresh lists, so the retro and normal branches below both start from
                            // empty results.
                            ps.resultsView.resultsPlayers = new ArrayList<>();
                            ps.resultsView.results = new ArrayList<>();

                            // Retro mode runs one query with the five filters and no owned-player
                            // restriction.
                            if (retro)
                                ps.resultsView.results = ps.Playerdb.playerDao().squadSearch(leagueOn, clubOn, nationOn, positionOn, yearOn);
                            else {
                                // Normal mode searches only players in the user's club, taken from
                                // TinyDB's key set.
                                HashMap myClubPlayerIDs = tinyDB.getMyClubPlayers();
                                List<Integer> relevantIDs = new ArrayList<>(myClubPlayerIDs.keySet());
                                List<Integer> positionChangeIDs = tinyDB.getPositionChangeIds();

                                // Players with a stored position change are removed from the id
                                // list. The DAO would match them on their database position, so
                                // they are instead checked below against their changed position.
                                for (Integer positionChangeID : positionChangeIDs) {
                                    if (!myClubPlayerIDs.containsKey(positionChangeID))
                                        continue;
                                    // remove is called with an Integer object, so it removes that
                                    // id value rather than the element at that index.
                                    relevantIDs.remove(positionChangeID);
                                }

                                // The ids are sent in chunks of 900. For example, 2000 ids give
                                // three queries: 0 to 899, 900 to 1799 and 1800 to 1999.
                                int buffer = 999 - 99; //IDs passed to each query
                                for (int j = 0; j < relevantIDs.size(); j += buffer) {
                                    // Math.min caps the last chunk at the list end. An empty id
                                    // list runs no query at all.
                                    Integer[] relevantBufferIDs = relevantIDs.subList(j, Math.min(j + buffer, relevantIDs.size())).toArray(new Integer[0]);
                                    List<PlayerEntity> results = ps.Playerdb.playerDao().squadSearch(leagueOn, clubOn, nationOn, positionOn, yearOn, relevantBufferIDs);
                                    ps.resultsView.results.addAll(results);
                                }

                                //check if the players that have changed position meet the query parameters
                                HashMap<Integer, String> positionChanges = tinyDB.getPositionChanges();
                                // Each owned player with a position change is loaded and checked
                                // against every active filter (any filter not at -1 or "").
                                // Position is compared to the stored changed position, not the
                                // entity's own field.
                                for (Integer positionChangeID : positionChangeIDs) {
                                    if (!myClubPlayerIDs.containsKey(positionChangeID))
                                        continue;
                                    PlayerEntity pe = ps.Playerdb.playerDao().findByID(positionChangeID);
                                    if (pe == null)
                                        continue;
                                    // A position-changed id that is in the club but missing from
                                    // positionChanges would make this get return null.
                                    if (!positionOn.equals("") && !positionChanges.get(positionChangeID).equals(positionOn))
                                        continue;
                                    if (pe.league != leagueOn && leagueOn != -1)
                                        continue;
                                    if (pe.nation != nationOn && nationOn != -1)
                                        continue;
                                    if (pe.club != clubOn && clubOn != -1)
                                        continue;
                                    if (pe.year != yearOn && yearOn != -1)
                                        continue;
                                    ps.resultsView.results.add(pe);
                                }

                                //add the NTChamps cards (and verify that they meet the relevant search parameters)
                                List<Integer> NTChampsCards = tinyDB.getNTChampsCards();
                                // NTChamps card ids are added without checking club ownership. Ids
                                // not found in the database are skipped.
                                for (Integer nTChampsCard : NTChampsCards) {
                                    PlayerEntity ntChamps = ps.Playerdb.playerDao().findByID(nTChampsCard);
                                    if (ntChamps == null)
                                        continue;
                                    // The card type is set before the filter checks, so every
                                    // added NTChamps card carries this type.
                                    ntChamps.cardType = "fut22 gold ntchamps";
                                    if (!positionOn.equals("") && !ntChamps.position.equals(positionOn))
                                        continue;
                                    if (ntChamps.league != leagueOn && leagueOn != -1)
                                        continue;
                                    if (ntChamps.nation != nationOn && nationOn != -1)
                                        continue;
                                    if (ntChamps.club != clubOn && clubOn != -1)
                                        continue;
                                    if (ntChamps.year != yearOn && yearOn != -1)
                                        continue;
                                    ps.resultsView.results.add(ntChamps);
                                }

                            }

                            // After all results are gathered, the results view is reset to page 0.
                            // Pages -2 through 2 are then loaded around that page before it is
                            // redrawn.
                            ps.resultsView.checkResults();
                            ps.resultsView.page = 0;
                            ps.resultsView.loadPage(-2);
                            ps.resultsView.loadPage(-1);
                            ps.resultsView.loadPage(0);
                            ps.resultsView.loadPage(1);
                            ps.resultsView.loadPage(2);
                            ps.resultsView.invalidate();

                            return true;
                        }
                    }
                }
                break;

            // Tracks the finger while it stays down. Moving into the search row lights it and
            // moving out dims it, redrawing only when the state flips.
            case MotionEvent.ACTION_MOVE:
                if (x >= padding && x <= (outerwidth + padding) && y >= padding + ((padding + outerheight) * 5) && y <= (padding + (outerheight + padding) * 6)) {
                    if (!searchDown) {
                        searchDown = true;
                        invalidate();
                    }
                } else {
                    if (searchDown) {
                        searchDown = false;
                        invalidate();
                    }
                }
        }
        // Every event falls through here as handled, including releases outside every row.
        return true;
    }
}
