/*
 * Draws a list of filter choices and turns touches on it into a selection. The list shown depends
 * on type: league, club, year, nation, position or cardType. options supplies the ids in row
 * order, but positions and card types come from ListsAndArrays. The selected value lives in fields
 * of ps.paramsView rather than here. onDraw highlights whatever that shared state holds, and touch
 * handling writes back to it and calls invalidate. onMeasure must run before drawing or touching,
 * since it sets the width, height and padding every row calculation uses, and ps must be assigned
 * before either.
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
import java.util.List;

class ParametersListView extends View {

    /**
     * Set only by the two-argument constructor; the club, nation and card type branches fetch
     * drawables through it.
     */
    Context mcontext;

    /**
     * Selects which list is drawn and hit-tested; a value other than the six checked draws
     * nothing, and the default empty string measures to zero height while options is empty.
     */
    String type = "";

    /**
     * Ids shown top to bottom for league, club, year and nation; row i shows options.get(i), and
     * its size drives both the measured height and hit-testing for those types.
     */
    List<Integer> options = new ArrayList<>();

    /**
     * Set in onMeasure: height is the size the parent offered, not the measured height, and
     * padding (height/38) is a right-hand strip left out of rows and touches. Example: height 760
     * gives 95 px rows and a 20 px padding.
     */
    int width = 0, height = 0, padding = 0;

    Paint paint = new Paint();

    int white, gray, black, pink, red;

    /**
     * font is the normal label typeface; eafont is swapped in only while drawing year numbers.
     */
    Typeface font, eafont;

    /**
     * Holds the icon of the row being drawn and is overwritten on each iteration.
     */
    Drawable reuse;

    /**
     * Owner whose paramsView holds the selected value and open flags for each list, and whose
     * paramsScrollView is hidden when a touch ends.
     */
    PlayerSearch ps;

    /**
     * Package name and resources used to look up drawables by name with getIdentifier.
     */
    String Package;
    Resources resources;

    @Override
    protected void onDraw(Canvas canvas) {
        // Paint state carries over between rows and branches, so each row resets its color, and
        // where needed its text size, before drawing.
        paint.setColor(white);

        //LEAGUES
        if(type.equals("league")) {
            // White backdrop for all rows. Row i spans y from i*height/8 to (i+1)*height/8. With
            // height 800, row 2 covers 200 to 300, the pink highlight 200 to 296 and the gray
            // divider 296 to 300.
            canvas.drawRect(0, 0, width - padding, options.size() * height / 8, paint);
            // League names use a fixed size of height/16 with no shrinking to fit.
            paint.setTextSize(height / 16);

            for (int i = 0; i < options.size(); i++) {
                // The boxed id is compared by value with the shared selection, so the highlight
                // follows ps.paramsView.leagueOn.
                if(options.get(i).equals(ps.paramsView.leagueOn)) {
                    paint.setColor(pink);
                    canvas.drawRect(0, i * height / 8, width - padding, (i+1) * height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i + 1) * height / 8 - height / 200 , width - padding, (i + 1) * height / 8, paint);

                paint.setColor(black);
                // The display name is element 1 of the array stored for this league id.
                String leagueOr = ClubsAndLeagues.leagueHash.get(options.get(i))[1];

                // Text starts at 8/30 of the width, right of the icon, and the baseline sits at
                // row top plus height/12, two thirds of the way down the row.
                canvas.drawText(leagueOr, width * 8 / 30, height * i / 8 + height * 2 / 24, paint);

                reuse = MyApplication.getLeagueImg(options.get(i), this);
                // The icon box runs from width/30 to 7*width/30 horizontally. Vertically it is
                // centred on the row middle (row top plus height/16), with a half-height of
                // 3*width/30 scaled by the drawable's height/width ratio to keep its aspect.
                // Example: width 300 and a 100x50 image give x 10 to 70 and a half-height of
                // 50*30/100 = 15 px.
                reuse.setBounds(width / 30, height * i / 8 + height / 16 - reuse.getIntrinsicHeight() * (width * 3 / 30) / reuse.getIntrinsicWidth(), width * 7 / 30, height * i / 8 + height / 16 + reuse.getIntrinsicHeight() * (width * 3 / 30) / reuse.getIntrinsicWidth());
                reuse.draw(canvas);
            }
        }

        //CLUBS
        if(type.equals("club")) {
            canvas.drawRect(0, 0, width - padding, options.size() * height / 8, paint);

            for (int i = 0; i < options.size(); i++) {
                if(options.get(i).equals(ps.paramsView.clubOn)) {
                    paint.setColor(pink);
                    canvas.drawRect(0, i * height / 8, width - padding, (i+1) * height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i + 1) * height / 8 - height / 200 , width - padding, (i + 1) * height / 8, paint);

                paint.setColor(black);
                // Club names start at height/18 and shrink in steps of height/216 until they fit
                // the space right of the icon: 22/30 of the width minus one and a half paddings.
                paint.setTextSize(height * 12 / 216);
                String clubOr = ClubsAndLeagues.clubHash.get(options.get(i));
                while (paint.measureText(clubOr) > (width * 22 / 30) - (padding * 3/2)) {
                    paint.setTextSize(paint.getTextSize() - height/216);
                }
                canvas.drawText(clubOr, width * 8 / 30, height * i / 8 + height * 2 / 24, paint);

                // This one club id uses a bundled drawable instead of the badge lookup.
                if(options.get(i) == 114605) reuse = ContextCompat.getDrawable(mcontext, R.drawable.fut22_gold_heroes_small);
                else reuse = MyApplication.getBadgeImg(options.get(i), this);
                reuse.setBounds(width / 30, height * i / 8 + height / 16 - reuse.getIntrinsicHeight() * (width * 3 / 30) / reuse.getIntrinsicWidth(), width * 7 / 30, height * i / 8 + height / 16 + reuse.getIntrinsicHeight() * (width * 3 / 30) / reuse.getIntrinsicWidth());
                reuse.draw(canvas);
            }
        }

        //YEARS
        if(type.equals("year")) {
            canvas.drawRect(0, 0, width - padding, options.size() * height / 8, paint);

            for (int i = 0; i < options.size(); i++) {
                if(options.get(i).equals(ps.paramsView.yearOn)) {
                    paint.setColor(pink);
                    canvas.drawRect(0, i * height / 8, width - padding, (i+1) * height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i + 1) * height / 8 - height / 200 , width - padding, (i + 1) * height / 8, paint);

                paint.setColor(black);
                paint.setTextSize(height * 12 / 216);
                // Year numbers are drawn in red with eafont, and the typeface is reset to font
                // after each row.
                paint.setTypeface(eafont);
                paint.setColor(red);

                // The x position adds the number's own measured width to the usual text start.
                canvas.drawText(String.valueOf(options.get(i)), width * 8 / 30 + paint.measureText(String.valueOf(options.get(i))), height * i / 8 + height * 2 / 24, paint);
                paint.setTypeface(font);
            }
        }

        //NATIONS
        if(type.equals("nation")) {
            canvas.drawRect(0, 0, width - padding, options.size() * height / 8, paint);

            for (int i = 0; i < options.size(); i++) {
                if(options.get(i).equals(ps.paramsView.nationOn)) {
                    paint.setColor(pink);
                    canvas.drawRect(0, i * height / 8, width - padding, (i+1) * height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i + 1) * height / 8 - height / 200 , width - padding, (i + 1) * height / 8, paint);

                paint.setColor(black);
                paint.setTextSize(height * 12 / 216);
                String nationOr = ClubsAndLeagues.nationHash.get(options.get(i));
                while (paint.measureText(nationOr) > (width * 22 / 30) - (padding * 3/2)) {
                    paint.setTextSize(paint.getTextSize() - height/216);
                }
                canvas.drawText(nationOr, width * 8 / 30, height * i / 8 + height * 2 / 24, paint);

                // Flags are found by resource name, flag_ followed by the nation id, in this app's
                // package.
                reuse = ContextCompat.getDrawable(mcontext, resources.getIdentifier("flag_" + String.valueOf(options.get(i)), "drawable", Package));
                reuse.setBounds(width / 30, height * i / 8 + height / 16 - reuse.getIntrinsicHeight() * (width * 3 / 30) / reuse.getIntrinsicWidth(), width * 7 / 30, height * i / 8 + height / 16 + reuse.getIntrinsicHeight() * (width * 3 / 30) / reuse.getIntrinsicWidth());
                reuse.draw(canvas);
            }
        }

        //POSITIONS
        if(type.equals("position")) {
            // Positions always occupy 17 rows regardless of options, matching onMeasure and the
            // touch loops.
            canvas.drawRect(0, 0, width - padding, 17 * height / 8, paint);
            paint.setTextSize(height / 16);

            for(int i = 0; i < ListsAndArrays.positions.length; i++) {
                if(ListsAndArrays.positions[i].equals(ps.paramsView.positionOn)) {
                    paint.setColor(pink);
                    canvas.drawRect(0, i * height / 8, width - padding, (i+1) * height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i + 1) * height / 8 - height / 200 , width - padding, (i + 1) * height / 8, paint);

                paint.setColor(black);
                // Centred within the area left of the padding strip.
                canvas.drawText(ListsAndArrays.positions[i], (width - padding)/2 - paint.measureText(ListsAndArrays.positions[i])/2, height * i / 8 + height * 2 / 24, paint);
            }
        }

        //CARDTYPE
        if(type.equals("cardType")) {
            canvas.drawRect(0, 0, width - padding, options.size() * height / 8, paint);

            for (int i = 0; i < options.size(); i++) {
                // Card type rows pair the i-th key with the i-th value of cardTypesHash. A Java
                // map's keySet and values iterate in the same order while the map is unchanged, so
                // key, label and icon stay on one row. The key is what gets stored as the
                // selection.
                if(ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[i].equals(ps.paramsView.cardTypeOn)) {
                    paint.setColor(pink);
                    canvas.drawRect(0, i * height / 8, width - padding, (i+1) * height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i + 1) * height / 8 - height / 200 , width - padding, (i + 1) * height / 8, paint);

                paint.setColor(black);
                paint.setTextSize(height * 12 / 216);
                String cardTypeOr = ListsAndArrays.cardTypesHash.values().toArray(new String[0])[i];
                while (paint.measureText(cardTypeOr) > (width * 22 / 30) - (padding * 3/2)) {
                    paint.setTextSize(paint.getTextSize() - height/216);
                }
                canvas.drawText(cardTypeOr, width * 8 / 30, height * i / 8 + height * 2 / 24, paint);

                // The icon name is the key with spaces and hyphens turned into underscores,
                // followed by _small.
                reuse = ContextCompat.getDrawable(mcontext, resources.getIdentifier(ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[i].replaceAll(" ", "_").replaceAll("-", "_") + "_small", "drawable", Package));
                reuse.setBounds(width / 30, height * i / 8 + height / 16 - reuse.getIntrinsicHeight() * (width * 3 / 30) / reuse.getIntrinsicWidth(), width * 7 / 30, height * i / 8 + height / 16 + reuse.getIntrinsicHeight() * (width * 3 / 30) / reuse.getIntrinsicWidth());
                reuse.draw(canvas);
            }
        }

    }

    //constructor: custom view specifics
    public ParametersListView(Context ctx){
        // Leaves context, colors, fonts and resources unset; only the two-argument constructor,
        // which Android calls when inflating from XML, prepares them.
        super(ctx);
    }
    public ParametersListView(Context ctx, AttributeSet attrs){
        super(ctx,attrs);
        mcontext = ctx;
        white = ContextCompat.getColor(ctx, R.color.white);
        gray = ContextCompat.getColor(ctx, R.color.grayButton);
        black = ContextCompat.getColor(ctx, R.color.black);
        pink = ContextCompat.getColor(ctx, R.color.popuppink);
        red = ContextCompat.getColor(ctx, R.color.red4);
        // Typefaces are loaded from the app assets once per view instance.
        font = Typeface.createFromAsset(ctx.getAssets(), "fonts/font19.otf");
        eafont = Typeface.createFromAsset(ctx.getAssets(), "fonts/eafont.otf");
        paint.setTypeface(font);
        paint.setAntiAlias(true);

        Package = mcontext.getPackageName();
        resources = mcontext.getResources();
    }

    //each row takes an eighth of the given height
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes come straight from the specs with no mode check, and the view then reports rows
        // times height/8 so every row fits. Example: height 800 with 12 options measures to 1200.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        padding = height/38;
        // Positions always measure 17 rows and card types one row per map entry; other types use
        // options.size().
        if(type.equals("position")) this.setMeasuredDimension(width, height * 17/ 8);
        else if(type.equals("cardType")) this.setMeasuredDimension(width, height * ListsAndArrays.cardTypesHash.size()/8);
        else this.setMeasuredDimension(width, height * options.size()/8);
    }

    //Click Listener
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so after ACTION_DOWN this view keeps receiving the MOVE and UP
        // events of the same gesture.
        int x = (int)event.getX();
        int y = (int)event.getY();

        switch (event.getAction()) {
            // A cancelled gesture clears the current list's selection to -1 or the empty string.
            case MotionEvent.ACTION_CANCEL:
                if(type.equals("league")) ps.paramsView.leagueOn = -1;
                if(type.equals("club")) ps.paramsView.clubOn = -1;
                if(type.equals("nation")) ps.paramsView.nationOn = -1;
                if(type.equals("position")) ps.paramsView.positionOn = "";
                if(type.equals("cardType")) ps.paramsView.cardTypeOn = "";
                if(type.equals("year")) ps.paramsView.yearOn = -1;
                invalidate();
                break;


            case MotionEvent.ACTION_DOWN:
                if(type.equals("league") || type.equals("club") || type.equals("nation") || type.equals("year")){
                    for(int row = 0; row < options.size(); row++){
                        // A hit needs x inside the non-padding width and y within the row's band,
                        // and returning on the first hit ends the scan. Example: height 800 and y
                        // 250 select row 2.
                        if(x <= width - padding && y >= row * height / 8 && y < (row + 1) * height / 8){
                            if(type.equals("league")) ps.paramsView.leagueOn = options.get(row);
                            if(type.equals("club")) ps.paramsView.clubOn = options.get(row);
                            if(type.equals("nation")) ps.paramsView.nationOn = options.get(row);
                            if(type.equals("year")) ps.paramsView.yearOn = options.get(row);
                            invalidate();
                            return true;
                        }
                    }
                }
                if(type.equals("position")){
                    for(int row = 0; row < 17; row++){
                        if(x <= width - padding && y >= row * height / 8 && y < (row + 1) * height / 8){
                            ps.paramsView.positionOn = ListsAndArrays.positions[row];
                            invalidate();
                            return true;
                        }
                    }
                }
                if(type.equals("cardType")){
                    for(int row = 0; row < ListsAndArrays.cardTypesHash.size(); row++){
                        if(x <= width - padding && y >= row * height / 8 && y < (row + 1) * height / 8){
                            ps.paramsView.cardTypeOn = ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[row];
                            invalidate();
                            return true;
                        }
                    }
                }
                break;


            // Lifting a finger at any x up to the width closes every dropdown: the scroll view is
            // hidden, all open flags go false and paramsView redraws. The selection stays as DOWN
            // or MOVE left it.
            case MotionEvent.ACTION_UP:
                if(x <= width) {
                    ps.paramsScrollView.setVisibility(INVISIBLE);
                    ps.paramsView.leagueOpen = false;
                    ps.paramsView.clubOpen = false;
                    ps.paramsView.nationOpen = false;
                    ps.paramsView.positionOpen = false;
                    ps.paramsView.cardTypeOpen = false;
                    ps.paramsView.yearOpen = false;
                    ps.paramsView.invalidate();
                }
                break;


            case MotionEvent.ACTION_MOVE:
                if(type.equals("league") || type.equals("club") || type.equals("nation") || type.equals("year")){
                    for(int row = 0; row < options.size(); row++){
                        if(x <= width - padding && y >= row * height / 8 && y < (row + 1) * height / 8){
                            // Redraw only when the finger has moved onto a different row.
                            if(type.equals("league") && ps.paramsView.leagueOn != options.get(row)) {
                                ps.paramsView.leagueOn = options.get(row);
                                invalidate();
                            }
                            if(type.equals("club") && ps.paramsView.clubOn != options.get(row)) {
                                ps.paramsView.clubOn = options.get(row);
                                invalidate();
                            }
                            if(type.equals("year") && ps.paramsView.yearOn != options.get(row)) {
                                ps.paramsView.yearOn = options.get(row);
                                invalidate();
                            }
                            if(type.equals("nation") && ps.paramsView.nationOn != options.get(row)) {
                                ps.paramsView.nationOn = options.get(row);
                                invalidate();
                            }
                            return true;
                        }
                    }
                    // Dragging outside every row, including into the padding strip, clears the
                    // selection.
                    if(type.equals("league")) ps.paramsView.leagueOn = -1;
                    if(type.equals("club")) ps.paramsView.clubOn = -1;
                    if(type.equals("nation")) ps.paramsView.nationOn = -1;
                    if(type.equals("year")) ps.paramsView.yearOn = -1;
                    invalidate();
                }
                if(type.equals("position")){
                    for(int row = 0; row < 17; row++){
                        if(x <= width - padding && y >= row * height / 8 && y < (row + 1) * height / 8){
                            if(!ps.paramsView.positionOn.equals(ListsAndArrays.positions[row])) {
                                ps.paramsView.positionOn = ListsAndArrays.positions[row];
                                invalidate();
                            }
                            return true;
                        }
                    }
                    ps.paramsView.positionOn = "";
                    invalidate();
                }
                if(type.equals("cardType")){
                    for(int row = 0; row < ListsAndArrays.cardTypesHash.size(); row++){
                        if(x <= width - padding && y >= row * height / 8 && y < (row + 1) * height / 8){
                            if(!ps.paramsView.cardTypeOn.equals(ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[row])) {
                                ps.paramsView.cardTypeOn = ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[row];
                                invalidate();
                            }
                            return true;
                        }
                    }
                    ps.paramsView.cardTypeOn = "";
                    invalidate();
                }
                break;
        }
        return true;
    }

}
