/*
 * Runs a 23-slot squad editor. onResume loads the stored active squad, the formation and
 * per-player position overrides into the squad view. onPause writes the edited slots, formation,
 * rating and chemistry back to storage, and rewrites the stored squad object at the active index.
 * onCreate sets flags on the view, connects a player search panel to it, and gives the player
 * detail panel numbered button listeners. These act on the slot held in the view's on1 field:
 * cycle, remove, replace, transfer-list or quick-sell. Each action that empties a slot recomputes
 * chemistry and rating before redrawing.
 */
package developers.nicotom.ntfut22;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SeasonsSquadActivity extends AppCompatActivity {

    /**
     * The view's squad array holds slots 0 to 22: 0 to 10 are on the pitch, 11 to 17 on the bench
     * and 18 to 22 in the reserves, as its touch code lays them out.
     */
    SeasonsSquadView squad;

    PlayerDatabase Playerdb;
    TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seasons_squad);

        tinyDB = new TinyDB(this);
        // Used only in onPause, to reload full player entities by id.
        Playerdb = MyApplication.get22PlayersDb();

        squad = findViewById(R.id.squad);
        squad.formationSpinnerAdded = true;
        squad.drawPitch = false;
        squad.squadSelector = true;
        squad.seasonsSquad = true;

        PlayerSelectView playerSelect = findViewById(R.id.playerSelectView);

        LinearLayout searchView = findViewById(R.id.search);

        PlayerSearch playerSearch = new PlayerSearch(searchView, squad, false);



        // Flips the shown card face and copies it to playerSelect.front, so both views show the
        // same side.
        playerSelect.setToggleListener(v -> {
            squad.front = !squad.front;
            playerSelect.front = squad.front;
            playerSelect.invalidate();
            squad.invalidate();

        });

        playerSelect.setListener(0, getApplicationContext().getString(R.string.close), "close", v -> {
            playerSelect.setVisibility(View.INVISIBLE);
            playerSelect.invalidate();
            squad.getChemistryandRating();
            squad.invalidate();
        });

        // Moves on1 forward, wrapping from 22 to 0, and skips empty slots; e.g. on1 21 with slot
        // 22 empty steps to 22, then to 0. The panel only opens on a filled slot, so at worst the
        // loop wraps back to that slot.
        playerSelect.setListener(1, getApplicationContext().getString(R.string.nextplayer), "arrowright", v -> {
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
            playerSelect.setPlayer(squad.squad[squad.on1]);
            playerSelect.invalidate();
        });

        // Only asks the panel to show its position choices; the slot is not changed here.
        playerSelect.setListener(2, "Change Position", "position_icon", v -> playerSelect.showPositionChangeItems());

        playerSelect.setListener(3, getApplicationContext().getString(R.string.removeplayer), "exit", v -> {
            squad.squad[squad.on1] = null;
            squad.getChemistryandRating();
            squad.invalidate();
            playerSelect.setVisibility(View.INVISIBLE);
            playerSelect.setPlayer(null);
            playerSelect.invalidate();

        });

        // Empties the slot as remove does, then opens the search panel; on1 still points at the
        // emptied slot.
        playerSelect.setListener(4, getApplicationContext().getString(R.string.replaceplayer), "replace", v -> {
            squad.squad[squad.on1] = null;
            squad.getChemistryandRating();
            squad.invalidate();
            playerSelect.setVisibility(View.INVISIBLE);
            playerSelect.setPlayer(null);
            playerSelect.invalidate();
            playerSearch.setVisibility(true);

        });

        playerSelect.setListener(5, getApplicationContext().getString(R.string.transfer_list),"transfer", v -> {
            // The selling, sold and transfer lists together must hold fewer than 30 entries; e.g.
            // 12+8+9=29 allows one more, while 30 shows the list-full message.
            if (tinyDB.getSellingList().size()+tinyDB.getSoldList().size()+tinyDB.getTransferList().size()<30){
                // Cards whose type contains ntchamps are refused and stay in the squad.
                if(squad.squad[squad.on1].cardType.contains("ntchamps")){
                    Toast.makeText(this, "YOU CANNOT TRANSFER NTCHAMPS REWARDS", Toast.LENGTH_SHORT).show();
                }else{
                    // The player's id is stored in the transfer list with 0 before the slot is
                    // cleared, because the next line drops the only reference here.
                    tinyDB.addToTransferList(squad.squad[squad.on1].id, 0);
                    squad.squad[squad.on1] = null;
                    squad.getChemistryandRating();
                    squad.invalidate();
                    playerSelect.setVisibility(View.INVISIBLE);
                    playerSelect.setPlayer(null);
                    playerSelect.invalidate();
                }
            }else{
                Toast.makeText(this, getApplicationContext().getString(R.string.transfer_list_full), Toast.LENGTH_SHORT).show();
            }


        });

        // Mirror of the next-player listener: it moves backwards and wraps from 0 to 22.
        playerSelect.setListener(6, getApplicationContext().getString(R.string.lastplayer), "arrowleft", v -> {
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
            playerSelect.setPlayer(squad.squad[squad.on1]);
            playerSelect.invalidate();
        });

        // Quick sell: the coins come from quickSellPrice on the slot's player, so they must be
        // added before the slot is nulled.
        playerSelect.setListener(7, "Sell", "coin", v -> {
            if (squad.squad[squad.on1].cardType.contains("ntchamps")){
                tinyDB.removeNTChampsCards(squad.squad[squad.on1].id); //Quick sell an NTChamps card
                tinyDB.addCoins(ListsAndArrays.quickSellPrice(squad.squad[squad.on1]));
                squad.squad[squad.on1] = null;
                squad.getChemistryandRating();
                squad.invalidate();
                playerSelect.setVisibility(View.INVISIBLE);
                playerSelect.setPlayer(null);
                playerSelect.invalidate();
            }else{
                // A card that is not ntchamps is sold only if the club map holds its id; otherwise
                // nothing changes and the panel stays open.
                if(tinyDB.getMyClubPlayers().containsKey(squad.squad[squad.on1].id)){ //Quick sell a club player
                    tinyDB.removePlayer(squad.squad[squad.on1].id);
                    tinyDB.addCoins(ListsAndArrays.quickSellPrice(squad.squad[squad.on1]));
                    squad.squad[squad.on1] = null;
                    squad.getChemistryandRating();
                    squad.invalidate();
                    playerSelect.setVisibility(View.INVISIBLE);
                    playerSelect.setPlayer(null);
                    playerSelect.invalidate();
                }
            }

        });

        // The squad view opens these two panels from its own touch handling.
        squad.setSearchViews(playerSearch, playerSelect);
        squad.setChemBar(true);

    }

    @Override
    protected void onPause() {
        // Each slot is rebuilt as a PlayerEntity fetched by id, with the view's cardType written
        // over it. Empty slots add null, so the list always has 23 entries in slot order.
        ArrayList<PlayerEntity> squadList = new ArrayList<>();
        for (int i=0; i<23; i++){
            if (squad.squad[i]==null) {
                squadList.add(null);
            } else {
                PlayerEntity tempPlayer = Playerdb.playerDao().findByID(squad.squad[i].id);
                tempPlayer.cardType = squad.squad[i].cardType;
                squadList.add(tempPlayer);
            }
        }
        tinyDB.putActiveSquad(squadList);

        tinyDB.putFormation(squad.formation);
        tinyDB.putInt("rating", squad.rating);
        tinyDB.putInt("chemistry", squad.chemistry);
        // Reads the stored squad at the active index only to keep its name, then overwrites that
        // key with the current rating, chemistry, slots and formation.
        MySquadsActivity.SquadObject activeSquad = (MySquadsActivity.SquadObject) tinyDB.getSquad(tinyDB.getActiveNum());
        tinyDB.putObject("squad"+tinyDB.getActiveNum(), new MySquadsActivity.SquadObject(activeSquad.name, squad.rating,squad.chemistry, squadList,squad.formation));

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // tinyDB.getActiveSquad() must return at least 23 entries, because each index up to 22 is
        // read. A saved position for a player's id replaces the position from its entity.
        HashMap<Integer, String> savedPositions = tinyDB.getPositionChanges();
        ArrayList<PlayerEntity> tempList = tinyDB.getActiveSquad();

        for (int i = 0; i<23; i++){
            if(tempList.get(i)!=null) {
                Player player = new Player(tempList.get(i));
                if (savedPositions.containsKey(player.id)){
                    player.position = savedPositions.get(player.id);
                }
                squad.squad[i] = player;
            } else {
                squad.squad[i] = null;
            }
        }

        // The formation is applied after every slot is filled.
        squad.setFormation(tinyDB.getFormation());
    }
}
