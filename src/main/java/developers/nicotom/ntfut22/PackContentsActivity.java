/*
 * Shows the cards from an opened pack and lets the user keep, quick-sell or transfer-list each
 * one. onCreate reads the pack's player ids from the intent, builds each Player from a player
 * database, and splits them into a new list and a duplicate list. ContentsView receives those same
 * two lists by reference and tracks the selected card as playerOn, an index over new cards
 * followed by duplicates. The two button bars, KeepItemsView and SellItemsView, call
 * ContentsView's keep, sell and transfer methods, which write to TinyDB, shrink the lists and
 * refresh the ContentsBackingView header. Once both lists are empty the activity finishes, after
 * an interstitial ad if one is ready and ads are enabled.
 */
package developers.nicotom.ntfut22;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the four views and links them in onCreate, because each view calls or reads the others
 * directly. None of them works until these references are set.
 */
public class PackContentsActivity extends AppCompatActivity {
    ContentsView contentsView;
    SellItemsView sellBar;
    KeepItemsView keepBar;
    ContentsBackingView backingView;
    /**
     * Set when the pack name contains "NTCHAMPS". It changes how cards are typed and how
     * duplicates are detected in onCreate.
     */
    boolean champsPack = false;
    PlayerDatabase pd;
    /**
     * These two lists are handed to ContentsView by reference in onCreate, so every keep, sell or
     * transfer there empties these same lists.
     */
    ArrayList<Player> packContentsNew = new ArrayList<>();
    ArrayList<Player> packContentsDuplicate = new ArrayList<>();

    TinyDB tinyDB;
    /**
     * Club players read once in onCreate. Only the keys are used, to tell whether a pack card is
     * already owned.
     */
    HashMap<Integer, Integer> myPlayers;

