/*
 * An adapter for the player search results grid. Each row shows the card name and position, the
 * rating coloured from Player.colours for the card type, the flag and card art found by resource
 * name, the club crest and the face. getPlayerFace loads the face from a PNG in the app's files
 * directory when TinyDB lists the player id as saved. Otherwise it downloads the face with Picasso
 * into a Target. For year-22 players, storeImage writes the downloaded bitmap to disk and records
 * the id, so later rows read the file instead of downloading. Releasing a touch on a row opens
 * MarketSearchResults for that player.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MarketResultsView extends BaseAdapter {
    private Context mContext;
    public ArrayList<PlayerEntity> items;
    private Drawable faceBit;
    TinyDB tinyDB;


    public MarketResultsView(Context c, ArrayList<PlayerEntity> result_items) {
        mContext = c;
        tinyDB = new TinyDB(c);
        items = result_items;
    }

    private void getPlayerFace(ImageView playerimage, PlayerEntity marketplayer){

        // Picasso keeps only a weak reference to a Target; storing it as the ImageView's tag keeps
        // it alive until the load finishes.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // A recycled ImageView may have started a newer request, so only the Target still
                // stored in the tag sets its bitmap.
                if (playerimage.getTag() == this) {
                    playerimage.setImageBitmap(bitmap);
                }
                // Only year-22 faces are written to disk; the write is posted to the main looper.
                if (marketplayer.year == 22) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            storeImage(bitmap, mContext, marketplayer.id);
                        }
                    });
                }
            }
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {}
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {}
        };
        playerimage.setTag(target);

        if (!tinyDB.getSavedImages().contains(marketplayer.id)){
            final String playerfaceid = "https://storage.googleapis.com/fut21-players/player_"+marketplayer.id + ".png";
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    // NO_CACHE skips Picasso's memory cache; the PNG written by storeImage acts as
                    // the cache instead.
                    Picasso.get().load(playerfaceid).memoryPolicy(MemoryPolicy.NO_CACHE).into(target);

                }
            });
        } else {
            File file = new File(mContext.getFilesDir(), "player_"+ marketplayer.id + ".png");
            // faceBit is a single field that each row's call overwrites.
            faceBit = Drawable.createFromPath(file.toString());
            playerimage.setImageDrawable(faceBit);

        }
    }

    private void storeImage(Bitmap image, Context context, int id) {
        File file = new File(context.getFilesDir(), "player_"+ id + ".png");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 90.
            image.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.close();
            // The id is recorded only after the write and close succeed; if an exception occurs,
            // the face is downloaded again next time.
            tinyDB.putSavedImage(id);

        } catch (FileNotFoundException e) {
            System.out.println("FIND ME NUMBER 1");
        } catch (IOException e) {
            System.out.println("FIND ME NUMBER 2");
        }

}

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        PlayerEntity player = this.items.get(i);

        ViewHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.marketsearch_grid, null);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }

        // An effectively final copy of the holder, so the touch lambda can capture it.
        ViewHolder finalHolder = holder;

        holder.crest = (ImageView) view.findViewById(R.id.crest);
        holder.card = (ImageView) view.findViewById(R.id.cardtype);
        holder.main = (LinearLayout) view.findViewById(R.id.main);
        holder.flag = (ImageView) view.findViewById(R.id.flag);
        holder.face = (ImageView) view.findViewById(R.id.player_image);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.rating = (TextView) view.findViewById(R.id.rating);

        System.out.println("FIND ME " + String.valueOf(player.fullName));

        holder.rating.setTextColor(Player.colours.get(player.cardType)[1]);

        holder.name.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                "fonts/font19.otf"));

        holder.rating.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                "fonts/font19.otf"));

        holder.name.setText(String.valueOf(player.cardName) + " (" + player.position.toUpperCase() + ")");
        int colorWhite = (Color.parseColor("#ffffff"));
        int colorBlack = (Color.parseColor("#000000"));

        holder.rating.setText(String.valueOf(player.rating));

        // The listener returns true for every event, so it consumes the whole gesture: the name
        // turns white on press, black on cancel, and black on release, which also opens the
        // results screen.
        holder.main.setOnTouchListener(

                    (v, m) -> {
                        switch (m.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                finalHolder.name.setTextColor(colorWhite);
                                return true;
                            case MotionEvent.ACTION_CANCEL:
                                finalHolder.name.setTextColor(colorBlack);
                                return true;
                            case MotionEvent.ACTION_UP:
                                finalHolder.name.setTextColor(colorBlack);
                                Context cxt = MyApplication.getContext();
                                Intent intent = new Intent(cxt, MarketSearchResults.class);
                                // The player id is passed under the "player" extra key.
                                intent.putExtra("player", player.id);
                                mContext.startActivity(intent);
                                return true;
                        }
                        return true;
                    }
                );

        int identifier = 0;
        // The flag resource is looked up by the name "flag_" plus the nation value, in the app's
        // drawable package.
        identifier = MyApplication.getContext().getResources().getIdentifier("developers.nicotom." + "nt" + "fut22" + ":drawable/" + "flag_" + player.nation, null, null);

        MyApplication.setBadgeImg(player.club, holder.crest);

        // The card drawable name is the card type with spaces and hyphens changed to underscores
        // plus "_small"; for example, "a b-c" becomes "a_b_c_small".
        Drawable cardBit = ContextCompat.getDrawable(mContext, MyApplication.getContext().getResources().getIdentifier(player.cardType.replaceAll(" ", "_").replaceAll("-", "_") + "_small", "drawable", mContext.getPackageName()));


        holder.flag.setImageResource(identifier);
        holder.card.setImageDrawable(cardBit);
        // The silhouette is set first, so a recycled row does not show the previous player's face
        // while the new one loads.
        holder.face.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.player_silhouette));
        getPlayerFace(holder.face,player);



        return view;
    }

    static class ViewHolder {
        ImageView crest;
        ImageView flag;
        ImageView card;
        TextView rating;
        TextView name;
        ImageView face;
        LinearLayout main;
    }
}
