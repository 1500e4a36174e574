package developers.nicotom.ntfut22;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class PackAchievementGrid extends BaseAdapter {
    String[][] achievements;
    Context mContext;

    public PackAchievementGrid(String[][] achievements, Context context) {
        this.achievements = achievements;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return achievements.length;
    }

    @Override
    public Object getItem(int position) {
        return achievements[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
