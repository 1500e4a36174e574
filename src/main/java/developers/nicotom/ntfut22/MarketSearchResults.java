/*
 * Shows the market page for one player card: a fixed house sale, priced from the card's type and
 * rating, next to a grid of bids posted by users and fetched from Firebase. onCreate loads the
 * player whose id comes in the "player" intent extra, wires the views and loads bids when a user
 * is signed in. The header's search runnable reloads them later. Both buy flows open the shared
 * expanded_view and rebind its coin and point buttons, so a tap always buys whatever was opened
 * last. Purchases check balances, show a custom toast, count purchases and award market
 * achievements, all through shared TinyDB preferences. Cards added with addNewItem are shown in
 * PackContentsActivity when the activity is destroyed.
 */
package developers.nicotom.ntfut22;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class MarketSearchResults extends AppCompatActivity {
    PackCoinHeader header;
    /**
     * myAnim fades popups in as they open and fadeout fades them out as they close; both are
     * loaded once in onCreate and reused for every popup.
     */
    Animation myAnim,fadeout;
    TinyDB tinyDB;
    Button buy;
    TextView name,expiry;

    LinearLayout buyPoints,buyCoins;
    MarketResultsHeader mrh;
    PlayerDatabase db;
    BuyPlayersGrid clu;
    /**
     * Backing list of the bid grid, shared by reference with the adapter clu and with the
     * FirebaseBid calls that fill it and update it after a purchase.
     */
    ArrayList<FirebaseBid> players;
    GridView grid;
    PlayerEntity player;
    TextView player_name,expiry_big;
    TextView coins_number,points_number,coins_price,nt_price;
    LinearLayout houseBid;
    TextView exit_1,exit_2;
    LinearLayout expanded_view;
    PlayerViewBig bidcard_custom;
    /**
     * Store labels rebuilt on each notenough call, one per row of ListsAndArrays.inAppPurchases.
     */
    String[] items;


    PlayerViewSmall small_house_sale;


    /**
     * Buys a user-posted bid with coins. The checks run in order: coin balance against bid.price,
     * then a signed-in Firebase user, then connectivity. Only the first failing check shows its
     * message, and only the balance check opens the store popup.
     */
    private void buyPlayerwithCoins(FirebaseBid bid) {
        if(tinyDB.getCoins()< bid.price)
        {
            notenough();
            Toast.makeText(this, MyApplication.getContext().getString(R.string.not_enough_coins), Toast.LENGTH_SHORT).show();
        }
        else  if(FirebaseAuth.getInstance().getCurrentUser()==null)
            Toast.makeText(this, "LOGIN TO BUY PLAYERS ITEMS", Toast.LENGTH_SHORT).show();
        else  if(!isOnline())
            Toast.makeText(this, "CONNECT TO INTERNET TO BUY PLAYER ITEMS", Toast.LENGTH_SHORT).show();
        else
        {
            LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.player_purchased_toast,
                    (ViewGroup) findViewById(R.id.player_purchased_toast_1));
            GradientDrawable shape =  new GradientDrawable();
            shape.setCornerRadius( 50 );
            shape.setColor(getResources().getColor(R.color.toastcolor));
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font19.otf"));
            text.setText(player.fullName+" "+MyApplication.getContext().getString(R.string.purchased));
            PlayerViewBig pcpurchased= layout.findViewById(R.id.bigcard_purchased);
            pcpurchased.setPlayer(player);
            layout.setBackground(shape);
            // The purchase is counted and achievements are checked before
            // executeFirebaseBuyTransaction is called, so the thresholds below see the updated
            // count.
            tinyDB.putInt("numPlayersBought",tinyDB.getInt("numPlayersBought")+1);

            // Awards every achievement whose price threshold (column 8) is non-empty and at most
            // the bid price, unless its name (column 0) is already a preference key. A
            // non-numeric, non-empty threshold makes Integer.valueOf throw.
            for(int j=0;j<ListsAndArrays.marketAchievementsArray.length;j++)
            {
                if(!(ListsAndArrays.marketAchievementsArray[j][8]).equals("") &&
                        bid.price>=Integer.valueOf(ListsAndArrays.marketAchievementsArray[j][8])&&!tinyDB.preferences.contains(ListsAndArrays.marketAchievementsArray[j][0]))
                    MarketAchievement(ListsAndArrays.marketAchievementsArray[j]);
            }

            // Same pass for purchase-count thresholds (column 5). An achievement that qualified in
            // the loop above is skipped here, because MarketAchievement has already stored its
            // column-0 key, so it cannot be awarded twice in one purchase.
            for(int j=0;j<ListsAndArrays.marketAchievementsArray.length;j++)
            {
                if(!(ListsAndArrays.marketAchievementsArray[j][5]).equals("") &&
                        tinyDB.getInt("numPlayersBought")>=Integer.valueOf(ListsAndArrays.marketAchievementsArray[j][5])&&!tinyDB.preferences.contains(ListsAndArrays.marketAchievementsArray[j][0]))
                    MarketAchievement(ListsAndArrays.marketAchievementsArray[j]);
            }
            Toast toast = new Toast(MyApplication.getContext());
            toast.setGravity(Gravity.BOTTOM, 30, 30);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

            // The false flag selects the coin payment. The shared players list, the adapter, the
            // header's current price and the coin header are handed over so the transaction can
            // update them.
            FirebaseBid.executeFirebaseBuyTransaction(bid,false,tinyDB,this,players,clu, mrh.getPrice(), header);

            expandedView_closed();
        }
    }

    /**
     * Buys a bid with NT points at one fiftieth of its coin price, using integer division:
     * 1,000,000 coins costs 20,000 points and a 49-coin bid costs 0. The checks come in the same
     * order as in the coin path. This path neither updates numPlayersBought nor checks
     * achievements before the transaction.
     */
    private void buyPlayerwithPoints(FirebaseBid bid) {
        if(tinyDB.getPoints()< (bid.price/50))
        {
            Toast.makeText(this, MyApplication.getContext().getString(R.string.not_enough_nt_points), Toast.LENGTH_SHORT).show();
            notenough();
        }
        else if(FirebaseAuth.getInstance().getCurrentUser()==null)
            Toast.makeText(this, "LOGIN TO BUY PLAYERS ITEMS", Toast.LENGTH_SHORT).show();
        else if(!isOnline())
            Toast.makeText(this, "CONNECT TO INTERNET TO BUY PLAYER ITEMS", Toast.LENGTH_SHORT).show();
        else
        {
            LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.player_purchased_toast,
                    (ViewGroup) findViewById(R.id.player_purchased_toast_1));
            GradientDrawable shape =  new GradientDrawable();
            shape.setCornerRadius( 50 );
            shape.setColor(getResources().getColor(R.color.toastcolor));
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font19.otf"));
            text.setText(player.fullName+" "+MyApplication.getContext().getString(R.string.purchased));
            PlayerViewBig pcpurchased= layout.findViewById(R.id.bigcard_purchased);
            pcpurchased.setPlayer(player);
            layout.setBackground(shape);

            Toast toast = new Toast(MyApplication.getContext());
            toast.setGravity(Gravity.BOTTOM, 30, 30);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();

           // The true flag selects the point payment.
           FirebaseBid.executeFirebaseBuyTransaction(bid,true,tinyDB,this,players,clu, mrh.getPrice(), header);
            expandedView_closed();

        }
    }

    /**
     * Inserts a comma before every last three characters, working recursively from the right:
     * "1234567" becomes coinString("1234") + ",567", then coinString("1") + ",234" + ",567",
     * giving "1,234,567". Strings shorter than four characters come back unchanged.
     */
    static String coinString(String s) {
        return s.length() < 4 ? s : coinString(s.substring(0, s.length() - 3)) + "," + s.substring(s.length() - 3);
    }
    /**
     * Derives the house price from rating and card type. Most types use (rating - 60)^4 times a
     * multiplier: at rating 85 this is 25^4 = 390,625 for "fut20 gold nif", 1,562,500 for icons
     * and 1,171,875 for every other type. "fut20 gold non-rare nif" is linear instead: rating 70
     * gives 35,000. Math.pow returns a double, so each power is cast to int before it is
     * multiplied.
     */
    public static int housePrice(PlayerEntity e )
    {
        if(e.cardType.equals("fut20 gold nif"))
            return (int) Math.pow(e.rating-60,4);
        else if(e.cardType.equals("fut20 gold non-rare nif"))
            return e.rating*500;
        else if(e.cardType.equals("fut20 gold prime-icon-moments")||e.cardType.equals("fut20 gold icon"))
            return 4 * (int) Math.pow(e.rating-60,4);
        else if(e.cardType.equals("fut20 gold toty"))
            return 3 * (int) Math.pow(e.rating-60,4);
        else if(e.cardType.equals("fut20 gold tots"))
            return 3 * (int) Math.pow(e.rating-60,4);
        else
            return 3 * (int) Math.pow(e.rating-60,4);
    }
    /**
     * Reports false when there is no active network, since getActiveNetworkInfo then returns null.
     * Otherwise it also reports true while a connection is still being set up.
     */
    public static boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * Instance shortcut for the static variant, with this activity as the host.
     */
    public void MarketAchievement(String[] arr) {
        MarketAchievement(this, arr);
    }

    /**
     * Completes one achievement row: arr[0] is stored as a true boolean under its own name, which
     * is the key the purchase loops test, and the market achievement counter is incremented.
     * arr[3] is parsed and added as points, arr[4] is the text in the toast's coins field and
     * arr[2] names the drawable shown. A fresh TinyDB on the application context writes the same
     * preferences as the activity's instance.
     */
    static void MarketAchievement(Activity activity, String[] arr) {
        TinyDB tinyDB = new TinyDB(MyApplication.getContext());
        tinyDB.putBoolean(arr[0], true);
        int number = tinyDB.getInt("marketAchieveMentNumber");
        number++;
        tinyDB.putInt("marketAchieveMentNumber", number);
        LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.achievement_toast,
                (ViewGroup) activity.findViewById(R.id.achievement_toast1));
        GradientDrawable shape =  new GradientDrawable();
        shape.setCornerRadius( 50 );
        shape.setColor(activity.getResources().getColor(R.color.toastcolor));
        TextView text = (TextView) layout.findViewById(R.id.text);
        TextView coins_number=(TextView) layout. findViewById(R.id.coins_number);
        coins_number.setTypeface(Typeface.createFromAsset(MyApplication.getContext().getAssets(),"fonts/font19.otf"));
        text.setTypeface(Typeface.createFromAsset(MyApplication.getContext().getAssets(),"fonts/font19.otf"));
        text.setText(arr[0] + " Completed!");
        coins_number.setText(arr[4]);
        ImageView image=(ImageView)layout.findViewById(R.id.achievement_image);
        String mDrawableName = arr[2];
        // getIdentifier looks the drawable up by its fully qualified name and returns 0 when no
        // resource with that name exists.
        int resId = MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + mDrawableName, null, null);
        image.setImageResource(resId);
        layout.setBackground(shape);
        tinyDB.addPoints(Integer.valueOf(arr[3]));
        Toast toast = new Toast(MyApplication.getContext());
        toast.setGravity(Gravity.BOTTOM, 30, 30);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    /**
     * Hides the purchase panel. The fade-out starts first, then the view becomes invisible, so
     * later taps no longer reach its buttons.
     */
    public void expandedView_closed()
    {
        expanded_view.startAnimation(fadeout);
        expanded_view.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the purchase panel for one bid with preformatted prices and its expiry text. The buy
     * buttons are rebound here, so any handlers left by house_expandedView_open or an earlier bid
     * are replaced.
     */
    public void expandedView_open(String expiryTime, String coinsPrice,String pointsPrice,FirebaseBid bid)
    {
        expiry_big.setVisibility(View.VISIBLE);
        expiry_big.setText(MyApplication.getContext().getString(R.string.expires_in)+" "+expiryTime);
        expiry_big.setTypeface( Typeface.createFromAsset(getAssets(),"fonts/font19.otf"));
        coins_number.setText(coinsPrice);
        points_number.setText(pointsPrice);
        buyCoins.setOnClickListener(v->buyPlayerwithCoins(bid));
        buyPoints.setOnClickListener(v->buyPlayerwithPoints(bid));
        expanded_view.startAnimation(myAnim);
        expanded_view.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the same panel for the house sale. The expiry line is set to GONE because a house sale
     * has no expiry, and the buttons are rebound to purchases that only touch local TinyDB state,
     * with no login or network check.
     */
    public void house_expandedView_open(String coinsPrice,String pointsPrice)
    {
        coins_number.setText(coinsPrice);
        points_number.setText(pointsPrice);
        expiry_big.setVisibility(View.GONE);
        expanded_view.startAnimation(myAnim);
        expanded_view.setVisibility(View.VISIBLE);
        buyCoins.setOnClickListener(v->
        {
            // housePrice is recomputed from player on each tap instead of being captured, so it
            // always matches the card shown on this page.
            if(tinyDB.getCoins() < (housePrice(player)))
            {
                notenough();
                Toast.makeText(this, MyApplication.getContext().getString(R.string.not_enough_coins), Toast.LENGTH_SHORT).show();
            }
            else {
                LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.player_purchased_toast,
                        (ViewGroup) findViewById(R.id.player_purchased_toast_1));
                GradientDrawable shape =  new GradientDrawable();
                shape.setCornerRadius( 50 );
                shape.setColor(getResources().getColor(R.color.toastcolor));
                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font19.otf"));
                text.setText(player.fullName+" "+MyApplication.getContext().getString(R.string.purchased));
                PlayerViewBig pcpurchased= layout.findViewById(R.id.bigcard_purchased);
                pcpurchased.setPlayer(player);
                layout.setBackground(shape);
                // The card is queued through addNewItem, which onDestroy later reads, before the
                // coins are removed and the purchase is counted.
                tinyDB.addNewItem(player.id);
                tinyDB.removeCoins((housePrice(player)));
                tinyDB.putInt("numPlayersBought",tinyDB.getInt("numPlayersBought")+1);

                for(int j=0;j<ListsAndArrays.marketAchievementsArray.length;j++)
                {
                    // Same achievement passes as the bid flow, but the price threshold is compared
                    // with the house price.
                    if(!(ListsAndArrays.marketAchievementsArray[j][8]).equals("") &&
                            housePrice(player)>=Integer.valueOf(ListsAndArrays.marketAchievementsArray[j][8])
                            &&!tinyDB.preferences.contains(ListsAndArrays.marketAchievementsArray[j][0]))
                        MarketAchievement(ListsAndArrays.marketAchievementsArray[j]);
                }

                for(int j=0;j<ListsAndArrays.marketAchievementsArray.length;j++)
                {
                    if(!(ListsAndArrays.marketAchievementsArray[j][5]).equals("") &&
                            tinyDB.getInt("numPlayersBought")>=Integer.valueOf(ListsAndArrays.marketAchievementsArray[j][5])&&
                            !tinyDB.preferences.contains(ListsAndArrays.marketAchievementsArray[j][0]))
                        MarketAchievement(ListsAndArrays.marketAchievementsArray[j]);
                }
                Toast toast = new Toast(MyApplication.getContext());
                toast.setGravity(Gravity. BOTTOM, 30, 30);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();

                expandedView_closed();
                // Redraws the coin header so it shows the reduced balance.
                header.invalidate();
            }
        });
        buyPoints.setOnClickListener(v->{
            // The point price is housePrice / 50 using integer division, the same rate as for
            // bids. Integer.valueOf only boxes the result, which is unboxed again for the
            // comparison.
            if(tinyDB.getPoints() < Integer.valueOf((housePrice(player)/50)))
            {
                notenough();
                Toast.makeText(this, MyApplication.getContext().getString(R.string.not_enough_nt_points), Toast.LENGTH_SHORT).show();
            }
            else {
                // Here the count and the achievements are updated before the card is queued and
                // the points are deducted. Achievement rewards therefore reach the balance before
                // removePoints runs.
                tinyDB.putInt("numPlayersBought",tinyDB.getInt("numPlayersBought")+1);

                for(int j=0;j<ListsAndArrays.marketAchievementsArray.length;j++)
                {
                    if(!(ListsAndArrays.marketAchievementsArray[j][8]).equals("") &&
                            housePrice(player)>=Integer.valueOf(ListsAndArrays.marketAchievementsArray[j][8])
                            &&!tinyDB.preferences.contains(ListsAndArrays.marketAchievementsArray[j][0]))
                        MarketAchievement(ListsAndArrays.marketAchievementsArray[j]);
                }

                for(int j=0;j<ListsAndArrays.marketAchievementsArray.length;j++)
                {
                    if(!(ListsAndArrays.marketAchievementsArray[j][5]).equals("") &&
                            tinyDB.getInt("numPlayersBought")>=Integer.valueOf(ListsAndArrays.marketAchievementsArray[j][5])&&
                            !tinyDB.preferences.contains(ListsAndArrays.marketAchievementsArray[j][0]))
                        MarketAchievement(ListsAndArrays.marketAchievementsArray[j]);
                }


                LayoutInflater inflater = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.player_purchased_toast,
                        (ViewGroup) findViewById(R.id.player_purchased_toast_1));
                GradientDrawable shape =  new GradientDrawable();
                shape.setCornerRadius( 50 );
                shape.setColor(getResources().getColor(R.color.toastcolor));
                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font19.otf"));
                text.setText(player.fullName+" "+MyApplication.getContext().getString(R.string.purchased));
                PlayerViewBig pcpurchased= layout.findViewById(R.id.bigcard_purchased);
                pcpurchased.setPlayer(player);
                layout.setBackground(shape);
                tinyDB.addNewItem(player.id);
                tinyDB.removePoints( (housePrice(player)/50));
                Toast toast = new Toast(MyApplication.getContext());
                toast.setGravity(Gravity.BOTTOM, 30, 30);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
                expandedView_closed();
                header.invalidate();
            }
        });
    }

    /**
     * Shows the in-app store popup when a balance is too low. Both exit views get listeners that
     * fade the popup out and hide it, and these listeners are reassigned on every call.
     */
    public void notenough()
    {
        LinearLayout popup = (LinearLayout) findViewById(R.id.store_popup);
        TextView exit,exit_2;
        exit= (TextView)findViewById(R.id.exit_11);
        exit_2=(TextView)findViewById(R.id.exit_22);
        exit.setOnClickListener(v->
        {
            popup.startAnimation(fadeout);
            popup.setVisibility(View.INVISIBLE);
        });
        exit_2.setOnClickListener(v->{
            popup.startAnimation(fadeout);
            popup.setVisibility(View.INVISIBLE);
        });
        popup.startAnimation(myAnim);
        popup.setVisibility(View.VISIBLE);
        GridView grid;
        grid = (GridView) findViewById(R.id.store_grid);
        // items is filled from column 1 of each inAppPurchases row before a new CustomStoreGrid is
        // created and set as the grid's adapter.
        items = new String[ListsAndArrays.inAppPurchases.length];
        for(int i = 0; i< ListsAndArrays.inAppPurchases.length; i++)
        {
            items[i]= ListsAndArrays.inAppPurchases[i][1];
        }
        grid.setAdapter(new CustomStoreGrid(this));
    }

    /**
     * Binds every view, loads the fade animations and the shared font, then sets up the state that
     * the purchase methods rely on: tinyDB, player and the bid list with its adapter. These fields
     * must be set before any listener can fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_search_results);
        header = (PackCoinHeader) findViewById(R.id.coinHeader);
        buyCoins=(LinearLayout) findViewById(R.id.buy_coins);
        buyPoints=(LinearLayout)findViewById(R.id.buy_points);
        mrh = (MarketResultsHeader) findViewById(R.id.mrh);
        bidcard_custom= (PlayerViewBig) findViewById(R.id.bidcard_custom);
        player_name=(TextView)findViewById(R.id.player_name); coins_number=(TextView)findViewById(R.id.coins_number);
        points_number=(TextView)findViewById(R.id.points_number);expiry_big = findViewById(R.id.expiry_big);
        exit_1 = findViewById(R.id.exit_1);exit_2 = findViewById(R.id.exit_2);
        expanded_view = (LinearLayout) findViewById(R.id.expanded_buy);
        grid = (GridView) findViewById(R.id.grid);
        small_house_sale=(PlayerViewSmall)findViewById(R.id.card);
        coins_price=(TextView)findViewById(R.id.coins_number_fromnt); nt_price=(TextView)findViewById(R.id.points_number_nt);buy=(Button)findViewById(R.id.buy);
        name = (TextView)findViewById(R.id.name);expiry=(TextView)findViewById(R.id.expiry);houseBid = (LinearLayout) findViewById(R.id.level_layout);

        myAnim= AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim); fadeout=AnimationUtils.loadAnimation(this,R.anim.fadeoutfast);
        Typeface FutFont= Typeface.createFromAsset(getAssets(),"fonts/font19.otf");
        player_name.setTypeface(FutFont); coins_number.setTypeface(FutFont); points_number.setTypeface(FutFont);nt_price.setTypeface(FutFont);coins_price.setTypeface(FutFont);
        name.setTypeface(FutFont);expiry.setTypeface(FutFont);buy.setTypeface(FutFont);
        db = MyApplication.get22PlayersDb();
        tinyDB = new TinyDB(this);

        // The banner ad is shown only when the "ads" preference is true.
        if(tinyDB.getBoolean("ads")) {
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }

        // With no "player" extra the id defaults to 0, and the card with that id is looked up
        // instead.
        final int playerId = getIntent().getIntExtra("player",0);
        player = db.playerDao().findByID(playerId);
        mrh.setPlayer(player.id);
        small_house_sale.setPlayer(player);
        name.setText(player.cardName);
        // The house prices shown on the card are formatted with coinString, and the point price
        // uses the same division by 50 as the purchase handlers.
        coins_price.setText(coinString(String.valueOf(housePrice(player))));
        nt_price.setText(coinString(String.valueOf(housePrice(player)/50)));
        buy.setOnClickListener(v-> house_expandedView_open(coinString(String.valueOf(housePrice(player))),coinString(String.valueOf(housePrice(player)/50))));

             bidcard_custom.setPlayer(player);
             player_name.setText(player.cardName);

        players = new ArrayList<FirebaseBid>();
        // The adapter wraps the same players list that FirebaseBid fills, so bids added to that
        // list appear in the grid.
        clu = new BuyPlayersGrid(this, players,db);
        grid.setAdapter(clu);

        exit_1.setOnClickListener(v-> expandedView_closed());
        exit_2.setOnClickListener(v->expandedView_closed());

        // The header runs this on each search, and bids are reloaded with the header's current
        // price only while a Firebase user is signed in.
        mrh.setSearchRunnable(new Runnable() {
            @Override
            public void run() {
                if(FirebaseAuth.getInstance().getCurrentUser()!=null)
                    FirebaseBid.getListOfBidsForCard(playerId, players, clu,mrh.getPrice());
            }
        });
        // Initial load with the same sign-in rule; without a user the grid stays empty.
        if(FirebaseAuth.getInstance().getCurrentUser()!=null)
            FirebaseBid.getListOfBidsForCard(playerId, players, clu, mrh.getPrice());
    }

    /**
     * Cards queued during this visit are shown in PackContentsActivity before the activity is
     * destroyed. The queue is then cleared so the same cards are not shown again from a later
     * screen.
     */
    @Override
    protected void onDestroy() {
        ArrayList<Integer> new_items = tinyDB.getNewItems();
        if(new_items.size() >0) {
            Intent intent = new Intent(this, PackContentsActivity.class);
            intent.putExtra("packContents", new_items);
            startActivity(intent);
            tinyDB.clearNewItems();
        }
        super.onDestroy();
    }


}
