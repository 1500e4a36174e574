/*
 * Runs one squad building challenge. onCreate reads the challenge id from the launching intent,
 * loads that challenge's record from the SBC database and hands it to the SBCSquadView. The
 * challenge category picks the player database, which supplies both the master reward card and,
 * through PlayerSearch, the players that can be added. PlayerSelectView buttons act on the squad
 * slot indexed by squad.on1. After each removal, chemistry and rating are recalculated before the
 * squad is redrawn.
 */
package developers.nicotom.ntfut22;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SbcSquadActivity extends AppCompatActivity {

    FirebaseAnalytics fba;
    SbcDatabase SBCdb;
    PlayerDatabase Playerdb;
    SBCSquadView squad;
    SbcEntity sbcInfo;
    int id = 1;

    @Override
    public void onBackPressed() {
        // The local Bundle shadows the field name, so this.fba is needed to reach the analytics
        // instance. The event is logged before finish.
        Bundle fba = new Bundle();
        this.fba.logEvent("back_on_sbc_early", fba);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbc_squad);
        fba = FirebaseAnalytics.getInstance(this);

        PlayerSelectView playerSelectView;

        //get id from the intent
        id = getIntent().getIntExtra("id", 1);

        //setup sbc info and rewards and database
        SBCdb = MyApplication.getSbcDb();
        this.squad = findViewById(R.id.squad);
        sbcInfo = SBCdb.sbcDao().findByID(id);
        squad.setInfoandReward(sbcInfo);
        // RETRO challenges use the retro player database and all others use the 22 one. The same
        // flag is passed to PlayerSearch.
        boolean retro = sbcInfo.category.equals("RETRO");
        if (retro)
            Playerdb = MyApplication.getRetroPlayersDb();
        else
            Playerdb = MyApplication.get22PlayersDb();

        //set the master reward
        try {
            // masterReward is stored as text. If it does not parse as an integer, or the lookup or
            // Player construction throws, the exception is swallowed and no reward is assigned
            // here.
            squad.reward = new Player(Playerdb.playerDao().findByID(Integer.valueOf(sbcInfo.masterReward)));
        } catch (Exception e) {
        }

        //create views and listeners that handle clicking on the squad, player select and player search
        playerSelectView = findViewById(R.id.playerSelectView);
        PlayerSearch playerSearch = new PlayerSearch((LinearLayout) findViewById(R.id.search), squad, retro);
        // Flips front on both views and redraws both, so the squad and the selected card show the
        // same side.
        playerSelectView.setToggleListener(v-> {squad.front = !squad.front;  playerSelectView.front = squad.front; playerSelectView.invalidate(); squad.invalidate();});
        playerSelectView.setListener(0, "Close", "close", v -> {
            playerSelectView.setVisibility(View.INVISIBLE); playerSelectView.invalidate();
            squad.getChemistryandRating();
            squad.invalidate();
        });

        playerSelectView.setListener(1, "Next Player", "arrowright", v -> {
            // Steps forward through the 23 slots, wrapping from 22 to 0 and skipping empty slots.
            // It relies on at least one filled slot; otherwise the loop would not end.
            squad.on1++;
            if (squad.on1 >= 23) squad.on1 = 0;
            while(squad.squad[squad.on1]==null) {
                squad.on1++;
                if (squad.on1 >= 23) squad.on1 = 0;
            }
            playerSelectView.setPlayer(squad.squad[squad.on1]);
            playerSelectView.invalidate();
        });

        playerSelectView.setListener(2, "Change Position", "position_icon",v -> {
            playerSelectView.showPositionChangeItems();
        });

        playerSelectView.setListener(3, "Remove From Squad", "exit", v -> {
            // Clears the slot and resets its years entry to 21. Chemistry and rating are then
            // recomputed before the redraw, so the totals reflect the emptied slot.
            squad.squad[squad.on1] = null; squad.years[squad.on1]=21;
            squad.getChemistryandRating();
            squad.invalidate();
            playerSelectView.setVisibility(View.INVISIBLE);
            playerSelectView.setPlayer(null);
            playerSelectView.invalidate();
        });

        playerSelectView.setListener(4, "Replace Player", "replace", v -> {
            // Clears the slot the same way as Remove From Squad, then opens the search so a new
            // player can fill slot on1.
            squad.squad[squad.on1] = null; squad.years[squad.on1]=21;
            squad.getChemistryandRating();
            squad.invalidate();
            playerSelectView.setVisibility(View.INVISIBLE);
            playerSelectView.setPlayer(null);
            playerSelectView.invalidate();
            playerSearch.setVisibility(true);
        });

        playerSelectView.setListener(6, "Past Player", "arrowleft", v -> {
            // Mirrors Next Player by stepping backwards, wrapping from 0 to 22, and needs the same
            // filled slot to end.
            squad.on1--;
            if (squad.on1 < 0) squad.on1 = 22;
            while(squad.squad[squad.on1]==null) {
                squad.on1--;
                if (squad.on1 < 0) squad.on1 = 22;
            }
            playerSelectView.setPlayer(squad.squad[squad.on1]);
            playerSelectView.invalidate();
        });
        // The squad gets both search views so tapping a slot can open them. Requirements are
        // checked last, once the formation and chemistry bar are set.
        squad.setSearchViews(playerSearch, playerSelectView);
        squad.setSBCAdded(true);
        squad.setChemBar(true);
        squad.setFormation(sbcInfo.formation);
        squad.checkRequirements();
    }
}
