/*
 * Drives the player-search panel attached to a SquadView. The constructor links the parameter and
 * results views back to this object and picks the retro or the 22 player database.
 * setVisibility(true) filters players by the selected squad slot's position and the league, club,
 * nation and year parameters, fills the results list and preloads pages −2 to 2.
 * setVisibility(false) resets paging and scroll state, cancels pending face loads, closes the
 * parameter lists and hides the panel.
 */
package developers.nicotom.ntfut22;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerSearch {
    ParametersView paramsView;
    TinyDB tinyDB;
    ParametersListView paramsListView;
    ParametersScrollView paramsScrollView;
    ResultsView resultsView;
    SquadView squadView;
    LinearLayout searchView;
    PlayerDatabase Playerdb;
    boolean retro;

    public PlayerSearch(LinearLayout search, SquadView sv, boolean retro) {
        searchView = search;
        squadView = sv;
        paramsView = search.findViewById(R.id.paramsView);
        paramsView.ps = this;
        paramsView.retro = retro;
        paramsListView = search.findViewById(R.id.paramsListView);
        paramsListView.ps = this;
        paramsScrollView = search.findViewById(R.id.paramsScrollView);
        resultsView = search.findViewById(R.id.resultsView);
        resultsView.ps = this;
        resultsView.retro = retro;

        if (retro) {
            Playerdb = MyApplication.getRetroPlayersDb();
        } else {
            Playerdb = MyApplication.get22PlayersDb();
        }

        this.retro = retro;
        tinyDB = new TinyDB(MyApplication.getContext());
    }

    public void setVisibility(boolean b) {
        if (b) {
            Player.setResources(resultsView);
            searchView.setVisibility(View.VISIBLE);
            // An on1 below 11 is a pitch slot, and its position comes from the formation table.
            // Otherwise the empty position string turns position filtering off.
            if (squadView.on1 < 11) {
                paramsView.positionOn = ListsAndArrays.chem1List[squadView.formation][squadView.on1];
            } else {
                paramsView.positionOn = "";
            }
            resultsView.resultsPlayers = new ArrayList<>();
            resultsView.results = new ArrayList<>();
            // Retro mode searches the whole database. The 22 mode searches only cards the club
            // owns.
            if (retro) {
                resultsView.results = Playerdb.playerDao()
                        .squadSearch(paramsView.leagueOn, paramsView.clubOn, paramsView.nationOn, paramsView.positionOn, paramsView.yearOn);
            } else {
                HashMap<Integer, Integer> myClubPlayers = new TinyDB(MyApplication.getContext()).getMyClubPlayers();
                ArrayList<Integer> myClubPlayersList = new ArrayList<>(myClubPlayers.keySet());
                ArrayList<Integer> positionChangeIds = tinyDB.getPositionChangeIds();
                // Position-changed players are dropped from the SQL id list, so they aren't
                // matched on their original position. The loop below adds them back using their
                // stored position. remove(Object) removes by value because id is an Integer.
                for (Integer id : positionChangeIds)
                    if (myClubPlayers.containsKey(id)) {
                        myClubPlayersList.remove(id);
                    }
                // query in chunks of 900 ids
                int i;
                // Keeps each query's id list to at most 900 ids. For example, 2000 ids are queried
                // as 0–899, 900–1799 and 1800–1999.
                for (i = 0; i < myClubPlayersList.size(); i+=900) {
                    Integer[] array = myClubPlayersList.subList(i, Math.min(i + 900, myClubPlayersList.size())).toArray(new Integer[0]);
                    List<PlayerEntity> sublist = Playerdb.playerDao().squadSearch(paramsView.leagueOn, paramsView.clubOn, paramsView.nationOn, paramsView.positionOn, paramsView.yearOn, array);
                    resultsView.results.addAll(sublist);
                }
                HashMap<Integer, String> tinyDBPositionChange = tinyDB.getPositionChanges();
                for (Integer id : positionChangeIds) {
                    PlayerEntity player = Playerdb.playerDao().findByID(id);

                    // Matches the stored changed position instead of the entity's own position. A
                    // value of -1 disables the league, nation, club or year filter. Only cards
                    // still in the club count.
                    if (player != null && myClubPlayers.containsKey(id))

                        if (((!paramsView.positionOn.equals("") && tinyDBPositionChange.get(id).equals(paramsView.positionOn))
                                || paramsView.positionOn.equals(""))
                            && (player.league == paramsView.leagueOn || paramsView.leagueOn == -1)
                            && (player.nation == paramsView.nationOn || paramsView.nationOn == -1)
                            && (player.club == paramsView.clubOn || paramsView.clubOn == -1)
                            && (player.year == paramsView.yearOn || paramsView.yearOn == -1))
                            resultsView.results.add(player);
                }
                // NTChamps cards are stored apart from the club map. Their cardType is overwritten
                // so the results show them as that card type, and they are filtered on the
                // entity's own position.
                ArrayList<Integer> ntChampCards = tinyDB.getNTChampsCards();
                for (Integer id : ntChampCards) {
                    PlayerEntity player = Playerdb.playerDao().findByID(id);
                    if (player != null) {
                        player.cardType = "fut22 gold ntchamps";
                        if (((paramsView.positionOn.equals("") || player.position.equals(paramsView.positionOn))
                                && (player.league == paramsView.leagueOn || paramsView.leagueOn == -1)
                                && (player.nation == paramsView.nationOn || paramsView.nationOn == -1)
                                && (player.club == paramsView.clubOn || paramsView.clubOn == -1)
                                && (player.year == paramsView.yearOn || paramsView.yearOn == -1)))
                            resultsView.results.add(player);
                    }
                }
            }

            // Page 0 and the two pages on each side of it are loaded up front.
            resultsView.checkResults();
            resultsView.loadPage(-2);
            resultsView.loadPage(-1);
            resultsView.loadPage(0);
            resultsView.loadPage(1);
            resultsView.loadPage(2);
            resultsView.invalidate();
        } else {
            // Drops this view's hold on player resources and resets scroll and paging to their
            // starting values, so the next open starts on page 0 with no player chosen.
            Player.removeReference(resultsView);
            resultsView.downX = 0;
            resultsView.scrollAmount = 0;
            resultsView.page = 0;
            resultsView.playerOn = -1;
            // Cancels face loads that are still pending before the list is discarded.
            for (Player pl : resultsView.resultsPlayers)
                if (pl != null)
                    pl.cancelFaceLoad();
            resultsView.resultsPlayers = new ArrayList<>();
            paramsView.positionOpen = false;
            paramsView.leagueOpen = false;
            paramsView.clubOpen = false;
            paramsView.nationOpen = false;
            paramsScrollView.setVisibility(View.INVISIBLE);
            searchView.setVisibility(View.INVISIBLE);
        }
    }
}
