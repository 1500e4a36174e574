/*
 * Models one market listing stored as a document in the Firestore "bids" collection, with static
 * helpers that list, buy and clean up those documents. A listing is written by uploadNewBid and
 * read back through buildFromOnlineData. It counts as live while executed is false and
 * creationTime lies within the last 24 hours, measured by twentyFourHoursAgo. A buy sets executed
 * to true inside a transaction; the seller's client later finds executed documents with
 * getExecutedBids, deletes them and records the sale in the local TinyDB, while getExpiredBids
 * deletes unsold documents older than 24 hours and returns the card to the local transfer list.
 * Every Firestore call is asynchronous, so results arrive in listeners that update the lists,
 * adapters and views passed in.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class FirebaseBid {
    public int card;
    public String email;
    /**
     * Stored as a Firestore number but cast to int wherever it goes into the local TinyDB lists or
     * wallet.
     */
    public long price;
    /**
     * Set to true by a buyer's transaction; uploadNewBid refuses a listing with it set, and the
     * listing queries only return documents where it is false.
     */
    public boolean executed;
    public int club;
    public int league;
    public int nation;
    public String position;
    /**
     * Start of the listing's 24-hour lifetime; the queries compare it with twentyFourHoursAgo and
     * formatHoursLeft counts down from it.
     */
    public Timestamp creationTime;
    /**
     * Firestore document id: null for a new listing until uploadNewBid's add succeeds, or the
     * snapshot id when built from a fetched document.
     */
    public String firebaseID;

    /**
     * Builds a new local listing that is not executed, is stamped with the current time and has no
     * document id yet.
     */
    public FirebaseBid(String email, int card, long price, int club, int league, int nation, String position) {
        this.email = email;
        this.card = card;
        this.price = price;
        this.executed = false;
        this.creationTime = Timestamp.now();
        this.firebaseID = null;
        this.club = club;
        this.league = league;
        this.nation = nation;
        this.position = position;
    }

    /**
     * Restores every field as stored online; buildFromOnlineData is the caller shown here.
     */
    public FirebaseBid(String email, int card, long price, boolean executed, Timestamp creationTime, String firebaseID, int club, int league, int nation, String position) {
        this.email = email;
        this.card = card;
        this.price = price;
        this.executed = executed;
        this.creationTime = creationTime;
        this.firebaseID = firebaseID;
        this.club = club;
        this.league = league;
        this.nation = nation;
        this.position = position;
    }

    /**
     * A missing numeric or boolean field makes getLong or getBoolean return null, and the intValue
     * or unboxing call then throws NullPointerException, which becomes a null result that callers
     * skip. A missing email or position only leaves that field null.
     */
    private static FirebaseBid buildFromOnlineData(QueryDocumentSnapshot bidData) {
        try {
            return new FirebaseBid(
                    bidData.getString("email"),
                    bidData.getLong("card").intValue(),
                    bidData.getLong("price"),
                    bidData.getBoolean("executed"),
                    bidData.getTimestamp("creationTime"),
                    bidData.getId(),
                    bidData.getLong("club").intValue(),
                    bidData.getLong("league").intValue(),
                    bidData.getLong("nation").intValue(),
                    bidData.getString("position"));
        } catch (NullPointerException ignod) {
            return null;
        }
    }

    /**
     * Checks in two stages. A plain read first rejects listings that are gone or already executed
     * without starting a transaction. The transaction then re-reads executed and sets it to true
     * only if it is still unset, so two buyers racing for one document cannot both see true. Only
     * a true result charges the buyer locally and adds the card. Every outcome except a failed
     * first read reloads bidList for the same card.
     */
    public static void executeFirebaseBuyTransaction(FirebaseBid bidToBuy, boolean usingPoints, TinyDB db, Context context, List<FirebaseBid> bidList, BaseAdapter transaction_listAdapter, int maxPrice, View coinIcon) {
        final FirebaseFirestore db_firebase = FirebaseFirestore.getInstance();
        DocumentReference notifRef = db_firebase.collection("bids").document(bidToBuy.firebaseID);
        notifRef.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                DocumentSnapshot document = task.getResult();
                if (document.exists()) {
                    if (!document.getBoolean("executed")) {
                        db_firebase.runTransaction(transaction -> {
                            // Boolean.TRUE.equals treats a missing executed field as not sold, so
                            // the transaction still claims it.
                            if (Boolean.TRUE.equals(transaction.get(notifRef).getBoolean("executed")))
                                return false;
                            transaction.update(notifRef, "executed", true);
                            return true;
                        }).addOnSuccessListener(bought -> {
                            if (bought) {
                                // The local wallet and club change only after the server has
                                // accepted the flag change.
                                updateLocalValuesOnBuy(bidToBuy, usingPoints, db);
                                getListOfBidsForCard(bidToBuy.card, bidList, transaction_listAdapter, maxPrice);
                                // Forces a redraw of the view passed as coinIcon now that the
                                // balance has changed.
                                coinIcon.invalidate();
                            } else {
                                Toast.makeText(context, "CARD NO LONGER AVAILABLE", Toast.LENGTH_LONG).show();
                                getListOfBidsForCard(bidToBuy.card, bidList, transaction_listAdapter, maxPrice);
                            }
                        }).addOnFailureListener(e -> {
                            // The transaction failed as a whole, so nothing is charged locally.
                            Toast.makeText(context, "ERROR COMPLETING BUY", Toast.LENGTH_LONG).show();
                            getListOfBidsForCard(bidToBuy.card, bidList, transaction_listAdapter, maxPrice);
                        });
                    } else {
                        Toast.makeText(context, "CARD NO LONGER AVAILABLE", Toast.LENGTH_LONG).show();
                        getListOfBidsForCard(bidToBuy.card, bidList, transaction_listAdapter, maxPrice);
                    }
                } else {
                    Toast.makeText(context, "CARD DOES NOT EXIST IN MARKET", Toast.LENGTH_LONG).show();
                    getListOfBidsForCard(bidToBuy.card, bidList, transaction_listAdapter, maxPrice);
                }
            } else {
                Toast.makeText(context, "MARKET REQUEST FAILED", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Keeps a bid only if it parsed, was not listed by the signed-in user's email, and costs at
     * most maxPrice. For example, with maxPrice 5000 a 5000 bid passes and a 5001 bid is dropped.
     */
    private static boolean filterBids(FirebaseBid bid, FirebaseUser user, int maxPrice) {
        if (bid == null)
            return false;
        if (bid.email.equals(user.getEmail()))
            return false;
        if (bid.price > maxPrice)
            return false;
        return true;
    }

    /**
     * Measures the time left until creationTime plus 24 hours, taking hours modulo 24 and minutes
     * modulo 60. With 3 h 25 min left, diff is 12,300,000 ms, which gives "3 HOURS". With 40 min
     * left the hour part is 0, so it shows "40 MINUTES". Under one minute, or once diff is
     * negative, both parts are 0 or below and the expired string is returned.
     */
    static String formatHoursLeft(FirebaseBid bid) {
        Date now = com.google.firebase.Timestamp.now().toDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(bid.creationTime.toDate());
        cal.add(Calendar.HOUR, 24);
        long diff = cal.getTime().getTime() - now.getTime();
        long diffHours = diff / (60 * 60 * 1000) % 24;
        if (diffHours < 1) {
            long diffMinutes = diff / (60 * 1000) % 60;
            if(diffMinutes > 0)
                return String.format(Locale.US,"%d MINUTES", diffMinutes);
            else
                return MyApplication.getContext().getString(R.string.expired);
        } else {
            return String.format(Locale.US,"%d HOURS", diffHours);
        }
    }

    /**
     * Settles the seller's side of a sale. It fetches this user's executed bids, deletes each
     * document, and records the sale locally only after that delete succeeds. A document whose
     * delete fails stays online and is picked up by a later call. context must be an Ntfut22Home,
     * because the achievement calls cast it unchecked.
     */
    public static void getExecutedBids(final Ntfut22Home.HomeFragment.TransferListButton coinIcon, final Context context) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());
        TinyDB db_local = new TinyDB(MyApplication.getContext());

        db.collection("bids")
                .whereEqualTo("email", user.getEmail())
                .whereEqualTo("executed", true)
                .orderBy("creationTime")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            db.collection("bids").document(document.getId()).delete()
                                    .addOnSuccessListener(taskaux -> {
                                        FirebaseBid bid = buildFromOnlineData(document);
                                        if (bid != null) {
                                            // Records the card and sale price, then bumps the sold
                                            // counter that the count achievements below read.
                                            db_local.addToSoldList(bid.card, (int)bid.price);
                                            int numSold = db_local.getInt("numPlayersSold");
                                            db_local.putInt("numPlayersSold", numSold+1);


                                            db_local.removeFromSellingList(bid);
                                            db_local.setNewSold(true);

                                            coinIcon.invalidate();

                                            // Column 7 of a row holds a minimum sale price, and an
                                            // empty string means the row has no price goal. A row
                                            // whose column-0 key already exists in preferences
                                            // counts as earned and is skipped.
                                            for(int i = 0; i < ListsAndArrays.marketAchievementsArray.length; i++) {
                                                if (!ListsAndArrays.marketAchievementsArray[i][7].equals("") && bid.price >= Integer.valueOf(ListsAndArrays.marketAchievementsArray[i][7]) && !db_local.preferences.contains(ListsAndArrays.marketAchievementsArray[i][0]))
                                                    ((Ntfut22Home) context).MarketAchievement(ListsAndArrays.marketAchievementsArray[i]);
                                            }
                                            // Count goals in column 6 are checked against the
                                            // counter incremented just above, so the sale being
                                            // settled is counted.
                                            for(int i = 0; i < ListsAndArrays.marketAchievementsArray.length; i++) {
                                                if (!ListsAndArrays.marketAchievementsArray[i][6].equals("") && db_local.getInt("numPlayersSold") >= Integer.valueOf(ListsAndArrays.marketAchievementsArray[i][6]) && !db_local.preferences.contains(ListsAndArrays.marketAchievementsArray[i][0]))
                                                    ((Ntfut22Home) context).MarketAchievement(ListsAndArrays.marketAchievementsArray[i]);
                                            }
                                        }
                                    }).addOnFailureListener(e -> Log.w("NICOTOM", "Error deleting document", e));
                        }
                    } else {
                        Log.w("NICOTOM", "Error getting documents.", task.getException());
                    }
                });
    }

    /**
     * Runs the same settlement as the overload above but reports achievements to a
     * TransferListActivity and rebuilds transferList. Unlike that overload, it does not set the
     * new-sold flag or invalidate a coin icon.
     */
    public static void getExecutedBids(final TransferListActivity.TransferListView transferList, final Context context) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());

        db.collection("bids")
                .whereEqualTo("email", user.getEmail())
                .whereEqualTo("executed", true)
                .orderBy("creationTime")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            db.collection("bids").document(document.getId()).delete()
                                    .addOnSuccessListener(taskaux -> {
                                        FirebaseBid bid = buildFromOnlineData(document);
                                        if (bid != null) {
                                            // A separate TinyDB is created for each settled
                                            // document.
                                            TinyDB db_local = new TinyDB(MyApplication.getContext());

                                            int numSold = db_local.getInt("numPlayersSold");
                                            db_local.putInt("numPlayersSold", numSold+1);
                                            db_local.addToSoldList(bid.card, (int)bid.price);
                                            db_local.removeFromSellingList(bid);

                                            for(int i = 0; i < ListsAndArrays.marketAchievementsArray.length; i++) {
                                                if (!ListsAndArrays.marketAchievementsArray[i][7].equals("") && bid.price >= Integer.valueOf(ListsAndArrays.marketAchievementsArray[i][7]) && !db_local.preferences.contains(ListsAndArrays.marketAchievementsArray[i][0]))
                                                    ((TransferListActivity) context).MarketAchievement(ListsAndArrays.marketAchievementsArray[i]);
                                            }
                                            for(int i = 0; i < ListsAndArrays.marketAchievementsArray.length; i++) {
                                                if (!ListsAndArrays.marketAchievementsArray[i][6].equals("") && db_local.getInt("numPlayersSold") >= Integer.valueOf(ListsAndArrays.marketAchievementsArray[i][6]) && !db_local.preferences.contains(ListsAndArrays.marketAchievementsArray[i][0]))
                                                    ((TransferListActivity) context).MarketAchievement(ListsAndArrays.marketAchievementsArray[i]);
                                            }
                                            // Runs once for each settled sale, so the view picks
                                            // up every change as it arrives.
                                            transferList.setLists();
                                        }
                                    }).addOnFailureListener(e -> Log.w("NICOTOM", "Error deleting document", e));
                        }
                    } else {
                        Log.w("NICOTOM", "Error getting documents.", task.getException());
                    }
                });
    }

    /**
     * Deletes this user's unsold listings created more than 24 hours ago. Once each delete
     * succeeds, it moves the card out of the local selling list. orderBy uses the same field as
     * the range filter, as Firestore requires when both are given.
     */
    public static void getExpiredBids() {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());

        db.collection("bids")
                .whereEqualTo("email", user.getEmail())
                .whereEqualTo("executed", false)
                .whereLessThan("creationTime", new Timestamp(twentyFourHoursAgo()))
                .orderBy("creationTime")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            db.collection("bids").document(document.getId()).delete()
                                    .addOnSuccessListener(taskaux -> {
                                        // the unsold card goes back to the transfer list, at its price
                                        FirebaseBid bid = buildFromOnlineData(document);
                                        if (bid != null) {
                                            TinyDB db_local = new TinyDB(MyApplication.getContext());
                                            db_local.removeFromSellingList(bid);
                                            db_local.addToTransferList(new TransferListActivity.TransferItem(bid.card, (int) bid.price));
                                        }
                                    }).addOnFailureListener(e -> Log.w("NICOFAILURE", "Error deleting document", e));
                        }
                    } else {
                        Log.e("NICOTOM", "Error getting documents.", task.getException());
                    }
                });

    }

    /**
     * Does the same cleanup as the overload above, but through the view's own TinyDB, and rebuilds
     * the view after each restored card.
     */
    public static void getExpiredBids(final TransferListActivity.TransferListView transferList) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());

        db.collection("bids")
                .whereEqualTo("email", user.getEmail())
                .whereEqualTo("executed", false)
                .whereLessThan("creationTime", new Timestamp(twentyFourHoursAgo()))
                .orderBy("creationTime")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            db.collection("bids").document(document.getId()).delete()
                                    .addOnSuccessListener(taskaux -> {
                                        // the unsold card goes back to the transfer list, at its price
                                        FirebaseBid bid = buildFromOnlineData(document);
                                        if (bid != null) {
                                            transferList.tinyDB.removeFromSellingList(bid);
                                            transferList.tinyDB.addToTransferList(new TransferListActivity.TransferItem(bid.card, (int) bid.price));
                                            transferList.setLists();
                                        }
                                    }).addOnFailureListener(e -> Log.w("NICOFAILURE", "Error deleting document", e));
                        }
                    } else {
                        Log.e("NICODOWNLOADFAILED", "Error getting documents.", task.getException());
                    }
                });

    }

    /**
     * Loads up to 30 of the user's unexecuted listings, newest first, into the view's local
     * selling list. No age filter is applied, so listings past 24 hours that getExpiredBids has
     * not yet removed are included.
     */
    public static void getListOfActiveBidsForUser(TransferListActivity.TransferListView sellList) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());


        db.collection("bids")
                .whereEqualTo("executed", false)
                .whereEqualTo("email", user.getEmail())
                .orderBy("creationTime", Query.Direction.DESCENDING)
                .limit(30)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            FirebaseBid bid = buildFromOnlineData(document);
                            if (bid != null) {
                                sellList.tinyDB.addToSellingList(bid);
                                // Refreshes the view after each added bid rather than once at the
                                // end.
                                sellList.setLists();
                                sellList.requestLayout();
                                sellList.invalidate();
                            }
                        }
                    } else
                        Log.e("NICOTOM", "Error getting documents.", task.getException());
                });
        // These calls run straight away, before the query returns; the listener repeats them once
        // data arrives.
        sellList.requestLayout();
        sellList.invalidate();
    }

    /**
     * Refills bidList with up to 20 live listings for one card, oldest first, then drops the
     * user's own listings and those over the price limit. The filter runs after the limit, so
     * fewer than 20 can show even when more listings qualify.
     */
    public static void getListOfBidsForCard(int card, List<FirebaseBid> bidList, BaseAdapter transaction_listAdapter, int maxPrice) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());

        // Clearing and notifying at once removes stale rows while the query is still pending.
        bidList.clear();
        transaction_listAdapter.notifyDataSetChanged();
        // a max price below 1 means no price limit
        int maxAllowed = maxPrice < 1 ? Integer.MAX_VALUE : maxPrice;

        db.collection("bids")
                .whereEqualTo("card", card)
                .whereEqualTo("executed", false)
                .whereGreaterThan("creationTime", new Timestamp(twentyFourHoursAgo()))
                .orderBy("creationTime")
                .limit(20)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            FirebaseBid bid = buildFromOnlineData(document);
                            if(filterBids(bid, user, maxAllowed))
                                bidList.add(bid);
                            // Notifies the adapter for every document, including ones the filter
                            // dropped.
                            transaction_listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.e("NICOTOM", "Error getting documents.", task.getException());
                    }
                });
    }

    /**
     * Returns now minus 24 hours plus 2 minutes, which is the creationTime of a listing with two
     * minutes of its lifetime left.
     */
    private static Date oneMinuteLeft() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(Timestamp.now().toDate());
        cal.add(Calendar.HOUR, -24);
        cal.add(Calendar.MINUTE, 2);
        return cal.getTime();
    }

    /**
     * The 24-hour cutoff is based on the device clock through Timestamp.now(), not on server time.
     */
    static Date twentyFourHoursAgo() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(Timestamp.now().toDate());
        cal.add(Calendar.HOUR, -24);
        return cal.getTime();
    }

    /**
     * Points cost price / 50 with integer division, so a 12,345-coin card costs 246 points;
     * otherwise the full price comes off the coins.
     */
    private static void updateLocalValuesOnBuy(FirebaseBid bidToUpdate, boolean usingPoints, TinyDB db) {
        int price = (int) bidToUpdate.price;
        if (usingPoints)
            db.removePoints(price / 50);
        else
            db.removeCoins(price);
        db.addNewItem(bidToUpdate.card);
    }

    /**
     * Throws if the listing is already executed. Otherwise it adds the listing as a new document
     * with a generated id. On success it stores that id, moves the card from the local transfer
     * list to the selling list and clears both off flags. On failure only the flags are cleared,
     * so the card stays on the transfer list.
     */
    public void uploadNewBid(final TransferListActivity.TransferListView transferList) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        if (executed) {
            throw new RuntimeException("This Card is Already Sold");
        }
        Map<String, Object> docData = new HashMap<>();
        docData.put("email", email);
        docData.put("card", card);
        docData.put("price", price);
        docData.put("creationTime", creationTime);
        docData.put("executed", executed);
        docData.put("club", club);
        docData.put("league", league);
        docData.put("nation", nation);
        docData.put("position", position);

        db.collection("bids").add(docData)
                .addOnSuccessListener(documentReference -> {
                    firebaseID = documentReference.getId();
                    // Subtracts the sold and selling sizes from playerOn; for example, playerOn 7
                    // with 2 sold and 3 selling entries removes transfer-list index 2.
                    transferList.tinyDB.removeFromTransferList(transferList.playerOn - transferList.sold.size() - transferList.selling.size());
                    // Runs after firebaseID is set, so the stored listing carries its document id.
                    transferList.tinyDB.addToSellingList(this);
                    transferList.setLists();
                    transferList.off = false;
                    transferList.view2.off = false;
                })
                .addOnFailureListener(e -> {
                    Log.e("NICOTOM", "Error adding document", e);
                    transferList.off = false;
                    transferList.view2.off = false;
                });
    }

}
