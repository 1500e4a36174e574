/*
 * Shows one drop-down list of search options as stacked rows, one kind at a time (league, club,
 * year, nation, position or card type), chosen by `type`. onMeasure stores the offered size and
 * sets the total height from the row count. onDraw paints the rows and highlights the one equal to
 * the matching selection field on ps.paramsView. onTouchEvent writes that field as the finger
 * presses or drags over rows, and on lift hides ps.paramsScrollView and clears every open flag on
 * paramsView. All shared state goes through ps, which must be assigned before the view draws or is
 * touched; type and options are only read here.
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

class MyParametersListView extends View {

    /**
     * Owning search object; onDraw and onTouchEvent read and write the selection and open flags on
     * ps.paramsView through it, so it must be set before the first draw.
     */
    MyPlayerSearch ps;
    /**
     * Width and height come from the last onMeasure specs, not the measured size: each row is one
     * eighth of the offered height, and the view grows to rows*height/8.
     */
    int width;
    int height;
    /**
     * Picks what onDraw paints and which selection field touches write; for any other value onDraw
     * paints nothing.
     */
    String type = "";
    /**
     * Entry ids for the league, club, year and nation lists, in display order; position rows come
     * from ListsAndArrays.positions and cardType rows from ListsAndArrays.cardTypesHash instead.
     */
    List<Integer> options = new ArrayList<>();
    /**
     * Right-hand strip left out of row fills and hit tests; height/38, e.g. 28 px when height is
     * 1080.
     */
    int padding;
    Paint paint = new Paint();
    /**
     * Scratch drawable for the current row's icon, replaced on every row.
     */
    Drawable reuse;
    Context mcontext;
    Typeface font,eafont;
    int white, gray, pink, black, red;
    String Package;
    Resources resources;

    public MyParametersListView(Context context) {
        super(context);
    }

    /**
     * Inflation from XML uses this constructor; it resolves the five colours, loads both fonts
     * from assets and caches the package name and resources that onDraw needs for lookups by
     * resource name.
     */
    public MyParametersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;

        white = ContextCompat.getColor(mcontext, R.color.white);
        gray = ContextCompat.getColor(mcontext, R.color.grayButton);
        black = ContextCompat.getColor(mcontext, R.color.black);
        pink = ContextCompat.getColor(mcontext, R.color.popuppink);
        red = ContextCompat.getColor(mcontext, R.color.red4);

        font = Typeface.createFromAsset(mcontext.getAssets(),  "fonts/font19.otf");
        eafont = Typeface.createFromAsset(mcontext.getAssets(),  "fonts/eafont.otf");
        paint.setTypeface(font);
        paint.setAntiAlias(true);

        Package = mcontext.getPackageName();
        resources = mcontext.getResources();
    }


    /**
     * Each branch follows one row scheme: row i spans y from i*height/8 to (i+1)*height/8, its
     * bottom height/200 is a gray divider, the selected row is filled pink above the divider, the
     * label baseline sits at i*height/8 + height/12 and the icon is centred on the row middle.
     * With height 1000, row 1 spans 125 to 250 and its divider starts at 245.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The loops leave the paint on other colours, so white is set again at the start of each
        // draw for the background.
        paint.setColor(white);

        if (type.equals("league")) {
            // Background covers only the rows, the same height onMeasure asks for.
            canvas.drawRect(0, 0, width - padding, (height*options.size()/8 ), paint);
            paint.setTextSize(height / 16);
            for(int i = 0; i < options.size(); ++i) {


                if(options.get(i).equals(ps.paramsView.leagueOn)){
                    paint.setColor(pink);
                    canvas.drawRect(0, i*height/8, width - padding, (i+1)*height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i+1)*height/8 - height/200, width - padding, (i+1)*height/8, paint);
                paint.setColor(black);
                // Label is the second element of the array stored for this league id; text starts
                // at 8/30 of the width, right of the icon column.
                canvas.drawText(ClubsAndLeagues.leagueHash.get(options.get(i))[1], (((width*8/30))), ((i*height)/8)+(height*2/24), paint);

                reuse = MyApplication.getLeagueImg(options.get(i), this);
                // Icon spans x from width/30 to 7*width/30 and keeps its aspect ratio: half its
                // height is (3*width/30)*intrinsicHeight/intrinsicWidth around the row middle. For
                // width 300 and a 100x50 image the half width is 30 and the half height 30*50/100
                // = 15, giving a 60x30 box.
                reuse.setBounds( (width/30), ( ((i*height)/8)+(height/16) ) - ((this.width*3/30) * this.reuse.getIntrinsicHeight()) / this.reuse.getIntrinsicWidth(),
                        width*7/30, ( ((i*height)/8)+(height/16) ) + ((this.width*3/30) * this.reuse.getIntrinsicHeight()) / this.reuse.getIntrinsicWidth() );
                reuse.draw(canvas);
            }
        }
        if (type.equals("club")) {
            canvas.drawRect(0, 0, width - padding, (height*options.size()/8), paint);
            for(int i = 0; i < options.size(); ++i) {

                if(options.get(i).equals(ps.paramsView.clubOn)){
                    paint.setColor(pink);
                    canvas.drawRect(0, i*height/8, width - padding, (i+1)*height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i+1)*height/8 - height/200, width - padding, (i+1)*height/8, paint);
                paint.setColor(black);
                // Text size restarts at height/18 on every row and shrinks in height/216 steps
                // until the name fits the space right of the icon minus 1.5 paddings. With height
                // 1080 and width 720: size 60, step 5, limit 528 - 42 = 486 px. The reset stops
                // one long name from shrinking the next.
                paint.setTextSize(height * 12 / 216);

                String name = ClubsAndLeagues.clubHash.get(options.get(i));
                while (paint.measureText(name) > width*22/30 - (3*padding)/2) {
                    paint.setTextSize(paint.getTextSize() - height / 216);
                }


                canvas.drawText(name, (((width*8/30))), ((i*height)/8)+(height*2/24), paint);

                // Option 114605 takes a fixed drawable instead of the badge lookup.
                if(options.get(i) == 114605){
                    reuse = ContextCompat.getDrawable(mcontext, R.drawable.fut22_gold_heroes_small);
                }else{
                    reuse = MyApplication.getBadgeImg(options.get(i), this);
                }

                reuse.setBounds( width/30, (((i*height)/8)+(height/16)) - ((this.width*3/30) * this.reuse.getIntrinsicHeight()) / this.reuse.getIntrinsicWidth(),
                        width*7/30, (((i*height)/8)+(height/16)) + ((this.width*3/30) * this.reuse.getIntrinsicHeight()) / this.reuse.getIntrinsicWidth() );
                reuse.draw(canvas);
            }
        }
        if (type.equals("year")) {
            canvas.drawRect(0, 0, width - padding, (height*options.size()/8), paint);
            for(int i = 0; i < options.size(); ++i) {

                if(options.get(i).equals(ps.paramsView.yearOn)){
                    paint.setColor(pink);
                    canvas.drawRect(0, i*height/8, width - padding, (i+1)*height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i+1)*height/8 - height/200, width - padding, (i+1)*height/8, paint);
                paint.setColor(black);
                paint.setTextSize(height * 12 / 216);
                // Both parts of a year row use the second font; the loop switches back to the
                // default font at the end of each row.
                paint.setTypeface(eafont);


                canvas.drawText("FUT", (((width*8/30))), ((i*height)/8)+(height*2/24), paint);

                paint.setColor(red);
                // The number is drawn in red just after the measured width of "FUT " including its
                // trailing space, so the gap scales with the text size.
                canvas.drawText(String.valueOf(options.get(i)), (((width*8/30) + paint.measureText("FUT "))), ((i*height)/8)+(height*2/24), paint);
                paint.setTypeface(font);
            }
        }
        if (type.equals("nation")) {
            canvas.drawRect(0, 0, width - padding, (height*options.size()/8), paint);
            for(int i = 0; i < options.size(); ++i) {

                if(options.get(i).equals(ps.paramsView.nationOn)){
                    paint.setColor(pink);
                    canvas.drawRect(0, i*height/8, width - padding, (i+1)*height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i+1)*height/8 - height/200, width - padding, (i+1)*height/8, paint);
                paint.setColor(black);
                paint.setTextSize(height * 12 / 216);

                String name = ClubsAndLeagues.nationHash.get(options.get(i));
                // Same shrink-to-fit rule as for club names.
                while (paint.measureText(name) > width*22/30 - (3*padding)/2) {
                    paint.setTextSize(paint.getTextSize() - height / 216);
                }


                canvas.drawText(name, (((width*8/30))), ((i*height)/8)+(height*2/24), paint);

                // The flag is looked up by resource name, "flag_" followed by the nation id, in
                // this app's package.
                reuse = ContextCompat.getDrawable(mcontext, resources.getIdentifier("flag_" + String.valueOf(options.get(i)), "drawable", Package));
                reuse.setBounds( width/30, (((i*height)/8)+(height/16)) - ((this.width*3/30) * this.reuse.getIntrinsicHeight()) / this.reuse.getIntrinsicWidth(),
                        width*7/30, (((i*height)/8)+(height/16)) + ((this.width*3/30) * this.reuse.getIntrinsicHeight()) / this.reuse.getIntrinsicWidth() );
                reuse.draw(canvas);
            }
        }
        if (type.equals("position")) {
            // Position uses a fixed height of 17 rows, the same as onMeasure and the 17-step hit
            // loops in onTouchEvent.
            canvas.drawRect(0, 0, width - padding, (height*17/8), paint);
            paint.setTextSize(height / 16);
            for(int i = 0; i < ListsAndArrays.positions.length; ++i) {

                if(ListsAndArrays.positions[i].equals(ps.paramsView.positionOn)){
                    paint.setColor(pink);
                    canvas.drawRect(0, i*height/8, width - padding, (i+1)*height/8 - height/200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i+1)*height/8 - height/200, width - padding, (i+1)*height/8, paint);
                paint.setColor(black);
                // Position labels are centred horizontally in the area left of the padding strip.
                canvas.drawText(ListsAndArrays.positions[i], ((width - padding)/2 - (paint.measureText(ListsAndArrays.positions[i])/2)), ((i*height)/8)+(height*2/24), paint);

            }
        }

        if (type.equals("cardType")) {
            // Row i pairs the i-th key of cardTypesHash (the selection value and icon name) with
            // its i-th value (the label), which works because a map's keySet and values iterate in
            // the same order.
            canvas.drawRect(0, 0, width - padding, (height*ListsAndArrays.cardTypesHash.size()/8), paint);
            for (int i = 0; i < ListsAndArrays.cardTypesHash.size(); ++i) {

                if (ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[i].equals(ps.paramsView.cardTypeOn)) {
                    paint.setColor(pink);
                    canvas.drawRect(0, i * height / 8, width - padding, (i + 1) * height / 8 - height / 200, paint);
                }
                paint.setColor(gray);
                canvas.drawRect(0, (i + 1) * height / 8 - height / 200, width - padding, (i + 1) * height / 8, paint);
                paint.setColor(black);
                paint.setTextSize(height * 12 / 216);

                String name = ListsAndArrays.cardTypesHash.values().toArray(new String[] {})[i];
                while (paint.measureText(name) > width*22/30 - (3*padding)/2) {
                    paint.setTextSize(paint.getTextSize() - height / 216);
                }

                System.out.println("FIND ME " + ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[i]);


                canvas.drawText(name, width*8/30 , i*height/8 + height*2/24 , paint);

                // Icon name is the key with spaces and hyphens turned into underscores, plus
                // "_small"; e.g. "a b-c" becomes "a_b_c_small".
                String resName = ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[i].replaceAll(" ", "_").replaceAll("-", "_");

                reuse = ContextCompat.getDrawable(mcontext, resources.getIdentifier( resName +"_small", "drawable", Package));
                reuse.setBounds( width/30, (((i*height)/8)+(height/16)) - ((this.width*3/30) * this.reuse.getIntrinsicHeight()) / this.reuse.getIntrinsicWidth(),
                        width*7/30, (((i*height)/8)+(height/16)) + ((this.width*3/30) * this.reuse.getIntrinsicHeight()) / this.reuse.getIntrinsicWidth() );
                reuse.draw(canvas);

            }
        }



    }


    /**
     * Keeps the offered size, then asks for rows*height/8: 17 rows for position, the map size for
     * cardType, options.size() otherwise. With height 800 and 5 options the view is 500 px tall,
     * and empty options give 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        width = View.MeasureSpec.getSize(widthMeasureSpec);
        height = View.MeasureSpec.getSize(heightMeasureSpec);
        padding = height/38;


        if(type.equals("position")){
            setMeasuredDimension(width, (height*17/8));
        }else{
            if(type.equals("cardType")){
                setMeasuredDimension(width, (height*ListsAndArrays.cardTypesHash.size()/8));
            }else{
                setMeasuredDimension(width, (height*options.size()/8));
            }
        }
    }

    /**
     * Works as a press-and-drag picker: down and move write the row under the finger into the
     * selection field for the current type, cancel clears it, and up closes the list. Every path
     * returns true, so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int)event.getX();
        int y = (int)event.getY();

        switch (event.getAction() ) {

            // A cancelled gesture clears the current list's selection: -1 for the id lists, an
            // empty string for position and cardType.
            case MotionEvent.ACTION_CANCEL:

                if(type.equals("league")) {
                    ps.paramsView.leagueOn = -1;
                }
                if(type.equals("club")) {
                    ps.paramsView.clubOn = -1;
                }
                if(type.equals("nation")) {
                    ps.paramsView.nationOn = -1;
                }
                if(type.equals("position")) {
                    ps.paramsView.positionOn = "";
                }
                if(type.equals("cardType")) {
                    ps.paramsView.cardTypeOn = "";
                }

                if(type.equals("year")) {
                    ps.paramsView.yearOn = -1;
                }
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                if (type.equals("league") || type.equals("club") || type.equals("nation") || type.equals("year")) {

                    for (int i = 0; i < options.size(); i++) {
                        // Touches in the right padding strip never select a row.
                        if (x <= width - padding) {
                            // Hit test uses the same row edges as onDraw, top inclusive and bottom
                            // exclusive, so a y on a shared edge belongs to the lower row.
                            if (y >= (i * height) / 8 && y < ((i + 1) * height) / 8) {
                                if (type.equals("league")) {
                                    ps.paramsView.leagueOn = options.get(i);
                                }
                                if (type.equals("club")) {
                                    ps.paramsView.clubOn = options.get(i);
                                }

                                if (type.equals("nation")) {
                                    ps.paramsView.nationOn = options.get(i);
                                }
                                if (type.equals("year")) {
                                    ps.paramsView.yearOn = options.get(i);
                                }
                                invalidate();
                                return true;

                            }
                        }
                    }
                }


                if (type.equals("position")) {

                    for (int i = 0; i < 17; i++) {
                        if (x <= width - padding) {
                            if (y >= (i * height) / 8 && y < ((i + 1) * height) / 8) {

                                ps.paramsView.positionOn = ListsAndArrays.positions[i];


                                invalidate();
                                return true;

                            }

                        }
                    }
                }



                if (type.equals("cardType")) {
                    for (int i = 0; i < ListsAndArrays.cardTypesHash.size(); i++) {
                        if (x <= width - padding) {
                            if (y >= (i * height) / 8 && y < ((i + 1) * height) / 8) {

                                ps.paramsView.cardTypeOn = ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[i];


                                invalidate();
                                return true;

                            }

                        }
                    }
                }


                // A press outside every row leaves the selection unchanged.
                break;

            case MotionEvent.ACTION_MOVE:
                if (type.equals("league") || type.equals("club") || type.equals("nation") || type.equals("year")) {
                    for (int i = 0; i < options.size(); i++) {
                        if (x <= width - padding) {
                            // While the finger stays on one row nothing is reassigned or redrawn;
                            // only a change of row triggers invalidate.
                            if (y >= (i * height) / 8 && y < ((i + 1) * height) / 8) {
                                if (type.equals("league") && ps.paramsView.leagueOn != options.get(i)) {
                                    ps.paramsView.leagueOn = options.get(i);
                                    invalidate();
                                }
                                if (type.equals("club") && ps.paramsView.clubOn != options.get(i)) {
                                    ps.paramsView.clubOn = options.get(i);
                                    invalidate();
                                }

                                if (type.equals("year") && ps.paramsView.yearOn != options.get(i)) {
                                    ps.paramsView.yearOn = options.get(i);
                                    invalidate();
                                }
                                if (type.equals("nation") && ps.paramsView.nationOn != options.get(i)) {
                                    ps.paramsView.nationOn = options.get(i);
                                    invalidate();
                                }

                                return true;
                            }
                        }
                    }

                    // Reached only when no row holds the finger (including the padding strip), so
                    // the selection is cleared and a lift here ends with nothing chosen.
                    if (type.equals("league")) {
                        ps.paramsView.leagueOn = -1;
                    }
                    if (type.equals("club")) {
                        ps.paramsView.clubOn = -1;
                    }
                    if (type.equals("nation")) {
                        ps.paramsView.nationOn = -1;
                    }
                    if (type.equals("year")) {
                        ps.paramsView.yearOn = -1;
                    }
                    invalidate();
                }
                if (type.equals("position")) {
                    for (int i = 0; i < 17; i++) {
                        if (x <= width - padding) {
                            if (y >= (i * height) / 8 && y < ((i + 1) * height) / 8) {

                                if (!ps.paramsView.positionOn.equals(ListsAndArrays.positions[i])) {
                                    ps.paramsView.positionOn = ListsAndArrays.positions[i];
                                    invalidate();
                                }
                                return true;

                            }
                        }
                    }
                    // Same clearing rule for the fixed position list.
                    ps.paramsView.positionOn = "";
                    invalidate();
                }

                if (type.equals("cardType")) {
                    for (int i = 0; i < ListsAndArrays.cardTypesHash.size(); i++) {
                        if (x <= width - padding) {
                            if (y >= (i * height) / 8 && y < ((i + 1) * height) / 8) {

                                if (!ps.paramsView.cardTypeOn.equals(ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[i])) {
                                    ps.paramsView.cardTypeOn = ListsAndArrays.cardTypesHash.keySet().toArray(new String[0])[i];
                                    invalidate();
                                }
                                return true;

                            }

                        }
                    }
                    // Same clearing rule for card types.
                    ps.paramsView.cardTypeOn = "";
                    invalidate();
                }


                break;

            case MotionEvent.ACTION_UP:

                // A lift inside the view width hides the scroll container and clears every open
                // flag on paramsView, whatever list was showing. The last selection written by
                // down or move stays in paramsView; a lift beyond the width leaves the list open.
                if (x <= width) {
                    ps.paramsScrollView.setVisibility(View.INVISIBLE);


                    ps.paramsView.leagueOpen = false;
                    ps.paramsView.clubOpen = false;
                    ps.paramsView.nationOpen = false;
                    ps.paramsView.yearOpen = false;
                    ps.paramsView.positionOpen = false;
                    ps.paramsView.cardTypeOpen = false;
                    ps.paramsView.invalidate();


                }

                break;
        }
        return true;
    }



}
