/*
 * Adapter for a grid of pack achievements, one string array row per cell. Each cell shows the
 * row's title, reward, description and image. A cell is earned when TinyDB's preferences contain
 * the title as a key: it then has a yellow title and full opacity, otherwise a blue title at 0.6
 * alpha. A tap hands the row to the Achievements activity's detail view, so the context must be
 * that activity.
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

/**
 * Grid adapter for pack achievements, one row of the given array per cell: {title and TinyDB key,
 * description, drawable, NT points, reward label, packs opened}. A tap opens the detail overlay of
 * the Achievements activity.
 */
public class PackAchievementGrid extends BaseAdapter {
    String[][] achievements;
    Context mContext;
    TinyDB tinyDB;

    public PackAchievementGrid(String[][] achievements, Context context) {
        this.achievements = achievements;
        this.mContext = context;
        tinyDB = new TinyDB(MyApplication.getContext());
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
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old views, but every text, colour, alpha, image and listener
        // is set again below, so nothing from its previous row remains.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.achievements_grid, null);
        String[] ach = achievements[position];

        LinearLayout mLayout = convertView.findViewById(R.id.achivement_layout);
        TextView title = convertView.findViewById(R.id.title);
        TextView reward = convertView.findViewById(R.id.reward);
        TextView description = convertView.findViewById(R.id.description);
        ImageView image = convertView.findViewById(R.id.image);

        title.setText(ach[0]);
        reward.setText(ach[4]);
        description.setText(ach[1]);

        // Earned when the title key is stored, as PlayerPickActivity.PackAchievement writes it.
        if (tinyDB.preferences.contains(ach[0])) {
            title.setTextColor(mContext.getResources().getColor(R.color.SelectedMenuTextYellow));
            mLayout.setAlpha(1f);
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.lightblue21));
            mLayout.setAlpha(0.6f);
        }

        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf");
        title.setTypeface(font);
        reward.setTypeface(font);
        description.setTypeface(font);

        // The drawable is looked up by the name in ach[2]; getIdentifier returns 0 when no
        // drawable has that name.
        image.setImageResource(MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + ach[2], null, null));

        // The cast requires mContext to be an Achievements activity; any other context throws
        // ClassCastException on tap.
        mLayout.setOnClickListener(v -> ((Achievements) mContext).expandedAchievementPack(ach));
        return convertView;
    }
}
