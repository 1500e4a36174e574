/*
 * Adapter for the seasons achievements grid, with one row per entry of
 * ListsAndArrays.SeasonsAchievementsArray. getView fills the title, description, reward and image
 * from that entry. A row shows as reached when TinyDB preferences hold a key equal to its title.
 * Taps go to the Achievements activity, and the entry's column 6 decides whether the matches or
 * the divisions detail view opens.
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

public class SeasonsAchievementsGrid extends BaseAdapter {

    Context mContext;
    String[][] list;
    TinyDB tinyDB;

    public SeasonsAchievementsGrid(Context c, boolean sort) { mContext = c; }

    //Constructor
    public SeasonsAchievementsGrid(String[][] list, Context context) { this.mContext = context; this.list = list; tinyDB = new TinyDB(MyApplication.getContext()); }

    /**
     * The count comes from the achievements array, so each position given to getView indexes that
     * array.
     */
    public int getCount() { return ListsAndArrays.SeasonsAchievementsArray.length; }

    public Object getItem(int position) { return ListsAndArrays.inAppPurchases[position][1]; }

    public long getItemId(int position) { return 0; }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given. Text, colour, alpha, image and listener
        // are all set below on every call, so a recycled row does not keep another row's state.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.achievements_grid, null);
        }


        LinearLayout mLayout = convertView.findViewById(R.id.achivement_layout);

        // set value into textview
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView reward = (TextView) convertView.findViewById(R.id.reward);
        TextView description = (TextView) convertView.findViewById(R.id.description);

        // image of the achievement
        ImageView image = (ImageView) convertView .findViewById(R.id.image);

        // Columns used: 0 title (also the unlock key), 1 description, 2 drawable name, 4 reward
        // text and 6 matches marker.
        title.setText(ListsAndArrays.SeasonsAchievementsArray[position][0]);
        reward.setText(ListsAndArrays.SeasonsAchievementsArray[position][4]);
        description.setText(ListsAndArrays.SeasonsAchievementsArray[position][1]);

        // Reached achievements get a yellow title at full opacity; the others are dimmed to 60%.
        if(tinyDB.preferences.contains(ListsAndArrays.SeasonsAchievementsArray[position][0])) {
            title.setTextColor(mContext.getResources().getColor(R.color.SelectedMenuTextYellow));
            mLayout.setAlpha(1f);
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.lightblue21));
            mLayout.setAlpha(0.6f);
        }

        title.setTypeface(Typeface.createFromAsset(mContext.getAssets(),  "fonts/font19.otf"));
        reward.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));
        description.setTypeface(Typeface.createFromAsset(mContext.getAssets(),  "fonts/font19.otf"));

        String mDrawableName = ListsAndArrays.SeasonsAchievementsArray[position][2];
        // Looks the image up by its fully qualified resource name; getIdentifier returns 0 when no
        // such drawable exists.
        int resID = MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/"+mDrawableName, null, null);
        image.setImageResource(resID);

        mLayout.setOnClickListener((v)-> {
            // The cast requires the adapter's context to be the Achievements activity. A non-empty
            // column 6 opens the matches detail and an empty one opens the divisions detail.
            Achievements achievements = ((Achievements)mContext);
            if(!ListsAndArrays.SeasonsAchievementsArray[position][6].equals("")) {
                if(achievements!=null) achievements.expandedAchievementSeasons_matches(ListsAndArrays.SeasonsAchievementsArray[position]);
            }
            else {
                if(achievements!=null) achievements.expandedAchievementSeasons_divs(ListsAndArrays.SeasonsAchievementsArray[position]);
            }
        });

        return convertView;
    }



}
