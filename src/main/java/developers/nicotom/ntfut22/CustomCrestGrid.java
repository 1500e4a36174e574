/*
 * Adapts a list of badge ids into crest image cells. Tapping a crest stores its id as the badge in
 * TinyDB and asks the hosting BadgeChangeActivity to refresh through update_badge, so the adapter
 * works only when its context is that activity.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class CustomCrestGrid extends BaseAdapter {

    private Context mContext;


    public ArrayList<Integer> items = new ArrayList<>();

    TinyDB tinyDB;

    public CustomCrestGrid(Context c, ArrayList<Integer> i) {

        mContext = c;

        this.tinyDB = new TinyDB(c);
        this.items = i;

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


    /**
     * Holds the crest ImageView on the cell's tag so recycled cells skip the lookup.
     */
    static class ViewHolder {
        ImageView crest;


    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final Integer s = items.get(position);

        final TinyDB tinyDB = new TinyDB(mContext);
        final CustomCrestGrid.ViewHolder viewHolder;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new CustomCrestGrid.ViewHolder();
            convertView = inflater.inflate(R.layout.custom_crest, null);

            viewHolder.crest = (ImageView) convertView.findViewById(R.id.crest);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (CustomCrestGrid.ViewHolder) convertView.getTag();


        }

        // Bind on every call so recycled views show the crest of this position
        MyApplication.setBadgeImg(s, viewHolder.crest);

        // The listener is set again on each bind, so a recycled cell stores the id of its current
        // position. The cast throws ClassCastException if the context is any other activity.
        viewHolder.crest.setOnClickListener(view -> {


            tinyDB.putBadgeInt(s);
            BadgeChangeActivity activity = (BadgeChangeActivity) mContext;
            if (activity != null) {

                activity.update_badge();

            }


        });


        return convertView;


    }


}
