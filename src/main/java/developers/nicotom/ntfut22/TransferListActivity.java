/*
 * Shows the transfer list screen and lists cards on the market. TransferListView draws one
 * combined list from three TinyDB lists, sold, then selling, then transfer, with one row index,
 * playerOn, running across all three; a tap selects a row and calls rowSelected, which fills the
 * price box. listCard takes the selected transfer-list card, checks login, connection and price in
 * that order, then locks the list and the ListButton and uploads a FirebaseBid with the list view
 * as its target. On create, when online and signed in, Firebase is asked to pay sold listings,
 * return expired ones and refill the selling list.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The transfer list: cards sold on the market (paid out when this screen or the home finds their
 * listings bought), cards for sale, and cards set aside to be sold. A card on the transfer list is
 * priced and listed on the market from here.
 */
public class TransferListActivity extends AppCompatActivity {

    TinyDB tinyDB;
    TransferListView transferListView;
    ListButton listButton;
    EditText priceText;
    TextView countText;

    /**
     * Lets the nested views format prices without naming ListsAndArrays.
     */
    static String coinString(int value) {
        return ListsAndArrays.coinString(value);
    }

    public void MarketAchievement(String[] arr) {
        MarketSearchResults.MarketAchievement(this, arr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_list);
        tinyDB = new TinyDB(this);
        transferListView = findViewById(R.id.transferListView);
        listButton = findViewById(R.id.listButton);
        priceText = findViewById(R.id.transferPrice);
        countText = findViewById(R.id.transferCount);
        // The list view keeps the button so that setLists can redraw it when the lists change.
        transferListView.view2 = listButton;
        listButton.setOnClickListener(v -> listCard());
        Button clearSold = findViewById(R.id.clearSold);
        clearSold.setOnClickListener(v -> {
            tinyDB.clearSoldList();
            // The selection goes back to -1 because clearing the sold rows shifts every row index,
            // and playerOn would otherwise point at a different card.
            transferListView.playerOn = -1;
            transferListView.setLists();
        });
        // The user is now looking at the sold list, so the new-sold flag is cleared.
        tinyDB.setNewSold(false);

        // With the server at hand: bought listings are paid out, expired ones come back to the
        // transfer list, and the cards for sale are read again from the server.
        if (MarketSearchResults.isOnline() && FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseBid.getExecutedBids(transferListView, this);
            FirebaseBid.getExpiredBids(transferListView);
            // The local selling list is emptied right before it is refilled from the server, so
            // listings the server no longer holds do not linger.
            tinyDB.clearSellingList();
            FirebaseBid.getListOfActiveBidsForUser(transferListView);
        }
        transferListView.setLists();
    }

    /** The selected transfer-list card as shown, or null when the selection is another row. */
    TransferItem selectedItem() {
        // Turns the combined row into a transfer-list index; with 2 sold and 1 selling, playerOn 4
        // gives index 1, while rows 0 to 2 give a negative index and so null.
        int index = transferListView.playerOn - transferListView.sold.size() - transferListView.selling.size();
        if (transferListView.playerOn < 0 || index < 0 || index >= transferListView.transfer.size())
            return null;
        return (TransferItem) transferListView.transfer.get(index);
    }

    void rowSelected() {
        TransferItem item = selectedItem();
        // A price of 0 means no price set yet, shown as an empty box.
        priceText.setText(item == null || item.price == 0 ? "" : String.valueOf(item.price));
    }

