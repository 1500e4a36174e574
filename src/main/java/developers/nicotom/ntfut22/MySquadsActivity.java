package developers.nicotom.ntfut22;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved squads ("squad" + n, names in "squadList"). Tapping one makes it the active squad:
 * its players, formation, rating and chemistry become "activeSquad", "myFormation", "rating" and
 * "chemistry", and its number "activeNumber". NEW SQUAD adds an empty one; DELETE removes one
 * (TinyDB keeps the active squad).
 */
public class MySquadsActivity extends AppCompatActivity {

    // A saved squad, stored by TinyDB as JSON under "squad" + n. The players list holds 23 slots
    // (starters, bench, reserves), null where a slot is empty.
    public static class SquadObject {
        public String name;
        public int rating;
        public int chemistry;
        public List<Object> players;
        public int formation;

        public SquadObject(String name, int rating, int chemistry, List<?> players, int formation) {
            this.name = name;
            this.rating = rating;
            this.chemistry = chemistry;
            this.players = new ArrayList<Object>(players);
            this.formation = formation;
        }
    }

    TinyDB tinyDB;
    LinearLayout rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_squads);
        tinyDB = new TinyDB(this);
        rows = findViewById(R.id.squadRows);
        findViewById(R.id.newSquad).setOnClickListener(v -> {
            ArrayList<Object> empty = new ArrayList<>();
            for (int i = 0; i < 23; i++) empty.add(null);
            tinyDB.putSquad(new SquadObject(getString(R.string.new_squad) + " " + (tinyDB.getSquadList().size() + 1), 0, 0, empty, tinyDB.getFormation()));
            showSquads();
        });
        showSquads();
    }

    void showSquads() {
        rows.removeAllViews();
        for (int n = 0; n < tinyDB.getSquadList().size(); n++) {
            final int num = n;
            SquadObject squad = (SquadObject) tinyDB.getSquad(n);
            LinearLayout row = new LinearLayout(this);
            Button use = new Button(this);
            use.setText(squad.name + "   " + squad.rating + " / " + squad.chemistry
                    + (n == tinyDB.getActiveNum() ? "   " + getString(R.string.active_squad_mark) : ""));
            use.setOnClickListener(v -> makeActive(num));
            row.addView(use, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button delete = new Button(this);
            delete.setText(R.string.delete_squad);
            delete.setOnClickListener(v -> {
                tinyDB.deleteSquad(num);
                showSquads();
            });
            row.addView(delete);
            rows.addView(row);
        }
    }

    void makeActive(int n) {
        SquadObject squad = (SquadObject) tinyDB.getSquad(n);
        tinyDB.putActiveNumber(n);
        tinyDB.putActiveSquad(squad.players);
        tinyDB.putFormation(squad.formation);
        tinyDB.putInt("rating", squad.rating);
        tinyDB.putInt("chemistry", squad.chemistry);
        showSquads();
    }
}