    @Override
    public void onBackPressed() {
        // Leaving keeps all new players first. keepAll empties the new list, so sellAll then pays
        // coins only for the duplicates. Both calls may already call finish(); the finish() below
        // runs regardless.
        contentsView.keepAll();
        contentsView.sellAll();
        // The ad is shown only when one is loaded, the stored "ads" flag is true, and Appodeal
        // allows showing it now.
        if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&tinyDB.getBoolean("ads")){
            if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
                Appodeal.show(this, Appodeal.INTERSTITIAL);
            }
        }
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_contents);
        TextView title = (TextView) findViewById(R.id.title);
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");
        title.setTypeface(type);
        // The casts assume the layout declares these ids with these custom view classes.
        contentsView= (ContentsView) findViewById(R.id.packcontentsView);
        keepBar= (KeepItemsView) findViewById(R.id.keepView);
        sellBar= (SellItemsView) findViewById(R.id.sellView);
        backingView= (ContentsBackingView) findViewById(R.id.backingView);
        // Cross-wiring: both bars need the card row and the header, and the card row needs both
        // bars so it can enable or disable keep buttons and trigger redraws. The bars read
        // contentsView in onDraw and onTouchEvent, so these assignments must come before the first
        // draw.
        keepBar.backingView=backingView;
        keepBar.contentsView=contentsView;
        sellBar.backingView=backingView;
        sellBar.contentsView=contentsView;
        contentsView.sellItemsView=sellBar;
        contentsView.keepItemsView=keepBar;
        contentsView.backingView=backingView;
        tinyDB=new TinyDB(this);
        // Clicking or closing the interstitial ends the activity; the other ad events are ignored.
        // onDestroy clears these callbacks.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }
            @Override
            public void onInterstitialFailedToLoad() {
            }
            @Override
            public void onInterstitialShown() {
            }
            @Override
            public void onInterstitialShowFailed() {
            }
            @Override
            public void onInterstitialClicked() {
                finish();
            }
            @Override
            public void onInterstitialClosed() {
                finish();
            }
            @Override
            public void onInterstitialExpired() {
            }
        });
        // Player's static resources are cleared and set again from contentsView before any Player
        // below is built.
        Player.removeAllResources();
        Player.setResources(contentsView);
        // Inflates the custom toast layout that announces the XP reward.
        LayoutInflater inflater = (LayoutInflater) MyApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the Layout
        View toastLayout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_layout_id));

        // Rounded background for the toast, with a corner radius of 50 px and the app's toast
        // colour.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(50f);
        gd.setColor(getResources().getColor(R.color.toastcolor));
        TextView Text = (TextView) toastLayout.findViewById(R.id.text);


        type = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");
        Text.setTypeface(type);
        // Every onCreate awards 150 XP and shows "+150 " in a toast at the bottom right, offset by
        // 30 px on each axis.
        Text.setText("+" + 150 + " ");
        tinyDB.addXP(150);
        toastLayout.setBackground(gd);

        Toast toast = new Toast(MyApplication.getContext());
        toast.setGravity(Gravity.RIGHT | Gravity.BOTTOM, 30, 30);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
        // The pack must hold at least one id, because pack.get(0) below and the header setup both
        // read its first entry.
        ArrayList<Integer> pack= getIntent().getIntegerArrayListExtra("packContents");
        String name = getIntent().getStringExtra("packName");
        // With no pack name, champsPack stays false and the pack is treated as a regular one.
        if(name!=null){
            champsPack=name.contains("NTCHAMPS");
        }

        // Player ids below this value belong to the retro database
        boolean retro = pack.get(0)<37261;
        keepBar.retro=retro;
        sellBar.retro=retro;
        // Which database to use depends on the retro flag. Both bars also get the flag: it dims
        // the transfer button and blocks retro transfers.
        myPlayers=tinyDB.getMyClubPlayers();
       if(!retro){
            pd = MyApplication.get22PlayersDb();
        }else{
            pd = MyApplication.getRetroPlayersDb();
        }
        // Each id is looked up and wrapped in a Player. Champs cards get the ntchamps card type
        // and count as duplicates when their id is already among the stored NTChamps cards. Other
        // cards are duplicates when their id is a club-player key. For example, a regular pack [5,
        // 9] where 9 is already in the club gives new [5] and duplicate [9].
        for(int x : pack){
            Player p = new Player(pd.playerDao().findByID(x));
            if(champsPack){
                p.setCardType("fut22 gold ntchamps");
                if(tinyDB.getNTChampsCards().contains(x)){
                    packContentsDuplicate.add(p);
                }else{
                    packContentsNew.add(p);
                }
            }else{
                if (myPlayers.containsKey(x)) {
                    packContentsDuplicate.add(p);
                } else {
                    packContentsNew.add(p);
                }
            }
        }
        // The lists are shared, not copied, so ContentsView edits the activity's lists directly.
        contentsView.setPlayerLists(packContentsNew,packContentsDuplicate);
        // The header count starts at the total number of cards and is lowered by one after each
        // single keep, sell or transfer.
        backingView.setNumOfItems(packContentsNew.size()+packContentsDuplicate.size());
        // playerOn is still 0 here, so the header names the first new card, or the first duplicate
        // when the pack has no new cards.
        backingView.setName((packContentsNew.size()>0)?packContentsNew.get(contentsView.playerOn).cardName:packContentsDuplicate.get(contentsView.playerOn).cardName);
        // requestLayout is needed because ContentsView sizes its width from the list lengths in
        // onMeasure.
        contentsView.requestLayout();
        contentsView.invalidate();
        // With no new cards there is nothing that can be kept, so the keep-item and keep-all
        // buttons are disabled and show the duplicate label.
        if(packContentsNew.size()==0){
            keepBar.enabled[0]=false;
            keepBar.enabled[2]=false;
        }

    }

    @Override
    protected void onDestroy() {
        // Any new cards still waiting are stored before the activity goes away. Clearing the ad
        // callbacks stops their finish calls from reaching this activity afterwards.
        contentsView.keepAll();
        Appodeal.setInterstitialCallbacks(null);
        super.onDestroy();
    }

    /**
     * Header strip that shows the selected card's name at the left and the remaining card count
     * with a gold shield at the right. Its state changes only through the two setters, and each
     * setter redraws the strip.
     */
    public static class ContentsBackingView extends BasicView {
        String name;
        int numOfItems;
        public ContentsBackingView(Context context) {
            super(context);
        }
        public ContentsBackingView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(blue0);
            // A border of mheight/400 is left in blue0 around the purple2 fill.
            canvas.drawRect(0,0,mwidth,mheight,paint);
            paint.setColor(purple2);
            canvas.drawRect(mheight/400,mheight/400,mwidth-mheight/400,mheight-mheight/400,paint);
            Drawable backgroundDrawable=ContextCompat.getDrawable(mcontext,R.drawable.flavour21);
            // The flavour artwork is tinted purple by multiply and placed in the lower right: it
            // starts at a third of the width, and its height is 18/48 of the view's width.
            backgroundDrawable.setColorFilter(new PorterDuffColorFilter(purple, PorterDuff.Mode.MULTIPLY));

            backgroundDrawable.setBounds(mwidth/3, mheight-(18*mwidth/48),mwidth,mheight);
            backgroundDrawable.draw(canvas);
            // The colour filter is removed after drawing, so the drawable does not keep the tint
            // after this call.
            backgroundDrawable.setColorFilter(null);
            paint.setColor(white);
            paint.setTextSize(9*mheight/80);
            // The count text is right-aligned: its measured width is subtracted from an anchor at
            // 185/200 of the width, so it ends just left of the shield.
            canvas.drawText(numOfItems+" " +mcontext.getString(R.string.items),185*mwidth/200-paint.measureText(numOfItems+" " +mcontext.getString(R.string.items)),7*mheight/50,paint);
            Drawable shield = ContextCompat.getDrawable(mcontext,R.drawable.shield_white);
            shield.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mcontext,R.color.gold), PorterDuff.Mode.MULTIPLY));
            // The shield is 10/200 of the width wide and sits right of the count. Its vertical
            // centre is at 10% of the height, and its height is the same fraction of the width as
            // its width.
            shield.setBounds((187*mwidth/200),(10*mheight/100)-5*mwidth/200, (197*mwidth/200),(10*mheight/100)+5*mwidth/200);
            shield.draw(canvas);
            shield.setColorFilter(null);
            paint.setColor(blue1);
            paint.setTextSize(8*mheight/50);
            // name must be set before the first draw. onCreate does this by calling setName.
            canvas.drawText(name,mwidth/70,8*mheight/50,paint);



        }




        public void setName(String s){
            name=s;
            invalidate();
        }
        public void setNumOfItems(int i){
            numOfItems=i;
            invalidate();
        }
    }

    /**
     * Bar split into two halves: the left half quick-sells the selected card and the right half
     * sells every card left. Each half shows its coin value next to its label.
     */
    public static class SellItemsView extends BasicView {
        Drawable coin;
        ContentsView contentsView;
        ContentsBackingView backingView;
        boolean retro=false;
        /**
         * Pressed state for the left and right halves. A pressed half is drawn pink, and on
         * release it decides which action runs.
         */
        boolean[] downs = {false,false};
        public SellItemsView(Context context, AttributeSet attrs) {
            super(context, attrs);
            coin = ContextCompat.getDrawable(mcontext, R.drawable.coin_small);
        }

        public SellItemsView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(blue0);
            canvas.drawRect(0,0,mwidth,mheight,paint);
            paint.setColor((downs[0])?pink:blue3);
            canvas.drawRect(mheight/100,mheight/100,mwidth/2,mheight-(mheight/100),paint);
            paint.setColor((downs[1])?pink:blue3);
            canvas.drawRect(mwidth/2+(mheight/100),mheight/100,mwidth-(mheight/100),mheight-(mheight/100),paint);
            paint.setColor(blue0);
            paint.setTextSize(7*mheight/20);
            canvas.drawText(getContext().getString(R.string.SELLITEM),mwidth/100,25*mheight/40,paint);
            canvas.drawText(getContext().getString(R.string.SELLALLITEMS),mwidth/2+mwidth/100,25*mheight/40,paint);

            // The prices are shown only while cards remain. The selected card is found from
            // playerOn: an index below the new-list size points into the new list, and larger ones
            // are shifted into the duplicate list. For example, with 2 new cards and playerOn 3,
            // duplicate index 1 is priced. The second value is the sum over both lists.
            if((contentsView.packContentsNew.size()+contentsView.packContentsDuplicate.size())>0){
                int first;
                if(contentsView.playerOn<contentsView.packContentsNew.size())       {
                    first=ListsAndArrays.quickSellPrice(contentsView.packContentsNew.get(contentsView.playerOn));
                }else {
                    first= ListsAndArrays.quickSellPrice(contentsView.packContentsDuplicate.get(contentsView.playerOn-contentsView.packContentsNew.size()));
                }
                int second=0;
                for(Player p:contentsView.packContentsNew){
                    second+=ListsAndArrays.quickSellPrice(p);
                }
                for(Player p:contentsView.packContentsDuplicate){
                    second+=ListsAndArrays.quickSellPrice(p);
                }
                // Each price is right-aligned to 49% (and later 99%) of the width. The coin icon
                // is a square whose side equals the text size, placed 1% of the width to the left
                // of the text.
                canvas.drawText(ListsAndArrays.coinString(first),49*mwidth/100-paint.measureText(ListsAndArrays.coinString(first)),25*mheight/40,paint);
                coin.setBounds((int)(48*mwidth/100-paint.measureText(ListsAndArrays.coinString(first))-7*mheight/20),(13*mheight/40),(int)(48*mwidth/100-paint.measureText(ListsAndArrays.coinString(first))), 27*mheight/40);
                coin.draw(canvas);
                canvas.drawText(ListsAndArrays.coinString(second),99*mwidth/100-paint.measureText(ListsAndArrays.coinString(second)),25*mheight/40,paint);
                coin.setBounds((int)(98*mwidth/100-paint.measureText(ListsAndArrays.coinString(second))-7*mheight/20),(13*mheight/40),(int)(98*mwidth/100-paint.measureText(ListsAndArrays.coinString(second))), 27*mheight/40);
                coin.draw(canvas);

            }

        }


        /**
         * Follows the finger across the two halves and fires an action only on release. With no
         * cards left, every event is consumed and ignored.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int eventX = (int)event.getX();
            int eventY = (int)event.getY();
            if((contentsView.packContentsNew.size()+contentsView.packContentsDuplicate.size())<1){
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A touch exactly on the middle line (x equal to mwidth/2) hits neither half, so
                // the event is not consumed.
                if(eventX<(mwidth/2)){
                    downs[0]=true;
                    invalidate();
                    return true;
                }else if(eventX>(mwidth/2)){
                    downs[1]=true;
                    invalidate();
                    return true;
                }

                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Only the vertical bounds are checked. Sliding above or below the bar clears both
                // highlights, so lifting the finger there sells nothing.
                if(!(eventY<0||eventY>mheight)) {
                    // Sliding into the other half moves the highlight, so the half under the
                    // finger on release is the one that acts.
                    if (eventX < (mwidth / 2)&&(!downs[0])) {
                        downs[0] = true;
                        downs[1] = false;
                        invalidate();
                        return true;
                    } else if (eventX > (mwidth / 2)&&(!downs[1])) {
                        downs[1] = true;
                        downs[0] = false;
                        invalidate();
                        return true;
                    }
                    return false;
                }else{
                    downs[0]=false;downs[1]=false;
                    invalidate();
                    return false;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if(!(eventY<0||eventY>mheight)) {
                    // The left half is checked first. It sells only the selected card, and
                    // sellPlayer takes care of playerOn and the header.
                    if (downs[0]) {
                        downs[0] = false;
                        downs[1] = false;
                        invalidate();
                        contentsView.sellPlayer();
                        return true;
                    } else if (downs[1]) {
                        downs[1] = false;
                        invalidate();
                        contentsView.sellAll();
                        return true;
                    }
                }else{
                    downs[0]=false;downs[1]=false;
                    invalidate();
                    return false;
                }
            }
            // Other actions, and a release inside the bar with no half pressed, are consumed
            // without effect.
            return true;

        }

    }

    /**
     * Bar split into thirds: keep the selected card, send it to the transfer list, and keep all
     * new cards. ContentsView turns the keep buttons on or off through enabled, depending on
     * whether the selected card is new.
     */
    public static class KeepItemsView extends BasicView {
        TinyDB tinyDB;

        /**
         * Pressed state for each third, used both for the pink highlight and to pick the action on
         * release.
         */
        boolean[] downs = {false,false,false};
        /**
         * Only entries 0 (keep) and 2 (keep all) are ever turned off. The transfer third has no
         * enabled flag and is limited only by retro.
         */
        boolean[] enabled = {true,true,true};
        ContentsView contentsView;
        ContentsBackingView backingView;
        boolean retro=false;
        public KeepItemsView(Context context, AttributeSet attrs) {
            super(context, attrs);
            tinyDB=new TinyDB(mcontext);

        }


        public KeepItemsView(Context context) {
            super(context);
        }
        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(blue0);
            canvas.drawRect(0,0,mwidth,mheight,paint);


            paint.setColor((downs[0])?pink:blue3);
            canvas.drawRect(mheight/100,mheight/100,mwidth/3,mheight-(mheight/100),paint);
            paint.setColor((downs[1])?pink:blue3);
            canvas.drawRect(mwidth/3+(mheight/100),mheight/100,mwidth*2/3,mheight-(mheight/100),paint);
            paint.setColor((downs[2])?pink:blue3);
            canvas.drawRect(mwidth*2/3+(mheight/100),mheight/100,mwidth-(mheight/100),mheight-(mheight/100),paint);

            paint.setColor(blue0);
            paint.setTextSize(7*mheight/20);
            // A disabled keep button shows the duplicate notice at alpha 100 instead of its label.
            // Alpha is set back to 255 so later text draws fully opaque.
            if(!enabled[0]){
                paint.setAlpha(100);
                canvas.drawText("CANNOT KEEP DUPLICATE",mwidth/100,26*mheight/40,paint);
                paint.setAlpha(255);
            }else{
                canvas.drawText(getContext().getString(R.string.KEEPITEM),mwidth/100,26*mheight/40,paint);
            }
            if(!enabled[2]){
                paint.setAlpha(100);
                canvas.drawText("CANNOT KEEP DUPLICATE",mwidth*2/3+mwidth/100,26*mheight/40,paint);
                paint.setAlpha(255);
            }else{
                canvas.drawText(getContext().getString(R.string.KEEPALLITEMS),mwidth*2/3+mwidth/100,26*mheight/40,paint);
            }
            // For retro packs the transfer label is dimmed. Release on it still lands in the retro
            // check below.
            if(retro){
                paint.setAlpha(100);
            }
            canvas.drawText(getContext().getString(R.string.TRANSFERLISTITEM),mwidth/3+mwidth/100,26*mheight/40,paint);
            paint.setAlpha(255);



        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int eventX = (int)event.getX();
            int eventY = (int)event.getY();
            if((contentsView.packContentsNew.size()+contentsView.packContentsDuplicate.size())<1){
                return true;
            }
            // Pressing a disabled third shows a toast and consumes the touch without highlighting
            // it, so release there does nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if(eventX<(mwidth/3)){
                    if(enabled[0]) {
                        downs[0] = true;
                        invalidate();
                    }else{
                        Toast.makeText(mcontext,"YOU CANNOT KEEP THIS PLAYER",Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }else if(eventX>(mwidth/3)&&eventX<(mwidth*2/3)){
                    downs[1]=true;
                    invalidate();
                    return true;
                }else if(eventX>(mwidth*2/3)){
                    if(enabled[2]){
                        downs[2]=true;
                        invalidate();
                    }else{
                        Toast.makeText(mcontext,"YOU CANNOT KEEP THIS PLAYER",Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }

                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if(!(eventY<0||eventY>mheight)) {
                    // Sliding into a disabled third still clears the other highlights but sets
                    // none. The release then triggers nothing.
                    if (eventX < (mwidth / 3)&&(!downs[0])) {
                        if(enabled[0]){
                            downs[0] = true;
                        }

                        downs[1] = false;
                        downs[2] = false;
                        invalidate();
                        return true;
                    } else if (eventX > (mwidth / 3)&&eventX<(mwidth*2/3)&&(!downs[1])) {
                        downs[1] = true;
                        downs[0] = false;
                        downs[2] = false;
                        invalidate();
                        return true;
                    }else if(eventX>(mwidth*2/3)&&(!downs[2])){
                        if(enabled[2]){
                            downs[2]=true;
                        }
                        downs[1] = false;
                        downs[0] = false;
                        invalidate();
                        return true;
                    }
                    return false;
                }else{
                    downs[0]=false;downs[1]=false;downs[2]=false;
                    invalidate();
                    return false;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if(!(eventY<0||eventY>mheight)) {
                    // Checks run in order keep, transfer, keep all. Only one entry can be true,
                    // because each branch that sets a highlight also clears the others.
                    if (downs[0]) {
                        downs[0] = false;
                        downs[1] = false;
                        downs[2] = false;
                        invalidate();
                        contentsView.keepPlayer();
                        return true;
                    } else if (downs[1]){
                        // downs[0] is already false in this branch, because the keep check above
                        // came first.
                        downs[1] = false;
                        downs[2] = false;
                        // Retro cards cannot be transfer-listed. A toast is shown instead, and the
                        // card stays selected.
                        if(retro){
                            Toast.makeText(mcontext,"YOU CANNOT TRANSFER RETRO CARDS",Toast.LENGTH_SHORT).show();
                        }else{
                            contentsView.transferListPlayer();
                        }

                        invalidate();
                        return true;
                    }else if (downs[2]) {
                        downs[2] = false;
                        invalidate();
                        contentsView.keepAll();
                        return true;
                    }
                }else{
                    // A release above or below the bar clears every highlight and runs no action.
                    downs[0]=false;downs[1]=false;downs[2]=false;
                    invalidate();
                    return true;
                }
            }



            return true;
        }


        /**
         * Builds a toast with the player's big card and "<full name> UNLOCKED", and also stores
         * the player id through its own TinyDB instance before showing the toast.
         */
        void showPlayerToast(Player p){
            TinyDB tinyDB = new TinyDB(getContext());

            LayoutInflater inflater = (LayoutInflater) MyApplication.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated layout is passed this view's child with the toast id as its root, if
            // one exists.
            View toastLayout = inflater.inflate(R.layout.player_purchased_toast,
                    (ViewGroup) findViewById(R.id.player_purchased_toast_1));

            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(50f);
            gd.setColor(getResources().getColor(R.color.toastcolor));
            TextView Text = (TextView) toastLayout.findViewById(R.id.text);
            Typeface type = Typeface.createFromAsset(mcontext.getAssets(), "fonts/font19.otf");
            Text.setTypeface(type);
            Text.setText(p.fullName+" UNLOCKED");

            final PlayerViewBig BigCard = toastLayout.findViewById(R.id.bigcard_purchased);
            BigCard.setPlayer(p);
            toastLayout.setBackground(gd);
            Toast toast = new Toast(MyApplication.getContext());
            tinyDB.putPlayer(p.id);
            toast.setGravity(Gravity.BOTTOM, 30, 30);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastLayout);
            toast.show();
        }

    }

    /**
     * Scrollable row of card images, with new cards first, then a grey "dupe" separator, then
     * duplicates. playerOn selects one card across both lists; each action method removes a card,
     * keeps playerOn in range and refreshes the other views, and finishes the activity when no
     * cards remain.
     */
    public static class ContentsView extends BasicView {
        KeepItemsView keepItemsView;
        SellItemsView sellItemsView;
        ContentsBackingView backingView;
        ArrayList<Player> packContentsNew;
        ArrayList<Player> packContentsDuplicate;
        /**
         * Measured width, which can exceed the screen so the row can hold every card. mwidth stays
         * the parent-given width and sets each card's size.
         */
        int width;
        /**
         * Index over new cards followed by duplicates. Values below packContentsNew.size() select
         * a new card.
         */
        int playerOn=0;
        TinyDB tinyDB;

        public ContentsView(Context context, AttributeSet attrs) {
            super(context, attrs);
            tinyDB=new TinyDB(mcontext);
        }

        public ContentsView(Context context) {
            super(context);
        }


        /**
         * Each new card is stored: champs cards go to the NTChamps list, and other cards go to the
         * club unless their id is already a key there, in which case the card moves to the
         * duplicate list instead. The club map is fetched again on each pass instead of once
         * before the loop.
         */
        public void keepAll(){
            for(Player p: packContentsNew){
                if(p.cardType.contains("ntchamps")){
                    tinyDB.addNTChampsCard(p.id);
                }else{
                    HashMap<Integer, Integer> myPlayers= tinyDB.getMyClubPlayers();
                    if (!myPlayers.containsKey(p.id)) {
                        tinyDB.putPlayer(p.id);

                    }else{
                        packContentsDuplicate.add(p);
                    }
                }

            }
            // The new list is always empty after this. Any remaining duplicates stay on screen
            // with the selection reset to the first one and both keep buttons disabled, and the
            // header counts only the duplicates.
            packContentsNew.clear();
            if(packContentsDuplicate.size()!=0){
                playerOn=0;
                backingView.setNumOfItems(packContentsDuplicate.size());
                backingView.setName(packContentsDuplicate.get(playerOn).cardName);
                keepItemsView.enabled[0]=false;
                keepItemsView.enabled[2]=false;
                keepItemsView.invalidate();
                requestLayout();
                invalidate();
                sellItemsView.invalidate();
            }else {
                // No cards remain, so the activity ends, showing an interstitial first if one is
                // ready and ads are on.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL) && tinyDB.getBoolean("ads")) {
                    Appodeal.show((Activity) mcontext, Appodeal.INTERSTITIAL);
                }
                ((Activity) mcontext).finish();
            }
        }
        public void keepPlayer(){

            // Only a selected new card can be kept. The card is stored, removed, and then the
            // remaining new cards are checked again.
            if(playerOn<packContentsNew.size()){
                Player p = packContentsNew.get(playerOn);
                if(p.cardType.contains("ntchamps")){
                    tinyDB.addNTChampsCard(p.id);
                }else{
                    tinyDB.putPlayer(p.id);
                }
                packContentsNew.remove(playerOn);
                // Any remaining new card that is now owned moves to the duplicate list, for
                // example a second copy of the player just kept. i-- makes the loop look at the
                // card that shifted into slot i after the removal.
                for(int i=0;i<packContentsNew.size();i++){
                    Player q = packContentsNew.get(i);
                    HashMap<Integer, Integer> myPlayers= tinyDB.getMyClubPlayers();
                    if ((q.cardType.contains("ntchamps"))?tinyDB.getNTChampsCards().contains(q.id):myPlayers.containsKey(q.id)) {
                        packContentsDuplicate.add(q);
                        packContentsNew.remove(i);
                        i--;
                    }
                }
                // Steps back only when the removed player was the last new one and new players
                // remain. For example, with new [a,b] and playerOn 1, keeping b leaves playerOn 0.
                // If the new list is now empty, playerOn returns to 0 and points at the first
                // duplicate.
                if(playerOn>=packContentsNew.size()&&packContentsNew.size()!=0){
                    playerOn--;
                }else if(packContentsNew.size()==0){
                    playerOn=0;
                }
            }
            // The keep button follows the selection: it is on for a new card and off for a
            // duplicate.
            if (playerOn >= packContentsNew.size()) {
                keepItemsView.enabled[0] = false;
                keepItemsView.invalidate();

            } else {
                keepItemsView.enabled[0] = true;
                keepItemsView.invalidate();

            }
            if((packContentsNew.size()+packContentsDuplicate.size())<1){
                if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL) && tinyDB.getBoolean("ads")){
                    Appodeal.show((Activity) mcontext, Appodeal.INTERSTITIAL);
                }
                ((Activity)mcontext).finish();
            }else{
                // The header count goes down by exactly one. Cards moved by the rescan still
                // count, because they only change lists.
                backingView.setNumOfItems(backingView.numOfItems-1);
                // Names the card now at playerOn, using the same new-then-duplicate index mapping
                // as the rest of the view.
                backingView.setName((playerOn<packContentsNew.size())?packContentsNew.get(playerOn).cardName:packContentsDuplicate.get(playerOn-packContentsNew.size()).cardName);
                requestLayout();
                invalidate();
                sellItemsView.invalidate();
            }
            // Once no new cards remain, keep and keep all stay off whatever is selected.
            if(packContentsNew.size()==0){
                keepItemsView.enabled[0]=false;keepItemsView.enabled[2]=false;
                keepItemsView.invalidate();
            }



        }

        /**
         * Pays the quick-sell price of every card in both lists and empties them (a sold card is
         * not kept on leaving), then ends the activity.
         */
        public void sellAll(){
            for(Player p: packContentsNew){
                tinyDB.addCoins(ListsAndArrays.quickSellPrice(p));
            }
            for(Player p: packContentsDuplicate){
                tinyDB.addCoins(ListsAndArrays.quickSellPrice(p));
            }
            packContentsNew.clear();
            packContentsDuplicate.clear();
            // Runs after both lists are emptied, so the ad and finish() happen with nothing left
            // to show.
            if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL) && tinyDB.getBoolean("ads")){
                Appodeal.show((Activity) mcontext, Appodeal.INTERSTITIAL);
            }
            ((Activity)mcontext).finish();
        }
        /**
         * Quick-sells the selected card from whichever list it falls in and adds its price as
         * coins.
         */
        public void sellPlayer(){
            if(playerOn<packContentsNew.size()){
                tinyDB.addCoins(ListsAndArrays.quickSellPrice(packContentsNew.get(playerOn)));
                packContentsNew.remove(playerOn);
            }else{
                tinyDB.addCoins(ListsAndArrays.quickSellPrice(packContentsDuplicate.get(playerOn-packContentsNew.size())));
                packContentsDuplicate.remove(playerOn-packContentsNew.size());
            }
            // Steps back only when the sold card was the last in the row. Otherwise the next card
            // slides under the same index. For example, with new [a,b], duplicates [c] and
            // playerOn 1, selling b leaves playerOn 1, which now selects c. With 3 cards and
            // playerOn 2, selling leaves playerOn 1.
            if(playerOn>(packContentsNew.size()+ packContentsDuplicate.size())-1){
                playerOn--;
            }
            if (playerOn >= packContentsNew.size()) {
                keepItemsView.enabled[0] = false;
                keepItemsView.invalidate();

            } else {
                keepItemsView.enabled[0] = true;
                keepItemsView.invalidate();

            }
            if((packContentsNew.size()+packContentsDuplicate.size())<1){
                if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL) && tinyDB.getBoolean("ads")){
                    Appodeal.show((Activity) mcontext, Appodeal.INTERSTITIAL);
                }
                ((Activity)mcontext).finish();
            }else {
                backingView.setNumOfItems(backingView.numOfItems-1);
                backingView.setName((playerOn < packContentsNew.size()) ? packContentsNew.get(playerOn).cardName : packContentsDuplicate.get(playerOn - packContentsNew.size()).cardName);
                sellItemsView.invalidate();
                requestLayout();
                invalidate();

            }
            // After the sale, if no new cards are left, both keep buttons stay off.
            if(packContentsNew.size()==0){
                keepItemsView.enabled[0]=false;keepItemsView.enabled[2]=false;
                keepItemsView.invalidate();
            }
        }
        /**
         * Moves the selected card into the club and onto the transfer list, but only while the
         * selling, sold and transfer lists together hold fewer than 30 entries.
         */
        public void transferListPlayer(){
            if((tinyDB.getSellingList().size()+tinyDB.getSoldList().size()+tinyDB.getTransferList().size())<30){
                if(playerOn<packContentsNew.size()){
                    Player p = packContentsNew.get(playerOn);
                    // NTChamps cards cannot be transferred. The method returns right after the
                    // toast and leaves the lists, playerOn and the header as they were.
                    if(p.cardType.contains("ntchamps")){
                        Toast.makeText(mcontext,"You Cannot Transfer NTChamps Rewards",Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        // The card is added to the club first and then listed with 0 as the second
                        // argument before it leaves the pack.
                        tinyDB.putPlayer(p.id);
                        tinyDB.addToTransferList(p.id,0);
                        packContentsNew.remove(playerOn);
                    }
                }else{
                    Player q= packContentsDuplicate.get(playerOn-packContentsNew.size());

                    if(q.cardType.contains("ntchamps")){
                        Toast.makeText(mcontext,"You Cannot Transfer NTChamps Rewards",Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        tinyDB.putPlayer(q.id);
                        tinyDB.addToTransferList(q.id, 0);
                        packContentsDuplicate.remove(playerOn - packContentsNew.size());
                    }

                }
                // Same index correction as in sellPlayer: playerOn steps back only when the
                // removed card was the last in the row.
                if(playerOn>(packContentsNew.size()+ packContentsDuplicate.size())-1){
                    playerOn--;
                }
                if (playerOn >= packContentsNew.size()) {
                    keepItemsView.enabled[0] = false;
                    keepItemsView.invalidate();

                } else {
                    keepItemsView.enabled[0] = true;
                    keepItemsView.invalidate();

                }
                if((packContentsNew.size()+packContentsDuplicate.size())<1){
                    if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)&&Appodeal.canShow(Appodeal.INTERSTITIAL) && tinyDB.getBoolean("ads")){
                        Appodeal.show((Activity) mcontext, Appodeal.INTERSTITIAL);
                    }
                    ((Activity)mcontext).finish();
                }else{
                    backingView.setNumOfItems(backingView.numOfItems-1);
                    backingView.setName((playerOn<packContentsNew.size())?packContentsNew.get(playerOn).cardName:packContentsDuplicate.get(playerOn-packContentsNew.size()).cardName);
                    requestLayout();
                    invalidate();
                }
                // The sell bar is redrawn in both branches so its totals drop the transferred
                // card.
                sellItemsView.invalidate();
                if(packContentsNew.size()==0){
                    keepItemsView.enabled[0]=false;keepItemsView.enabled[2]=false;
                    keepItemsView.invalidate();
                }
            }else{
                // When the lists are full nothing changes; the user only gets the
                // transfer-list-full toast.
                invalidate();
                Toast.makeText(mcontext,getContext().getString(R.string.transfer_list_full),Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Each card advances by 5*mwidth/36, plus a margin of mwidth/12; duplicates add a
         * 5*mwidth/148 gap. The result is never narrower than the parent. For example, with mwidth
         * 720, 6 new cards give 600+60=660, so 720 is used, while 8 new cards give 860. The lists
         * must be set before the first measure.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            mwidth = MeasureSpec.getSize(widthMeasureSpec);
            mheight = MeasureSpec.getSize(heightMeasureSpec);
            if(packContentsDuplicate.size()==0){
                width = Math.max((packContentsNew.size()*5*mwidth/36)+mwidth/12,mwidth);
            }else{
                width = Math.max(((packContentsNew.size()+ packContentsDuplicate.size())*5*mwidth/36)+(mwidth*5/148)+mwidth/12,mwidth);
            }
            setMeasuredDimension(width, mheight);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            // Cards are cw wide and overlap by ovl, so each one starts cw-ovl after the previous.
            // With mwidth 720, cw is 120, ovl is 20, and new card x starts at 30-10+100x.
            int cw = mwidth/6;
            int ovl = cw/6;

            for(int x=0;x<packContentsNew.size();x++){
                // Card images are 4/5 of the height tall and sit in the lower part of the view,
                // below a top fifth left empty.
                packContentsNew.get(x).drawBigCard(mcontext,canvas,true,mwidth/6,4*mheight/5,mwidth/24-(ovl/2)+(x*(cw-ovl)),mheight/5);
            }
            int gapwidth=mwidth/18;

            for(int x=0;x<packContentsDuplicate.size();x++){
                // Before the first duplicate, a grey bar mwidth/18 wide is drawn where the next
                // new card would begin.
                if(x==0){
                    paint.setColor(gray0);
                    canvas.drawRect(mwidth/24+(packContentsNew.size()*(cw-ovl)),11*mheight/50,mwidth/24+gapwidth+(packContentsNew.size()*(cw-ovl)),49*mheight/50,paint);
                    paint.setTextSize( mheight/12);
                    paint.setColor(white);
                    canvas.save();
                    // After the -90 degree rotation, the drawText x runs upward and y runs
                    // rightward. The negative x centres the label at 30/50 of the height, and the
                    // y places it in the middle of the grey bar.
                    canvas.rotate(-90);
                    canvas.drawText(mcontext.getString(R.string.dupe),(-30)*mheight/50-(paint.measureText(mcontext.getString(R.string.dupe))/2),mwidth/24+(gapwidth/2)+(packContentsNew.size()*(cw-ovl)),paint);
                    canvas.restore();
                }
                // Duplicates continue the same spacing after the new cards, shifted right by
                // 5*mwidth/148.
                packContentsDuplicate.get(x).drawBigCard(mcontext,canvas,true,mwidth/6,4*mheight/5,(5*mwidth/148)+mwidth/24-(ovl/2)+((packContentsNew.size()+x)*(cw-ovl)),mheight/5);
            }
            // The selector frame is drawn over the selected card at the same spot as the card,
            // including the duplicate shift when a duplicate is selected.
            if(playerOn<packContentsNew.size()){
                Player.drawBigSelector(canvas,mwidth/6,4*mheight/5,mwidth/24-(ovl/2)+(playerOn*(cw-ovl)),mheight/5);
            }else{
                Player.drawBigSelector(canvas,mwidth/6,4*mheight/5,(5*mwidth/148)+mwidth/24-(ovl/2)+(playerOn*(cw-ovl)),mheight/5);
            }
        }

        /**
         * A press selects the card whose slot contains the finger. A drag along the bottom fifth
         * moves the selection between cards. Selecting a new card enables the keep button and
         * selecting a duplicate disables it, and the header and sell totals are refreshed.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int eventX = (int)event.getX();
            int eventY = (int)event.getY();
            int cw = mwidth/6;
            int ovl = cw/6;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {


                // Presses in the empty top fifth are not handled here. Slots are cw-ovl wide
                // starting at mwidth/24, so with mwidth 720 a press at x 250 selects new card 2,
                // whose slot is 230 to 330.
                if(eventY<(mheight/5)){
                    return false;
                }else{
                    for(int x=0;x<packContentsNew.size();x++){
                        if(eventX > mwidth/24 + (x*(cw-ovl))&&eventX<mwidth/24+((x+1)*(cw-ovl))){

                            playerOn=x;
                            keepItemsView.enabled[0] = true;
                            keepItemsView.invalidate();
                            sellItemsView.invalidate();
                            invalidate();
                            backingView.setName(packContentsNew.get(x).cardName);
                            return true;

                        }
                    }
                    // Duplicate slots continue from index packContentsNew.size() with the extra
                    // 5*mwidth/148 shift, so playerOn ends up as the combined index.
                    for(int x=packContentsNew.size();x<(packContentsNew.size()+packContentsDuplicate.size());x++){
                        if(eventX > mwidth*5/148 +mwidth/24 + (x*(cw-ovl))&&eventX<mwidth*5/148 + mwidth/24+((x+1)*(cw-ovl))){
                            playerOn=x;
                            invalidate();
                            keepItemsView.enabled[0] = false;
                            keepItemsView.invalidate();
                            sellItemsView.invalidate();
                            backingView.setName(packContentsDuplicate.get(x-packContentsNew.size()).cardName);
                            return true;
                        }
                    }
                }

            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Drag selection only responds in the bottom fifth of the view, below 4/5 of the
                // height. Drags higher up are left unhandled.
                if(eventY<(4*mheight/5)){
                    return false;
                }else{
                    for(int x=0;x<packContentsNew.size();x++){
                        if(playerOn!=x){
                            // Drag slots are shifted left by ovl/2 to line up with the drawn card
                            // edges. The currently selected card is skipped so repeated move
                            // events cause no extra redraws.
                            if(eventX > mwidth/24 - (ovl/2) + (x*(cw-ovl))&&eventX<mwidth/24-(ovl/2)+((x+1)*(cw-ovl))){

                                playerOn=x;
                                keepItemsView.enabled[0] = true;
                                keepItemsView.invalidate();
                                sellItemsView.invalidate();
                                invalidate();
                                backingView.setName(packContentsNew.get(x).cardName);
                                return true;

                            }
                        }

                    }
                    for(int x=packContentsNew.size();x<(packContentsNew.size()+packContentsDuplicate.size());x++){
                        if(playerOn!=x){
                            if(eventX > mwidth*5/148 +mwidth/24 - (ovl/2) + (x*(cw-ovl))&&eventX<mwidth*5/148 + mwidth/24-(ovl/2)+((x+1)*(cw-ovl))){
                                playerOn=x;
                                keepItemsView.enabled[0] = false;
                                keepItemsView.invalidate();
                                sellItemsView.invalidate();
                                invalidate();
                                backingView.setName(packContentsDuplicate.get(x-packContentsNew.size()).cardName);
                                return true;
                            }
                        }

                    }
                }

            }


            // Touches that hit no card, and all other actions, go to the default View handling.
            return super.onTouchEvent(event);
        }

        /**
         * Keeps references to the given lists rather than copies, so changes made here are seen by
         * the caller. Must run before the first measure or draw, because onMeasure and onDraw read
         * both lists.
         */
        public void setPlayerLists(ArrayList<Player> New, ArrayList<Player> Duplicates){
            packContentsNew=New;
            packContentsDuplicate=Duplicates;
        }

    }



}
