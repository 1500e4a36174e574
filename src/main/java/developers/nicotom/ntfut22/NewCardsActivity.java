/*
 * Shows the cards of one "new cards" page in a squad view and lets the user step through them,
 * open related SBCs, search the market, or buy the shown card. onCreate wires each numbered slot
 * of the player select panel to a handler, then fills up to 23 squad slots from the page's id
 * list. The handlers share the squad view's current index on1. The buy slot fills the
 * ConfirmPurchaseView overlay, which charges coins or points through TinyDB. When funds fall
 * short, the overlay calls back into the activity's notenough to open the store popup.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.content.Intent;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class NewCardsActivity extends AppCompatActivity {
SquadView squad;
PlayerSelectView pselect;
ConfirmPurchaseView confirmPurchase;
PlayerDatabase db;
SbcDatabase sbcdb;
Animation fadeout,myAnim;
/**
 * Labels for the store grid, rebuilt by notenough from the second column of each in-app purchase
 * row.
 */
String[] items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cards);

        confirmPurchase=findViewById(R.id.confirmView);

        squad=findViewById(R.id.squad);
        squad.setChemBar(true);
        squad.benchAdded=true;

        pselect=findViewById(R.id.playerSelectView);
        squad.playerSelect=pselect;

        myAnim = AnimationUtils.loadAnimation(MyApplication.getContext(), R.anim.fadeinfast_anim);
        fadeout=AnimationUtils.loadAnimation(MyApplication.getContext(), R.anim.fadeoutfast);

        // front is shared by both views so that the squad and the select panel always redraw the
        // same side of the cards.
        pselect.setToggleListener(v->{
            squad.front=!squad.front;
            pselect.front=squad.front;
            pselect.invalidate();
            squad.invalidate();
        });

        pselect.setListener(0, getApplicationContext().getString(R.string.close), "close", v->{
            pselect.setVisibility(View.INVISIBLE);
            pselect.invalidate();
        });

        // Steps on1 forward over the 23 slots, wrapping from 22 to 0 and skipping empty ones. For
        // example, with on1 at 22, slot 0 empty and slot 1 filled, it goes 23, then 0, then 1. The
        // first step runs before the loop, so the current card is picked again only when it is the
        // sole filled slot.
        pselect.setListener(1, getApplicationContext().getString(R.string.nextplayer), "arrowright", v->{
            squad.on1++;
            if(squad.on1>=23)squad.on1=0;
            while (squad.squad[squad.on1]==null){
                squad.on1++;
                if(squad.on1>=23)squad.on1=0;
            }

            pselect.setPlayer(squad.squad[squad.on1]);

            // Slot 3 is rebuilt for every card shown. One SBC rewarding this card opens that SBC's
            // squad screen with its id, several open the SBC menu with all their ids, and none
            // leaves slot 3 with a null label and a listener that does nothing.
            List<SbcEntity> list=sbcdb.sbcDao().findByMasterReward(squad.squad[squad.on1].id);
            if(list.size()!=0){
                pselect.setListener(3, "Go To SBC", "sbc_icon", view -> {
                    if(list.size()>1) {
                        Intent intent=new Intent(this, SbcMenuTwoActivity.class);
                        ArrayList<Integer> ids=new ArrayList<>();
                        for(SbcEntity sbc:list){
                            ids.add(sbc.id);
                        }
                        intent.putExtra("ids", ids);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(this, SbcSquadActivity.class);
                        intent.putExtra("id", list.get(0).id);
                        startActivity(intent);
                    }
                });
            }else pselect.setListener(3,null,null,view -> {});
            pselect.invalidate();
        });

        // Mirrors the next-player handler, stepping backwards and wrapping from 0 to 22 over empty
        // slots.
        pselect.setListener(6, getApplicationContext().getString(R.string.lastplayer), "arrowleft", v->{
            squad.on1--;
            if(squad.on1<0)squad.on1=22;
            while (squad.squad[squad.on1]==null){
                squad.on1--;
                if(squad.on1<0)squad.on1=22;
            }

            pselect.setPlayer(squad.squad[squad.on1]);

            List<SbcEntity> list=sbcdb.sbcDao().findByMasterReward(squad.squad[squad.on1].id);
            if(list.size()!=0){
                pselect.setListener(3, "Go To SBC", "sbc_icon", view -> {
                    if(list.size()>1) {
                        Intent intent=new Intent(this, SbcMenuTwoActivity.class);
                        ArrayList<Integer> ids=new ArrayList<>();
                        for(SbcEntity sbc:list){
                            ids.add(sbc.id);
                        }
                        intent.putExtra("ids", ids);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(this, SbcSquadActivity.class);
                        intent.putExtra("id", list.get(0).id);
                        startActivity(intent);
                    }
                });
            }else pselect.setListener(3,null,null,view -> {});
            pselect.invalidate();
        });

        // The online check comes first, so an offline user gets the connection message even if not
        // signed in. Only when both checks pass is the market opened for the shown card's id.
        pselect.setListener(7, getApplicationContext().getString(R.string.searchmarket), "search", v->{
            if(Ntfut22Home.isOnline()) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent(this, MarketSearchResults.class);
                    intent.putExtra("player", squad.squad[squad.on1].id);
                    startActivity(intent);
                } else Toast.makeText(this, getString(R.string.login_to_use), Toast.LENGTH_SHORT).show();
            }else Toast.makeText(this,getString(R.string.connect_to_use),Toast.LENGTH_SHORT).show();
        });

        // Slot 5 opens the purchase overlay for the card shown (coins or NT points).
        pselect.setListener(5, getString(R.string.buy), "coin", v->{
            // setPlayer must run before the overlay becomes visible, because its onDraw reads the
            // player and the prices that setPlayer derives.
            confirmPurchase.setPlayer(squad.squad[squad.on1]);
            confirmPurchase.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinfast_anim));
            confirmPurchase.setVisibility(View.VISIBLE);
            confirmPurchase.invalidate();
        });


        // The databases are assigned after the listeners above are registered. This works because
        // the lambdas read db and sbcdb only when they are tapped.
        db= MyApplication.get22PlayersDb();
        sbcdb= MyApplication.getSbcDb();

        // The "page" extra, defaulting to 0, picks a row of ids. Entries past index 22 are
        // ignored, a zero id leaves its slot empty, and a failed lookup is swallowed, leaving that
        // slot as it was.
        int [] ids=ListsAndArrays.newCardsIds[getIntent().getIntExtra("page",0)];
        for(int i=0;i<ids.length;i++){
            if(i<=22){
                if(ids[i]==0)continue;
                try {
                    squad.squad[i] = new Player(db.playerDao().findByID(ids[i]));
                }catch (Exception e){
                    continue;
                }
            }
        }
        squad.setFormation(14);
    }


    /**
     * Opens the store popup with a fade-in after a failed purchase. Each call re-registers both
     * exit listeners, which hide the popup again with a fade-out, and rebuilds items before
     * setting a fresh grid adapter.
     */
    public void notenough(){
        LinearLayout layout=findViewById(R.id.store_popup);
        MenuTitle title=findViewById(R.id.store_title);
        TextView exit1,exit2;
        exit1=findViewById(R.id.exit_1);
        exit2=findViewById(R.id.exit_2);
        exit1.setOnClickListener(view -> {
            layout.startAnimation(fadeout);
            layout.setVisibility(View.INVISIBLE);
        });
        exit2.setOnClickListener(view -> {
            layout.startAnimation(fadeout);
            layout.setVisibility(View.INVISIBLE);
        });

        title.text=MyApplication.getContext().getString(R.string.ntpoints);

        layout.startAnimation(myAnim);
        layout.setVisibility(View.VISIBLE);
        GridView storeGrid=findViewById(R.id.store_grid);

        items=new String[ListsAndArrays.inAppPurchases.length];
        for(int i=0;i< ListsAndArrays.inAppPurchases.length;i++){
            items[i]=ListsAndArrays.inAppPurchases[i][1];
        }
        storeGrid.setAdapter(new CustomStoreGrid(this));
    }

    /**
     * Full-screen overlay that shows one card over a dimmed background, with a coin price button,
     * a points price button and a close cross. A purchase completes on the release of a touch that
     * started on the same button.
     */
    public static class ConfirmPurchaseView extends BasicView{
        /**
         * These flags mark that a press began on the coin button or the points button. A release
         * buys only if its flag is set.
         */
        boolean down1=false, down2=false;
        /**
         * Defaults that setPlayer replaces. 100000 coins divided by 50 gives the 2000 points shown
         * here.
         */
        int priceCoin=100000;
        int pricePoints=2000;
        Drawable coin, point,flavour;
        TinyDB tinyDB;
        Player p;
        public ConfirmPurchaseView(Context context) {
            super(context);
        }

        /**
         * Only this constructor loads the drawables and TinyDB, so the view needs to be inflated
         * from a layout with attributes before it draws or handles touches.
         */
        public ConfirmPurchaseView(Context context, AttributeSet attrs) {
            super(context, attrs);
            Player.setResources(this);
            coin=ContextCompat.getDrawable(mcontext, R.drawable.coin_small);
            point=ContextCompat.getDrawable(mcontext, R.drawable.futpoints_small);
            flavour=ContextCompat.getDrawable(mcontext, R.drawable.flavour21);
            flavour.setColorFilter(new PorterDuffColorFilter(blue0, PorterDuff.Mode.MULTIPLY));
            tinyDB=new TinyDB(mcontext);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The translucent black fill over the whole view dims whatever lies beneath the
            // overlay.
            paint.setColor(black);
            paint.setAlpha(200);
            canvas.drawRect(0,0,mwidth,mheight,paint);

            //draw inner card
            paint.setColor(white);
            // The card panel spans the middle half of the width and runs from 1/8 to 7/8 of the
            // height. The other positions below are fractions measured against this panel.
            canvas.drawRect(mwidth/4,mheight/8,3*mwidth/4,7*mheight/8,paint);

            // The flavour image is 9/32 of the width tall and ends at 5/8 of the height. Its blue
            // tint is applied only for this draw and cleared afterwards.
            flavour.setBounds(mwidth/4,5*mheight/8-9*mwidth/32,3*mwidth/4,5*mheight/8);
            flavour.setColorFilter(new PorterDuffColorFilter(blue0, PorterDuff.Mode.MULTIPLY));
            flavour.draw(canvas);
            flavour.setColorFilter(null);

            paint.setColor(gray0);
            canvas.drawRect(mwidth/4,50*mheight/80,3*mwidth/4,70*mheight/80,paint);

            p.drawBigCard(mcontext, canvas,true, mwidth/4,8*mheight/16,3*mwidth/8,2*mheight/16);

            //buttons
            paint.setColor(down1?purple2:blue2);
            canvas.drawRect(17*mwidth/64,55*mheight/80,63*mwidth/128,65*mheight/80,paint);
            paint.setColor(down2?purple2:blue2);
            canvas.drawRect(65*mwidth/128,55*mheight/80,47*mwidth/64,65*mheight/80,paint);

            paint.setTextSize(mheight/17);
            paint.setColor(white);
            canvas.drawText("BUY", 35*mwidth/128,123*mheight/160,paint);
            // Each price is right-aligned to a fixed x, and its icon is placed just left of the
            // measured text. The icon is 10/160 of the height wide, with a 2/160 gap.
            canvas.drawText(TransferListActivity.coinString(priceCoin), 62*mwidth/128-paint.measureText(TransferListActivity.coinString(priceCoin)), 123*mheight/160, paint);
            coin.setBounds((int)(62*mwidth/128-paint.measureText(TransferListActivity.coinString(priceCoin))-12*mheight/160),115*mheight/160,(int)(62*mwidth/128-paint.measureText(TransferListActivity.coinString(priceCoin))-2*mheight/160),125*mheight/160);
            coin.draw(canvas);
            canvas.drawText("BUY", 66*mwidth/128,123*mheight/160,paint);
            canvas.drawText(TransferListActivity.coinString(pricePoints), 93*mwidth/128-paint.measureText(TransferListActivity.coinString(pricePoints)), 123*mheight/160, paint);
            point.setBounds((int)(93*mwidth/128-paint.measureText(TransferListActivity.coinString(pricePoints))-12*mheight/160),115*mheight/160,(int)(93*mwidth/128-paint.measureText(TransferListActivity.coinString(pricePoints))-2*mheight/160),125*mheight/160);
            point.draw(canvas);

            // The close cross is two diagonals of a square with side mwidth/30, set in by
            // mwidth/60 from the panel's top-left corner.
            paint.setStrokeWidth(mheight/70);
            paint.setColor(black);
            canvas.drawLine(mwidth/4+mwidth/60,mheight/8+mwidth/60,mwidth/4+mwidth/60+mwidth/30,mheight/8+mwidth/60+mwidth/30,paint);
            canvas.drawLine(mwidth/4+mwidth/60,mheight/8+mwidth/60+mwidth/30,mwidth/4+mwidth/60+mwidth/30,mheight/8+mwidth/60,paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x=(int)event.getX();
            int y=(int)event.getY();

            // On down, only the button under the finger is flagged. Returning true keeps the
            // following events of the gesture coming to this view.
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                if(x>17*mwidth/64 && x<63*mwidth/128 && y>55*mheight/80 && y<65*mheight/80){
                    down1=true;
                    invalidate();
                }
                if(x>65*mwidth/128 && x<47*mwidth/64 && y>55*mheight/80 && y<65*mheight/80){
                    down2=true;
                    invalidate();
                }
                return true;
            }
            else if(event.getAction()==MotionEvent.ACTION_UP){
                // The release must fall inside the coin button and follow a press flagged on it.
                // Enough coins shows a custom toast with the card, then records the player and
                // deducts the coin price before hiding the overlay.
                if(x>17*mwidth/64 && x<63*mwidth/128 && y>55*mheight/80 && y<65*mheight/80 && down1){
                    down1=false;
                    invalidate();

                    if(tinyDB.getCoins()>=priceCoin){
                        //purchase succeeded
                        LayoutInflater layoutInflater
                                = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customToastroot =
                                layoutInflater.inflate(R.layout.player_purchased_toast,
                                        (ViewGroup) findViewById(R.id.player_purchased_toast_1));

                        //Set background of the toast view
                        GradientDrawable drawable=new GradientDrawable();
                        drawable.setCornerRadius(50);
                        drawable.setColor(getResources().getColor(R.color.toastcolor));
                        TextView textView=customToastroot.findViewById(R.id.text);
                        Typeface font19=Typeface.createFromAsset(mcontext.getAssets(),"fonts/font19.otf");
                        textView.setTypeface(font19);
                        textView.setText(p.fullName+" "+getContext().getString(R.string.purchased));
                        PlayerViewBig bigView=customToastroot.findViewById(R.id.bigcard_purchased);
                        bigView.setPlayer(p);
                        customToastroot.setBackground(drawable);

                        //Show the toast
                        Toast customtoast =
                                new Toast(MyApplication.getContext());
                        customtoast.setGravity(Gravity.BOTTOM, 30,30);
                        customtoast.setDuration(Toast.LENGTH_SHORT);
                        customtoast.setView(customToastroot);
                        customtoast.show();

                        tinyDB.putPlayer(p.id);
                        tinyDB.removeCoins(priceCoin);
                        ConfirmPurchaseView.this.setVisibility(INVISIBLE);
                    }
                    else{
                        // The cast needs this view to live inside a NewCardsActivity, whose
                        // notenough opens the store.
                        Toast.makeText(mcontext,mcontext.getString(R.string.not_enough_coins),Toast.LENGTH_SHORT).show();
                        ((NewCardsActivity)mcontext).notenough();
                    }
                }
                // This is the same flow as the coin button, checked and charged against the points
                // balance instead.
                if(x>65*mwidth/128 && x<47*mwidth/64 && y>55*mheight/80 && y<65*mheight/80 && down2){
                    down2=false;
                    invalidate();

                    if(tinyDB.getPoints()>=pricePoints){
                        //purchase succeeded
                        LayoutInflater layoutInflater
                                = (LayoutInflater) MyApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customToastroot =
                                layoutInflater.inflate(R.layout.player_purchased_toast,
                                        (ViewGroup) findViewById(R.id.player_purchased_toast_1));

                        //Set background of the toast view
                        GradientDrawable drawable=new GradientDrawable();
                        drawable.setCornerRadius(50);
                        drawable.setColor(getResources().getColor(R.color.toastcolor));
                        TextView textView=customToastroot.findViewById(R.id.text);
                        Typeface font19=Typeface.createFromAsset(mcontext.getAssets(),"fonts/font19.otf");
                        textView.setTypeface(font19);
                        textView.setText(p.fullName+" "+getContext().getString(R.string.purchased));
                        PlayerViewBig bigView=customToastroot.findViewById(R.id.bigcard_purchased);
                        bigView.setPlayer(p);
                        customToastroot.setBackground(drawable);

                        //Show the toast
                        Toast customtoast =
                                new Toast(MyApplication.getContext());
                        customtoast.setGravity(Gravity.BOTTOM, 30,30);
                        customtoast.setDuration(Toast.LENGTH_SHORT);
                        customtoast.setView(customToastroot);
                        customtoast.show();

                        tinyDB.putPlayer(p.id);
                        tinyDB.removePoints(pricePoints);
                        ConfirmPurchaseView.this.setVisibility(INVISIBLE);
                    }else{
                        Toast.makeText(mcontext,mcontext.getString(R.string.not_enough_nt_points),Toast.LENGTH_SHORT).show();
                        ((NewCardsActivity)mcontext).notenough();
                    }
                }
                // The close test checks only the right and bottom edges of the cross square. A
                // release anywhere above and left of them therefore hides the overlay.
                if(x<mwidth/4+mwidth/60+mwidth/30 && y<mheight/8+mwidth/60+mwidth/30){
                    ConfirmPurchaseView.this.setVisibility(INVISIBLE);
                }
            }
            // Every event is consumed, so touches never reach the views beneath the overlay.
            return true;
        }

        /**
         * Both prices come from the card's buy-now price, and points are that price divided by 50
         * with integer division. For example, 125000 coins gives 2500 points, and 1234 coins gives
         * 24 points.
         */
        void setPlayer(Player p){
            this.p=p;
            pricePoints=priceCoin=ListsAndArrays.buyNowPrice(p);
            pricePoints/=50;
        }
    }
}
