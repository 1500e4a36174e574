/*
 * Runs the player-pick screen after a pack is opened. It counts the pack toward the pack
 * achievements and reads the three or five offered player ids from the intent. It fills PickView
 * cards with those players, then animates each card in and reveals it on a timer. Touching a
 * revealed card moves the single selection, which is tracked in the activity's picked index.
 * Releasing on the SELECT ITEM button, or pressing back, sends the chosen id to
 * PackContentsActivity and frees player resources. The cards and the button reach the activity
 * through a mainActivity field that onCreate must set before any touch arrives.
 */
package developers.nicotom.ntfut22;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PlayerPickActivity extends AppCompatActivity {
    String packName;
    PickButton button;
    ArrayList<Integer> ids;
    public PickView[] picks;
    PickHeaderView header;
    int picked = 0;
    boolean champsPack = false;


    /**
     * Instance shortcut that passes this activity as the host of the toast.
     */
    public void PackAchievement(String[] ach) {
        PackAchievement(this, ach);
    }

    /**
     * Reads positional fields of one achievement row: ach[0] is the key and the shown name, ach[2]
     * a drawable name, ach[3] the points added and ach[4] the coin text. Setting ach[0] to true in
     * TinyDB is what makes packOpened skip this row on later calls.
     */
    static void PackAchievement(Activity activity, String[] ach) {
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        tinyDB.putBoolean(ach[0], true);
        tinyDB.putInt("packAchieveMentNumber", tinyDB.getInt("packAchieveMentNumber") + 1);
        LayoutInflater inflater = (LayoutInflater) MyApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.achievement_toast,
                (ViewGroup) activity.findViewById(R.id.achievement_toast1));
        GradientDrawable bord = new GradientDrawable();
        bord.setCornerRadius(50);
        bord.setColor(activity.getResources().getColor(R.color.toastcolor));

        TextView text = (TextView) view.findViewById(R.id.text);
        TextView coins = (TextView) view.findViewById(R.id.coins_number);
        coins.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/font19.otf"));
        text.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/font19.otf"));
        text.setText(ach[0] + " Completed!");
        coins.setText(ach[4]);
        ImageView im = (ImageView) view.findViewById(R.id.achievement_image);
        // getIdentifier looks the drawable up by its name in ach[2] and yields 0 when no drawable
        // has that name.
        im.setImageResource(
                MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + ach[2], null, null));

        view.setBackground(bord);
        // Integer.valueOf throws NumberFormatException if ach[3] is not a plain integer, and in
        // that case the toast is never shown.
        tinyDB.addPoints(Integer.valueOf(ach[3]));

        Toast toast = new Toast(MyApplication.getContext());
        toast.setGravity(Gravity.BOTTOM, 30, 30);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /** Counts one pack opened and awards the pack achievements whose count it reaches. */
    static void packOpened(Activity activity, TinyDB tinyDB) {
        tinyDB.addPackOpened(1);

        // Column 5 of each row is the pack-count threshold. The count was already incremented
        // above, so it includes this pack. For example, with a threshold of 10, the count going
        // from 9 to 10 grants the row once, and the key check then blocks it on every later pack.
        for (int i = 0; i < ListsAndArrays.PacksAchievementsArray.length; i++) {
            if (tinyDB.getPacksOpened() >= Integer.valueOf(ListsAndArrays.PacksAchievementsArray[i][5]))
                if (!tinyDB.preferences.contains(ListsAndArrays.PacksAchievementsArray[i][0]))
                    PackAchievement(activity, ListsAndArrays.PacksAchievementsArray[i]);
        }
    }

    @Override
    public void onBackPressed() {
        // Back commits whatever card is currently selected, which is the first one unless the user
        // touched another.
        Intent intent = new Intent(this, PackContentsActivity.class);
        ArrayList<Integer> idlst = new ArrayList<>();
        idlst.add(ids.get(picked));
        intent.putExtra("packContents", idlst);
        startActivity(intent);
        Player.removeAllResources();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_pick);
        TinyDB tinyDB = new TinyDB(getApplicationContext());

        // The bundle is null only on a fresh start, so recreating the activity, as on rotation,
        // does not count the same pack twice.
        if (savedInstanceState == null)
            packOpened(this, tinyDB);

        ids = getIntent().getIntegerArrayListExtra("ids");
        packName = getIntent().getStringExtra("packName");
        if (packName != null)
            champsPack = packName.contains("NTCHAMPS");
        button = findViewById(R.id.pickButton);

        // Five ids fill all five slot views. Three ids use only the middle slots, pick2 to pick4.
        if (ids.size() == 5) {
            picks = new PickView[5];
            picks[0] = findViewById(R.id.pick1);
            picks[1] = findViewById(R.id.pick2);
            picks[2] = findViewById(R.id.pick3);
            picks[3] = findViewById(R.id.pick4);
            picks[4] = findViewById(R.id.pick5);
        }
        if (ids.size() == 3) {
            picks = new PickView[3];
            picks[0] = findViewById(R.id.pick2);
            picks[1] = findViewById(R.id.pick3);
            picks[2] = findViewById(R.id.pick4);
        }

        header = (PickHeaderView) findViewById(R.id.pickHeader);
        // The header draws pack.name, so the pack must be found under packName before the header's
        // first draw.
        header.pack = PackStoreActivity.Pack.packs.get(packName);

        Handler handler = new Handler();
        PlayerDatabase Playerdb;
        Playerdb = MyApplication.get22PlayersDb();

        // Matches the default picked value of 0, so the first card starts as the selection.
        picks[0].selected = true;
        for (int i = 0; i < ids.size(); i++) {
            picks[i].mainActivity = this;

            picks[i].player = new Player(Playerdb.playerDao().findByID(ids.get(i)));
            if (champsPack)
                picks[i].player.setCardType("fut22 gold ntchamps");
            Player.setResources(picks[i]);
            // Each card starts at double size. The delayed animation shrinks it back to 1 and
            // fades it to full alpha.
            picks[i].animate().scaleX(2).scaleY(2);

            final int j = i;
            // Card i enters at 300 + 200·i ms and is revealed at 1100 + 200·i ms. With five cards,
            // the reveals land at 1100 to 1900 ms and the button appears at 5·200 + 1100 = 2100
            // ms. With three cards, the last reveal is at 1500 ms and the button appears at 1700
            // ms.
            handler.postDelayed(() -> picks[j].animate().alpha(1).scaleX(1).scaleY(1)
                    .setDuration(500).start(), i * 200 + 300);
            handler.postDelayed(() -> picks[j].reveal(),
                    i * 200 + 1100);
            // The touch handler copies this index into picked, and that value selects the id that
            // is sent on.
            picks[i].index = i;
        }
        handler.postDelayed(() -> button.setVisibility(View.VISIBLE),
                ids.size() * 200 + 1100);
        button.mainActivity = this;
    }


    /**
     * Card slot that shows a face-down image until reveal() runs. After that it shows the player's
     * big card, a selector when selected, and a DUPLICATE label when the player is already owned.
     */
    public static class PickView extends BasicView {
        Player player;
        Drawable pickImg;
        PlayerPickActivity mainActivity;
        private boolean revealed = false;
        boolean selected = false;
        int index;
        TinyDB tinyDB;

        public PickView(Context context) {
            super(context);
        }

        public PickView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only this XML-inflation constructor loads pickImg and tinyDB, which onMeasure and
            // onDraw use.
            pickImg = ContextCompat.getDrawable(mcontext, R.drawable.player_pick_img);
            tinyDB = new TinyDB(mcontext);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The image is mwidth wide and 2·mwidth·261/374 tall, centred on mheight/2. For
            // example, a width of 374 gives a height of 522, running from mheight/2 − 261 to
            // mheight/2 + 261.
            pickImg.setBounds(0, mheight / 2 - mwidth * 261 / 374, mwidth, mheight / 2 + mwidth * 261 / 374);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (player != null) {
                if (revealed) {
                    player.drawBigCard(mcontext, canvas, true, mwidth, mheight, 0, 0);
                    if (selected)
                        Player.drawBigSelector(canvas, mwidth, mheight, 0, 0);
                    paint.setTextSize(mwidth / 10);
                    paint.setColor(white);
                    // NTChamps cards count as duplicates when they are in the NTChamps list. Every
                    // other card counts as a duplicate when it is a key of the club-players map.
                    if (player.cardType.contains("ntchamps")) {
                        if (tinyDB.getNTChampsCards().contains(player.id))
                            canvas.drawText("DUPLICATE", mwidth / 2 - paint.measureText("DUPLICATE") / 2, mwidth / 10, paint);
                    } else if (tinyDB.getMyClubPlayers().containsKey(player.id))
                        canvas.drawText("DUPLICATE", mwidth / 2 - paint.measureText("DUPLICATE") / 2, mwidth / 10, paint);
                } else
                    pickImg.draw(canvas);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches are swallowed until the card is revealed, so a hidden card can't be
            // selected.
            if (!revealed)
                return true;

            // Clears every other card's selection before setting this one, which leaves exactly
            // one card selected.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                for (PickView p : mainActivity.picks)
                    if (p.selected) {
                        p.selected = false;
                        p.invalidate();
                    }
                selected = true;
                mainActivity.picked = index;
                invalidate();
            }
            return true;
        }

        public void reveal() {
            revealed = true;
            PickView.this.invalidate();
        }
    }

    /**
     * SELECT ITEM button drawn in the middle third of the view. It turns purple while pressed and
     * commits the current pick when released over that area.
     */
    public static class PickButton extends BasicView {
        PlayerPickActivity mainActivity;
        boolean down = false;

        public PickButton(Context context) {
            super(context);
        }

        public PickButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!down) {
                paint.setColor(white);
                paint.setTextSize((mheight) * 8 / 20);
                // The rectangle spans x from mwidth/3 to 2·mwidth/3 and y from 0 to 4·mheight/5.
                // Both touch checks test this same area.
                canvas.drawRect(mwidth / 3, 0, mwidth * 2 / 3,
                        (mheight) * 4 / 5, paint);
                paint.setColor(gray2);
                canvas.drawText("SELECT ITEM", mwidth / 2 - paint.measureText("SELECT ITEM") / 2,
                        (mheight) * 23 / 40, paint);
            } else {
                paint.setColor(purple);
                paint.setTextSize((mheight) * 8 / 20);
                canvas.drawRect(mwidth / 3, 0, mwidth * 2 / 3,
                        (mheight) * 4 / 5, paint);
                paint.setColor(white);
                canvas.drawText("SELECT ITEM", mwidth / 2 - paint.measureText("SELECT ITEM") / 2,
                        (mheight) * 23 / 40, paint);
            }

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The pressed look starts only when the press lands inside the button rectangle.
                if (x >= mwidth / 3 && x <= mwidth * 2 / 3 &&
                        y <= (mheight) * 4 / 5) {
                    down = true;
                    PickButton.this.invalidate();
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release inside the rectangle commits even when the press began outside it.
                // Unlike the back path, this one also passes packName.
                if (x >= mwidth / 3 && x <= mwidth * 2 / 3 &&
                        y <= (mheight) * 4 / 5) {
                    Intent intent = new Intent(mcontext, PackContentsActivity.class);
                    ArrayList<Integer> idlst = new ArrayList<>();
                    idlst.add(mainActivity.ids.get(mainActivity.picked));
                    intent.putExtra("packContents", idlst);
                    intent.putExtra("packName", mainActivity.packName);
                    mcontext.startActivity(intent);
                    Player.removeAllResources();
                    mainActivity.finish();
                }
                // Any release clears the pressed look, whether or not it committed.
                down = false;
                PickButton.this.invalidate();
            }
            return true;
        }
    }

    /**
     * Header showing a thin light-blue bar, the PLAYER PICK title and the pack name below it. The
     * pack field must be set before the first draw.
     */
    public static class PickHeaderView extends BasicView {
        PackStoreActivity.Pack pack;
        int lightBlue;

        public PickHeaderView(Context context) {
            super(context);
        }

        public PickHeaderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            lightBlue = ContextCompat.getColor(mcontext, R.color.lightblue21);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(lightBlue);
            paint.setTextSize(mheight / 2);
            // Vertical accent bar, mwidth/300 wide, from 12/80 of the height down to the title's
            // baseline.
            canvas.drawRect(mwidth / 30, mheight * 12 / 80,
                    mwidth / 30 + mwidth / 300, mheight / 2, paint);
            canvas.drawText("PLAYER PICK", mwidth / 20, mheight / 2, paint);
            paint.setTextSize(mheight / 4);
            paint.setColor(gray0);
            canvas.drawText(pack.name,
                    mwidth / 20, mheight * 3 / 4, paint);
        }
    }
}
