package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class TransferListActivity extends AppCompatActivity {

    static String coinString(int value) {
        return ListsAndArrays.coinString(value);
    }

    public void MarketAchievement(String[] arr) {
        MarketSearchResults.MarketAchievement(this, arr);
    }

    // A card on the transfer list or the sold list, with its price in coins.
    public static class TransferItem {
        public int id;
        public int price;

        public TransferItem(int id, int price) {
            this.id = id;
            this.price = price;
        }
    }

    // The combined list: sold cards, then cards for sale, then the transfer list. playerOn is the
    // row open in it; off locks it while a listing is uploaded.
    public static class TransferListView extends View {
        TinyDB tinyDB;
        ArrayList<Object> sold = new ArrayList<>(), selling = new ArrayList<>(), transfer = new ArrayList<>();
        int playerOn;
        boolean off;
        TransferListView view2;

        public TransferListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            tinyDB = new TinyDB(context);
            setLists();
        }

        void setLists() {
            sold = tinyDB.getSoldList();
            selling = tinyDB.getSellingList();
            transfer = tinyDB.getTransferList();
            invalidate();
        }
    }
}
