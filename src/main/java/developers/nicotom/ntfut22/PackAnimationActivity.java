package developers.nicotom.ntfut22;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Opens a pack drawn by PackStoreActivity: extras "ids" (best card first) and "packName" (the
 * Pack.packs key). The board shows the pack in its colours, then the best card's club badge and
 * rating; then the card turns over. A tap on the revealed card, back, or a short wait hands the
 * same ids to PackContentsActivity. The pack counts as opened, as in PlayerPickActivity.
 */
public class PackAnimationActivity extends AppCompatActivity {

    static final long STEP = 1500;

    ArrayList<Integer> ids;
    String packName;
    PackAnimationBoardView board;
    PackAnimationView card;
    Handler handler = new Handler();
    boolean opened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_animation);
        TinyDB tinyDB = new TinyDB(getApplicationContext());
        if (savedInstanceState == null) PlayerPickActivity.packOpened(this, tinyDB);

        ids = getIntent().getIntegerArrayListExtra("ids");
        packName = getIntent().getStringExtra("packName");
        // The same rule as PackContentsActivity: ids below 37261 are retro cards.
        PlayerDatabase pd = (ids.get(0) < 37261) ? MyApplication.getRetroPlayersDb() : MyApplication.get22PlayersDb();
        Player best = new Player(pd.playerDao().findByID(ids.get(0)));

        board = findViewById(R.id.packBoard);
        card = findViewById(R.id.packCard);
        board.pack = PackStoreActivity.Pack.packs.get(packName);
        board.player = best;
        card.player = best;
        board.badge = MyApplication.getBadgeImg(best.club, board);
        card.badge = MyApplication.getBadgeImg(best.club, card);
        Player.removeAllResources();
        Player.setResources(card);
        card.setOnClickListener(v -> {
            if (card.front) openContents();
        });

        handler.postDelayed(() -> {
            board.stage = 1;
            board.invalidate();
        }, STEP);
        handler.postDelayed(() -> {
            card.front = true;
            card.setVisibility(View.VISIBLE);
        }, 2 * STEP);
        handler.postDelayed(this::openContents, 4 * STEP);
    }

    /**
     * A paid pack is never lost: leaving goes to the contents as well.
     */
    @Override
    public void onBackPressed() {
        openContents();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void openContents() {
        if (opened) return;
        opened = true;
        Intent intent = new Intent(this, PackContentsActivity.class);
        intent.putExtra("packContents", ids);
        intent.putExtra("packName", packName);
        startActivity(intent);
        Player.removeAllResources();
        finish();
    }

    /**
     * The best card, hidden until it turns over, with its club badge beside it.
     */
    public static class PackAnimationView extends BasicView {
        Drawable badge;
        Player player;
        boolean front = false;

        public PackAnimationView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) performClick();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (player == null) return;
            player.drawBigCard(mcontext, canvas, front, mwidth * 2 / 3, mheight, mwidth / 6, 0);
            if (badge != null) {
                badge.setBounds(mwidth * 5 / 6, 0, mwidth, mwidth / 6);
                badge.draw(canvas);
            }
        }
    }

    /**
     * The pack in its two colours: its picture and name, then (stage 1) the best card's club
     * badge and rating.
     */
    public static class PackAnimationBoardView extends BasicView {
        Drawable badge;
        PackStoreActivity.Pack pack;
        Player player;
        int stage = 0;

        public PackAnimationBoardView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (pack == null) return;
            canvas.drawColor(pack.colour1);
            paint.setColor(pack.colour2);
            canvas.drawRect(0, mheight * 3 / 4, mwidth, mheight * 3 / 4 + mheight / 12, paint);
            paint.setTextSize(mwidth / 12);
            canvas.drawText(pack.name, (mwidth - paint.measureText(pack.name)) / 2, mheight / 10, paint);
            if (stage == 0) {
                Drawable img = ContextCompat.getDrawable(mcontext, pack.drawable);
                img.setBounds(mwidth / 4, mheight / 6, mwidth * 3 / 4, mheight * 7 / 12);
                img.draw(canvas);
            } else if (badge != null) {
                badge.setBounds(mwidth * 3 / 8, mheight * 3 / 4 - mwidth / 4, mwidth * 5 / 8, mheight * 3 / 4);
                badge.draw(canvas);
                String rating = String.valueOf(player.rating);
                paint.setColor(pack.colour1);
                canvas.drawText(rating, (mwidth - paint.measureText(rating)) / 2, mheight * 3 / 4 + mheight / 16, paint);
            }
        }
    }
}
