/*
 * An adapter that fills a grid of market achievements from the rows of
 * ListsAndArrays.marketAchievementsArray: title in column 0, description in 1, image name in 2 and
 * reward in 4. A cell is shown highlighted and fully opaque when TinyDB's preferences hold a key
 * equal to its title, and dimmed otherwise. Tapping a cell calls back into the hosting
 * Achievements activity, which opens a purchase or a sale view depending on which of columns 5 to
 * 8 are non-empty.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MarketAchievementGrid extends BaseAdapter {
    Context mContext;
    String[][] list;
    TinyDB tinyDB;

    /**
     * Sets only the context; tinyDB stays unset and getView reads it, so cells need the
     * two-argument constructor.
     */
    public MarketAchievementGrid(Context c, boolean newlist) {
        mContext = c;
    }

    public MarketAchievementGrid(String[][] yourlist, Context c) {
        mContext = c;
        list = yourlist;

        tinyDB = new TinyDB(MyApplication.getContext());
    }

    /**
     * The row count comes from the static array, not from the list passed in.
     */
    public int getCount() {
        return ListsAndArrays.marketAchievementsArray.length;
    }

    public Object getItem(int position) {
        return ListsAndArrays.inAppPurchases[position][1];
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;

        // A recycled cell is refilled in place; every field and the click listener are set again
        // below, so nothing from its earlier position remains.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.achievements_grid, null);

        } else {
            grid = convertView;

        }


        final LinearLayout mainlayout = (LinearLayout) grid.findViewById(R.id.achivement_layout);
        final TextView title = (TextView) grid.findViewById(R.id.title);
        final TextView reward = (TextView) grid.findViewById(R.id.reward);
        final TextView description = (TextView) grid.findViewById(R.id.description);
        final ImageView image = (ImageView) grid.findViewById(R.id.image);


        title.setText(ListsAndArrays.marketAchievementsArray[position][0]);
        reward.setText(ListsAndArrays.marketAchievementsArray[position][4]);
        description.setText(ListsAndArrays.marketAchievementsArray[position][1]);

        // The title, column 0, is also the preferences key that marks the achievement as earned.
        if (tinyDB.preferences.contains(ListsAndArrays.marketAchievementsArray[position][0])) {
            title.setTextColor(this.mContext.getResources().getColor(
                    R.color.SelectedMenuTextYellow));
            mainlayout.setAlpha((float) 1);

        } else {
            title.setTextColor(this.mContext.getResources().getColor(
                    R.color.lightblue21));
            mainlayout.setAlpha((float) 0.6);
        }

            final Achievements mContext2;
            // The cast requires the adapter's context to be an Achievements activity; any other
            // context throws ClassCastException when getView runs.
            mContext2 = (Achievements) mContext;
            mainlayout.setOnClickListener(v -> {
                if (mContext2 != null) {
                    // A non-empty column 5 or 8 leads to the purchase view and takes priority;
                    // otherwise a non-empty column 6 or 7 leads to the sale view; if all four are
                    // empty, the tap does nothing.
                    if (ListsAndArrays.marketAchievementsArray [position][5].equals("") == false || ListsAndArrays.marketAchievementsArray [position][8].equals("") == false) {
                        mContext2.expandedAchievementMarket_purchase(ListsAndArrays.marketAchievementsArray [position]);
                    } else if (mContext2 != null){ if (ListsAndArrays.marketAchievementsArray [position][6].equals("") == false || ListsAndArrays.marketAchievementsArray [position][7].equals("") == false) {
                        mContext2.expandedAchievementMarket_sale(ListsAndArrays.marketAchievementsArray [position]);
                    }


                    }
                }
            });


            title.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/font19.otf"));
            reward.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/font19.otf"));
            description.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/font19.otf"));

            // The image is looked up by drawable name from column 2 in the app package.
            int imageHomeResource = MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + ListsAndArrays.marketAchievementsArray[position][2], null, null);
            image.setImageResource(imageHomeResource);




            return grid;

    }

}
