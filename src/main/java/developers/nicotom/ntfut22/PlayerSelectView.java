/*
 * Draws a circular menu of eight wedge-shaped slots around a player's card, and can switch to a
 * second screen that lists position-change items beside the card. onMeasure works out a base size,
 * ring radii and bounding rectangles from the measured size, and both onDraw and onTouchEvent read
 * them, so the view must be measured before it draws or takes touches. Callers fill slots with
 * setListener and the card with setPlayer. On release, a touch on an armed slot runs that slot's
 * listener; a release with nothing armed runs the toggle listener. showPositionChangeItems
 * switches to the second screen using counts stored in TinyDB, and pressing USE there rewrites the
 * player's position.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerSelectView extends View {

    private Paint paint = new Paint();
    private int baseSize, baseWidth;
    /**
     * Per-slot arrays, indexed 0 to 7 clockwise, where slot 0 starts at twelve o'clock. A null
     * text marks an empty slot: it gets no icon or label, and touching it never arms it.
     */
    private View.OnClickListener listeners[] = new View.OnClickListener[8];
    public String texts[] = new String[8];
    private String imgs[] = new String[8];
    private int height, width;
    /**
     * Set in onMeasure. radius1 and radius3 are the inner and outer edges of the touch ring,
     * radiusImg is the distance of each icon centre from the middle, and radius6 is the distance
     * of each label anchor.
     */
    int radius1, radius2, radius3, radius4, radius5, radius6, radiusImg;
    RectF rectangle1, rectangle2, rectangle3, rectangle4, rectangle5;
    /**
     * selected is the slot last hit by a touch; down says whether a press is currently armed and
     * so should fire a listener on release.
     */
    private int selected;
    /**
     * Index into allowed of the highlighted position-change column; showPositionChangeItems resets
     * it to 0.
     */
    int positionChangeOn = 0;
    boolean positionChangeDown = false;
    boolean closeDown = false;
    /**
     * allowed holds row indices into ListsAndArrays.positionChanges whose source position matches
     * the player's. owned holds the count for each of those rows, at the same index.
     */
    ArrayList<Integer> allowed = new ArrayList<Integer>();
    ArrayList<Integer> owned = new ArrayList<Integer>();
    private boolean down = false;
    Player player = null;
    boolean front = true;
    private Path path = new Path();
    /**
     * Chooses between the normal ring and the position-change screen, in both onDraw and
     * onTouchEvent.
     */
    boolean positionChange = false;
    /**
     * When set, every matching item is offered with a count of 1, and using one writes nothing to
     * TinyDB.
     */
    boolean unlimitedPositionChanges = false;
    private int black, blue, pink, white, blue2, gray, gray2;
    Context mcontext;
    private Resources resources;
    private String Package;
    TinyDB tinydb;
    private View.OnClickListener toggleListener;

    /**
     * Sets up only the base View. Colours, font, resource lookup and tinydb are assigned only by
     * the attribute constructor below.
     */
    public PlayerSelectView(Context context) {
        super(context);
    }

    public PlayerSelectView(Context context, AttributeSet attrSet) {
        super(context, attrSet);

        mcontext = context;
        resources = context.getResources();
        Package = mcontext.getPackageName();

        black = ContextCompat.getColor(context, R.color.black);
        blue = ContextCompat.getColor(context, R.color.rating6);
        blue2 = ContextCompat.getColor(mcontext, R.color.summaryBlue);
        gray2 = ContextCompat.getColor(context, R.color.gray1);
        gray = ContextCompat.getColor(context, R.color.gray2);
        pink = ContextCompat.getColor(context, R.color.purple21);
        white = ContextCompat.getColor(context, R.color.white);

        Typeface fut = Typeface.createFromAsset( context.getAssets(), "fonts/font19.otf");
        paint.setTypeface(fut);
        paint.setAntiAlias(true);

        tinydb = new TinyDB(mcontext);
    }

    /**
     * Adds thousands separators by recursion on all but the last three characters. For example,
     * "1234567" becomes coinString("1234") + ",567", which is "1,234,567". Strings shorter than
     * four characters come back unchanged.
     */
    String coinString(String n) {
        String out = "";
        if (n.length() < 4) return n;
        else {
            out = coinString(n.substring(0,n.length() - 3));
            out += "," + n.substring(n.length() - 3);
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The gradient is a square whose side is the larger view dimension, centred on the view.
        // For example, a 600x1000 view gives bounds from -200 to 800 horizontally and 0 to 1000
        // vertically.
        Drawable d = ContextCompat.getDrawable(mcontext, R.drawable.gradient);
        if (width*128 <= height*128)
            d.setBounds (width/2 - 64*height/128, 0, width/2 + 64*height/128, height);
        else
            d.setBounds (0, height/2 - 64*width/128, width, height/2 + 64*width/128);
        d.draw(canvas);

        if (positionChange) { // we are putting up menu for choosing position change item

            // The close button is a square of side width/25, inset width/50 from the top-left
            // corner. onTouchEvent tests the same square, and the drawable is tinted gray2 while
            // pressed.
            d = ContextCompat.getDrawable(mcontext, R.drawable.exit);
            d.setColorFilter(closeDown?gray2:white, PorterDuff.Mode.MULTIPLY);
            d.setBounds(width/50,                  width/50,
                    width/50 + width/25,   width/50 + width/25);
            d.draw(canvas);
            d.setColorFilter(null);

            // The card is 2.2*radius1 on each side and is centred at a quarter of the width,
            // halfway down.
            player.drawBigCard(mcontext, canvas, front, radius1*22/10,  radius1*22/10,
                    width/4 - radius1*22/20, height/2 - radius1*22/20);

            if (allowed.size() == 0) {
                paint.setColor(white);
                paint.setTextSize(height/13);
                canvas.drawText("NO POSITION CHANGE", 3*width/4 - paint.measureText("NO POSITION CHANGE")/2, height/4, paint);
                canvas.drawText("ITEMS AVAILABLE", 3*width/4 - paint.measureText("ITEMS AVAILABLE")/2, 15*height/40, paint);
            }
            else {
                // Item i fills a column width/5 wide, starting at width/2 + i*width/5 and running
                // the full height. allowed and owned are read at the same index.
                for (int i = 0; i < allowed.size(); i++)
                    Player.drawPositionChange(mcontext, canvas, width/5, height,
                            width/2 + width*i/5, 0, allowed.get(i), owned.get(i));

                Player.drawBigSelector(canvas, width/5, height,
                        width/2 + width*positionChangeOn/5, 0);

                // The USE button sits in the highlighted column between 80% and 90% of the height,
                // inset width/40 on each side. ACTION_DOWN and ACTION_UP test exactly this
                // rectangle.
                paint.setColor(positionChangeDown?blue2:white);
                canvas.drawRect(width/2 + width*positionChangeOn/5 + width/40,  height*8/10,
                                width/2 + width*positionChangeOn/5 + width/5 - width/40,    height*9/10, paint);
                paint.setColor(positionChangeDown?white:black);
                paint.setTextSize(height/15);
                canvas.drawText("USE", width/2 + width*positionChangeOn/5 + width/10 - paint.measureText("USE")/2, height*87/100, paint);
            }
        }

        else { // normal mode
            // Each slot i is a ring segment from 45*(i-2) degrees, sweeping 45 degrees; Android
            // angles run clockwise from three o'clock. For slot 0 that is -90 to -45, so it runs
            // from twelve o'clock towards the upper right.
            for (int i = 0; i < 8; i++) {
                // The pressed slot is drawn as a pink band between radius2 and radius4 with a blue
                // rim out to radius5. Each shape is an arc on the inner circle followed by a
                // reversed arc on the outer one, which arcTo joins into a closed wedge.
                if (selected == i && down) {
                    paint.setColor(pink);
                    path.arcTo(rectangle2, 45 * (i - 2), 45);
                    path.arcTo(rectangle4, 45 * (i - 1), -45);
                    canvas.drawPath(path, paint);

                    path.reset();
                    paint.setColor(blue);
                    path.arcTo(rectangle4, 45 * (i - 2), 45);
                    path.arcTo(rectangle5, 45 * (i - 1), -45);
                    canvas.drawPath(path, paint);
                }
                else {
                    // An unpressed slot is a translucent black wedge between radius1 and radius3.
                    // It is trimmed by 1 degree on each side to leave gaps between slots. The
                    // alpha is set after setColor because setColor replaces the alpha.
                    path.arcTo(rectangle1, 45 * (i - 2) + 1, 43);
                    path.arcTo(rectangle3, 45 * (i - 1) - 1, -43);
                    paint.setColor(black);
                    paint.setAlpha(180);
                    canvas.drawPath(path, paint);
                }
                // arcTo appends to the path, so it has to be cleared, or the next slot would be
                // drawn with this slot's outline included.
                path.reset();

                paint.setTextSize(baseSize/16);

                if (texts[i] != null) {
                    // The icon is found by drawable name from imgs[i], but only for slots that
                    // have text.
                    d = ContextCompat.getDrawable(mcontext, resources.getIdentifier(imgs[i], "drawable", Package));

                    // The pressed slot's icon and label are drawn untinted in white. The others
                    // are tinted gray2, and clearColorFilter removes the tint after drawing.
                    if (selected == i && down) paint.setColor(white);
                    else {
                        d.setColorFilter(gray2, PorterDuff.Mode.MULTIPLY);
                        paint.setColor(gray2);
                    }

                    // The sell slot's icon is shifted up so the quick-sell price fits underneath.
                    // For example, with baseSize 945 the icon spans from 76 above the icon centre
                    // to 41 below it, and the price baseline sits 67 below.
                    if (texts[i].equals(getContext().getString(R.string.sell))) {

                        // The icon is centred radiusImg from the view centre along the slot's
                        // bisector (2i+1)*PI/8, measured clockwise from straight up. That is why x
                        // uses sin and y uses minus cos.
                        d.setBounds(width/2 + (int)(radiusImg*Math.sin((2*i+1)*Math.PI/8.0))   - baseSize/16,
                                    height/2 - (int)(radiusImg*Math.cos((2*i+1)*Math.PI/8.0))  - baseSize*13/160,
                                    width/2 + (int)(radiusImg*Math.sin((2*i+1)*Math.PI/8.0))   + baseSize/16,
                                    height/2 - (int)(radiusImg*Math.cos((2*i+1)*Math.PI/8.0))  + baseSize*7/160);

                        paint.setTextSize(baseSize/20);

                        if (player != null) {

                            String p = coinString(String.valueOf(ListsAndArrays.quickSellPrice(player)));

                            canvas.drawText(p,
                                    width/2 + (int)(radiusImg*Math.sin((2*i+1)*Math.PI/8.0) - paint.measureText(p)/2),
                                    height/2 - (int)(radiusImg*Math.cos((2*i+1)*Math.PI/8.0)) + baseSize/14, paint);
                        }
                    }
                    else {
                        d.setBounds(width/2 + (int)(radiusImg*Math.sin((2*i+1)*Math.PI/8.0))  - baseSize/16,
                                height/2 - (int)(radiusImg*Math.cos((2*i+1)*Math.PI/8.0)) - baseSize/16,
                                width/2 + (int)(radiusImg*Math.sin((2*i+1)*Math.PI/8.0))  + baseSize/16,
                                height/2 - (int)(radiusImg*Math.cos((2*i+1)*Math.PI/8.0)) + baseSize/16);
                    }
                    d.draw(canvas);
                    d.clearColorFilter();

                    paint.setTextSize(baseSize/19);

                    // Labels in the right half (slots 0 to 3) start at the anchor, and labels in
                    // the left half (slots 4 to 7) subtract their own width so they end at it.
                    // Labels in the lower slots (2 to 5) are moved down by 3% of the height so
                    // they hang below the anchor.
                    if (i == 0 || i == 1) {
                        canvas.drawText(texts[i],
                                width/2 + (int)(radius6*Math.sin((2*i+1)*Math.PI/8.0)),
                                height/2 - (int)(radius6*Math.cos((2*i+1)*Math.PI/8.0)), paint);
                    }
                    if (i == 2 || i == 3) {
                        canvas.drawText(texts[i],
                                width/2 + (int)(radius6*Math.sin((2*i+1)*Math.PI/8.0)),
                                height/2 - (int)(radius6*Math.cos((2*i+1)*Math.PI/8.0)) + height*6/200, paint);
                    }
                    if (i == 4 || i == 5) {
                        canvas.drawText(texts[i],
                                width/2 + (int)(radius6*Math.sin((2*i+1)*Math.PI/8.0)) - paint.measureText(texts[i]),
                                height/2 - (int)(radius6*Math.cos((2*i+1)*Math.PI/8.0)) + height*6/200, paint);
                    }
                    if (i == 6 || i == 7) {
                        canvas.drawText(texts[i],
                                width/2 + (int)(radius6*Math.sin((2*i+1)*Math.PI/8.0)) - paint.measureText(texts[i]),
                                height/2 - (int)(radius6*Math.cos((2*i+1)*Math.PI/8.0)), paint);
                    }
                }
            }

            // The card is drawn last so it lies on top of the middle of the ring. It is
            // 2.2*radius1 on each side and centred on the view.
            if (player != null) player.drawBigCard(mcontext, canvas, front, radius1 * 22 / 10, radius1 * 22 / 10,
                    width / 2 - radius1 * 22 / 20, height / 2 - radius1 * 22 / 20);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height    = MeasureSpec.getSize(heightMeasureSpec);

        // base size is the min dimension from 945

        if (width > height * 3/2) { //wide screen

            // The layout is designed on a 1308x945 grid for wide screens and a 900x945 grid for
            // tall ones, and baseSize scales that design to fit while keeping its proportions. For
            // example, on a 1920x1080 view, 1920*945 = 1,814,400 exceeds 1080*1308 = 1,412,640, so
            // baseSize becomes 1080.
            if (width * 945 > height * 1308) { // height is the limiting factor
                baseSize = height;
                baseWidth = height * 1308/945;
            } else {
                baseWidth = width;
                baseSize = width * 945/1308;
            }
        }
        else {  // tall screen

            // For example, on a 1080x1920 view, 1080*945 = 1,020,600 does not exceed 1920*900 =
            // 1,728,000, so the width limits the size and baseSize = 1080*945/900 = 1134.
            if (width * 945 > height * 900) { // height is the limiting factor
                baseSize = height;
                baseWidth = height * 900/945;
            } else {
                baseWidth = width;
                baseSize = width * 945/900;
            }
        }
        // The radii are fixed fractions of the 945-unit design. With baseSize 1080, radius1 is
        // 267, radius3 is 484 and radiusImg is 379, after integer truncation.
        radius1 = baseSize*234/945;
        radius2 = baseSize*242/945;
        radius3 = baseSize*424/945;
        radius4 = baseSize*430/945;
        radius5 = baseSize*438/945;
        radius6 = baseSize*453/945;
        radiusImg = baseSize*332/945;

        // These are the bounding squares of circles centred on the view, and onDraw passes them to
        // arcTo.
        rectangle1 = new RectF(width/2 - radius1, height/2 - radius1, width/2 + radius1, height/2 + radius1);
        rectangle2 = new RectF(width/2 - radius2, height/2 - radius2, width/2 + radius2, height/2 + radius2);
        rectangle3 = new RectF(width/2 - radius3, height/2 - radius3, width/2 + radius3, height/2 + radius3);
        rectangle4 = new RectF(width/2 - radius4, height/2 - radius4, width/2 + radius4, height/2 + radius4);
        rectangle5 = new RectF(width/2 - radius5, height/2 - radius5, width/2 + radius5, height/2 + radius5);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();

        int dx = x - width/2;
        int dy = y - height/2;

        // This is the whole-pixel distance from the view centre. A touch counts as on a slot only
        // when it lies strictly between radius1 and radius3.
        int radius = (int)Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));

        switch(event.getAction()) {
            // Dragging moves the selection and re-arms it when the new slot has text. The view
            // redraws only when the slot or the armed state changes, and leaving the ring disarms
            // the press.
            case MotionEvent.ACTION_MOVE:
                if (positionChange) return true;
                if (radius > radius1 && radius < radius3) {

                    // The slot is chosen by quadrant, then by which side of the diagonal the touch
                    // falls. For example, dx=10 and dy=-30 lands in the upper-right quadrant, and
                    // since 10 < 30 it picks slot 0. A touch with dy of 0 counts as upper, and one
                    // with dx of 0 counts as left.
                    if (dx > 0) {
                        if (dy > 0) {
                            if (dx < dy) {
                                if (selected != 3 || !down) {
                                    selected = 3;
                                    down = texts[selected] != null;
                                    invalidate();
                                }
                            }
                            else {
                                if (selected != 2 || !down) {
                                    selected = 2;
                                    down = texts[selected] != null;
                                    invalidate();
                                }
                            }
                        }
                        else {
                            if (dx < -dy) {
                                if (selected != 0 || !down) {
                                    selected = 0;
                                    down = texts[selected] != null;
                                    invalidate();
                                }
                            } else {
                                if (selected != 1 || !down) {
                                    selected = 1;
                                    down = texts[selected] != null;
                                    invalidate();
                                }
                            }
                        }
                    }
                    else {
                        if (dy > 0) {
                            if (-dx < dy) {
                                if (selected != 4 || !down) {
                                    selected = 4;
                                    down = texts[selected] != null;
                                    invalidate();
                                }
                            }
                            else {
                                if (selected != 5 || !down) {
                                    selected = 5;
                                    down = texts[selected] != null;
                                    invalidate();
                                }
                            }
                        }
                        else {
                            if (dx < dy) {
                                if (selected != 6 || !down) {
                                    selected = 6;
                                    down = texts[selected] != null;
                                    invalidate();
                                }
                            }
                            else {
                                if (selected != 7 || !down) {
                                    selected = 7;
                                    down = texts[selected] != null;
                                    invalidate();
                                }
                            }
                        }
                    }
                }
                else {
                    if (down) {
                        down = false;
                        invalidate();
                    }
                }
                break;

            // On the position-change screen, a touch can pick an item column, arm the USE button
            // or arm close. The touch is always consumed here.
            case MotionEvent.ACTION_DOWN:
                if (positionChange) {
                    if (allowed.size() > 0) {
                        for (int i = 0; i < allowed.size(); i++) {
                            // Columns react only between 20% and 80% of the height, so they never
                            // overlap the USE button below them.
                            if (x > width / 2 + i * width / 5 && x < width / 2 + i * width / 5 + width / 5 &&
                                    y > height * 2 / 10 && y < height * 8 / 10) {
                                positionChangeOn = i;
                                down = true;
                                invalidate();
                            }
                        }
                        if (x > width/2 + width*positionChangeOn/5 + width/40 &&
                                x < width/2 + width*positionChangeOn/5 + width/5  - width/40 &&
                                y > height*8/10 &&
                                y < height*9/10) {
                            down = true;
                            positionChangeDown = true;
                            invalidate();
                        }
                    }
                    if (x >= width/50 && x <= width/50 + width/25 && y >= width/50 && y <= width/50 + width/25) {
                        closeDown = true;
                        down = true;
                        invalidate();
                    }
                    return true;
                }

                // This uses the same slot mapping as dragging. down is set only when the slot has
                // text and is never cleared here.
                if (radius > radius1 && radius < radius3) {

                    if (dx > 0) {
                        if (dy > 0) {
                            if (dx < dy)
                                selected = 3;
                            else
                                selected = 2;
                        }
                        else {
                            if (dx < -dy)
                                selected = 0;
                            else
                                selected = 1;
                        }
                    }
                    else {
                        if (dy > 0) {
                            if (-dx < dy)
                                selected = 4;
                            else
                                selected = 5;
                        }
                        else {
                            if (dx < dy)
                                selected = 6;
                            else
                                selected = 7;
                        }
                    }
                    if (texts[selected] != null)
                        down = true;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (positionChange) {
                    // The change goes through only if USE was armed on the down and the finger
                    // lifts inside the same button.
                    if (allowed.size() > 0 && positionChangeDown &&
                            x > width/2 + width*positionChangeOn/5 + width/40 &&
                            x < width/2 + width*positionChangeOn/5 + width/5  - width/40 &&
                            y > height*8/10 &&
                            y < height*9/10) {
                                    // Cards whose type contains "ntchamps" are refused with a
                                    // toast. Only the button's pressed state is cleared before
                                    // returning.
                                    if (player.cardType.contains("ntchamps")) {
                                        positionChangeDown = false;
                                        invalidate();
                                        Toast.makeText(mcontext, "YOU CANNOT CHANGE NTCHAMPS REWARDS POSITIONS", Toast.LENGTH_SHORT).show();
                                        return true;
                                    }

                                    // Column 0 of a positionChanges row is the source position and
                                    // column 1 is the target. Unless changes are unlimited, the
                                    // change is stored against the player's id and one item of
                                    // that row is used up.
                                    String position = ListsAndArrays.positionChanges[allowed.get(positionChangeOn)][1];
                                    player.position = position;

                                    if (!unlimitedPositionChanges) {
                                        tinydb.addPositionChange(player.id, position);
                                        tinydb.removePositionChangeItem(allowed.get(positionChangeOn));
                                    }
                                    positionChangeDown = false;
                                    down = false;
                                    // Rebuilds the list for the player's new position and the
                                    // updated counts, and moves the highlight back to the first
                                    // column.
                                    showPositionChangeItems();

                                    invalidate();
                                    return true;
                    }

                    // Close happens only if the finger is still inside the close square when
                    // lifted; otherwise the press is simply cancelled.
                    if (closeDown) {
                        if (x >= width/50 && x <= width/50 + width/25 && y >= width/50 && y <= width/50 + width/25)
                            positionChange = false;
                        closeDown = false;
                        down = false;
                        invalidate();
                        return true;
                    }
                    // A release with nothing armed runs the toggle listener here too.
                    if (!down) {
                        setOnClickListener(toggleListener);
                        performClick();
                        invalidate();
                    }
                    else {
                            down = false;
                            positionChangeDown = false;
                            invalidate();
                    }
                }
                else if (!down) {
                    // performClick runs whatever click listener is currently installed, so the
                    // toggle listener is swapped in first.
                    setOnClickListener(toggleListener);
                    performClick();
                    invalidate();
                }
                else {
                    // The armed slot's listener is installed as the click listener and then fired.
                    // A slot that was disarmed by dragging out of the ring falls through to the
                    // toggle branch instead.
                    down = false;
                    setOnClickListener(listeners[selected]);
                    performClick();
                    invalidate();
                }
        }
        return true;
    }

    /**
     * i must be 0 to 7. A non-null text makes the slot live, and img is the name of a drawable
     * resource.
     */
    public void setListener(int i, String text, String img, View.OnClickListener listener) {
        listeners[i] = listener;
        texts[i] = text;
        imgs[i] = img;
    }

    public void setPlayer(Player p) { player = p; }

    public void setToggleListener(View.OnClickListener listener) {
        toggleListener = listener;
    }

    /**
     * Needs player to be set. ownedMap.get(i) is unboxed into an int, so the map needs an entry
     * for every row whose source position matches. For example, a matching row with a count of 2
     * is added with 2, while a count of 0 is skipped unless changes are unlimited.
     */
    public void showPositionChangeItems() {
        positionChange = true;
        positionChangeOn = 0;
        allowed.clear();
        owned.clear();
        HashMap<Integer, Integer> ownedMap = tinydb.getPositionChangeItems();

        for (int i = 0; i < ListsAndArrays.positionChanges.length; i++) {
            if (player.position.equals(ListsAndArrays.positionChanges[i][0])) {
                int j = ownedMap.get(i);
                if (unlimitedPositionChanges)
                    j = 1;
                if (j > 0) {
                    allowed.add(i);
                    owned.add(j);
                }
            }
        }
        invalidate();
    }
}
