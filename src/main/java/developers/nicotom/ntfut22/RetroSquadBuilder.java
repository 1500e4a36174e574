/*
 * Builds the retro squad builder screen from a RetroSquadView with a bench and chemistry bar, a
 * PlayerSearch bound to it, and a PlayerSelectView whose numbered action slots act on the squad.
 * The views share state through squad.on1, the selected index into squad.squad, and squad.front,
 * which the toggle flips for both views. Removing or replacing a player, and closing the panel,
 * recompute chemistry and rating before redrawing.
 */
package developers.nicotom.ntfut22;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class RetroSquadBuilder extends AppCompatActivity {

    RetroSquadView squad;
    FirebaseAnalytics fba;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retro_squad_builder);
        fba = FirebaseAnalytics.getInstance(this);
        squad=findViewById(R.id.squad);
        squad.setBench(true);
        squad.formationSpinnerAdded=true;
        PlayerSelectView playerSelectRetro=findViewById(R.id.playerSelectView);

        PlayerSearch search=new PlayerSearch((LinearLayout) findViewById(R.id.search),squad,true);

        playerSelectRetro.unlimitedPositionChanges=true;

        // Keeps the select panel on the same card face as the squad, then redraws both.
        playerSelectRetro.setToggleListener(view -> {
            squad.front=!squad.front;
            playerSelectRetro.front=squad.front;
            playerSelectRetro.invalidate();
            squad.invalidate();
        });

        playerSelectRetro.setListener(0,"Close", "close", view1 -> {
            playerSelectRetro.setVisibility(View.INVISIBLE);
            playerSelectRetro.invalidate();
            squad.getChemistryandRating();
            squad.invalidate();
        });

        // Steps forward through the 23 slots (0 to 22), wrapping 22 to 0 and skipping empty slots;
        // from slot 21 with 22 empty it lands on 0, or on the next filled slot.
        playerSelectRetro.setListener(1,"Next Player", "arrowright", view1 -> {
            squad.on1++;
            if(squad.on1>=23){
                squad.on1=0;
            }
            while(squad.squad[squad.on1]==null){
                squad.on1++;
                if(squad.on1>=23){
                    squad.on1=0;
                }
            }
            playerSelectRetro.setPlayer(squad.squad[squad.on1]);
            playerSelectRetro.invalidate();
        });

        playerSelectRetro.setListener(2,"Change Position", "position_icon",view1 -> {
            playerSelectRetro.showPositionChangeItems();
        });
        playerSelectRetro.setListener(3,"Remove From Squad", "exit",view1 -> {
            // Clearing a slot also resets its year entry to 21.
            squad.squad[squad.on1]=null;
            squad.years[squad.on1]=21;
            squad.getChemistryandRating();
            squad.invalidate();

            playerSelectRetro.setVisibility(View.INVISIBLE);
            playerSelectRetro.setPlayer(null);
            playerSelectRetro.invalidate();
        });
        // Does the same as removal, then opens the search so the emptied slot can be filled.
        playerSelectRetro.setListener(4,"Replace Player", "replace",view1 -> {
            squad.squad[squad.on1]=null;
            squad.years[squad.on1]=21;
            squad.getChemistryandRating();
            squad.invalidate();

            playerSelectRetro.setVisibility(View.INVISIBLE);
            playerSelectRetro.setPlayer(null);
            playerSelectRetro.invalidate();

            search.setVisibility(true);
        });
        // Mirror of Next Player: steps backward, wrapping 0 to 22, and skips empty slots.
        playerSelectRetro.setListener(6,"Past Player", "arrowleft", view1 -> {
            squad.on1--;
            if(squad.on1<0){
                squad.on1=22;
            }
            while(squad.squad[squad.on1]==null){
                squad.on1--;
                if(squad.on1<0){
                    squad.on1=22;
                }
            }
            playerSelectRetro.setPlayer(squad.squad[squad.on1]);
            playerSelectRetro.invalidate();
        });
        // Passes search and panel to the squad so that its taps can open them.
        squad.setSearchViews(search,playerSelectRetro);

        squad.setChemBar(true);
        squad.setFormation(22);
        squad.formationSpinnerAdded=true;
    }
}
