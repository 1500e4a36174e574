/*
 * Hosts the player search with retro off. The back button finishes the activity, and the close
 * action of the player-select panel hides it again.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class MyPlayersActivity extends AppCompatActivity {

    MyPlayerSearch search;
    Context mcontext;
    TinyDB tinyDB;
    PlayerSelectView pselect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_players);
        mcontext = this;
        tinyDB = new TinyDB(this);
        search = new MyPlayerSearch((LinearLayout) findViewById(R.id.mysearch), false);
        BackButton back = findViewById(R.id.back);

        back.toDo = ()-> {
            finish();
        };

        pselect = findViewById(R.id.playerSelectView);
        search.resultsView.pselect = pselect;
        // Close resets resultsView.playerOn to 0 and hides the panel, redrawing both views.
        pselect.setListener( 0, getApplicationContext().getString(R.string.close), "close", (v)-> {
                search.resultsView.playerOn = 0;
                search.resultsView.invalidate();
                pselect.setVisibility(View.INVISIBLE);
                pselect.invalidate();

        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the search is rebuilt on first start and on
        // every return to this activity.
        search.paramsView.search();
    }



}
