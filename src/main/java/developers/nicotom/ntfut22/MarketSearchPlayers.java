/*
 * An activity that searches players by name. onCreate loads every player from the database once
 * and sorts them with PlayerEntity.playerComparator. Player.setColours runs before any results
 * adapter reads rating colours. Each edit of the search box refills one shared list with up to 20
 * matches in sorted order and shows them through a new MarketResultsView, or clears the grid when
 * the query is shorter than two characters.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketSearchPlayers extends AppCompatActivity {

    Context mcontext;
    EditText search;
    private Drawable reused;


    List<PlayerEntity> allPlayers;
    ArrayList<PlayerEntity> players_searched;
    PlayerDatabase db;
    GridView grid;
    TinyDB tinyDB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace_search_players);
        mcontext = MarketSearchPlayers.this;

        tinyDB = new TinyDB(getApplicationContext());
        // The MREC ad is shown only when TinyDB's "ads" flag is true.
        if (tinyDB.getBoolean("ads")) {
            Appodeal.show(this, Appodeal.MREC);
        }

        db = MyApplication.get22PlayersDb();
        // The whole table is held in memory, so each keystroke only scans the list and runs no
        // query.
        allPlayers = db.playerDao().getAll();

        grid = findViewById(R.id.grid1);
        search = (EditText) findViewById(R.id.edit_search);
        players_searched = new ArrayList<>();

        Player.setColours(mcontext);
        Collections.sort(allPlayers, PlayerEntity.playerComparator);

        search.setTypeface(Typeface.createFromAsset(mcontext.getAssets(),
                "fonts/font19.otf"));

        search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                players_searched.clear();
                // collect at most 20 matching players
                for (int i=0; i < allPlayers.size(); i++){
                    // A player matches when the query occurs in cardName as typed, in cardName
                    // ignoring case, or in shortName ignoring case.
                    if (allPlayers.get(i).cardName.contains(search.getText().toString()) || allPlayers.get(i).cardName.toLowerCase().contains(search.getText().toString().toLowerCase()) || allPlayers.get(i).shortName.toLowerCase().contains(search.getText().toString().toLowerCase())){
                        players_searched.add(allPlayers.get(i));
                    }
                    // The size check runs after each candidate, so the scan stops once 20 players
                    // are collected, keeping the first 20 in sorted order.
                    if (players_searched.size() > 19){
                        break;
                    }
                }

                MarketResultsView adapter= new MarketResultsView(MarketSearchPlayers.this, players_searched);

                // Queries of zero or one character remove the adapter and empty the grid, even
                // though matches were collected.
                if (search.getText().toString().length() > 1) {
                    grid.setAdapter(adapter);
                } else grid.setAdapter(null);
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
       }
}
