/*
 * Builds the online draft's rank reward table. onCreate reads the stored online draft rank, then
 * adds one row view per entry of OnlineDraftObject.rankRewards to the list, each at a fixed
 * height. Each row draws itself from its own row index. The row whose five-rank band holds the
 * user's rank is flagged current and drawn in purple instead of the alternating grays.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The rank reward table of the online draft: one row per five ranks (OnlineDraftObject.rankRewards),
 * with the points, coins and pack paid when a rank of that band is completed. The user's band is
 * highlighted.
 */
public class OnlineDraftRewardsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_draft_rewards);
        int rank = new TinyDB(this).getOnlineDraftObject().rank;
        LinearLayout list = findViewById(R.id.rankRewardsList);
        // 64 dp converted to pixels by screen density, e.g. 128 px at density 2.
        int rowHeight = (int) (64 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < OnlineDraftObject.rankRewards.length; row++) {
            RankRewardsView2 view = new RankRewardsView2(this, null);
            view.row = row;
            // Integer division maps ranks to bands: rank 7 gives (7 - 1) / 5 = 1, the row for
            // ranks 6-10. Rank 0 gives -1 / 5 = 0 in Java, so it also marks the first row.
            view.current = (rank - 1) / 5 == row;
            list.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    /** One row of the table: the rank band, points, coins and the pack image with its name. */
    public static class RankRewardsView2 extends BasicView {
        int row;
        boolean current;

        public RankRewardsView2(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas c) {
            // Each entry holds strings: [0] points and [1] coins, both parsed as long below, and
            // [2] a pack name used as a key into Pack.packs.
            String[] reward = OnlineDraftObject.rankRewards[row];
            paint.setColor(current ? purple2 : (row % 2 == 0 ? gray1 : gray2));
            // Insetting by dp at the top and bottom leaves a thin gap between stacked rows.
            c.drawRect(0, dp, mwidth, mheight - dp, paint);
            paint.setTextSize(mheight / 4);
            paint.setColor(yellow);
            // Band label from the row index, e.g. row 1 shows ranks 6 to 10.
            c.drawText(mcontext.getString(R.string.ranks_range, row * 5 + 1, row * 5 + 5), mwidth / 30, mheight * 3 / 5, paint);
            paint.setColor(white);
            // Locale.US grouping gives "1,000" whatever the device locale is.
            NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
            c.drawText(format.format(Long.parseLong(reward[0])), mwidth * 3 / 10, mheight * 3 / 5, paint);
            Drawable points = ContextCompat.getDrawable(mcontext, R.drawable.futpoints_2);
            // The icon is a square a quarter of the row height, placed 4 dp after the measured
            // amount text, and raised a quarter icon above centre to sit by the baseline.
            int icon = mheight / 4, x = (int) (mwidth * 3 / 10 + paint.measureText(format.format(Long.parseLong(reward[0]))) + dp * 4);
            points.setBounds(x, mheight / 2 - icon / 2 - icon / 4, x + icon, mheight / 2 + icon / 2 - icon / 4);
            points.draw(c);
            c.drawText(format.format(Long.parseLong(reward[1])), mwidth / 2, mheight * 3 / 5, paint);
            Drawable coin = ContextCompat.getDrawable(mcontext, R.drawable.coin_small);
            x = (int) (mwidth / 2 + paint.measureText(format.format(Long.parseLong(reward[1]))) + dp * 4);
            coin.setBounds(x, mheight / 2 - icon / 2 - icon / 4, x + icon, mheight / 2 + icon / 2 - icon / 4);
            coin.draw(c);
            Drawable pack = ContextCompat.getDrawable(mcontext, PackStoreActivity.Pack.packs.get(reward[2]).drawable);
            // The pack image is 8/15 of the row height wide and 4/5 of it tall.
            pack.setBounds(mwidth * 7 / 10, mheight / 10, mwidth * 7 / 10 + mheight * 8 / 15, mheight * 9 / 10);
            pack.draw(c);
            paint.setTextSize(mheight / 6);
            // The name starts at 3/5 = 9/15 of the height past the image's left edge, so it sits
            // 1/15 of the height right of the image.
            c.drawText(reward[2], mwidth * 7 / 10 + mheight * 3 / 5, mheight * 3 / 5, paint);
        }
    }
}
