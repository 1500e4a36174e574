/*
 * Draws a five-row filter panel for a player search and turns touches into filter changes and a
 * search. The rows are league, club (or year when retro is set), nation, card type and a search
 * button. onMeasure stores the view size and padding. onDraw and onTouchEvent both derive the same
 * row geometry from those values, so the tapped row matches the drawn row. Each filter keeps an
 * "Open" flag and a chosen value (-1 or an empty string when nothing is chosen). Opening a row
 * fills and shows the option list owned by ps. search() runs the DAO query with the chosen values,
 * appends the cards stored in TinyDB and reloads the result pages of ps, so ps must be assigned
 * before any tap reaches this view.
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
import java.util.LinkedHashSet;
import java.util.List;

class MyParametersView extends View {
    /**
     * One Paint serves every draw call: colour, alpha, typeface and text size are changed mid-draw
     * and reset by hand, so each later step depends on those resets happening.
     */
    Paint paint = new Paint();
    /**
     * Scratch drawable reassigned for each icon, badge, flag or card image drawn.
     */
    Drawable reuse;
    Context mcontext;
    /**
     * Set in onMeasure to height/40 and used as both the horizontal and the vertical margin; the X
     * marks drawn in onDraw rely on the two being equal.
     */
    int padding;
    int height;
    int width;
    int gray,gray2,pink,blue,red,black,white;
    Typeface font,eafont;
    /**
     * At most one list is meant to be open at a time: each row tap that toggles its own flag
     * clears the flags of the other rows.
     */
    boolean leagueOpen = false;
    boolean clubOpen = false;
    boolean nationOpen = false;
    boolean positionOpen = false;
    boolean yearOpen = false;
    boolean cardTypeOpen = false;
    /**
     * Chosen ids, where -1 means nothing is chosen; search() passes them straight to the DAO query
     * and to the extra-card filter.
     */
    int leagueOn = -1;
    int clubOn = -1;
    int nationOn = -1;
    int yearOn = -1;
    /**
     * An empty string means no position or card type is chosen.
     */
    String positionOn = "";
    String cardTypeOn = "";
    /**
     * True while a touch is pressed on the search row; onDraw paints that row pink and the label
     * black while it is set.
     */
    boolean searchDown = false;
    String Package;
    Resources resources;
    /**
     * Owning search screen whose list view, scroll view, database and results view this class
     * drives; it is never assigned here.
     */
    MyPlayerSearch ps;
    /**
     * Filled in the constructor with 20 down to 11 and handed by reference as the option list of
     * the year row.
     */
    List<Integer> years = new ArrayList<>();
    /**
     * When set, the second row selects a year instead of a club and no longer needs a league to be
     * chosen first.
     */
    boolean retro = false;
    TinyDB tinyDB;


    /**
     * Only the AttributeSet constructor below sets the context, colours, fonts, resource lookup,
     * years and tinyDB that onDraw and search() use.
     */
    public MyParametersView(Context context) {
        super(context);

    }
    public MyParametersView(Context context, AttributeSet attr) {
        super(context, attr);
        mcontext=context;
        black = ContextCompat.getColor(mcontext, R.color.black);
        blue = ContextCompat.getColor(mcontext, R.color.rating6);
        gray = ContextCompat.getColor(mcontext, R.color.grayButton);
        gray2 = ContextCompat.getColor(mcontext, R.color.gray2);
        pink = ContextCompat.getColor(mcontext, R.color.popuppink);
        red = ContextCompat.getColor(mcontext, R.color.red4);
        white = ContextCompat.getColor(mcontext, R.color.white);

        font = Typeface.createFromAsset(context.getAssets(), "fonts/font19.otf");
        eafont = Typeface.createFromAsset(context.getAssets(), "fonts/eafont.otf");
        paint.setTypeface(font);
        paint.setAntiAlias(true);
        Package=mcontext.getPackageName();
        resources = mcontext.getResources();
        // Counts down, so years holds ten values in descending order: 20, 19, … 11.
        for(int i = 20; i > 10; i--){
            years.add(i);
        }
        tinyDB = new TinyDB(mcontext);

    }
    @Override
    protected void onDraw(Canvas canvas) {

        // Five rows of height boxH with a padding gap above each row and one below the last, which
        // gives six paddings. For example, height 400 gives padding 10 and boxH = (400 − 60) / 5 =
        // 68. Row j is then drawn from y = (j+1)·10 + j·68, so row 0 covers 10–78 and row 1 covers
        // 88–156. boxR equals boxW, so the right edge of each row is boxX + boxR.
        int boxX = padding;
        int boxY = padding;
        int boxW =  width-padding*2;
        int boxH= (height - padding*6) / 5;
        int boxR = boxW ;
        paint.setColor(white);
        canvas.drawRect(boxX, boxY , boxX+boxR, boxY + boxH, paint);






        // With no league chosen outside retro mode, the club row background is dimmed to alpha
        // 190, because a club can only be picked once a league is set.
        if(leagueOn==-1 && !retro){
            paint.setAlpha(190);
        }
        canvas.drawRect(boxX, 2*boxY + boxH, boxX + boxR, boxY*2 + boxH*2, paint);
        // Alpha goes back to opaque before the nation and card rows, and before the later icon
        // drawing.
        paint.setAlpha(255);
        canvas.drawRect(boxX, 3*boxY + boxH*2, boxX + boxR, boxY*3 + boxH*3, paint);
        canvas.drawRect(boxX, 4*boxY + boxH*3, boxX + boxR, boxY*4 + boxH*4, paint);

        // Stroke width and text size scale with the row height: boxH 68 gives stroke 4 and text
        // size 27 (12·68/30 truncated).
        paint.setStrokeWidth(boxH/15);
        paint.setTextSize(12*boxH/30);
        // The pressed search row is pink, otherwise gray2. Both branches leave the paint gray2 for
        // the first row's text.
        if(searchDown) {
            paint.setColor(pink);
            canvas.drawRect(boxX, boxY * 5 + boxH * 4, boxX + boxR, boxY * 5 + boxH * 5, paint);
            paint.setColor(gray2);
        }
        else {
            paint.setColor(gray2);
            canvas.drawRect(boxX, boxY * 5 + boxH * 4, boxX + boxR, boxY * 5 + boxH * 5, paint);
        }


        // Unchosen league row: a generic icon and a label, plus a chevron made of two lines
        // between 10/12 and 11/12 of the width. The chevron points left when leagueOpen is set and
        // right otherwise.
        if(leagueOn==-1) {
            reuse = ContextCompat.getDrawable(mcontext, R.drawable.league_img);

            reuse.setBounds(3 * boxX / 2, 2 * boxY , boxH - boxX / 2, boxH);
            reuse.draw(canvas);


            paint.setColor(gray2);
            canvas.drawText(getContext().getString(R.string.League), boxH -  boxX/4, (19 * boxH / 30)+boxY, paint); //Text

            if (leagueOpen) {
                // The first line's top uses boxX where the others use boxY; the result is the same
                // only because both equal padding.
                canvas.drawLine(11 * boxR / 12 + boxX, 10 * boxH / 30 + boxX + boxH / 35, 10 * boxR / 12 + boxX, 16 * boxH / 30 + boxY + boxH / 35, paint);
                canvas.drawLine(10 * boxR / 12 + boxX, 16 * boxH / 30 + boxY, 11 * boxR / 12 + boxX, 22 * boxH / 30 + boxY, paint);
            } else {
                canvas.drawLine(10 * boxR / 12 + boxX, 10 * boxH / 30 + boxX + boxH / 35, 11 * boxR / 12 + boxX, 16 * boxH / 30 + boxY + boxH / 35, paint);
                canvas.drawLine(11 * boxR / 12 + boxX, 16 * boxH / 30 + boxY, 10 * boxR / 12 + boxX, 22 * boxH / 30 + boxY, paint);
            }
            // Outside retro mode with no league chosen, the club row is drawn here at alpha 190.
            // The block after this if draws it opaque once a league is chosen.
            if(!retro) {
                reuse = ContextCompat.getDrawable(mcontext, R.drawable.club_img);

                reuse.setBounds( 3 * boxX / 2, boxH + 3 * boxY , boxH - boxX / 2, boxH*2 + boxY);
                reuse.setAlpha(190);
                reuse.draw(canvas);
                paint.setAlpha(190);
                canvas.drawText(getContext().getString(R.string.Club), boxH -  boxX/4, (49 * boxH / 30) +2*boxY, paint); //Text
                if (clubOpen) {
                    canvas.drawLine(11 * boxR / 12 + boxX, 40 * boxH / 30 + 2*boxY + boxH / 35, 10 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30 + boxH / 35, paint);
                    canvas.drawLine(10 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30, 11 * boxR / 12 + boxX, 2*boxY + 52 * boxH / 30, paint);
                } else {
                    canvas.drawLine(10 * boxR / 12 + boxX, 40 * boxH / 30 + 2*boxY + boxH / 35, 11 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30 + boxH / 35, paint);
                    canvas.drawLine(11 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30, 10 * boxR / 12 + boxX, 2*boxY + 52 * boxH / 30, paint);
                }
            }
            paint.setAlpha(255);
        }
        else {
            // Chosen league: the image is centred vertically on row 0 (y = boxH/2 + boxY), and its
            // half-height is intrinsicHeight·(boxH/2 − boxY)/intrinsicWidth. For example, with
            // boxH 68, boxY 10 and a 100×50 image, the half-height is 50·24/100 = 12, so it spans
            // y 32–56.
            reuse=MyApplication.getLeagueImg(leagueOn,this) ;

            reuse.setBounds(7 * boxX / 4, (boxH / 2) +boxY- (reuse.getIntrinsicHeight() * ( boxH / 2 - boxY )) / (reuse.getIntrinsicWidth() ), boxH -  boxX/4, (boxH / 2) + boxY+ (reuse.getIntrinsicHeight() * ( boxH / 2 - boxY)) / (reuse.getIntrinsicWidth() ));
            reuse.draw(canvas);
            paint.setColor(pink);
            // Element 1 of the leagueHash entry is the label drawn here, and it is also the key
            // leagueComparator sorts by.
            canvas.drawText(ClubsAndLeagues.leagueHash.get(leagueOn)[1], boxH, (19 * boxH / 30)+boxY, paint); //Text
            paint.setColor(blue);
            // A blue bar on the left edge marks a chosen filter, and the crossed lines near the
            // right edge form an X. Tapping a chosen row clears it in onTouchEvent.
            canvas.drawRect(boxX , boxY , 6*boxX/4 , boxY +  boxH, paint);
            paint.setColor(gray2);
            // The X corners are computed from boxX alone, e.g. y from 6·boxX/4 to 11·boxX/4 for
            // row 0, which is why padding must serve as both margins.
            canvas.drawLine(boxR  - 3*boxX/ 4 , 6*boxX/4 , 2*boxX/ 4 + boxR, 11*boxX/4, paint);
            canvas.drawLine(2*boxX/ 4 + boxR, 6*boxX/4, boxR - 3*boxX/ 4 , 11*boxX/4, paint);
        }
        if(!retro) {
            if (leagueOn != -1 && clubOn == -1) {
                reuse = ContextCompat.getDrawable(mcontext, R.drawable.club_img);

                reuse.setBounds( 3 * boxX / 2, boxH + 3 * boxY , boxH - boxX / 2, boxH*2 + boxY);
                reuse.setAlpha(255);
                reuse.draw(canvas);
                paint.setColor(gray2);
                canvas.drawText(getContext().getString(R.string.Club), boxH -  boxX/4, (49 * boxH / 30) +2*boxY, paint); //Text
                if (clubOpen) {
                    canvas.drawLine(11 * boxR / 12 + boxX, 40 * boxH / 30 + 2*boxY + boxH / 35, 10 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30 + boxH / 35, paint);
                    canvas.drawLine(10 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30, 11 * boxR / 12 + boxX, 2*boxY + 52 * boxH / 30, paint);
                } else {
                    canvas.drawLine(10 * boxR / 12 + boxX, 40 * boxH / 30 + 2*boxY + boxH / 35, 11 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30 + boxH / 35, paint);
                    canvas.drawLine(11 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30, 10 * boxR / 12 + boxX, 2*boxY + 52 * boxH / 30, paint);
                }
            }
            // Any chosen club is drawn in non-retro mode, whatever the league state.
            if (clubOn != -1) {
                // this club id is shown with the heroes badge
                if (clubOn == 114605) {
                    reuse = ContextCompat.getDrawable(mcontext, R.drawable.fut22_gold_heroes_small);
                } else {
                    reuse = MyApplication.getBadgeImg(clubOn,this);
                }
                reuse.setBounds(7 * boxX / 4, (3 * boxH / 2) + 2 * boxY - (reuse.getIntrinsicHeight() * (boxH / 2 - boxY)) / (reuse.getIntrinsicWidth()), boxH - boxX / 4, (3 * boxH / 2) + 2 * boxY + (reuse.getIntrinsicHeight() * (boxH / 2 - boxY)) / (reuse.getIntrinsicWidth()));
                reuse.draw(canvas);
                paint.setColor(pink);
                // The text size shrinks by at least 1 per step until the name fits between x =
                // boxH and the right margin. Math.max keeps the step positive when boxH is under
                // 60. The size is reset to 12·boxH/30 right after, so later rows start from the
                // normal size.
                while (paint.measureText(ClubsAndLeagues.clubHash.get(clubOn)) > boxW - boxH + boxX/2) {
                    paint.setTextSize(paint.getTextSize() - Math.max(1, boxH / 60));
                }
                canvas.drawText(ClubsAndLeagues.clubHash.get(clubOn), boxH, (49 * boxH / 30) + 2 * boxY, paint); //Text
                paint.setTextSize(12*boxH/30);
                paint.setColor(blue);
                canvas.drawRect(boxX, boxH + 2 * boxY, 6 * boxX / 4, boxH * 2 + 2 * boxY, paint);
                paint.setColor(gray2);
                canvas.drawLine(boxR - 3 * boxX / 4, boxH + 10 * boxX / 4, 2 * boxX / 4 + boxR, boxH + 15 * boxX / 4, paint);
                canvas.drawLine(2 * boxX / 4 + boxR, boxH + 10 * boxX / 4, boxR - 3 * boxX / 4, boxH + 15 * boxX / 4, paint);


            }
        }else{
            // In retro mode the second row is opaque and needs no league; once a year is chosen it
            // shows "FUT" and the year instead of an icon.
            if(yearOn==-1) {
                reuse = ContextCompat.getDrawable(mcontext, R.drawable.retro_img);

                reuse.setBounds( 3 * boxX / 2, boxH + 3 * boxY , boxH - boxX / 2, boxH*2 + boxY);
                reuse.setAlpha(255);
                reuse.draw(canvas);
                paint.setColor(gray2);
                canvas.drawText("Year", boxH -  boxX/4, (49 * boxH / 30) +2*boxY, paint); //Text
                if (yearOpen) {
                    canvas.drawLine(11 * boxR / 12 + boxX, 40 * boxH / 30 + 2*boxY + boxH / 35, 10 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30 + boxH / 35, paint);
                    canvas.drawLine(10 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30, 11 * boxR / 12 + boxX, 2*boxY + 52 * boxH / 30, paint);
                } else {
                    canvas.drawLine(10 * boxR / 12 + boxX, 40 * boxH / 30 + 2*boxY + boxH / 35, 11 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30 + boxH / 35, paint);
                    canvas.drawLine(11 * boxR / 12 + boxX, 2*boxY + 46 * boxH / 30, 10 * boxR / 12 + boxX, 2*boxY + 52 * boxH / 30, paint);
                }
            }
            else{
                // "FUT" (black) and the year (red) are centred as one string. For example, the
                // start x is the centre minus half the width of "FUT 21", and the year is drawn
                // after the width of "FUT ". The typeface and size are restored afterwards for the
                // later rows.
                paint.setTypeface(eafont);
                paint.setTextSize(25*boxH/40);
                paint.setColor(black);
                canvas.drawText("FUT",boxX+ boxW/2-paint.measureText("FUT "+yearOn)/2, boxY*2+(51*boxH/30), paint); //Text
                paint.setColor(red);
                canvas.drawText(String.valueOf(yearOn),boxX+ boxW/2-paint.measureText("FUT "+yearOn)/2+paint.measureText("FUT "), boxY*2+(51*boxH/30), paint); //Text
                paint.setTypeface(font);
                paint.setTextSize(12*boxH/30);
                paint.setColor(blue);
                canvas.drawRect(boxX, boxH + 2 * boxY, 6 * boxX / 4, boxH * 2 + 2 * boxY, paint);
                paint.setColor(gray2);
                canvas.drawLine(boxR - 3 * boxX / 4, boxH + 10 * boxX / 4, 2 * boxX / 4 + boxR, boxH + 15 * boxX / 4, paint);
                canvas.drawLine(2 * boxX / 4 + boxR, boxH + 10 * boxX / 4, boxR - 3 * boxX / 4, boxH + 15 * boxX / 4, paint);


            }

        }




        // Nation row, with the same unchosen and chosen layouts as the league row, moved down two
        // rows.
        if(nationOn==-1) {

            reuse = ContextCompat.getDrawable(mcontext, R.drawable.nation_img);

            reuse.setBounds( 3 * boxX / 2, boxH*2 + 4 * boxY , boxH - boxX / 2, boxH*3 + 2*boxY);
            reuse.draw(canvas);
            paint.setColor(gray2);
            canvas.drawText(getContext().getString(R.string.Nation), boxH -  boxX/4, (79 * boxH / 30) +3*boxY, paint); //Text
            if (nationOpen) {
                canvas.drawLine(11 * boxR / 12 + boxX, 70 * boxH / 30 + 3*boxY + boxH / 35, 10 * boxR / 12 + boxX, 3*boxY + 76 * boxH / 30 + boxH / 35, paint);
                canvas.drawLine(10 * boxR / 12 + boxX, 3*boxY + 76 * boxH / 30, 11 * boxR / 12 + boxX, 3*boxY + 82 * boxH / 30, paint);
            } else {
                canvas.drawLine(10 * boxR / 12 + boxX, 70 * boxH / 30 + 3*boxY + boxH / 35, 11 * boxR / 12 + boxX, 3*boxY + 76 * boxH / 30 + boxH / 35, paint);
                canvas.drawLine(11 * boxR / 12 + boxX, 3*boxY + 76 * boxH / 30, 10 * boxR / 12 + boxX, 3*boxY + 82 * boxH / 30, paint);
            }

        }

        else {
            // The flag is looked up by resource name, so a drawable called flag_<nationOn> must
            // exist in this package for any nation that can be chosen.
            reuse = ContextCompat.getDrawable(mcontext,resources.getIdentifier("flag_" + nationOn, "drawable", Package));

            reuse.setBounds(7 * boxX / 4, (5 * boxH / 2) +3*boxY- (reuse.getIntrinsicHeight() * ( boxH / 2 - boxY )) / (reuse.getIntrinsicWidth() ), boxH -  boxX/4, (5 * boxH / 2) + 3*boxY+ (reuse.getIntrinsicHeight() * ( boxH / 2 - boxY)) / (reuse.getIntrinsicWidth() ));
            reuse.draw(canvas);
            paint.setColor(pink);
            // Long nation names are shrunk in steps of boxH/60 and reset afterwards, as for clubs.
            while( paint.measureText(ClubsAndLeagues.nationHash.get(nationOn)) > boxW - boxH+boxX/2){
                paint.setTextSize(paint.getTextSize()-boxH/60);
            }
            canvas.drawText(ClubsAndLeagues.nationHash.get(nationOn), boxH, (79 * boxH / 30) +3*boxY, paint); //Text
            paint.setTextSize(12*boxH/30);
            paint.setColor(blue);
            canvas.drawRect(boxX, boxH*2 + 3 * boxY, 6 * boxX / 4, boxH * 3 + 3 * boxY, paint);
            paint.setColor(gray2);
            canvas.drawLine(boxR  - 3*boxX/ 4 , 14 * boxX / 4 + 2 *boxH, 2*boxX/ 4 + boxR, 19 * boxX / 4 + 2 * boxH, paint);
            canvas.drawLine(2*boxX/ 4 + boxR, 14 * boxX / 4 + 2 *boxH, boxR - 3*boxX/ 4 , 19 * boxX / 4 + 2 * boxH, paint);
        }


        // Card type row: the label "Card" is drawn with the same chevron while nothing is chosen.
        if (cardTypeOn.equals("")) {
            reuse = ContextCompat.getDrawable(mcontext, R.drawable.cardtype_img);

            reuse.setBounds( 3 * boxX / 2, boxH*3 + 5 * boxY , boxH - boxX / 2, boxH*4 + 3*boxY);
            reuse.draw(canvas);
            paint.setColor(gray2);
            canvas.drawText("Card", boxH -  boxX/4, (11 * boxH / 3) +4*boxY, paint); //Text
            if (cardTypeOpen) {
                canvas.drawLine(11 * boxR / 12 + boxX, 100 * boxH / 30 + 4*boxY + boxH / 35, 10 * boxR / 12 + boxX, 4*boxY + 106 * boxH / 30 + boxH / 35, paint);
                canvas.drawLine(10 * boxR / 12 + boxX, 4*boxY + 106 * boxH / 30, 11 * boxR / 12 + boxX, 4*boxY + 112 * boxH / 30, paint);
            } else {
                canvas.drawLine(10 * boxR / 12 + boxX, 100 * boxH / 30 + 4*boxY + boxH / 35, 11 * boxR / 12 + boxX, 4*boxY + 106 * boxH / 30 + boxH / 35, paint);
                canvas.drawLine(11 * boxR / 12 + boxX, 4*boxY + 106 * boxH / 30, 10 * boxR / 12 + boxX, 4*boxY + 112 * boxH / 30, paint);
            }

        } else {
            // The drawable name comes from the card type with spaces and hyphens turned into
            // underscores plus "_small". For example, "fut22 gold ntchamps" looks up
            // fut22_gold_ntchamps_small.
            reuse = ContextCompat.getDrawable(mcontext,resources.getIdentifier(cardTypeOn.replaceAll(" ", "_").replaceAll("-","_") + "_small", "drawable", Package));

            reuse.setBounds(7 * boxX / 4, (7 * boxH / 2) +4*boxY- (reuse.getIntrinsicHeight() * ( boxH / 2 - boxY )) / (reuse.getIntrinsicWidth() ), boxH -  boxX/4, (7 * boxH / 2) + 4*boxY+ (reuse.getIntrinsicHeight() * ( boxH / 2 - boxY)) / (reuse.getIntrinsicWidth() ));
            reuse.draw(canvas);
            paint.setColor(pink);
            while( paint.measureText(ListsAndArrays.cardTypesHash.get(cardTypeOn) )> boxW - boxH+boxX/2){
                paint.setTextSize(paint.getTextSize()-boxH/60);
            }
            // The display text comes from cardTypesHash keyed by the raw card type string, which
            // must therefore be a key there.
            canvas.drawText(ListsAndArrays.cardTypesHash.get(cardTypeOn), boxH -  boxX/4, (11 * boxH / 3) +4*boxY, paint); //Text
            paint.setTextSize(12*boxH/30);
            paint.setColor(blue);
            canvas.drawRect(boxX, boxH*3 + 4 * boxY, 6 * boxX / 4, boxH * 4 + 4 * boxY, paint);
            paint.setColor(gray2);
            canvas.drawLine(boxR  - 3*boxX/ 4 , 18 * boxX / 4 + 3 *boxH, 2*boxX/ 4 + boxR, 23 * boxX / 4 + 3 * boxH, paint);
            canvas.drawLine(2*boxX/ 4 + boxR, 18 * boxX / 4 + 3 *boxH, boxR - 3*boxX/ 4 , 23 * boxX / 4 + 3 * boxH, paint);
        }

        // The label contrasts with the row colour chosen earlier: black on pink while pressed,
        // white on gray2 otherwise. It is centred horizontally at 15/30 of the row height.
        if(searchDown) {
            paint.setColor(black);
        }
        else {
            paint.setColor(white);
        }
        paint.setTextSize(boxH * 15 / 30);
        canvas.drawText(getContext().getString(R.string.SEARCH), boxW/2 + boxX - paint.measureText(getContext().getString(R.string.SEARCH)) / 2, (47 * boxH / 10) +5*boxY, paint); //Text


    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // All geometry used when drawing and touching is taken from these specs, so width, height
        // and padding stay zero until the first measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        padding = height/40;

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same geometry as onDraw. Row j is hit for y from boxY + (boxY+boxH)·j to boxY +
        // (boxY+boxH)·(j+1), which covers the row plus the gap below it. With padding 10 and boxH
        // 68, row 0 is hit for y 10–88.
        int boxX = padding;
        int boxY = padding;
        int boxW =  width-padding*2;
        int boxH= (height - padding*6) / 5;


        int x = (int) event.getX();

        int y = (int) event.getY();


        switch (event.getAction()) {
            // Only the search row (index 4) reacts to a press; the filter rows act on release.
            case MotionEvent.ACTION_DOWN:

                if (x >= boxX && x <= boxW + boxX && y >= boxY+ (boxY+ boxH) * 4 && y <= boxY + (boxY+boxH) * 5) {

                    searchDown = true;

                    invalidate();


                }


                break;

            case MotionEvent.ACTION_MOVE:

                // Tracks the finger entering or leaving the search row and redraws only when the
                // pressed state flips.
                if (x >= boxX && x <= boxW + boxX && y >= boxY+ (boxY+ boxH) * 4 && y <= boxY + (boxY+boxH) * 5) {

                    if(!searchDown) {
                        searchDown = true;

                        invalidate();

                    }


                }else{
                    if(searchDown){
                        searchDown =false;
                        invalidate();
                    }
                }

                break;

            case MotionEvent.ACTION_UP:


                // j runs to 5, but only rows 0–3 have handlers. A release in any matched row other
                // than 3 still reaches the searchDown check at the end of the loop body.
                for(int j = 0; j<6 ; j++){
                    if (x >= boxX && x <= boxW + boxX && y >= boxY+ (boxY+ boxH) * j && y <= boxY + (boxY+boxH) * (j+1)) {

                        if(j==0) {
                            // With no league chosen, a tap toggles the league list and closes the
                            // others. With a league chosen, it clears the league and also the
                            // club, because the club list depends on the league. leagueOpen is
                            // then false, so the list is hidden below.
                            if(leagueOn==-1) {
                                leagueOpen = !leagueOpen;
                                clubOpen = false;
                                yearOpen = false;
                                nationOpen = false;
                                positionOpen = false;
                                cardTypeOpen = false;
                            }
                            else{
                                    leagueOn=-1;
                                    clubOpen = false;
                                    clubOn = -1;
                            }
                            if (leagueOpen) {
                                ps.paramsScrollView.scrollTo(0,0);
                                ps.paramsListView.type = "league";
                                // Duplicate league ids from the DAO are removed through a
                                // LinkedHashSet, then sorted by display text. requestLayout asks
                                // the list to lay out again for the new option count.
                                ps.paramsListView.options = new ArrayList<>(new LinkedHashSet<>(ps.Playerdb.playerDao().getAllLeagues()));
                                Collections.sort(ps.paramsListView.options, leagueComparator);
                                ps.paramsListView.requestLayout();
                                ps.paramsScrollView.setVisibility(VISIBLE);
                            } else {
                                ps.paramsScrollView.setVisibility(INVISIBLE);
                            }
                            invalidate();
                        }

                        else if(j==1) {
                            if(!retro) {
                                // The club list only toggles once a league is chosen. Without a
                                // league, the tap changes nothing and leaves any open list as it
                                // is, because the hide branch also needs a league.
                                if (clubOn == -1) {
                                    if (leagueOn != -1) {
                                        leagueOpen = false;
                                        clubOpen = !clubOpen;
                                        nationOpen = false;
                                        positionOpen = false;
                                        cardTypeOpen = false;
                                    }
                                } else {
                                    clubOn = -1;
                                }
                                if (clubOpen) {
                                    ps.paramsScrollView.scrollTo(0, 0);
                                    ps.paramsListView.type = "club";
                                    // Club options are limited to the chosen league. They are not
                                    // deduplicated, unlike the league and nation lists.
                                    ps.paramsListView.options = ps.Playerdb.playerDao().getAllClubsbyLeague(ps.paramsView.leagueOn);
                                    Collections.sort(ps.paramsListView.options, clubComparator);
                                    ps.paramsListView.requestLayout();
                                    ps.paramsScrollView.setVisibility(VISIBLE);
                                } else if (leagueOn != -1) {
                                    ps.paramsScrollView.setVisibility(INVISIBLE);
                                }
                            }
                            else{
                                // Retro year row: toggle the year list, or clear a chosen year.
                                // clubOpen is not reset on this path.
                                if(yearOn ==-1) {

                                    leagueOpen = false;
                                    yearOpen = !yearOpen;
                                    nationOpen = false;
                                    positionOpen = false;
                                    cardTypeOpen = false;
                                }
                                else {
                                    yearOn =-1;
                                }
                                if (yearOpen) {
                                    ps.paramsScrollView.scrollTo(0, 0);
                                    ps.paramsListView.type = "year";
                                    // The shared years list is passed by reference, so it is not
                                    // rebuilt or re-sorted on each tap.
                                    ps.paramsListView.options = years;
                                    ps.paramsListView.requestLayout();
                                    ps.paramsScrollView.setVisibility(VISIBLE);
                                } else {
                                    ps.paramsScrollView.setVisibility(INVISIBLE);
                                }

                            }

                            invalidate();
                        }

                        else if(j==2) {
                            if(nationOn==-1) {
                                leagueOpen = false;
                                clubOpen = false;
                                cardTypeOpen = false;
                                nationOpen = !nationOpen;
                                positionOpen = false;
                                yearOpen = false;
                            }
                            else {
                                nationOn=-1;
                            }
                            if (nationOpen) {
                                ps.paramsScrollView.scrollTo(0,0);
                                ps.paramsListView.type = "nation";
                                ps.paramsListView.options = new ArrayList<>(new LinkedHashSet<>(ps.Playerdb.playerDao().getAllNations()));
                                Collections.sort(ps.paramsListView.options, nationComparator);
                                ps.paramsListView.requestLayout();
                                ps.paramsScrollView.setVisibility(VISIBLE);
                            } else {

                                ps.paramsScrollView.setVisibility(INVISIBLE);
                            }

                            invalidate();

                        }

                        else if(j==3) {
                            // Only the list type is set here, and options keeps whatever list was
                            // assigned last.
                            if(cardTypeOn.equals("")) {
                                leagueOpen = false;
                                clubOpen = false;
                                nationOpen = false;
                                yearOpen = false;
                                cardTypeOpen = !cardTypeOpen;
                            }
                            else {
                                cardTypeOn="";
                            }
                            if (cardTypeOpen) {
                                ps.paramsScrollView.scrollTo(0,0);
                                ps.paramsListView.type = "cardType";
                                ps.paramsListView.requestLayout();
                                ps.paramsScrollView.setVisibility(VISIBLE);
                            } else {
                                ps.paramsScrollView.setVisibility(INVISIBLE);
                            }

                            invalidate();
                            // Returning early skips the searchDown check below for releases on the
                            // card row.
                            return true;

                        }




                        // searchDown is only set by a press or move inside the search row. A
                        // search runs when the release lands in a matched row while it is still
                        // set, which normally means the release is on the search row itself.
                        if(searchDown) {
                            searchDown = false;

                            invalidate();
                            search();

                        }

                    }
                }
                break;
        }

        return true;
    }
    /**
     * Sorts league ids by element 1 of their leagueHash entry; every id being sorted must be a key
     * in leagueHash.
     */
    static public Comparator<Integer> leagueComparator = new Comparator<Integer>() {
        public int compare(Integer s1, Integer s2) {
            return ClubsAndLeagues.leagueHash.get(s1)[1].compareTo(ClubsAndLeagues.leagueHash.get(s2)[1]);
        }};
    /**
     * Sorts club ids by their clubHash text, so each club returned for the league needs an entry
     * there.
     */
    static public Comparator<Integer> clubComparator = new Comparator<Integer>() {
        public int compare(Integer s1, Integer s2) {
            return ClubsAndLeagues.clubHash.get(s1).compareTo(ClubsAndLeagues.clubHash.get(s2));
        }};
    /**
     * Ids missing from nationHash are printed to standard output before the comparison is
     * attempted, which helps identify which id broke the sort.
     */
    static public Comparator<Integer> nationComparator = new Comparator<Integer>() {
        public int compare(Integer s1, Integer s2) {
            if(!ClubsAndLeagues.nationHash.keySet().contains(s1)){
                System.out.println("FIND ME nation "+s1 );
            }
            if(!ClubsAndLeagues.nationHash.keySet().contains(s2)){
                System.out.println("FIND ME nation "+s2 );
            }
            return ClubsAndLeagues.nationHash.get(s1).compareTo(ClubsAndLeagues.nationHash.get(s2));
        }};


    /**
     * Closes every list, hides the option view and redraws before querying, so the panel looks
     * settled while the results load.
     */
    public void search() {
        leagueOpen = false;
        clubOpen = false;
        nationOpen = false;
        yearOpen = false;
        positionOpen = false;
        cardTypeOpen = false;

        ps.paramsScrollView.setVisibility(INVISIBLE);
        invalidate();

        // The results scroll offset resets to the top for the new query.
        ps.resultsView.scrollAmount = 0;

        // Face loads still running for the old result players are cancelled, skipping null slots,
        // before those players are dropped.
        for(Player player : ps.resultsView.resultsPlayers){
            if(player !=null) {
                player.cancelFaceLoad();
            }
        }
        ps.resultsView.resultsPlayers = new ArrayList<>();
        ps.resultsView.results = new ArrayList<>();

        // The DAO receives the five filter values as they stand; positionOn is not part of the
        // query.
        ps.resultsView.results = ps.Playerdb.playerDao().mySearch(leagueOn,clubOn,nationOn,yearOn,cardTypeOn);

        // Each id stored by TinyDB is loaded and checked against the same filters. findByID must
        // return a row for every stored id, because its fields are read without a null check.
        for(int id:tinyDB.getNTChampsCards()){

            PlayerEntity p = ps.Playerdb.playerDao().findByID(id);
            // The card type is overwritten before filtering, so these cards match only a search
            // for "fut22 gold ntchamps" or no card type. The same -1 / "" meaning no filter
            // applies as in mySearch, and a chosen year excludes these cards.
            p.cardType = "fut22 gold ntchamps";

            // For example, with leagueOn 13, every other filter unset and yearOn −1, each stored
            // card whose league is 13 is appended to the query results.
            if(yearOn == -1 && (p.cardType.equals(cardTypeOn) || cardTypeOn.equals("")) && ( (p.league == leagueOn || leagueOn==-1) && (p.club==clubOn || clubOn ==-1) && (p.nation == nationOn || nationOn==-1)) ){

                ps.resultsView.results.add(p);


            }


        }

        // checkResults runs on the combined list before paging starts at page 0.
        ps.resultsView.checkResults();
        ps.resultsView.page = 0;

        // A fresh resultsPlayers list is assigned after checkResults, so the five loadPage calls
        // (pages −2 through 2 around page 0) start from an empty list. The results view is then
        // redrawn.
        ps.resultsView.resultsPlayers = new ArrayList<>();
        ps.resultsView.loadPage(-2);
        ps.resultsView.loadPage(-1);
        ps.resultsView.loadPage(0);
        ps.resultsView.loadPage(1);
        ps.resultsView.loadPage(2);
        ps.resultsView.invalidate();




    }

}
