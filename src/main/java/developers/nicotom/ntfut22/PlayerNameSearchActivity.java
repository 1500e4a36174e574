/*
 * Screen that filters every player card by name as the user types and shows up to 20 matches in a
 * grid. onCreate loads the whole table once, sorts it by rating from highest to lowest, and
 * installs a text watcher. Each edit rescans that in-memory list from the top, so the first 20
 * hits are the best-rated ones. Results appear only once the search text has at least two
 * characters.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerNameSearchActivity extends AppCompatActivity {

    TinyDB tinyDB;
    Context mcontext;
    PlayerDatabase db;
    List<PlayerEntity> allPlayers;
    EditText search;
    GridView grid;
    ArrayList<PlayerEntity> players_searched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_name_search);
        mcontext = this;
        tinyDB = new TinyDB(getApplicationContext());
        db = MyApplication.get22PlayersDb();
        // The whole table is loaded here once, and later searches never query the database again.
        allPlayers = db.playerDao().getAll();
        grid = findViewById(R.id.grid1);
        search = findViewById(R.id.edit_search);
        BackButton back = findViewById(R.id.back);
        back.setTransparentBackground();
        back.setArrowColour(back.white);
        back.toDo = () -> finish();
        players_searched = new ArrayList<PlayerEntity>();
        Player.setColours(mcontext);
        // Sorting before any search is what lets the early break keep the highest-rated matches.
        Collections.sort(allPlayers, PlayerEntity.playerComparator);
        Typeface tf = Typeface.createFromAsset(mcontext.getAssets(), "fonts/font19.otf");
        search.setTypeface(tf);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                players_searched.clear();
                // Collect at most 20 matches, best-rated first
                for (int i = 0; i < allPlayers.size(); i++) {
                    // A card matches when its card name contains the text, with or without regard
                    // to case, or its short name contains it ignoring case; for example, "ber"
                    // matches a card name "Alberto".
                    if (allPlayers.get(i).cardName.contains(search.getText().toString()) ||
                            allPlayers.get(i).cardName.toLowerCase().contains(search.getText().toString().toLowerCase()) ||
                            allPlayers.get(i).shortName.toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        players_searched.add(allPlayers.get(i));
                    }
                    // Checked after each add: the 20th match makes the size 20, which is greater
                    // than 19, and ends the scan.
                    if (players_searched.size() > 19) break;
                }
                // A new adapter is made on each edit over the shared players_searched list, which
                // the next edit clears and refills.
                final MarketResultsView adapter = new MarketResultsView(PlayerNameSearchActivity.this, players_searched);
                // With zero or one character the grid is cleared; for example, typing "a" shows
                // nothing, even though matches were collected.
                if (search.getText().toString().length() > 1)
                    grid.setAdapter(adapter);
                else grid.setAdapter(null);
            }
        });
    }
}
