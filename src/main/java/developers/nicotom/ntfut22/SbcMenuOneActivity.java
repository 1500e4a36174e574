/*
 * Lists the groups of one SBC category, one tile for each distinct masterName. Every resume
 * rebuilds the tiles from the database, so the count of open challenges picks up completions made
 * in deeper screens. rewardTile, which SbcMenuTwoActivity also uses, turns a reward string into
 * either a pack tile or a player card tile.
 */
package developers.nicotom.ntfut22;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The groups (master names) of one SBC category (extra "category"), each tile with its master
 * reward and the number of its challenges still open; a tile opens SbcMenuTwoActivity with the
 * group's challenge ids.
 */
public class SbcMenuOneActivity extends AppCompatActivity {

    LinearLayout scrollLayout;
    TinyDB tinydb;
    SbcDatabase sbcdb;
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbc_menu_zero);
        category = getIntent().getStringExtra("category");
        TextView title = findViewById(R.id.title);
        title.setText(category);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font19.otf"));
        scrollLayout = findViewById(R.id.scrollLayout);
        sbcdb = MyApplication.getSbcDb();
        tinydb = new TinyDB(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps tiles from piling up each time the screen comes back into view.
        scrollLayout.removeAllViews();
        ArrayList<String> names = new ArrayList<>();
        for (SbcEntity s : sbcdb.sbcDao().findByCategory(category)) {
            // The first row found for a masterName supplies the tile's title and master reward;
            // later rows of the same group are skipped.
            if (names.contains(s.masterName)) continue;
            names.add(s.masterName);
            ArrayList<Integer> ids = new ArrayList<>();
            int open = 0;
            // Every part of the group goes into ids in query order, and open counts only the parts
            // TinyDB has not marked completed; a group of 3 with one done shows 2.
            for (SbcEntity part : sbcdb.sbcDao().findByMasterName(s.masterName)) {
                ids.add(part.id);
                if (!tinydb.getSBCCompleted(part.id)) open++;
            }
            scrollLayout.addView(rewardTile(this, s.masterName, s.masterReward, open, () -> {
                Intent i = new Intent(this, SbcMenuTwoActivity.class);
                i.putExtra("ids", ids);
                startActivity(i);
            }));
        }
    }

    /** A tile showing a reward: a pack's image, or the card of a player id. */
    static SbcMenuZeroActivity.SbcItemView0 rewardTile(AppCompatActivity a, String name, String reward, int available, Runnable open) {
        // A reward that is a pack name gives a pack tile; anything else must parse as an int
        // player id, or Integer.valueOf throws NumberFormatException.
        PackStoreActivity.Pack pack = PackStoreActivity.Pack.packs.get(reward);
        if (pack != null)
            return new SbcMenuZeroActivity.SbcItemView0(a, name, null, a.getResources().getResourceEntryName(pack.drawable), available, open);
        Player player = new Player(MyApplication.get22PlayersDb().playerDao().findByID(Integer.valueOf(reward)));
        return new SbcMenuZeroActivity.SbcItemView0(a, name, player, null, available, open);
    }
}
