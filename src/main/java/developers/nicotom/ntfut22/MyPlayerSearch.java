/*
 * Connects the views of one search layout: each custom view that takes one gets a back-reference
 * ps, and the retro flag where it has one, so they reach each other's state through this object.
 * The header is linked to paramsView and to resultsView. The player database and a TinyDB store
 * are also set up here.
 */
package developers.nicotom.ntfut22;

import android.widget.LinearLayout;

public class MyPlayerSearch {

    PlayerDatabase Playerdb;

    MyParametersView paramsView;
    MyParametersScrollView paramsScrollView;
    MyParametersListView paramsListView;
    MyResultsView resultsView;
    MyPlayersHeaderView header;
    TinyDB tinyDB;
    LinearLayout searchView;
    boolean retro;

    public MyPlayerSearch(LinearLayout layout, boolean retro) {
        searchView = layout;

        paramsView = layout.findViewById(R.id.paramsView);
        paramsView.ps = this;
        paramsView.retro = retro;
        paramsListView = layout.findViewById(R.id.paramsListView);
        paramsListView.ps = this;
        paramsScrollView = layout.findViewById(R.id.paramsScrollView);
        resultsView = layout.findViewById(R.id.resultsView);
        resultsView.ps = this;
        resultsView.retro = retro;
        header = layout.findViewById(R.id.header);
        header.params = paramsView;
        resultsView.header = header;
        // Chooses the retro player database when retro is set, otherwise the 22 one.
        if(retro){
            Playerdb = MyApplication.getRetroPlayersDb();
        }else{
            Playerdb = MyApplication.get22PlayersDb();
        }
        this.retro = retro;
        tinyDB = new TinyDB(MyApplication.getContext());

    }
}