    /** Lists the selected transfer-list card on the market at the price typed. */
    void listCard() {
        TransferItem item = selectedItem();
        if (transferListView.off || item == null)
            return;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String typed = priceText.getText().toString().trim();
        long price;
        try {
            // Empty or non-numeric input becomes 0, which the price check below rejects with a
            // toast instead of an exception.
            price = typed.isEmpty() ? 0 : Long.parseLong(typed);
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (user == null)
            Toast.makeText(this, "LOGIN TO SELL PLAYER ITEMS", Toast.LENGTH_SHORT).show();
        else if (!MarketSearchResults.isOnline())
            Toast.makeText(this, "CONNECT TO INTERNET TO SELL PLAYER ITEMS", Toast.LENGTH_SHORT).show();
        else if (price < 1)
            Toast.makeText(this, getString(R.string.set_a_price), Toast.LENGTH_SHORT).show();
        else {
            // The player record supplies the club, league, nation and position stored with the
            // bid; it is looked up only after every check passes.
            PlayerEntity p = MyApplication.get22PlayersDb().playerDao().findByID(item.id);
            // The list and the button are locked before the upload starts, so a second tap cannot
            // list the same card twice while it runs.
            transferListView.off = true;
            listButton.off = true;
            listButton.invalidate();
            new FirebaseBid(user.getEmail(), item.id, price, p.club, p.league, p.nation, p.position).uploadNewBid(transferListView);
        }
    }

    // A card on the transfer list or the sold list, with its price in coins.
    public static class TransferItem {
        /**
         * id is the player id looked up in the players database; price is in coins, 0 when none is
         * set.
         */
        public int id;
        public int price;

        public TransferItem(int id, int price) {
            this.id = id;
            this.price = price;
        }
    }

    /** The button that lists the selected card; greyed and locked while a listing is uploaded. */
    public static class ListButton extends BasicView {
        /**
         * While true the button draws grey and refuses touches.
         */
        boolean off;

        public ListButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(off ? gray2 : blue2);
            canvas.drawRect(0, 0, mwidth, mheight, paint);
            String s = mcontext.getString(R.string.list_on_market);
            paint.setTextSize(mheight / 3f);
            paint.setColor(off ? gray0 : white);
            canvas.drawText(s, mwidth / 2f - paint.measureText(s) / 2, mheight * 0.62f, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false without calling super means no click is delivered while off, so
            // listCard cannot run.
            return !off && super.onTouchEvent(event);
        }
    }

    // The combined list: sold cards, then cards for sale, then the transfer list. playerOn is the
    // row open in it; off locks it while a listing is uploaded.
    public static class TransferListView extends BasicView {
        TinyDB tinyDB;
        /**
         * Declared as Object: sold and transfer hold TransferItem and selling holds FirebaseBid;
         * onDraw casts by section, so any other element type throws ClassCastException.
         */
        ArrayList<Object> sold = new ArrayList<>(), selling = new ArrayList<>(), transfer = new ArrayList<>();
        /**
         * Player records cached by id; a missing id is stored as null, so containsKey stops it
         * from being looked up again.
         */
        HashMap<Integer, PlayerEntity> cards = new HashMap<>();
        /**
         * -1 means no row is selected.
         */
        int playerOn = -1;
        boolean off;
        ListButton view2;
        int rowHeight = (int) (56 * dp);

        public TransferListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            tinyDB = new TinyDB(context);
            // Reading the lists here gives the first onMeasure a row count to size by.
            setLists();
        }

        void setLists() {
            sold = tinyDB.getSoldList();
            selling = tinyDB.getSellingList();
            transfer = tinyDB.getTransferList();
            if (getContext() instanceof TransferListActivity) {
                TextView count = ((TransferListActivity) getContext()).countText;
                // During inflation the constructor runs before the activity has assigned
                // countText, hence the null check; the count is shown out of 30.
                if (count != null)
                    count.setText((sold.size() + selling.size() + transfer.size()) + "/30");
            }
            // view2 is null on that same first call from the constructor.
            if (view2 != null)
                view2.invalidate();
            // requestLayout is needed because the view's height follows the row count.
            requestLayout();
            invalidate();
        }

        PlayerEntity card(int id) {
            if (!cards.containsKey(id))
                cards.put(id, MyApplication.get22PlayersDb().playerDao().findByID(id));
            return cards.get(id);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            mwidth = MeasureSpec.getSize(widthMeasureSpec);
            // At least one row tall, so the empty-list message has room; 3 rows give 168 dp.
            mheight = Math.max(1, sold.size() + selling.size() + transfer.size()) * rowHeight;
            setMeasuredDimension(mwidth, mheight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int rows = sold.size() + selling.size() + transfer.size();
            paint.setTextSize(rowHeight / 3.5f);
            if (rows == 0) {
                paint.setColor(white3);
                canvas.drawText(mcontext.getString(R.string.transfer_list_empty), rowHeight / 4f, rowHeight * 0.6f, paint);
            }
            // Each row index falls into a section: below sold.size() it is a sold card, then the
            // selling bids, then the transfer list, each offset by the sizes of the sections
            // before it.
            for (int i = 0; i < rows; i++) {
                int id, colour;
                long price;
                String label;
                if (i < sold.size()) {
                    TransferItem item = (TransferItem) sold.get(i);
                    id = item.id;
                    price = item.price;
                    label = mcontext.getString(R.string.sold_label);
                    colour = yellow;
                } else if (i < sold.size() + selling.size()) {
                    FirebaseBid bid = (FirebaseBid) selling.get(i - sold.size());
                    id = bid.card;
                    price = bid.price;
                    label = FirebaseBid.formatHoursLeft(bid);
                    colour = blue1;
                } else {
                    TransferItem item = (TransferItem) transfer.get(i - sold.size() - selling.size());
                    id = item.id;
                    price = item.price;
                    label = mcontext.getString(R.string.not_listed);
                    colour = white3;
                }
                int top = i * rowHeight;
                // The selected row is purple; the others alternate between two blues.
                paint.setColor(i == playerOn ? purple2 : (i % 2 == 0 ? blue4 : blue3));
                canvas.drawRect(0, top + 1, mwidth, top + rowHeight - 1, paint);
                PlayerEntity p = card(id);
                paint.setColor(white);
                // A card the database cannot find is shown by its bare id.
                canvas.drawText(p == null ? String.valueOf(id) : p.rating + " " + p.cardName, rowHeight / 4f, top + rowHeight * 0.45f, paint);
                paint.setColor(colour);
                canvas.drawText(label, rowHeight / 4f, top + rowHeight * 0.85f, paint);
                // A price of 0 draws no coin amount; a bid's long price is cast to int for
                // formatting.
                if (price > 0) {
                    String s = coinString((int) price);
                    paint.setColor(yellow);
                    canvas.drawText(s, mwidth - rowHeight / 4f - paint.measureText(s), top + rowHeight * 0.6f, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While off, touches are refused so the selection cannot change during an upload.
            if (off)
                return false;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int row = (int) (event.getY() / rowHeight);
                // A tap below the last row is ignored, keeping the current selection.
                if (row < sold.size() + selling.size() + transfer.size()) {
                    playerOn = row;
                    invalidate();
                    if (getContext() instanceof TransferListActivity)
                        ((TransferListActivity) getContext()).rowSelected();
                }
            }
            return true;
        }
    }
}
