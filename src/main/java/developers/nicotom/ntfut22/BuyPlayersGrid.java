/*
 * Adapts FirebaseBid entries into market result rows. For each position it looks up the bid's card
 * in the player database. It then fills a marketsearchresults_grid row with the price, a points
 * value, the time left, the name and a small card view, and wires the buy button. Tapping buy
 * passes the formatted strings and the bid to MarketSearchResults.expandedView_open, so the
 * context given to the constructor must be that activity.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BuyPlayersGrid extends BaseAdapter {

    private Context mContext;
    public ArrayList<FirebaseBid> items;
    PlayerDatabase db;
    TinyDB tinyDB;


    public BuyPlayersGrid(Context c,ArrayList<FirebaseBid> i,PlayerDatabase p) {
        mContext = c;
        tinyDB=new TinyDB(c);
        items=i;
        db=p;
    }

    /**
     * Reads the list directly, so changes to items need notifyDataSetChanged to show.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        FirebaseBid bid = items.get(position);
        // The database is queried on every bind, including rebinds of recycled rows while
        // scrolling.
        PlayerEntity p=db.playerDao().findByID(bid.card);

        View grid=convertView;

        // reuse the recycled row when one is available
        if(grid==null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.marketsearchresults_grid, parent, false);
        }

        TextView coins=(TextView) grid.findViewById(R.id.coins_number);
        Button buy=(Button) grid.findViewById(R.id.buy);
        TextView name=(TextView) grid.findViewById(R.id.name);
        TextView points=(TextView) grid.findViewById(R.id.points_number);
        TextView time=(TextView) grid.findViewById(R.id.time_remaining);
        PlayerViewSmall card=(PlayerViewSmall) grid.findViewById(R.id.card);
        card.setPlayer(p);

        // US grouping, e.g. 12500 becomes "12,500".
        final String coinsPrice= NumberFormat.getNumberInstance(Locale.US).format(bid.price);
        // Points are the price divided by 50, e.g. 12500 coins show as 250.
        final String pointsPrice= NumberFormat.getNumberInstance(Locale.US).format(bid.price/50);
        coins.setText(coinsPrice);
        points.setText(pointsPrice);
        // A new Typeface is created for each text view on every bind.
        points.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));
        coins.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));
        name.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));
        buy.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));


        final String timeLeft=FirebaseBid.formatHoursLeft(bid);
        time.setText(timeLeft);
        time.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));
        name.setText(p.cardName+" ("+p.position.toUpperCase()+")");

        // The listener captures the strings and the bid of this bind, so a recycled row gets a
        // fresh listener each time.
        buy.setOnClickListener(v -> {
            MarketSearchResults m=(MarketSearchResults)mContext;
            if(m!=null)m.expandedView_open(timeLeft,coinsPrice,pointsPrice,bid);
        });

        return grid;
    }

}
