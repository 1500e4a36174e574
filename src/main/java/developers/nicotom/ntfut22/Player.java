package developers.nicotom.ntfut22;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * The display copy of one card, built from a PlayerEntity. Screens may rewrite its fields (a
 * card shown as "fut21 gold concept", a position from TinyDB's position changes, the hero flag),
 * and it draws itself as a big or a small card on any Canvas.
 *
 * Drawing is plain Canvas work in card units: u = card width / 100. A card is fitted into the
 * w x h box that the caller gives, keeping its proportions (dimensionsBig, or dimensionsSmall for
 * the card's style year). The face is downloaded with Picasso the first time the front is drawn
 * and shows the player_silhouette drawable until it arrives. Flags are the drawables
 * "flag_" + nation, club badges come from MyApplication.getBadgeImg, and the heroes club (and any
 * card with hero set) shows the fut22_gold_heroes_small badge.
 *
 * Shared state is static: the views registered with setResources are invalidated when a face or
 * a badge arrives, and the typeface, colours and looked-up drawables are loaded once.
 * Everything runs on the main thread.
 */
public class Player {

    /**
     * Where faces are downloaded from: FACE_URL + id + ".png". Runs and tests give Picasso a
     * singleton whose downloader answers this host locally.
     */
    static String FACE_URL = "https://storage.googleapis.com/fut21-players/player_";

    public Integer id;
    /**
     * Card style: 22 for current cards, 11..21 for retro styles. It picks the row of
     * dimensionsSmall.
     */
    public int year;
    public Integer league, club, nation;
    public int rating, rating1, rating2, rating3, rating4, rating5, rating6;
    public String fullName, shortName, cardName, position, cardType;
    /**
     * A heroes card shown under another card type (e.g. as a concept) keeps the heroes badge.
     */
    public boolean hero = false;

    /**
     * Formation of the squad on show; SquadView keeps it in step with its own formation.
     */
    static int formation = 0;

    /**
     * Small card proportions per style, row 22 - year: row 0 is style 22, row 6 style 16 and row
     * 11 style 11. [0] is the width part and [1] the height part.
     */
    static int[][] dimensionsSmall = {
            {72, 100}, {72, 100}, {71, 100}, {71, 100}, {70, 100}, {70, 100}, {69, 100},
            {74, 100}, {74, 100}, {76, 100}, {78, 100}, {78, 100}};
    /**
     * Big card proportions, the same as the player_pick_img card back (374 x 522).
     */
    static int[] dimensionsBig = {374, 522};

    /**
     * Colours per card type: [0] the card's main colour, [1] its rating and text colour. An
     * entry is made from the card-type family the first time a type is asked for, so every type
     * has one; plain types give gold (their cards use silver or bronze below 75 and 65).
     */
    static Map<String, int[]> colours = new HashMap<String, int[]>() {
        @Override
        public int[] get(Object key) {
            int[] c = super.get(key);
            if (c == null && key instanceof String) {
                if (palette == null) setColours(MyApplication.getContext());
                int family = family((String) key);
                c = family < 0 ? new int[]{palette[0][0], palette[0][1]}
                        : new int[]{palette[FAMILY_FIRST + family][0], palette[FAMILY_FIRST + family][1]};
                put((String) key, c);
            }
            return c;
        }
    };

    /**
     * Highest rating first. Empty slots (null) go last, so a squad array can be sorted as is.
     */
    static public Comparator<Player> playerComparator = (o1, o2) -> {
        if (o1 == null) return o2 == null ? 0 : 1;
        if (o2 == null) return -1;
        return o2.rating - o1.rating;
    };

    /**
     * Card-type families, first match wins (lower-case "contains"). Their colours are the
     * palette rows from FAMILY_FIRST on; a type that matches none is a plain gold/silver/bronze
     * card.
     */
    private static final String[][] FAMILY_KEYS = {
            {"concept"}, {"ntchamps"}, {"ntcard"}, {"icon"}, {"hero"}, {"toty"}, {"tots", "tott"},
            {"future stars"}, {"motm", "potm"}, {"rttf"}, {"ecl", "europa-conference"}, {"europa"},
            {"ucl", "champions-league", "libertadores", "sudamericana"}, {"breaker"},
            {"numbers up"}, {"flashback"}, {"moment"}, {"otw"}, {" if", "what if"}, {"retro"}};
    private static final int FAMILY_FIRST = 3;
    private static final int[][] PALETTE_IDS = {
            {R.color.card_gold, R.color.card_gold_text},
            {R.color.card_silver, R.color.card_silver_text},
            {R.color.card_bronze, R.color.card_bronze_text},
            {R.color.card_concept, R.color.card_concept_text},
            {R.color.card_ntchamps, R.color.card_ntchamps_text},
            {R.color.card_ntcard, R.color.card_ntcard_text},
            {R.color.card_icon, R.color.card_icon_text},
            {R.color.card_heroes, R.color.card_heroes_text},
            {R.color.card_toty, R.color.card_toty_text},
            {R.color.card_tots, R.color.card_tots_text},
            {R.color.card_future, R.color.card_future_text},
            {R.color.card_motm, R.color.card_motm_text},
            {R.color.card_rttf, R.color.card_rttf_text},
            {R.color.card_ecl, R.color.card_ecl_text},
            {R.color.card_europa, R.color.card_europa_text},
            {R.color.card_ucl, R.color.card_ucl_text},
            {R.color.card_breaker, R.color.card_breaker_text},
            {R.color.card_numbers, R.color.card_numbers_text},
            {R.color.card_flashback, R.color.card_flashback_text},
            {R.color.card_moments, R.color.card_moments_text},
            {R.color.card_otw, R.color.card_otw_text},
            {R.color.card_if, R.color.card_if_text},
            {R.color.card_retro, R.color.card_retro_text}};
    private static int[][] palette;

    private static final String[] STAT_LABELS = {"PAC", "SHO", "PAS", "DRI", "DEF", "PHY"};
    private static final String[] STAT_NAMES = {"PACE", "SHOOTING", "PASSING", "DRIBBLING", "DEFENDING", "PHYSICAL"};
    private static final String[] GK_LABELS = {"DIV", "HAN", "KIC", "REF", "SPE", "POS"};
    private static final String[] GK_NAMES = {"DIVING", "HANDLING", "KICKING", "REFLEXES", "SPEED", "POSITIONING"};

    /** The heroes club: its cards show the heroes badge instead of a downloaded one. */
    private static final int HEROES_CLUB = 114605;

    // shared resources
    private static final ArrayList<WeakReference<View>> references = new ArrayList<>();
    private static boolean resourcesSet = false;
    private static Typeface font;
    private static Drawable silhouette, heroesBadge;
    private static final HashMap<Integer, Drawable> flags = new HashMap<>();
    private static final HashMap<Integer, Drawable> badges = new HashMap<>();
    private static int emptyColour, emptyBorder, backColour, backAccent, sbcColour, sbcBorder,
            pickColour, selectorColour, positionChangeColour, positionChangeText;
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** True while Picasso.into runs inside a draw, where a cached face arrives synchronously. */
    private static boolean loadingInDraw = false;

    // face
    private Bitmap face;
    private boolean faceRequested = false;
    private WeakReference<Context> drawContext;
    private final Target faceTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            face = bitmap;
            if (!loadingInDraw) refreshViews(drawContext == null ? null : drawContext.get());
        }

        // The silhouette stays; the face is not asked for again until cancelFaceLoad.
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    // cached style of the current cardType (cardType may be written directly)
    private String styleType;
    private int styleFamily;

    public Player(PlayerEntity p) {
        id = p.id;
        year = p.year;
        league = p.league;
        club = p.club;
        nation = p.nation;
        rating = p.rating;
        rating1 = p.rating1;
        rating2 = p.rating2;
        rating3 = p.rating3;
        rating4 = p.rating4;
        rating5 = p.rating5;
        rating6 = p.rating6;
        fullName = p.fullName;
        shortName = p.shortName;
        cardName = p.cardName;
        position = p.position;
        cardType = p.cardType;
    }

    /**
     * Same as writing cardType; the colours follow at the next draw.
     */
    public void setCardType(String type) {
        cardType = type;
        styleType = null;
    }

    /**
     * Stops a pending face download (a result page that is dropped). A face that already arrived
     * is kept; otherwise it is asked for again at the next draw.
     */
    public void cancelFaceLoad() {
        Picasso.get().cancelRequest(faceTarget);
        if (face == null) faceRequested = false;
    }

    // ---------------------------------------------------------------------------------------
    // shared resources

    /**
     * Loads the shared typeface, drawables and colours from the view's context (once), and
     * registers the view to be redrawn when a face or badge arrives.
     */
    static void setResources(View view) {
        loadResources(view.getContext());
        for (WeakReference<View> ref : references)
            if (ref.get() == view) return;
        references.add(new WeakReference<>(view));
    }

    /**
     * The view is no longer redrawn for arriving faces. null removes nothing.
     */
    static void removeReference(View view) {
        for (int i = references.size() - 1; i >= 0; i--) {
            View v = references.get(i).get();
            if (v == null || v == view) references.remove(i);
        }
    }

    /**
     * Forgets every registered view and the looked-up drawables; the next setResources or draw
     * loads them again.
     */
    static void removeAllResources() {
        references.clear();
        flags.clear();
        badges.clear();
        silhouette = null;
        heroesBadge = null;
        font = null;
        resourcesSet = false;
    }

    /**
     * Loads the card palette from the resources and empties colours, whose entries are then made
     * again from it.
     */
    static void setColours(Context context) {
        int[][] p = new int[PALETTE_IDS.length][2];
        for (int i = 0; i < PALETTE_IDS.length; i++) {
            p[i][0] = ContextCompat.getColor(context, PALETTE_IDS[i][0]);
            p[i][1] = ContextCompat.getColor(context, PALETTE_IDS[i][1]);
        }
        palette = p;
        colours.clear();
    }

    private static void loadResources(Context context) {
        if (resourcesSet) return;
        if (palette == null) setColours(context);
        font = Typeface.createFromAsset(context.getAssets(), "fonts/font19.otf");
        silhouette = ContextCompat.getDrawable(context, R.drawable.player_silhouette);
        heroesBadge = ContextCompat.getDrawable(context, R.drawable.fut22_gold_heroes_small);
        emptyColour = ContextCompat.getColor(context, R.color.card_empty);
        emptyBorder = ContextCompat.getColor(context, R.color.card_empty_border);
        backColour = ContextCompat.getColor(context, R.color.card_back);
        backAccent = ContextCompat.getColor(context, R.color.card_back_accent);
        sbcColour = ContextCompat.getColor(context, R.color.card_sbc_slot);
        sbcBorder = ContextCompat.getColor(context, R.color.card_sbc_border);
        pickColour = ContextCompat.getColor(context, R.color.card_pick_slot);
        selectorColour = ContextCompat.getColor(context, R.color.card_selector);
        positionChangeColour = ContextCompat.getColor(context, R.color.card_position_change);
        positionChangeText = ContextCompat.getColor(context, R.color.card_position_change_text);
        resourcesSet = true;
    }

    /**
     * Redraws the registered views and, when the card was drawn in an activity, that activity's
     * views too (screens that never called setResources).
     */
    private static void refreshViews(Context context) {
        for (int i = references.size() - 1; i >= 0; i--) {
            View v = references.get(i).get();
            if (v == null) references.remove(i);
            else v.invalidate();
        }
        while (context instanceof ContextWrapper && !(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        if (context instanceof Activity)
            invalidateTree(((Activity) context).getWindow().getDecorView());
    }

    private static void invalidateTree(View view) {
        view.invalidate();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) invalidateTree(group.getChildAt(i));
        }
    }

    /**
     * The flag drawable "flag_" + nation; like the other screens, every nation needs one.
     */
    private static Drawable flagFor(Context context, int nation) {
        Drawable d = flags.get(nation);
        if (d == null) {
            d = ContextCompat.getDrawable(context, context.getResources().getIdentifier(
                    "flag_" + nation, "drawable", context.getPackageName()));
            flags.put(nation, d);
        }
        return d;
    }

    /**
     * The club badge from MyApplication.getBadgeImg (the silhouette until the download is saved).
     * The view handed over only passes the news on: when the badge is saved the cached
     * placeholder is dropped and the registered views are redrawn.
     */
    private static Drawable badgeFor(Context context, final int club) {
        Drawable d = badges.get(club);
        if (d == null && !badges.containsKey(club)) {
            View notifier = new View(context.getApplicationContext()) {
                @Override
                public void invalidate() {
                    badges.remove(club);
                    refreshViews(null);
                }
            };
            d = MyApplication.getBadgeImg(club, notifier);
            badges.put(club, d);
        }
        return d;
    }

    // ---------------------------------------------------------------------------------------
    // geometry

    private static int styleRow(int year) {
        return Math.max(0, Math.min(dimensionsSmall.length - 1, 22 - year));
    }

    /**
     * The big card as large as fits in the box, centred both ways.
     */
    private static RectF bigRect(int w, int h, int x, int y) {
        float cw = w, ch = h;
        if ((long) dimensionsBig[1] * w >= (long) h * dimensionsBig[0])
            cw = (float) h * dimensionsBig[0] / dimensionsBig[1];
        else
            ch = (float) w * dimensionsBig[1] / dimensionsBig[0];
        float left = x + (w - cw) / 2, top = y + (h - ch) / 2;
        return new RectF(left, top, left + cw, top + ch);
    }

    /**
     * The small card of a style as large as fits in the box (the same width SquadView computes
     * for the position base), centred across. Centred vertically when centred is true (bench,
     * grids, a dragged card); otherwise it stands on the bottom of the box, over the base that
     * SquadView draws under a pitch slot.
     */
    private static RectF smallRect(int year, int w, int h, int x, int y, boolean centred) {
        int[] d = dimensionsSmall[styleRow(year)];
        float cw = w, ch = h;
        if ((long) d[1] * w >= (long) h * d[0])
            cw = (float) h * d[0] / d[1];
        else
            ch = (float) w * d[1] / d[0];
        float left = x + (w - cw) / 2;
        float top = centred ? y + (h - ch) / 2 : y + h - ch;
        return new RectF(left, top, left + cw, top + ch);
    }

    /** Corner radius: rounded modern styles, squarer retro ones. */
    private static float corner(RectF r, int year) {
        return r.width() * (year >= 16 ? 0.10f : 0.04f);
    }

    // ---------------------------------------------------------------------------------------
    // painting helpers

    private static void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (font != null) paint.setTypeface(font);
    }

    private static void body(Canvas canvas, RectF r, float corner, int fill, int border) {
        resetPaint();
        paint.setColor(fill);
        canvas.drawRoundRect(r, corner, corner, paint);
        float inset = r.width() * 0.035f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r.width() * 0.012f);
        paint.setColor(border);
        paint.setAlpha(Math.min(paint.getAlpha(), 110));
        canvas.drawRoundRect(new RectF(r.left + inset, r.top + inset, r.right - inset, r.bottom - inset),
                corner * 0.7f, corner * 0.7f, paint);
    }

    /**
     * Text centred on cx, shrunk until it fits maxWidth.
     */
    private static void text(Canvas canvas, String s, float cx, float baseline, float size, int colour, float maxWidth) {
        if (s == null) return;
        resetPaint();
        paint.setColor(colour);
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(s) > maxWidth) {
            size = size * 0.92f;
            paint.setTextSize(size);
        }
        canvas.drawText(s, cx - paint.measureText(s) / 2, baseline, paint);
    }

    private static void leftText(Canvas canvas, String s, float left, float baseline, float size, int colour) {
        resetPaint();
        paint.setColor(colour);
        paint.setTextSize(size);
        canvas.drawText(s, left, baseline, paint);
    }

    private static void rightText(Canvas canvas, String s, float right, float baseline, float size, int colour) {
        resetPaint();
        paint.setColor(colour);
        paint.setTextSize(size);
        canvas.drawText(s, right - paint.measureText(s), baseline, paint);
    }

    /**
     * Draws the drawable as large as fits in the box centred on cx with the given top, keeping
     * its intrinsic proportions when it has any.
     */
    private static void fit(Canvas canvas, Drawable d, float cx, float top, float maxW, float maxH) {
        if (d == null) return;
        float dw = maxW, dh = maxH;
        int iw = d.getIntrinsicWidth(), ih = d.getIntrinsicHeight();
        if (iw > 0 && ih > 0) {
            if (ih * maxW >= iw * maxH) dw = maxH * iw / ih;
            else dh = maxW * ih / iw;
        }
        d.setBounds((int) (cx - dw / 2), (int) (top + (maxH - dh) / 2), (int) (cx + dw / 2), (int) (top + (maxH + dh) / 2));
        d.draw(canvas);
    }

    private static void line(Canvas canvas, float x1, float y1, float x2, float y2, float width, int colour, int alpha) {
        resetPaint();
        paint.setColor(colour);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(width);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private static void plus(Canvas canvas, RectF r, int colour) {
        float u = r.width() / 100, cx = r.centerX(), cy = r.centerY();
        resetPaint();
        paint.setColor(colour);
        paint.setStrokeWidth(5 * u);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(cx - 14 * u, cy, cx + 14 * u, cy, paint);
        canvas.drawLine(cx, cy - 14 * u, cx, cy + 14 * u, paint);
    }

    /**
     * A face-down card: dark body, accent border and a ring in the middle.
     */
    private static void cardBack(Canvas canvas, RectF r, float corner) {
        body(canvas, r, corner, backColour, backAccent);
        float u = r.width() / 100;
        resetPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(backAccent);
        paint.setStrokeWidth(4 * u);
        canvas.drawCircle(r.centerX(), r.centerY(), 20 * u, paint);
        paint.setStrokeWidth(1.5f * u);
        canvas.drawCircle(r.centerX(), r.centerY(), 28 * u, paint);
    }

    private static void selector(Canvas canvas, RectF r, float corner) {
        float stroke = r.width() * 0.035f;
        resetPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(selectorColour);
        RectF o = new RectF(r.left - stroke / 2, r.top - stroke / 2, r.right + stroke / 2, r.bottom + stroke / 2);
        canvas.drawRoundRect(o, corner + stroke / 2, corner + stroke / 2, paint);
    }

    // ---------------------------------------------------------------------------------------
    // this card

    /**
     * [0] body and [1] text colour of this card: its type's family, or gold, silver or bronze by
     * rating for a plain type.
     */
    private int[] cardColours() {
        if (styleType != cardType || cardType == null) {
            styleType = cardType;
            styleFamily = cardType == null ? -1 : family(cardType);
        }
        if (styleFamily >= 0) return palette[FAMILY_FIRST + styleFamily];
        if (rating >= 75) return palette[0];
        if (rating >= 65) return palette[1];
        return palette[2];
    }

    private static int family(String type) {
        String t = type.toLowerCase();
        for (int i = 0; i < FAMILY_KEYS.length; i++)
            for (String key : FAMILY_KEYS[i])
                if (t.contains(key)) return i;
        return -1;
    }

    private boolean isGoalkeeper() {
        return "GK".equalsIgnoreCase(position);
    }

    private int[] stats() {
        return new int[]{rating1, rating2, rating3, rating4, rating5, rating6};
    }

    private String displayName() {
        String n = cardName != null ? cardName : (shortName != null ? shortName : fullName);
        return n == null ? "" : n.toUpperCase();
    }

    private Drawable badge(Context context) {
        if (hero || (club != null && club == HEROES_CLUB)) return heroesBadge;
        return club == null ? null : badgeFor(context, club);
    }

    private void prepare(Context context) {
        loadResources(context);
        drawContext = new WeakReference<>(context);
    }

    /**
     * Asks Picasso for the face once; the front is drawn with the silhouette until it arrives.
     */
    private void requestFace() {
        if (face != null || faceRequested) return;
        faceRequested = true;
        loadingInDraw = true;
        try {
            Picasso.get().load(FACE_URL + id + ".png").into(faceTarget);
        } finally {
            loadingInDraw = false;
        }
    }

    private void drawFace(Canvas canvas, float left, float top, float size) {
        if (face != null) {
            resetPaint();
            paint.setFilterBitmap(true);
            float fw = size, fh = size;
            if (face.getHeight() >= face.getWidth()) fw = size * face.getWidth() / face.getHeight();
            else fh = size * face.getHeight() / face.getWidth();
            RectF dst = new RectF(left + (size - fw) / 2, top + (size - fh), left + (size + fw) / 2, top + size);
            canvas.drawBitmap(face, null, dst, paint);
        } else if (silhouette != null) {
            silhouette.setBounds((int) left, (int) top, (int) (left + size), (int) (top + size));
            silhouette.draw(canvas);
        }
    }

    /**
     * The big card fitted into the w x h box at (x, y). The front shows rating, position, flag,
     * badge, face, name and the six stats; the back shows the names and the six stats spelled
     * out with bars.
     */
    public void drawBigCard(Context context, Canvas canvas, boolean front, int w, int h, int x, int y) {
        prepare(context);
        RectF r = bigRect(w, h, x, y);
        float u = r.width() / 100, L = r.left, T = r.top;
        int[] c = cardColours();
        body(canvas, r, corner(r, 22), c[0], c[1]);
        int[] stats = stats();
        if (front) {
            requestFace();
            float col = L + 20 * u;
            text(canvas, String.valueOf(rating), col, T + 30 * u, 24 * u, c[1], 30 * u);
            text(canvas, position, col, T + 43 * u, 12 * u, c[1], 26 * u);
            fit(canvas, flagFor(context, nation), col, T + 48 * u, 18 * u, 12 * u);
            fit(canvas, badge(context), col, T + 63 * u, 16 * u, 16 * u);
            drawFace(canvas, L + 34 * u, T + 10 * u, 60 * u);
            text(canvas, displayName(), r.centerX(), T + 85 * u, 12 * u, c[1], 84 * u);
            line(canvas, L + 14 * u, T + 90 * u, L + 86 * u, T + 90 * u, 0.6f * u, c[1], 120);
            line(canvas, r.centerX(), T + 94 * u, r.centerX(), T + 129 * u, 0.6f * u, c[1], 120);
            String[] labels = isGoalkeeper() ? GK_LABELS : STAT_LABELS;
            for (int i = 0; i < 6; i++) {
                float cx = L + (i < 3 ? 30 : 70) * u;
                float base = T + (103 + 12 * (i % 3)) * u;
                text(canvas, stats[i] + " " + labels[i], cx, base, 10 * u, c[1], 36 * u);
            }
        } else {
            text(canvas, displayName(), r.centerX(), T + 22 * u, 12 * u, c[1], 84 * u);
            text(canvas, fullName, r.centerX(), T + 32 * u, 7 * u, c[1], 84 * u);
            line(canvas, L + 12 * u, T + 37 * u, L + 88 * u, T + 37 * u, 0.6f * u, c[1], 120);
            String[] names = isGoalkeeper() ? GK_NAMES : STAT_NAMES;
            for (int i = 0; i < 6; i++) {
                float base = T + (50 + 14 * i) * u;
                leftText(canvas, names[i], L + 12 * u, base, 7.5f * u, c[1]);
                rightText(canvas, String.valueOf(stats[i]), L + 88 * u, base, 8 * u, c[1]);
                resetPaint();
                paint.setColor(c[1]);
                paint.setAlpha(70);
                canvas.drawRect(L + 12 * u, base + 2.5f * u, L + 88 * u, base + 5 * u, paint);
                paint.setAlpha(255);
                canvas.drawRect(L + 12 * u, base + 2.5f * u,
                        L + 12 * u + 76 * u * Math.max(0, Math.min(99, stats[i])) / 99f, base + 5 * u, paint);
            }
            text(canvas, rating + " " + position, r.centerX(), T + 133 * u, 8 * u, c[1], 80 * u);
        }
    }

    /**
     * The small card of this card's style fitted into the w x h box at (x, y); see smallRect for
     * centred. The front shows rating, position, face, name, flag and badge; the back shows
     * rating, position, the six stats and the name.
     */
    public void drawSmallCard(Context context, Canvas canvas, boolean front, int w, int h, int x, int y, boolean centred) {
        prepare(context);
        RectF r = smallRect(year, w, h, x, y, centred);
        float u = r.width() / 100, L = r.left, T = r.top;
        int[] c = cardColours();
        body(canvas, r, corner(r, year), c[0], c[1]);
        if (front) {
            requestFace();
            float col = L + 22 * u;
            text(canvas, String.valueOf(rating), col, T + 34 * u, 26 * u, c[1], 34 * u);
            text(canvas, position, col, T + 49 * u, 13 * u, c[1], 32 * u);
            drawFace(canvas, L + 38 * u, T + 12 * u, 56 * u);
            text(canvas, displayName(), r.centerX(), T + 92 * u, 14 * u, c[1], 86 * u);
            fit(canvas, flagFor(context, nation), L + 36 * u, T + 102 * u, 22 * u, 16 * u);
            fit(canvas, badge(context), L + 66 * u, T + 101 * u, 18 * u, 18 * u);
        } else {
            text(canvas, String.valueOf(rating), L + 28 * u, T + 26 * u, 20 * u, c[1], 40 * u);
            text(canvas, position, L + 72 * u, T + 26 * u, 13 * u, c[1], 40 * u);
            line(canvas, L + 10 * u, T + 33 * u, L + 90 * u, T + 33 * u, 0.8f * u, c[1], 120);
            int[] stats = stats();
            String[] labels = isGoalkeeper() ? GK_LABELS : STAT_LABELS;
            for (int i = 0; i < 6; i++) {
                float cx = L + (i < 3 ? 28 : 72) * u;
                float base = T + (55 + 25 * (i % 3)) * u;
                text(canvas, stats[i] + " " + labels[i], cx, base, 12 * u, c[1], 42 * u);
            }
            text(canvas, displayName(), r.centerX(), T + 128 * u, 10 * u, c[1], 86 * u);
        }
    }

    // ---------------------------------------------------------------------------------------
    // static drawers

    private static void prepareStatic(Context context) {
        loadResources(context != null ? context : MyApplication.getContext());
    }

    /**
     * A highlight around the big card that drawBigCard would draw in the same box.
     */
    static void drawBigSelector(Canvas canvas, int w, int h, int x, int y) {
        prepareStatic(null);
        RectF r = bigRect(w, h, x, y);
        selector(canvas, r, corner(r, 22));
    }

    /**
     * A highlight around a style-22 small card in the same box as drawSmallCard.
     */
    static void drawSmallSelector(Canvas canvas, int w, int h, int x, int y, boolean centred) {
        prepareStatic(null);
        RectF r = smallRect(22, w, h, x, y, centred);
        selector(canvas, r, corner(r, 22));
    }

    /**
     * A face-down big card (a draft pick before it is revealed, a missing card).
     */
    static void drawBigEmptyCard(Context context, Canvas canvas, int w, int h, int x, int y) {
        prepareStatic(context);
        RectF r = bigRect(w, h, x, y);
        cardBack(canvas, r, corner(r, 22));
    }

    /**
     * An empty squad slot: a faint card outline in the slot's style.
     */
    static void drawSmallEmptyCard(Context context, Canvas canvas, int year, int w, int h, int x, int y, boolean centred) {
        prepareStatic(context);
        RectF r = smallRect(year, w, h, x, y, centred);
        body(canvas, r, corner(r, year), emptyColour, emptyBorder);
    }

    /**
     * A face-down small card (draft squads before the picks are shown).
     */
    static void drawSmallEmptyDraftCard(Context context, Canvas canvas, int w, int h, int x, int y, boolean centred) {
        prepareStatic(context);
        RectF r = smallRect(22, w, h, x, y, centred);
        cardBack(canvas, r, corner(r, 22));
    }

    /**
     * An empty SBC slot: a dashed outline with a plus.
     */
    static void drawSmallEmptySBCCard(Context context, Canvas canvas, int w, int h, int x, int y, boolean centred) {
        prepareStatic(context);
        RectF r = smallRect(22, w, h, x, y, centred);
        float corner = corner(r, 22), u = r.width() / 100;
        resetPaint();
        paint.setColor(sbcColour);
        canvas.drawRoundRect(r, corner, corner, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * u);
        paint.setColor(sbcBorder);
        paint.setPathEffect(new DashPathEffect(new float[]{8 * u, 5 * u}, 0));
        RectF in = new RectF(r.left + u, r.top + u, r.right - u, r.bottom - u);
        canvas.drawRoundRect(in, corner, corner, paint);
        plus(canvas, r, sbcBorder);
    }

    /**
     * A squad survival slot waiting for a draft pick: an accent outline with a plus.
     */
    static void drawSmallEmptyDraftPick(Context context, Canvas canvas, int w, int h, int x, int y, boolean centred) {
        prepareStatic(context);
        RectF r = smallRect(22, w, h, x, y, centred);
        body(canvas, r, corner(r, 22), pickColour, backAccent);
        plus(canvas, r, backAccent);
    }

    /**
     * A position change item in the big card's place: row index of
     * ListsAndArrays.positionChanges, from position above the arrow and the new one below, and
     * "x" + owned at the bottom when owned is above 0.
     */
    static void drawPositionChange(Context context, Canvas canvas, int w, int h, int x, int y, int index, int owned) {
        prepareStatic(context);
        RectF r = bigRect(w, h, x, y);
        float u = r.width() / 100, T = r.top, cx = r.centerX();
        body(canvas, r, corner(r, 22), positionChangeColour, positionChangeText);
        String[] change = ListsAndArrays.positionChanges[index];
        text(canvas, "POSITION", cx, T + 22 * u, 11 * u, positionChangeText, 80 * u);
        text(canvas, "CHANGE", cx, T + 35 * u, 11 * u, positionChangeText, 80 * u);
        text(canvas, change[0], cx, T + 66 * u, 24 * u, positionChangeText, 80 * u);
        resetPaint();
        paint.setColor(positionChangeText);
        paint.setStrokeWidth(2.5f * u);
        canvas.drawLine(cx, T + 72 * u, cx, T + 86 * u, paint);
        Path arrow = new Path();
        arrow.moveTo(cx - 7 * u, T + 84 * u);
        arrow.lineTo(cx + 7 * u, T + 84 * u);
        arrow.lineTo(cx, T + 92 * u);
        arrow.close();
        canvas.drawPath(arrow, paint);
        text(canvas, change[1], cx, T + 118 * u, 24 * u, positionChangeText, 80 * u);
        if (owned > 0)
            text(canvas, "x" + owned, cx, T + 133 * u, 9 * u, positionChangeText, 80 * u);
    }
}
