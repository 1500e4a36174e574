/*
 * Adapts a table of daily rewards for a grid in which only the first row can be claimed. Each row
 * holds points, coins and a pack name, and an empty string means that part is absent. Claiming row
 * 0 credits the parts through TinyDB, stores today's date under "date" and advances the stored
 * "rewardDayNumber", which also shifts the day label on every row. Any other row only shows a
 * toast with the number of days still to wait.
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
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyRewardsGrid extends BaseAdapter {
    private Context mContext;
    TinyDB tinyDB;
    String[][] items;

    public DailyRewardsGrid(Context c, String[][] i) {
        this.mContext = c;
        tinyDB = new TinyDB(c);
        this.items = i;
    }

    public DailyRewardsGrid(Context c, String[][] i, boolean d) {
        this.mContext = c;
    }

    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        return items[position];
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The date is formatted as dd-MMM-yyyy when the row is bound, not when the button is
        // pressed.
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String date = simpleDateFormat.format(currentTime);
        // Rows are recycled, so every field set below must be reset on each call; this is why the
        // empty-part branches assign null.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.dailyrewards_grid, parent, false);
        }
        GenericRewardsView rewardsview = convertView.findViewById(R.id.rewards);
        Button getReward = convertView.findViewById(R.id.get);
        TextView levelN = convertView.findViewById(R.id.level);
        levelN.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));
        getReward.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));

        // Later rows are dimmed but stay clickable, so they can show the wait message.
        if (position != 0) {
            getReward.setAlpha(.3f);
        } else
        {
            getReward.setAlpha(1.f);
            getReward.setVisibility(View.VISIBLE);
        }
        getReward.setOnClickListener(v -> {
            if (position==0) {
                // The cast requires the adapter's context to be the Ntfut22Home activity. The
                // rewards screen is closed before anything is credited.
                Ntfut22Home ntfut22Home = (Ntfut22Home) mContext;
                if (ntfut22Home != null)
                    ntfut22Home.exitRewards();
                if (!items[position][0].equals(""))
                    tinyDB.addPoints(Integer.parseInt(items[position][0]));
                if (!items[position][1].equals(""))
                    tinyDB.addCoins(Integer.parseInt(items[position][1]));
                if (!items[position][2].equals(""))
                    tinyDB.putPack(items[position][2]);
                Toast.makeText(mContext, mContext.getString(R.string.collected), Toast.LENGTH_SHORT).show();
                tinyDB.putString("date", date);

                // The index counts up to the last entry of XPObject.daily_rewards and then wraps.
                // With seven entries, index 6 is followed by 0.
                if(tinyDB.getInt("rewardDayNumber")<XPObject.daily_rewards.length-1) {
                    tinyDB.putInt("rewardDayNumber", tinyDB.getInt("rewardDayNumber") + 1);
                }
                else {
                    tinyDB.putInt("rewardDayNumber",0);
                }


            }
            else
                Toast.makeText(mContext, mContext.getString(R.string.play_another) + " " +
                        position + " " + mContext.getString(R.string.days_toclaim), Toast.LENGTH_SHORT).show();
        });

        if(!items[position][0].equals(""))
            rewardsview.NTpoints=items[position][0];
        else
            rewardsview.NTpoints=null;
        if(!items[position][1].equals(""))
            rewardsview.coins=items[position][1];
        else
            rewardsview.coins=null;
        if(!items[position][2].equals(""))
            rewardsview.pack= PackStoreActivity.Pack.packs.get(items[position][2]);
        else
            rewardsview.pack=null;

        // Invalidating makes a recycled rewards view redraw with the values just set instead of
        // the previous row's.
        rewardsview.invalidate();
        // The label adds the stored index: with rewardDayNumber 2, row 0 reads day 3 and row 1
        // reads day 4.
        levelN.setText(mContext.getString(R.string.day)+" "+(position+tinyDB.getInt("rewardDayNumber")+1));
        return convertView;
    }
}
