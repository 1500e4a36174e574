package developers.nicotom.ntfut22;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Second step of the first run, after CreateProfileActivity: the new club picks its badge from the
 * clubs of the player data. A tap on a crest stores it as the badge and goes on to the ad consent.
 */
public class ChooseBadgeActivity extends AppCompatActivity {

    TinyDB tinyDB;
    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_badge);

        tinyDB = new TinyDB(getApplicationContext());

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");
        TextView title = findViewById(R.id.choose_badge_title);
        title.setTypeface(font);

        // getAllClubs has one row per card, so each club is kept once, in the order it first appears.
        ArrayList<Integer> clubs = new ArrayList<>();
        for (Integer c : new LinkedHashSet<>(MyApplication.get22PlayersDb().playerDao().getAllClubs())) {
            if (c != null) clubs.add(c);
        }

        grid = findViewById(R.id.grid1);
        // CustomCrestGrid binds the crest cells; its own click hands the badge to a
        // BadgeChangeActivity, so here each cell's click is replaced by the choice for the new club.
        grid.setAdapter(new CustomCrestGrid(this, clubs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = super.getView(position, convertView, parent);
                final Integer club = items.get(position);
                cell.findViewById(R.id.crest).setOnClickListener(v -> chooseBadge(club));
                return cell;
            }
        });
    }

    void chooseBadge(int club) {
        tinyDB.putBadgeInt(club);
        startActivity(new Intent(ChooseBadgeActivity.this, ConsentActivity.class));
        finish();
    }

    // The first run is finished only through a badge, as CreateProfileActivity ignores Back too.
    @Override
    public void onBackPressed() {

    }
}
