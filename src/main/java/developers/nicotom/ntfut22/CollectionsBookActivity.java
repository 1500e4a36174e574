/*
 * Shows one card collection as a two-page book. The activity owns the page-flip image, the title
 * and the arrow buttons, and the nested view draws up to 18 cards per spread and handles taps on
 * them. The forward and back buttons change the view's pageOn and, past either end, its index into
 * CollectionsMenuActivity.collections, then call setPlayers to rebuild the card list before the
 * view is redrawn. Tapping a card fills the shared PlayerSelectView with actions that depend on
 * whether the card is in the club, in the ntchamps list or unowned, and those actions write to
 * TinyDB and call setPlayers again.
 */
package developers.nicotom.ntfut22;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CollectionsBookActivity extends AppCompatActivity {
    CollectionsBookView bookView;
    /**
     * Frames of the page-flip animation: entries 0 to 6 are the turning page, and entry 7 (page1)
     * is the resting book image shown after every turn.
     */
    Drawable[] pages = new Drawable[8];
    Handler handler = new Handler();
    BackButton back, forward, close;
    /**
     * Position of the shown collection in the key order of CollectionsMenuActivity.collections; it
     * must be copied into bookView.index whenever it changes.
     */
    int index = 0;
    ImageView book;
    TextView text;
    PlayerSelectView pselect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections_book);
        pages[0] = ContextCompat.getDrawable(this,R.drawable.page2);
        pages[1] = ContextCompat.getDrawable(this,R.drawable.page3);
        pages[2] = ContextCompat.getDrawable(this,R.drawable.page4);
        pages[3] = ContextCompat.getDrawable(this,R.drawable.page5);
        pages[4] = ContextCompat.getDrawable(this,R.drawable.page6);
        pages[5] = ContextCompat.getDrawable(this,R.drawable.page7);
        pages[6] = ContextCompat.getDrawable(this,R.drawable.page8);
        pages[7] = ContextCompat.getDrawable(this,R.drawable.page1);
        pselect = findViewById(R.id.playerSelectView);

        book = findViewById(R.id.book);
        bookView = findViewById(R.id.bookView);
        // The book view opens this selector when a card is tapped, so it has to be set before any
        // touch arrives.
        bookView.pselect = pselect;
        book.setAlpha(0.7f);
        forward = findViewById(R.id.forward);
        forward.setTransparentBackground();
        forward.setArrowColour(forward.yellow);
        forward.forward = true;
        forward.requestLayout();
        back = findViewById(R.id.back);
        back.setTransparentBackground();
        back.setArrowColour(back.yellow);
        forward.setToDo(()->{
            // The view stays hidden during the flip so cards are not drawn over the turning page.
            bookView.setVisibility(View.INVISIBLE);
            // The next spread starts at slot (pageOn+1)*18-3, because the first spread loses three
            // slots to the progress bar; with 15 cards, 15 < 15 fails and the next collection
            // opens, while with 16 cards pageOn becomes 1.
            if((bookView.pageOn+1)*18 - 3 < bookView.setPlayers.size())
                bookView.pageOn ++;
            else{
                bookView.pageOn = 0;
                index++;
                // Wraps from the last collection back to the first.
                if(index >= CollectionsMenuActivity.collections.size()) index = 0;
                bookView.index = index;
                bookView.setPlayers();
                text.setText(CollectionsMenuActivity.collections.keySet().toArray(new String[0])[index].toUpperCase());
            }
            // page-turn animation frames
            for(int i = 0; i < 8; i++){
                int j = i;
                // Frame j is shown at j*40 ms, so the eight frames run from 0 to 280 ms and finish
                // on the resting image pages[7].
                handler.postDelayed(()->book.setImageDrawable(pages[j]),i*40);
            }
            // Fires together with the last frame, so the cards reappear only once the book is at
            // rest.
            handler.postDelayed(()-> {
                bookView.invalidate();
                bookView.setVisibility(View.VISIBLE);
            },280);
        });
        back.setToDo(()->{
            bookView.setVisibility(View.INVISIBLE);

            // Stays in the same collection while an earlier spread exists; the else branch wraps
            // from the first collection to the last.
            if(bookView.pageOn > 0) bookView.pageOn --;
            else{
                index--;
                if(index < 0) index = CollectionsMenuActivity.collections.size()-1;
                bookView.index = index;
                // Opens the previous collection at page (length+2)/18, its last page; for example,
                // 20 cards gives page 1.
                bookView.pageOn = (CollectionsMenuActivity.collections.get(CollectionsMenuActivity.collections.keySet().toArray(new String[0])[index]).length+2)/18;
                bookView.setPlayers();
                text.setText(CollectionsMenuActivity.collections.keySet().toArray(new String[0])[index].toUpperCase());
            }
            // reverse page-turn animation frames
            for(int i = 0; i < 7; i++){
                int j = i;
                // Plays frames pages[6] down to pages[0] over 0 to 240 ms; the step at 280 ms then
                // restores the resting image.
                handler.postDelayed(()->book.setImageDrawable(pages[6-j]),i*40);
            }

            handler.postDelayed(()->{
                book.setImageDrawable(pages[7]);
                bookView.invalidate();
                bookView.setVisibility(View.VISIBLE);
            },280);
        });
        // The starting collection comes from the launching intent and defaults to the first one;
        // the title and setPlayers below both read it, so it is set before them.
        index = getIntent().getIntExtra("index",0);
        bookView.index = index;
        text = findViewById(R.id.title);
        text.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font19.otf"));
        // The title is the collection's key, found by position in the key array, so it must use
        // the same order as the value array read in setPlayers.
        text.setText(CollectionsMenuActivity.collections.keySet().toArray(new String[0])[index].toUpperCase());
        close = findViewById(R.id.backButton);
        close.setToDo(this::finish);
        close.setTransparentBackground();
        bookView.setPlayers();
        // Slot 0 of the selector always closes it; the other slots are filled per card on touch
        // up.
        pselect.setListener(0,getString(R.string.close),"close", view -> {
            pselect.setVisibility(View.INVISIBLE);
            pselect.invalidate();
        });
    }

    /**
     * Draws the cards of one spread of the chosen collection, plus a progress bar on the first
     * spread, and turns taps into selector actions.
     */
    public static class CollectionsBookView extends BasicView {

        public CollectionsBookView(Context context) {
            super(context);
        }

        int index = 0;
        int dx, dy;
        List<PlayerEntity> set = new ArrayList<>();
        List<Player> setPlayers = new ArrayList<>();
        PlayerDatabase pd = MyApplication.get22PlayersDb();
        int pageOn = 0;
        int total, owned;
        /**
         * Ends up holding the type of the last card loaded by setPlayers; it picks the small card
         * image and the colour of the percentage on the first spread.
         */
        String cardType = "fut21 gold nif", name;
        Drawable card;
        TinyDB tinyDB;
        /**
         * Index into setPlayers of the card pressed, or -1; it is set on touch down and cleared on
         * touch up.
         */
        int selected = -1;
        PlayerSelectView pselect;

        public CollectionsBookView(Context context, AttributeSet attrs) {
            super(context, attrs);
            tinyDB = new TinyDB(mcontext);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // each spread holds 18 slots; on the first spread the top-left row is taken by the progress bar
            if(pageOn == 0){
                int startx = dx + mwidth*11/70, endx = dx + mwidth*31/70, y = dy + mheight/6, rad = mwidth*2/70;
                // Integer percentage, so 3 owned out of 8 gives 37.
                int completion = 100*owned/total;
                paint.setColor(gray0);
                canvas.drawCircle(startx+rad,y,rad,paint);
                canvas.drawRect(startx+rad,y-rad,endx - rad,y+rad,paint);
                canvas.drawCircle(endx-rad,y,rad,paint);
                RectF sem1 = new RectF(startx,y-rad,startx+rad*2,y+rad);
                RectF sem2 = new RectF(endx-rad*2,y-rad,endx,y+rad);
                paint.setColor(blue0);
                // Below 8 the fill is an arc in the left end cap, centred on 180 degrees and
                // growing with sin(completion/7).
                if(completion < 8){
                    canvas.drawArc(sem1,(float) (180-90*Math.sin(completion/7.0)),(float) (180*Math.sin(completion/7.0)),false,paint);
                }
                if(completion > 7 && completion < 94){
                    canvas.drawArc(sem1,90f,180f,false,paint);
                    // From 8 to 93 the left cap is full and the straight part fills by
                    // (completion-7)/86; at 50 that is 43/86, half the bar.
                    canvas.drawRect(startx+rad,y-rad,startx+rad+(completion-7)*(endx-startx-rad*2)/86,y+rad,paint);
                }
                if(completion > 93){
                    canvas.drawArc(sem1,90f,180f,false,paint);
                    canvas.drawRect(startx+rad,y-rad,endx-rad,y+rad,paint);
                    // Above 93 the straight part is full and the right cap arc grows with
                    // sin((completion-93)/7).
                    canvas.drawArc(sem2,(float) (90-90*Math.sin((completion-93)/7.0)),(float) (180+180*Math.sin((completion-93)/7.0)),false,paint);
                }
                // The small card image sits left of the bar, and the percentage is centred on it.
                card.setBounds(dx+mwidth/70,dy+mheight/6-mwidth*1233/16240,dx+mwidth*10/70,dy+mheight/6+mwidth*1233/16240);
                card.draw(canvas);
                paint.setColor(Player.colours.get(cardType)[0]);
                paint.setTextSize(mheight/13);
                canvas.drawText(completion+"%",dx+mwidth*11/140-paint.measureText(completion+"%")/2, dy+mheight/6+mheight/36,paint);
                paint.setColor(white);
                canvas.drawText(owned+"/"+total,startx+(endx-startx)/2-paint.measureText(owned+"/"+total)/2,dy+mheight/6+mheight/36,paint);
            }
            // Slot index is pageOn*18 + i*3 + j - 3; on the first spread row 0 is skipped, so
            // slots start at 0, and spread 1 starts at 15.
            for (int i = pageOn==0?1:0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    // Slot indexes only grow through both loops, so drawing stops at the first
                    // slot past the last card.
                    if (pageOn*18+i * 3 + j - 3 >= setPlayers.size()) return;
                    Player p = setPlayers.get(pageOn*18+i * 3 + j-3);
                    p.drawBigCard(mcontext, canvas, true, mwidth*11 / 70, mheight / 3, dx + mwidth * 11 * j / 70, dy + mheight * i / 3);
                    if(selected == pageOn*18+i * 3 + j-3) {
                        Player.drawBigSelector(canvas, mwidth * 11 / 70, mheight / 3, dx + mwidth * 11 * j / 70, dy + mheight * i / 3);
                    }
                }
            }
            for(int i = 0; i < 3; i++){
                for (int j = 0; j < 3; j++) {
                    // The right page adds 9 and starts at 37/70 of the width; on the first spread
                    // it holds slots 6 to 14.
                    if (pageOn*18+9+i * 3 + j - 3 >= setPlayers.size()) return;
                    Player p = setPlayers.get(pageOn*18+9+i * 3 + j-3);
                    p.drawBigCard(mcontext, canvas, true, mwidth*11 / 70, mheight / 3, dx + mwidth * 37/70+mwidth * 11 * j / 70, dy + mheight * i / 3);
                    if(selected == pageOn*18+9+i * 3 + j-3){
                        Player.drawBigSelector(canvas, mwidth * 11 / 70, mheight / 3, dx + mwidth * 37/70 + mwidth * 11 * j / 70, dy + mheight * i / 3);
                    }
                }
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Fits a 3:2 area and then insets it; a 1200x600 view is wider than 3:2, so dx=150 and
            // mwidth=900, then dx=165, mwidth=870, dy=51 and mheight=501.
            if(mwidth*2>mheight*3){
                dx = (mwidth - (mheight*3/2))/2;
                mwidth = mheight*3/2;
                dx += mwidth/60;
                mwidth = mwidth*58/60;
                dy = mheight*17/200;
                mheight = mheight*167/200;
            }else{
                dy = (mheight - (mwidth*2/3))/2;
                mheight = mwidth*2/3;
                dy += mheight*17/200;
                mheight = mheight*167/200;
                dx = mwidth/60;
                mwidth = mwidth*58/60;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int start = 0;
            if(pageOn == 0) start = 1;
            // Touch down only records which card was hit, using the same slot grid and cell sizes
            // as onDraw.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                for(int i = start;i < 3; i++){
                    for(int j = 0; j < 3; j++){
                        if (pageOn*18+i * 3 + j - 3 >= setPlayers.size()) return true;
                        if(event.getX() > dx+j*11 * mwidth / 70 && event.getY() > dy+i*mheight / 3 && event.getX() < dx+(j+1)*11 * mwidth / 70 && event.getY() < dy+(i+1)*mheight / 3){
                            selected = pageOn*18+i * 3 + j-3;
                            invalidate();
                            return true;
                        }
                    }
                }
                for(int i = 0; i < 3; i++){
                    for(int j = 0; j < 3; j++){
                        if (pageOn*18+9+i * 3 + j - 3 >= setPlayers.size()) return true;
                        if(event.getX() > dx+37*mwidth/70+j*11 * mwidth / 70 && event.getY() > dy+i*mheight / 3 && event.getX() < dx+37*mwidth/70+(j+1)*11 * mwidth / 70 && event.getY() < dy+(i+1)*mheight / 3){
                            selected = pageOn*18+9+i * 3 + j-3;
                            invalidate();
                            return true;
                        }
                    }
                }
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                // The selector's slots are set on release, based on how the chosen card is held.
                if(selected != -1){
                    Player p = setPlayers.get(selected);
                    pselect.setPlayer(p);
                    HashMap<Integer, Integer> squad;
                    ArrayList<Integer> ntchamps;
                    squad = tinyDB.getMyClubPlayers();
                    ntchamps = tinyDB.getNTChampsCards();
                    // Club cards that are not ntchamps cards get a transfer-list action in slot 5,
                    // which is kept by the else branch below.
                    if(squad.containsKey(p.id) && !ntchamps.contains(p.id)){
                        pselect.setListener(5,mcontext.getString(R.string.transfer_list),"transfer", v->{
                            // The selling, sold and transfer lists together may hold at most 29
                            // cards before one more is added.
                            if(tinyDB.getSellingList().size()+tinyDB.getSoldList().size()+tinyDB.getTransferList().size() <30){
                                tinyDB.addToTransferList(p.id,0);
                                setPlayers();
                                invalidate();
                                pselect.setVisibility(INVISIBLE);
                                pselect.setPlayer(null);
                                pselect.invalidate();
                            }else{
                                Toast.makeText(mcontext,mcontext.getString(R.string.transfer_list_full),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Unowned cards lose slots 2 and 5 and get a market search in slot 7 plus,
                    // when they exist, SBC links in slot 3.
                    if(!squad.containsKey(p.id) && !ntchamps.contains(p.id)){
                        pselect.setListener(2,null, null, null);
                        pselect.setListener(7,mcontext.getString(R.string.searchmarket),"search", v->{
                            // Market search needs both a connection and a signed-in Firebase user;
                            // each missing one shows its own toast.
                            if(Ntfut22Home.isOnline()){
                                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                    Intent intent = new Intent(mcontext, MarketSearchResults.class);
                                    intent.putExtra("player", p.id);
                                    mcontext.startActivity(intent);
                                } else {
                                    Toast.makeText(mcontext, mcontext.getString(R.string.login_to_use), Toast.LENGTH_SHORT).show();
                                }
                            }else Toast.makeText(mcontext,mcontext.getString(R.string.connect_to_use),Toast.LENGTH_SHORT).show();
                        });
                        pselect.setListener(5,null, null, null);
                        // SBCs whose master reward is this card; several open the SBC list with
                        // their ids, and one opens that SBC's squad directly.
                        List<SbcEntity> sbc = MyApplication.getSbcDb().sbcDao().findByMasterReward(p.id);
                        if(sbc.size() != 0){
                            pselect.setListener(3,"Go To SBC", "sbc_icon", v->{
                                if(sbc.size() > 1){
                                    Intent intent = new Intent(mcontext, SbcMenuTwoActivity.class);
                                    List<Integer> ids = new ArrayList<>();
                                    for(SbcEntity e : sbc){
                                        ids.add(e.id);
                                    }
                                    intent.putExtra("ids", new ArrayList<>(ids));
                                    ((Activity)mcontext).startActivity(intent);
                                }else{
                                    Intent i = new Intent(mcontext,SbcSquadActivity.class);
                                    i.putExtra("id",sbc.get(0).id);
                                    ((Activity)mcontext).startActivity(i);
                                }
                            });
                        }else{
                            pselect.setListener(3,null, null, v->{});
                        }
                    }else{
                        // Owned cards, from the club or the ntchamps list, get a quick-sell action
                        // that removes the card from its list, adds its quick-sell price in coins
                        // and rebuilds the book.
                        pselect.setListener(7, "Sell", "coin", v -> {
                            // setPlayers gives ntchamps-held cards an ntchamps card type, which is
                            // how this picks the list to remove from.
                            if(p.cardType.contains("ntchamps")){
                                tinyDB.removeNTChampsCards(p.id);
                                tinyDB.addCoins(ListsAndArrays.quickSellPrice(p));
                                setPlayers();
                                invalidate();
                                pselect.setVisibility(INVISIBLE);
                                pselect.setPlayer(null);
                                pselect.invalidate();
                            }else{
                                tinyDB.removePlayer(p.id);
                                tinyDB.addCoins(ListsAndArrays.quickSellPrice(p));
                                setPlayers();
                                invalidate();
                                pselect.setVisibility(INVISIBLE);
                                pselect.setPlayer(null);
                                pselect.invalidate();
                            }
                        });
                        pselect.setListener(2,null, null, null);
                        pselect.setListener(3,null, null, null);
                        // ntchamps cards cannot go to the transfer list, so slot 5 is cleared for
                        // them.
                        if(ntchamps.contains(p.id)) pselect.setListener(5,null, null, null);
                    }
                    pselect.setVisibility(VISIBLE);
                    // Clearing the selection here means a later release with no new touch down
                    // does nothing.
                    selected = -1;
                    invalidate();
                }
            }
            return true;
        }

        public void setPlayers() {
            set.clear();
            setPlayers.clear();
            owned = 0;
            // The card id array and the name are read by the same position index from the value
            // and key arrays of the collections map.
            int[] cards = CollectionsMenuActivity.collections.values().toArray(new int[CollectionsMenuActivity.collections.size()][])[index];
            name = CollectionsMenuActivity.collections.keySet().toArray(new String[0])[index];
            total = cards.length;
            HashMap<Integer, Integer> squad;
            ArrayList<Integer> ntchamps;
            squad = tinyDB.getMyClubPlayers();
            ntchamps = tinyDB.getNTChampsCards();
            for (int cardid : cards) {
                PlayerEntity p = pd.playerDao().findByID(cardid);
                // Overwritten on every card, so the last card loaded decides the type.
                cardType = p.cardType;
                // A card in both the club and the ntchamps list counts once.
                if (squad.containsKey(cardid) || ntchamps.contains(cardid)) owned++;
                set.add(p);
            }
            // Drawable name built from the card type, e.g. "fut21 gold nif" gives
            // fut21_gold_nif_small.
            card = ContextCompat.getDrawable(mcontext, getResources().getIdentifier(cardType.replaceAll(" ", "_").replaceAll("-", "_") + "_small", "drawable", mcontext.getPackageName()));
            Collections.sort(set, PlayerEntity.playerComparator);
            for (PlayerEntity p : set) {
                Player p2 = new Player(p);
                // Unowned cards are drawn as concept cards; heroes are flagged first, so that
                // still shows after the type is replaced.
                if(!squad.containsKey(p2.id) && !ntchamps.contains(p2.id)){
                    if(p2.cardType.equals("fut22 gold heroes")) p2.hero = true;
                    p2.cardType = "fut21 gold concept";
                }
                // Cards held in the ntchamps list are drawn with the ntchamps type whatever their
                // stored type.
                if(ntchamps.contains(p2.id)){
                    p2.setCardType("fut22 gold ntchamps");
                }
                setPlayers.add(p2);
            }
        }
    }
}
