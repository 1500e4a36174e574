/*
 * Adapts a list of level rewards for a grid, one row per level starting at level 2. Each item's
 * first three entries are a player reward (empty for none), a coin amount and a pack name looked
 * up in PackStoreActivity.Pack.packs. A parallel pushed list records which rows are expanded, so a
 * row built again after scrolling shows the same state. The saved XP level from TinyDB decides
 * which rows are dimmed as already reached.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CustomXPRewardsGrid extends BaseAdapter {
    private Context mContext;
    public ArrayList<String[]> items;
    TinyDB tinyDB;
    /**
     * Holds one flag per item and is filled only in the constructor, so it must stay as long as
     * items.
     */
    ArrayList<Boolean> pushed = new ArrayList<Boolean>();
    public CustomXPRewardsGrid(Context c,ArrayList<String[]> i ){
        this.mContext = c;
        tinyDB = new TinyDB(c);

        this.items = i;
        for(String[] b:items){
            pushed.add(false);
        }
    }
    public CustomXPRewardsGrid(Context c,ArrayList<Integer> i,boolean d ){
        this.mContext = c;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        String[] current = items.get(position);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and convertView is never reused, so all row state
        // comes from items and pushed.
        grid = inflater.inflate(R.layout.custom_xprewards_grid, null);

        LinearLayout levelbackground = grid.findViewById(R.id.level_layout);
        LinearLayout rewards = grid.findViewById(R.id.rewards);
        GenericRewardsView rewardsview = grid.findViewById(R.id.rewardsvieww);
        TextView levelN = grid.findViewById(R.id.level);
        levelN.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));


        if(!current[0].equals(""))
            rewardsview.setPlayerReward(current[0]);
        rewardsview.coins=current[1];
        rewardsview.pack= PackStoreActivity.Pack.packs.get(current[2]);
        levelN.setText(mContext.getString(R.string.xprewards_level)+" "+(position+2));
        XPObject xpObject=tinyDB.getXPObject();

        int summaryBlue = ContextCompat.getColor(mContext,R.color.summaryBlue);



        float alpha = 0.3f;
        // Position p is level p+2 and is dimmed once XPlevel is at least p+2. At XPlevel 5, rows 0
        // to 3 (levels 2 to 5) are dimmed.
        if(xpObject.XPlevel>position+1) {
            levelbackground.setBackgroundColor(summaryBlue);
            levelbackground.setAlpha(alpha);
        }

        levelbackground.setOnClickListener(v -> {
            // The tap flips the stored flag first and then sets visibility from it, keeping the
            // view and the list in step.
            pushed.set(position,!pushed.get(position));
            if(pushed.get(position))
                    rewards.setVisibility(View.VISIBLE);
            else
                rewards.setVisibility(View.GONE);
                });


        // Only the expanded case is applied, since a freshly inflated row otherwise keeps the
        // visibility set in its layout.
        if(pushed.get(position))
            rewards.setVisibility(View.VISIBLE);


        return grid;
    }

}
