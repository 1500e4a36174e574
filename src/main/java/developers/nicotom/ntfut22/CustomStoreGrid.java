/*
 * Shows the in-app store as a grid and runs Google Play Billing purchases for it. The constructor
 * fills the shared product list and connects the billing client. Once connected, it queries
 * product details asynchronously; each product whose price view getView has already registered
 * gets its price shown and a row click that launches the purchase flow. Completed purchases reach
 * the updates listener and are consumed, and only after a successful consume are points credited
 * or ads switched off in TinyDB.
 */
package developers.nicotom.ntfut22;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomStoreGrid extends BaseAdapter {
    private static final String TAG = "InAppBilling";

    /**
     * Static, so it is shared by all instances. Its order also maps a grid position to a product
     * id in getView.
     */
    static List<String> skuList= new ArrayList<>();
    static String[] ITEM_SKU;


    Context mContext;
    CustomStoreGrid self;
    TinyDB tinyDB;
    static final String deluxe = "deluxe";
    static final String _1000_nt = "1000_nt";
    static final String _6500_nt = "6500_nt";
    static final String _25000_nt = "25000_nt";
    static final String _300000_nt = "300000_nt_points";
    static final String adfree = "ad_free";
    /**
     * Filled by getView, keyed by product id, and read when product details arrive; a product with
     * no entry yet gets no price or click handler.
     */
    HashMap<String,TextView> priceViews = new HashMap();
    HashMap<String, LinearLayout> priceLayout = new HashMap();
    private FirebaseAnalytics mFirebaseAnalytics;
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {


            // Only an OK result with a purchase list is handled; cancelled or failed results are
            // ignored.
            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {

                    handlePurchase(purchase);
                }
            }



        }
    };

    /**
     * Built with the application context. Pending purchases must be enabled for the library to
     * deliver them, and handlePurchase ignores them until they reach PURCHASED.
     */
    private BillingClient billingClient = BillingClient.newBuilder(MyApplication.getContext())
            .setListener(purchasesUpdatedListener).enablePendingPurchases()
            .build();


    public CustomStoreGrid(Context c) {


        mContext = c;
        // The context must be an Activity because launching the billing flow needs one; the cast
        // throws otherwise.
        Activity myActivity = (Activity) c;
        self = this;
        this.tinyDB = new TinyDB(MyApplication.getContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(c);
        // Cleared first because the list is static, so building a second grid does not append the
        // product ids again.
        skuList.clear();
        skuList.add(_1000_nt);
        skuList.add(_6500_nt);
        skuList.add(_25000_nt);
        skuList.add(deluxe);
        skuList.add(_300000_nt);
        skuList.add(adfree);

        // Details are queried only once setup reports OK; otherwise this grid never gets prices or
        // click handlers.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {

                                    for (int i = 0 ; i < skuDetailsList.size(); i++) {

                                        SkuDetails s = skuDetailsList.get(i);

                                        if (priceViews.containsKey(s.getSku())) {

                                            // Only the first price fetched for a product is
                                            // stored, and later queries do not overwrite it; the
                                            // view always shows the stored value.
                                            if (!tinyDB.preferences.contains(s.getSku()))
                                                tinyDB.putString(s.getSku(),s.getPrice());
                                                    priceViews.get(s.getSku()).setText(tinyDB.getString(s.getSku())); //key is storing the product code and the value tv


                                            // The click handler captures this product's
                                            // SkuDetails. The launch result is discarded because
                                            // the outcome arrives through
                                            // purchasesUpdatedListener.
                                            priceLayout.get(s.getSku()).setOnClickListener(v -> {

                                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(s)
                                                        .build();
                                                billingClient.launchBillingFlow(myActivity, flowParams).getResponseCode();


                                            });

                                        }
                                    }

                                }
                            });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });


    }

    public CustomStoreGrid(Context c, boolean sort) {
        mContext = c;
    }


    /**
     * Credits one purchase. Anything not in the PURCHASED state, such as a pending one, returns
     * without being consumed. Consuming lets the same product be bought again. Rewards are granted
     * only in the consume callback when it reports OK, so a failed consume grants nothing.
     */
    void handlePurchase(final Purchase purchase) {
        System.out.println("find me+" + purchase.getOrderId());
        System.out.println("find me skus+" + purchase.getSkus());

        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        ConsumeParams cp = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = (billingResult, outToken) -> {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {


                    // Products are matched by exact id in the purchase's product list. The 300,000
                    // pack and deluxe also set ads to false, ad_free only sets that flag, and a
                    // product matching none of the ids is consumed with no reward.
                    if (purchase.getSkus().contains("300000_nt_points")) {
                        tinyDB.addPoints(300000);
                        tinyDB.putBoolean("ads",false);
                        Toast.makeText(MyApplication.getContext(), "300,000 NT Points + Ad Free Purchased!", Toast.LENGTH_LONG).show();

                    } else if (purchase.getSkus().contains("1000_nt")) {
                        tinyDB.addPoints(1000);
                        Toast.makeText(MyApplication.getContext(), "1,000 NT Points Purchased!", Toast.LENGTH_LONG).show();
                    } else if (purchase.getSkus().contains("6500_nt")) {
                        tinyDB.addPoints(6500);
                        Toast.makeText(MyApplication.getContext(), "6,500 NT Points Purchased!", Toast.LENGTH_LONG).show();
                    } else if (purchase.getSkus().contains("25000_nt")) {
                        tinyDB.addPoints(25000);
                        Toast.makeText(MyApplication.getContext(), "25,000 NT Points Purchased!", Toast.LENGTH_LONG).show();
                    }else if (purchase.getSkus().contains("deluxe")) {
                        tinyDB.addPoints(40000);
                        tinyDB.putBoolean("ads",false);
                        Toast.makeText(MyApplication.getContext(), "40,000 NT Points + Ad Free Purchased!", Toast.LENGTH_LONG).show();
                    }  else if (purchase.getSkus().contains("ad_free")) {
                        tinyDB.putBoolean("ads",false);
                        Toast.makeText(MyApplication.getContext(), "Ad Free Purchased!", Toast.LENGTH_LONG).show();
                    }



            }
        };
        billingClient.consumeAsync(cp, listener);
    }
    /**
     * The item count and labels come from ListsAndArrays.inAppPurchases: column 1 is the displayed
     * name and column 2 the drawable name.
     */
    public int getCount() {

        return ListsAndArrays.inAppPurchases.length;

    }

    public Object getItem(int position) {

        return ListsAndArrays.inAppPurchases[position][1];
    }


    public long getItemId(int position) {

        return position;
    }


    /**
     * Each bind registers this row's price view and layout under skuList.get(position), so grid
     * rows must follow skuList's order. A position past skuList's six entries throws
     * IndexOutOfBoundsException.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String s = ListsAndArrays.inAppPurchases[position][1];

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.custom_store_grid, null);


        }

        TextView txtView = (TextView) convertView.findViewById(R.id.item_name);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_image);
        txtView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));
        final TextView price = (TextView) convertView.findViewById(R.id.price);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout);

        txtView.setText(s);


        price.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/font19.otf"));
        priceViews.put(skuList.get(position),price);
        priceLayout.put(skuList.get(position),linearLayout);
        // The image is found by drawable name in the app package; getIdentifier returns 0 when no
        // drawable has that name.
        imageView.setImageResource(MyApplication.getContext().getResources().getIdentifier("developers.nicotom.ntfut22:drawable/" + ListsAndArrays.inAppPurchases[position][2], null, null));

        return convertView;


    }


}
