/*
 * Wraps the app's default SharedPreferences in typed getters and setters for a game save: coins,
 * points, owned players, squads, transfer and selling lists, packs, timers and counters. Scalars
 * go straight into preferences; lists are stored as one string of items joined by a fixed
 * separator, and objects and maps as Gson JSON strings, so each read parses the stored string
 * afresh and each write replaces it whole. Squads live under keys "squad0", "squad1" and so on,
 * with a name list under "squadList" whose positions must stay in step with those key suffixes.
 * Removing a player's last copy cascades through the ownership count map, position changes, every
 * saved squad and the active squad. A separate group of methods saves and loads bitmaps as PNG
 * files in a folder on external storage, remembering the folder and the last written path in
 * instance fields.
 */
package developers.nicotom.ntfut22;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import developers.nicotom.ntfut22.MySquadsActivity.SquadObject;
import developers.nicotom.ntfut22.TransferListActivity.TransferItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Every write goes through an editor with apply(), so the in-memory value changes at once while
 * the disk write runs in the background; a missing key reads back as 0, false or the empty string
 * depending on the getter.
 */
public class TinyDB {

    /**
     * Public, so callers can read it directly; contains() on it is how the code tells a missing
     * key apart from a stored default value.
     */
    public SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public void clear() {
        // Wipes every key at once, including coins, squads, lists and timers, not just a single
        // section.
        preferences.edit().clear().apply();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public void putLong(String key, long value) {
        checkForNullKey(key);
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * An absent key yields the empty string, which Gson parses to null, so requireNonNull throws a
     * NullPointerException until putSeason has run once.
     */
    public SeasonObject getSeason(){
        String json = getString("currentSeason");
        SeasonObject seasonObj = new Gson().fromJson(json, SeasonObject.class);
        return Objects.requireNonNull(seasonObj);
    }

    public void putSeason(SeasonObject season){
        checkForNullKey("currentSeason");
        String json = new Gson().toJson(season);
        putString("currentSeason", json);
    }


    public void putSeasonsMatchPlayed(int matchesPlayed) {
        putInt("matchesPlayed", matchesPlayed);
    }

    /**
     * A missing counter reads as 0, so the first call simply stores the amount.
     */
    public void addmatchesPlayed(int amount) {
        putInt("matchesPlayed", getmatchesPlayed() + amount);
    }



    public int getmatchesPlayed() {
        return getInt("matchesPlayed");
    }



    /**
     * Sets the next reset to 16:00:00 local time on the following day, whatever the current hour;
     * called at 10:30 or at 20:00 on day D it stores D+1 at 16:00:00. Milliseconds are left as
     * they were in the current time.
     */
    public void setChampsResetTime(){
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 16);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DATE, 1);
        putLong("champsResetTime", c.getTimeInMillis());
    }


    public void addNTChampsWin() {
        // The count is checked before the increment, so only the first win of a cycle starts the
        // reset clock; later wins keep the stored time.
        if(getNTChampsWins() == 0) {
            setChampsResetTime();
        }
        putInt("getNTchampsWins", getNTChampsWins() + 1);
    }

    public int getNTChampsWins() {
        return getInt("getNTchampsWins");
    }

    public void resetChampsWins() {
        // Both conditions are needed: a zero count is left alone, and a missing reset time reads
        // as 0, so any positive count with no stored time is reset at once.
        if (getNTChampsWins() > 0 && System.currentTimeMillis() >= getLong("champsResetTime", 0)) {
            putNTChampsWins(0);
        }
    }

    public void putNTChampsWins(int amount) {
        putInt("getNTchampsWins", amount);
    }

    public ArrayList<Integer> getSavedImages() {
        return getListInt("imagesSaved");
    }

    /**
     * Appends without checking for duplicates, so the same id can appear more than once in the
     * stored list.
     */
    public void putSavedImage(int item) {
        ArrayList<Integer> savedPics = getListInt("imagesSaved");
        savedPics.add(item);
        putListInt("imagesSaved", savedPics);
    }

    public ArrayList<Integer> getSavedBadges() {
        return getListInt("badgesSaved");
    }

    public void putSavedBadge(int item) {
        ArrayList<Integer> savedPics = getListInt("badgesSaved");
        savedPics.add(item);
        putListInt("badgesSaved", savedPics);
    }


    public ArrayList<Integer> getSavedLeagues() {
        return getListInt("leaguesSaved");
    }

    public void putSavedLeague(int item) {
        ArrayList<Integer> savedLeagues = getListInt("leaguesSaved");
        savedLeagues.add(item);
        putListInt("leaguesSaved", savedLeagues);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Doubles are kept as text (see putDouble); a missing key gives the empty string, parseDouble
     * throws NumberFormatException on it, and the default is returned instead.
     */
    public double getDouble(String key, double defaultValue) {
        String number = getString(key);
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        checkForNullKey(key);
        preferences.edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        checkForNullKey(key);
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * SharedPreferences has no double type, so the value goes in as its String.valueOf text and
     * keeps full double precision when getDouble parses it back.
     */
    public void putDouble(String key, double value) {
        checkForNullKey(key);
        putString(key, String.valueOf(value));
    }


    public void putActiveNumber(int num) {
        putInt("activeNumber", num);
    }

    public int getActiveNum() {
        return getInt("activeNumber");
    }


    /**
     * Squads are kept under contiguous keys, so deleting one shifts every later squad down a slot.
     * Example: four squads with active 3, delete 1; active becomes 2, squad2 moves to squad1,
     * squad3 moves to squad2, key squad3 is removed and the name at position 1 is dropped.
     */
    public void deleteSquad(int num) {
        ArrayList<String> squadList = getSquadList();
        int active = getActiveNum();
        // The squad currently in use cannot be deleted; nothing changes and no error is raised.
        if(num == active) {
            return;
        }
        // Only an active index above the deleted one moves, since every later squad shifts down by
        // one; a lower index keeps its squad.
        if(active > num) {
            active--;
        }

        putActiveNumber(active);
        // Copies each later squad into the key one below it, in ascending order so that no squad
        // is overwritten before it has been copied.
        for (int i = num + 1; i < squadList.size(); i++) {
            SquadObject mSquadItem = (SquadObject) getSquad(i);
            putObject("squad" + (i - 1), mSquadItem);
        }
        // After the shift the highest key holds a duplicate of the squad before it, so that key is
        // removed and the name list is shortened to match.
        remove("squad" + (squadList.size() - 1));
        squadList.remove(num);
        putSquadList(squadList);



    }

    /**
     * The argument must be a SquadObject, otherwise the cast throws ClassCastException. The new
     * squad gets key suffix equal to the list size before the append, so with three squads stored
     * it goes under "squad3" and its name lands at position 3.
     */
    public void putSquad(Object squad) {
        ArrayList<String> squadList = getSquadList();
        String squadName = ((SquadObject) squad).name;
        putObject("squad" + squadList.size(), squad);
        squadList.add(squadName);
        putSquadList(squadList);
    }

    /**
     * Indices at or past the name list size give null; an index in range whose key has no stored
     * JSON makes getObject throw a NullPointerException.
     */
    public Object getSquad(int num) {
        if(num >= getSquadList().size()) {
            return null;
        }
        return getObject("squad" + num, SquadObject.class);
    }

    public void putSquadList(ArrayList<String> squadList) {
        putListString("squadList", squadList);
    }

    public ArrayList<String> getSquadList() {
        return getListString("squadList");
    }

    /**
     * Recording a sale also credits its price to the coin balance straight away, so each sale is
     * paid once when it is added here.
     */
    public void addToSoldList(int playerId, int price) {
        TransferItem transferItem = new TransferItem(playerId, price);
        ArrayList<Object> myObjects = getSoldList();
        myObjects.add(transferItem);
        addCoins(price);
        putListObject("soldList", myObjects);
    }

    public void addToSoldList(TransferItem player) {
        ArrayList<Object> myObjects = getSoldList();
        myObjects.add(player);
        addCoins(player.price);
        putListObject("soldList", myObjects);
    }

    public void addToSellingList(FirebaseBid bid) {
        ArrayList<Object> myObjects = getSellingList();
        myObjects.add(bid);
        putListObject("sellingList", myObjects);
    }

    /**
     * Matches by firebaseID rather than object identity, and removes only the first match.
     */
    public void removeFromSellingList(FirebaseBid bid) {
        ArrayList<Object> myObjects = getSellingList();

        for (Object o : myObjects) {
            FirebaseBid newBid = (FirebaseBid) o;
            if(bid.firebaseID.equals(newBid.firebaseID)) {
                myObjects.remove(o);
                // Leaving the for-each loop right after the removal keeps the iterator from
                // touching the changed list, which would throw ConcurrentModificationException.
                break;
            }
        }
        putListObject("sellingList", myObjects);
    }

    public void clearSellingList() {
       // An empty list is stored as the empty string, which reads back as an empty list.
       ArrayList<Object> emptyObjcts = new ArrayList<>();
        putListObject("sellingList", emptyObjcts);
    }

    public void clearSoldList() {
        ArrayList<Object> currentSoldList = getSoldList();
        currentSoldList.clear();
        putListObject("soldList", currentSoldList);
    }

    /**
     * Each stored JSON item is parsed as a TransferItem, but the list is typed Object, so callers
     * cast each element.
     */
    public ArrayList<Object> getSoldList() {
        ArrayList<Object> myObjects = getListObject("soldList", TransferItem.class);
        return myObjects;
    }

    public ArrayList<Object> getSellingList() {
        ArrayList<Object> myObjects = getListObject("sellingList", FirebaseBid.class);
        return myObjects;
    }


    public void putBestOnlineDraft(int score) {
        putInt("bestOnlineDraft", score);
    }

    public void putBestDraft(int score) {
        putInt("bestDraft", score);
    }

    public void putBestRetroDraft(int score) {
        putInt("bestRetroDraft", score);
    }

    /**
     * Compares seconds since local midnight with the configured start and end hours, both bounds
     * inclusive. With an hour value of 18 the bound is 64800 seconds, and at 18:00:00 curTime is
     * also 64800, so that instant counts as inside.
     */
    public boolean NTChampsAvailable() {
        Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        int seconds = c.get(Calendar.SECOND);
        int startTime = ListsAndArrays.NTChampsStartTime * 60 * 60;
        int endTime = ListsAndArrays.NTChampsEndTime * 60 * 60;
        int curTime = hours * 60 * 60 + minutes * 60 + seconds;
        if(curTime >= startTime && curTime <= endTime) {
            return true;
        } else {
            return false;
        }
    }

    public int getPoints() {
        return getInt("myPoints");
    }

    public int getCoins() {
        return getInt("myCoins");
    }

    public int getBoosts() {
        return getInt("boosts");
    }

    public String getClubName() {
        return getString("myClubName");
    }

    public Integer getBadgeInt() {
        return getInt("myBadgeInt");
    }

    public int getFormation() {
        return getInt("myFormation");
    }

    public int getPacksOpened() {
        return getInt("packsOpened");
    }

    public boolean getIsHomePlayer() {
        return getBoolean("isHomePlayer");
    }

    public int getSquadPuzzleHighScore() {
        return getInt("squadPuzzleHighScore");
    }

    public int getSquadPuzzleHighLevel() {
        return getInt("squadPuzzleHighLevel");
    }

    public String getUserFlag() {
        return getString("userFlag");
    }

    public boolean getRewardsReady() {
        return getBoolean("rewardsReady");
    }

    public boolean getNewSold() {
        return getBoolean("newSold");
    }


    public int getNewUserValue() {
        return getInt("newUserValue");
    }

    public ArrayList<Integer> getNewItems() {
        return getListInt("newItems");
    }

    public long getSpinResetTime(){
        return getLong("spinTime", 0);
    }

    public void setSpinResetTime(long ms){
        putLong("spinTime", ms);
    }

    public long getDailyPackResetTime(){
        return getLong("dailyPackTime", 0);
    }

    public void setDailyPackResetTime(long ms){
        putLong("dailyPackTime", ms);
    }
    public int getSpins() {
        return getInt("spinsLeft");
    }

    public int getDailyPacks() {
        return getInt("dailyPacksLeft");
    }

    /**
     * Each battle pass number has its own counter key, so progress in one pass does not affect
     * another.
     */
    public int getDraftChallengeNumber(int battlePass) {
        return getInt("draftChallenge_"+battlePass);
    }

    public boolean getSBCCompleted(int sbcId) {
        return getBoolean("sbcCompleted_" + sbcId);
    }

    /**
     * Increments the completion count for that pass; a pass never completed reads 0 and becomes 1.
     */
    public void putDraftChallengeCompleted(int battlePass) {
        putInt("draftChallenge_"+battlePass, getDraftChallengeNumber(battlePass) + 1);
    }

    public int getBestOnlineDraft() {
        return getInt("bestOnlineDraft");
    }

    public int getBestDraft() {
        return getInt("bestDraft");
    }

    public int getBestRetroDraft() {
        return getInt("bestRetroDraft");
    }

    public String getCurrentOnlineDraft() {
        return getString("currentOnlineDraft");
    }

    public void resetSpins(){
        // Spins are refilled to a fixed six, not added to the remaining count.
        putInt("spinsLeft", 6);
    }

    public void resetDailyPacks(int daily){
        putInt("dailyPacksLeft", daily);
    }

    public void useSpin(){
        int spins = getSpins();
        putInt("spinsLeft", spins-1);
    }

    public void useDailyPack(){
        int spins = getDailyPacks();
        putInt("dailyPacksLeft", spins-1);
    }

    public void addBoosts(int numBoosts) {
        putInt("boosts", getInt("boosts") + numBoosts);
    }

    public void putPoints(int numPoints) {
        putInt("myPoints", numPoints);
    }

    public void addPoints(int numPoints) {
        int prevPoints = getPoints();
        putInt("myPoints", prevPoints + numPoints);
    }


    /**
     * The balance is floored at zero: 50 points minus 80 stores 0, not -30.
     */
    public void removePoints(int numPoints) {
        int prevPoints = getPoints();
        putInt("myPoints", ((prevPoints -numPoints) < 0) ? 0 : (prevPoints -numPoints));
    }

    public void putCoins(int numCoins) {
        putInt("myCoins", numCoins);
    }

    public void addCoins(int numCoins) {
        putInt("myCoins", getCoins() + numCoins);
    }

    /**
     * Same zero floor as removePoints: 50 coins minus 80 stores 0.
     */
    public void removeCoins(int numCoins) {
        int prevCoins = getCoins();
        putInt("myCoins", ((prevCoins - numCoins) < 0) ? 0 : (prevCoins - numCoins));
    }

    public void putClubName(String clubName) {
        putString("myClubName", clubName);
    }

    /**
     * The club is a map from player id to the number of copies owned, so adding an owned id raises
     * its count instead of adding a second entry.
     */
    public void putPlayer(Integer playerId) {
        HashMap<Integer, Integer> colClubData = getMyClubPlayers();

        if (colClubData.containsKey(playerId)) {
            int amount = colClubData.get(playerId);
            colClubData.put(playerId, amount + 1);
        } else {
            colClubData.put(playerId, 1);
        }
        putHashMap("myClubPlayers", colClubData);
    }

    /**
     * A null entity is ignored; otherwise it counts by the entity's id exactly as the Integer
     * overload does.
     */
    public void putPlayer(PlayerEntity playerEntity) {
        if (playerEntity == null) {
            return;
        }
        HashMap<Integer, Integer> colClubData = getMyClubPlayers();

        if (colClubData.keySet().contains(playerEntity.id)) {
            int amount = colClubData.get(playerEntity.id);
            colClubData.put(playerEntity.id, amount + 1);
        } else {
            colClubData.put(playerEntity.id, 1);
        }
        putHashMap("myClubPlayers", colClubData);
    }

    public void addToTransferList(int playerId, int price) {
        // A price of zero gives up one owned copy before the listing is written; the listing
        // itself is still added in both cases.
        if (price == 0) {
            removePlayer(playerId);
        }
        ArrayList<Object> myObjects = getTransferList();
        myObjects.add(new TransferItem(playerId, price));
        putListObject("transferList", myObjects);
    }

    public void addToTransferList(TransferItem player) {
        if (player.price == 0) {
            removePlayer(player.id);
        }
        ArrayList<Object> myObjects = getTransferList();
        myObjects.add(player);
        putListObject("transferList", myObjects);
    }

    /**
     * Positions at or past the end of the list are ignored and nothing is rewritten.
     */
    public void removeFromTransferList(int position) {
        ArrayList<Object> myObjects = getTransferList();
        if (position < myObjects.size()) {
            myObjects.remove(position);
            putListObject("transferList", myObjects);
        }
    }

    public void removeFromSoldList(int position) {
        ArrayList<Object> myObjects = getSoldList();
        // Out-of-range positions on either side leave the stored list untouched.
        if (position < myObjects.size() && position >= 0) {
            myObjects.remove(position);
            putListObject("soldList", myObjects);
        }
    }

    public ArrayList<Object> getTransferList() {
        ArrayList<Object> myObjects = getListObject("transferList", TransferItem.class);
        return myObjects;
    }

    /**
     * A missing key gives the empty string, Gson returns null for it, and an empty map is returned
     * instead. JSON object keys are text, so the TypeToken is what turns them back into Integer
     * keys.
     */
    public HashMap<Integer, Integer> getMyClubPlayers() {
        String json = getString("myClubPlayers");
        Type type = new TypeToken<HashMap<Integer, Integer>>() {
        }.getType();
        HashMap myClubPlayers = new Gson().fromJson(json, type);
        if (myClubPlayers == null) {
            myClubPlayers = new HashMap<>();
        }
        return myClubPlayers;
    }

    /**
     * Drops one owned copy of the player; when that was the last copy, it also removes the
     * player's position change and clears the player from every saved squad and from the active
     * squad. An id that is not owned changes nothing.
     */
    public void removePlayer(Integer playerId) {
        HashMap<Integer, Integer> colClubData = getMyClubPlayers();
        if (colClubData.containsKey(playerId)) {
            int amount = colClubData.get(playerId);

            // A count below 2 means this was the last copy, so the entry is removed rather than
            // left at zero.
            if (amount < 2) {
                colClubData.remove(playerId);
                removePositionChange(playerId);
                int size = getSquadList().size();

                for (int i = 0; i < size; i++) {
                    SquadObject mSquadItem = (SquadObject) getSquad(i);

                    // Assumes every saved squad has at least 23 player slots; fewer would throw
                    // IndexOutOfBoundsException.
                    for (int j = 0; j < 23; j++) {
                        Object obj = mSquadItem.players.get(j);
                        String json = new Gson().toJson(obj);
                        // Each slot is written to JSON and parsed back as a PlayerEntity so its id
                        // and cardType can be read whatever runtime type the stored slot has.
                        PlayerEntity playerObj = new Gson().fromJson(json, new TypeToken<PlayerEntity>() {
                        }.getType());
                        // Cards whose cardType contains "ntchamps" are left in place; those are
                        // removed separately through removeNTChampsCards.
                        if (playerObj != null && playerObj.id.equals(playerId) && !playerObj.cardType.contains("ntchamps")) {
                            mSquadItem.players.set(j, null);
                        }
                    }
                    // Every squad is written back, even one in which no slot changed.
                    putObject("squad" + i, mSquadItem);
                }

                // Rebuilds the active squad slot by slot, keeping empty slots as null so positions
                // do not move.
                ArrayList<PlayerEntity> actSquad = getActiveSquad();
                ArrayList<Object> newActiveSquad = new ArrayList<>();
                for (int i = 0; i < 23; i++) {
                    if (actSquad.get(i) == null) {
                        newActiveSquad.add(null);
                    } else if (actSquad.get(i).id.equals(playerId) && !actSquad.get(i).cardType.contains("ntchamps")) {
                        newActiveSquad.add(null);
                    } else {
                        newActiveSquad.add(actSquad.get(i));
                    }
                }
                putActiveSquad(newActiveSquad);
            } else {
                // With two or more copies only the count goes down; squads keep the player.
                amount -= 1;
                colClubData.put(playerId, amount);
            }
        }

        // Runs in every branch, so an id that was never owned rewrites the map unchanged.
        putHashMap("myClubPlayers", colClubData);

    }

    /**
     * Keeps the list free of duplicates: an id already present is not added again, but the list is
     * still rewritten.
     */
    public void addNTChampsCard(int playerId) {
        ArrayList<Integer> cards = getNTChampsCards();
        if (!cards.contains(playerId)) {
            cards.add(playerId);
        }
        putListInt("NTChampsCards", cards);
    }

    /**
     * The mirror of removePlayer for "ntchamps" cards: only slots whose cardType contains
     * "ntchamps" are cleared, and ordinary copies of the same player stay.
     */
    public void removeNTChampsCards(int playerId) {
        ArrayList<Integer> cards = getNTChampsCards();
        if (cards.contains(playerId)) {
            // Integer.valueOf makes this remove by value; passing the int would remove by index.
            cards.remove(Integer.valueOf(playerId));
            putListInt("NTChampsCards", cards);
            int size = getSquadList().size();

            for (int i = 0; i < size; i++) {
                SquadObject mSquadItem = (SquadObject) getSquad(i);
                for (int j = 0; j < 23; j++) {
                    Object obj = mSquadItem.players.get(j);
                    String json = new Gson().toJson(obj);
                    PlayerEntity playerObj = new Gson().fromJson(json, new TypeToken<PlayerEntity>() {
                    }.getType());
                    if (playerObj != null && playerObj.id.equals(playerId) && playerObj.cardType.contains("ntchamps")) {
                        mSquadItem.players.set(j, null);
                    }
                }
                putObject("squad" + i, mSquadItem);
            }

            ArrayList<PlayerEntity> actSquad = getActiveSquad();
            ArrayList<Object> newActiveSquad = new ArrayList<>();
            for (int i = 0; i < 23; i++) {
                if (actSquad.get(i) == null) {
                    newActiveSquad.add(null);
                } else if (actSquad.get(i).id.equals(playerId) && actSquad.get(i).cardType.contains("ntchamps")) {
                    System.out.println("REMOVED " + actSquad.get(i).cardName);
                    newActiveSquad.add(null);
                } else {
                    newActiveSquad.add(actSquad.get(i));
                }
            }
            putActiveSquad(newActiveSquad);
        }
    }

    /**
     * The first call stores an empty list so the key exists from then on; either way the result is
     * parsed from the stored string.
     */
    public ArrayList<Integer> getNTChampsCards() {
        if (!preferences.contains("NTChampsCards")) {
            ArrayList<Integer> cards = new ArrayList<>();
            putListInt("NTChampsCards", cards);
        }
        return getListInt("NTChampsCards");
    }

    public void addNewItem(Integer itemId) {
        ArrayList<Integer> newItems = getNewItems();
        newItems.add(itemId);
        putListInt("newItems", newItems);
    }

    public void clearNewItems() {
        putListInt("newItems", new ArrayList<Integer>());
    }

    public void putSquadPuzzleHighScore(int highScore) {
        putInt("squadPuzzleHighScore", highScore);
    }

    public void putSquadPuzzleHighLevel(int highLevel) {
        putInt("squadPuzzleHighLevel", highLevel);
    }

    public void putRecord(String record) {
        putString("totalRecord", record);
    }

    public void putBadgeInt(int myBadgeInt) {
        putInt("myBadgeInt", myBadgeInt);
    }

    public void putFormation(int formation) {
        putInt("myFormation", formation);
    }

    public void putPacksOpened(int numPacks) {
        putInt("packsOpened", numPacks);
    }

    public void addPackOpened(int numPacks) {
        putInt("packsOpened", getPacksOpened() + numPacks);
    }

    public void giveUnlimitedBoosts(boolean unlimitedBoosts) {
        putBoolean("unlimitedboosts", unlimitedBoosts);
    }

    public boolean unlimitedBoosts() {
        return getBoolean("unlimitedboosts");
    }

    /**
     * Copies the input into a new list so putListObject receives the ArrayList of Object it
     * requires; null slots are stored as the JSON text null.
     */
    public void putActiveSquad(List<?> myObjects) {
        putListObject("activeSquad", new ArrayList<Object>(myObjects));
    }

    public void putIsHomePlayer(boolean homePlayer) {
        putBoolean("isHomePlayer", homePlayer);
    }

    public void putUserFlag(String flag) {
        putString("userFlag", flag);
    }

    public void rewardsReady() {
        putBoolean("rewardsReady", true);
    }

    public void rewardsClaimed() {
        putBoolean("rewardsReady", false);
    }

    public void ratedApp() {
        putBoolean("hasRated", true);
    }

    public boolean hasRated() {
        return getBoolean("hasRated");
    }

    public void setNewSold(boolean bool) {
        putBoolean("newSold", bool);
    }

    public void visitedMenu() {
        putInt("newUserValue", getNewUserValue() + 1);
    }

    public void setLiveDraftChallenges(ArrayList<DraftChallengeEntity> draft) {
        putListObject("liveDraftChallenges", new ArrayList(draft));
    }

    public ArrayList<DraftChallengeEntity> getLiveDraftChallenges() {
        ArrayList<Object> drafts = getListObject("liveDraftChallenges", DraftChallengeEntity.class);
        ArrayList<DraftChallengeEntity> mDrafts = new ArrayList<>();
        for (Object o : drafts) {
            mDrafts.add((DraftChallengeEntity) o);
        }
        return mDrafts;
    }


    /**
     * Null slots were stored as the JSON text null and parse back to null, so the returned list
     * keeps its length and the positions of empty slots.
     */
    public ArrayList<PlayerEntity> getActiveSquad() {
        Gson gson = new Gson();

        ArrayList<String> listActStrings = getListString("activeSquad");
        ArrayList<PlayerEntity> listActPlayers = new ArrayList<>();

        for (String jsonObject : listActStrings) {
            listActPlayers.add(gson.fromJson(jsonObject,
                    PlayerEntity.class));
        }

        return listActPlayers;
    }

    /**
     * One position string per player id; a second change for the same id overwrites the first.
     */
    public void addPositionChange(int playerId, String position) {
        HashMap<Integer, String> colPosChanges = getPositionChanges();
        colPosChanges.put(playerId, position);
        putHashMap("positionChanges", colPosChanges);
    }

    /**
     * The position must already be a key in the map, which holds when the defaults from
     * getPositionChangeItems cover it; an absent key makes the unboxing throw a
     * NullPointerException.
     */
    public void addPositionChangeItem(int position) {
        HashMap<Integer, Integer> colPosItems = getPositionChangeItems();
        int numItems = colPosItems.get(position);
        colPosItems.put(position, numItems + 1);
        putHashMap("positionChangeItems", colPosItems);
    }

    /**
     * Same key requirement as addPositionChangeItem, and there is no floor, so the count can go
     * below zero.
     */
    public void removePositionChangeItem(int position) {
        HashMap<Integer, Integer> colPosItems = getPositionChangeItems();
        int numItems = colPosItems.get(position);
        colPosItems.put(position, numItems - 1);
        putHashMap("positionChangeItems", colPosItems);
    }

    public void removePositionChange(int playerId) {
        HashMap<Integer, String> colPosChanges = getPositionChanges();
        colPosChanges.remove(playerId);
        putHashMap("positionChanges", colPosChanges);
    }

    public ArrayList<Integer> getPositionChangeIds() {
        HashMap<Integer, String> colPosChanges = getPositionChanges();
        ArrayList<Integer> myCards = new ArrayList<>(colPosChanges.keySet());

        return myCards;
    }

    /**
     * Missing or empty storage gives an empty map, so callers can add and remove without a null
     * check.
     */
    public HashMap<Integer, String> getPositionChanges() {
        String json = getString("positionChanges");
        Type type = new TypeToken<HashMap<Integer, String>>() {
        }.getType();
        HashMap colPositions = new Gson().fromJson(json, type);
        if (colPositions == null) {
            colPositions = new HashMap<>();
        }
        return colPositions;
    }

    public HashMap<Integer, Integer> getPositionChangeItems() {
        String json = getString("positionChangeItems");
        Type type = new TypeToken<HashMap<Integer, Integer>>() {
        }.getType();
        // When nothing is stored yet, every index of ListsAndArrays.positionChanges starts at a
        // count of 0, which is what lets the add and remove methods read any such index.
        HashMap colItems = new Gson().fromJson(json, type);
        if (colItems == null) {
            colItems = new HashMap<>();
            for (int i = 0; i < ListsAndArrays.positionChanges.length; i++) {
                colItems.put(i, 0);
            }
        }
        return colItems;
    }

    public String getRecord() {
        // A save with no record stored yet reads as "0-0-0".
        return preferences.getString("totalRecord", "0-0-0");
    }

    public void registerOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public Timestamp getLatestPlayersUpdate() {
        return getObject("latestPlayersUpdate", Timestamp.class);
    }

    public void putLatestPlayersUpdate(Timestamp ts) {
        putObject("latestPlayersUpdate", ts);
    }

    /**
     * getObject throws when the key is missing; this getter turns that case into a null return
     * instead.
     */
    public Timestamp getOnlineProfileLastModified() {
        try {
            return getObject("onlineProfileLastModified", Timestamp.class);
        }catch (NullPointerException e) {
            return null;
        }

    }

    public void putOnlineProfileLastModified(Timestamp ts) {
        putObject("onlineProfileLastModified", ts);
    }

    public void unregisterOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * The list is joined into one string with a fixed separator, so an item that contains the
     * separator would split into several items when read back. An empty list stores the empty
     * string, and so does a list holding only one empty string, both reading back as an empty
     * list.
     */
    public void putListString(String key, ArrayList<String> stringArray) {
        checkForNullKey(key);
        String[] myStringArray = stringArray.toArray(new String[stringArray.size()]);
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myStringArray)).apply();
    }

    public void putListDouble(String key, ArrayList<Double> myList) {
        checkForNullKey(key);
        Double[] doubleArray = myList.toArray(new Double[myList.size()]);
        preferences.edit().putString(key, TextUtils.join("‚‗‚", doubleArray)).apply();
    }

    /**
     * Integers are stored by their decimal text; getListInt parses them back with
     * Integer.parseInt.
     */
    public void putListInt(String key, ArrayList<Integer> intList) {
        checkForNullKey(key);
        Integer[] myIntList = intList.toArray(new Integer[intList.size()]);
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myIntList)).apply();
    }

    /**
     * Each element becomes its own Gson JSON string, and those strings are joined like any string
     * list; null elements become the text null.
     */
    public void putListObject(String key, ArrayList<Object> objArray) {
        checkForNullKey(key);
        Gson gson = new Gson();
        ArrayList<String> objStrings = new ArrayList<>();
        for (Object obj : objArray) {
            objStrings.add(gson.toJson(obj));
        }
        putListString(key, objStrings);
    }

    /**
     * Booleans are stored as the words true and false; getListBoolean reads back anything other
     * than "true" as false.
     */
    public void putListBoolean(String key, ArrayList<Boolean> myList) {
        checkForNullKey(key);
        ArrayList<String> boolStrings = new ArrayList<>();
        for (Boolean bool : myList) {
            if (bool) {
                boolStrings.add("true");
            } else {
                boolStrings.add("false");

            }
        }
        putListString(key, boolStrings);
    }

    public void putBoolean(String key, boolean value) {
        checkForNullKey(key);

            preferences.edit().putBoolean(key, value).apply();

    }

    public void putString(String key, String value) {
        checkForNullKey(key);
        // A null value is rejected with a NullPointerException before any editor is opened.
        checkForNullValue(value);
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Serialized with Gson as JSON; reading it back needs getObject with the same class.
     */
    public void putObject(String key, Object obj) {
        checkForNullKey(key);
        Gson gson = new Gson();
        putString(key, gson.toJson(obj));
    }

    public void putOnlineDraftObject(OnlineDraftObject obj) {
        checkForNullKey("myXP");
        Gson gson = new Gson();
        putString("onlineDraftObject", gson.toJson(obj));
    }

    public void putXPObject(XPObject xpObject) {
        checkForNullKey("myXP");
        Gson gson = new Gson();
        putString("myXP", gson.toJson(xpObject));
    }

    /**
     * New packs go to the front, so position 0 is always the most recently added pack.
     */
    public void putPack(String packType) {
        ArrayList<String> myPacks = getListString("myPacks");
        myPacks.add(0, packType);
        putListString("myPacks", myPacks);
    }

    /**
     * Positions at or past the end are ignored and nothing is rewritten.
     */
    public void removePack(int position) {
        ArrayList<String> myPacks = getListString("myPacks");
        if (myPacks.size() > position) {
            myPacks.remove(position);
            putListString("myPacks", myPacks);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry, so one of several identical pack
     * types is removed per call.
     */
    public void removePack(String pack) {
        ArrayList<String> myPacks = getListString("myPacks");
        myPacks.remove(pack);
        putListString("myPacks", myPacks);
    }

    public void putHashMap(String key, HashMap map) {
        checkForNullKey(key);
        Gson gson = new Gson();
        putString(key, gson.toJson(map));
    }


    public ArrayList<String> getListString(String key) {
        // TextUtils.split returns an empty array for the empty string, so a missing key yields an
        // empty list rather than a list with one empty item.
        return new ArrayList<String>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
    }

    /**
     * Each item must be valid integer text; anything else makes Integer.parseInt throw
     * NumberFormatException and no list is returned.
     */
    public ArrayList<Integer> getListInt(String key) {
        String[] myList = TextUtils.split(preferences.getString(key, ""), "‚‗‚");
        ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        ArrayList<Integer> newList = new ArrayList<Integer>();

        for (String item : arrayToList)
            newList.add(Integer.parseInt(item));

        return newList;
    }

    /**
     * Like getListInt, but with Double.parseDouble, which throws on text that is not a number.
     */
    public ArrayList<Double> getListDouble(String key) {
        String[] myList = TextUtils.split(preferences.getString(key, ""), "‚‗‚");
        ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        ArrayList<Double> newList = new ArrayList<Double>();

        for (String item : arrayToList)
            newList.add(Double.parseDouble(item));

        return newList;
    }

    public ArrayList<Boolean> getListBoolean(String key) {
        ArrayList<String> myList = getListString(key);
        ArrayList<Boolean> boolList = new ArrayList<>();
        for (String item : myList) {
            if (item.equals("true")) {
                boolList.add(true);
            } else {
                boolList.add(false);
            }
        }
        return boolList;
    }

    /**
     * The class argument decides how every item is parsed; the items come back typed Object for
     * the caller to cast.
     */
    public ArrayList<Object> getListObject(String key, Class<?> mClass) {
        Gson gson = new Gson();
        ArrayList<String> objStrings = getListString(key);
        ArrayList<Object> objects = new ArrayList<>();
        for (String jsonObject : objStrings) {
            objects.add(gson.fromJson(jsonObject,
                    mClass));
        }
        return objects;
    }

    /**
     * A missing key is the empty string, which Gson turns into null, so this throws a
     * NullPointerException rather than returning null; callers that can meet a missing key must
     * catch it.
     */
    public <T> T getObject(String key, Class<T> classOfT) {
        String json = getString(key);
        Object value = new Gson().fromJson(json, classOfT);
        if (value == null)
            throw new NullPointerException();
        return (T) value;
    }

    /**
     * Throws a NullPointerException until putOnlineDraftObject has stored a value.
     */
    public OnlineDraftObject getOnlineDraftObject() {
        String json = getString("onlineDraftObject");
        OnlineDraftObject draftObj = new Gson().fromJson(json, OnlineDraftObject.class);
        return Objects.requireNonNull(draftObj);
    }

    /**
     * Throws a NullPointerException until putXPObject has stored a value.
     */
    public XPObject getXPObject() {
        String json = getString("myXP");
        XPObject xpObj = new Gson().fromJson(json, XPObject.class);
        return Objects.requireNonNull(xpObj);
    }


    public ArrayList<String> getPacks() {
        ArrayList<String> myPacks = getListString("myPacks");
        return myPacks;
    }

    public void putCurrentOnlineDraft(String id) {
        putString("currentOnlineDraft", id);
    }

    /**
     * Reads the whole XP object, adds to its xp field and writes it all back, so it fails like
     * getXPObject when no XP object is saved yet.
     */
    public void addXP(int xpToAdd){
        XPObject myXP = getXPObject();
        myXP.xp += xpToAdd;
        putXPObject(myXP);
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
     * callers get null rather than an exception in that case.
     */
    public Bitmap getImage(String path) {

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public boolean deleteImage(String path) {
        File f = new File(path);
        return f.delete();
    }

    /**
     * Any null argument returns null before any state changes. On success the full path under the
     * external storage folder is returned and remembered; if the folder could not be created the
     * result is the empty string and no file is written.
     */
    public String putImage(String folderName, String theImageName, Bitmap theBitmap) {
        if (folderName == null || theImageName == null || theBitmap == null)
            return null;

        // The folder name is kept in a field because setupFullPath reads it from there; each call
        // replaces the previous folder.
        DEFAULT_APP_IMAGEDATA_DIRECTORY = folderName;

        String mFullPath = setupFullPath(theImageName);
        // The empty string is the failure signal from setupFullPath, so lastImagePath keeps its
        // old value in that case.
        if (!mFullPath.equals("")) {
            lastImagePath = mFullPath;
            saveBitmap(mFullPath, theBitmap);
        }
        return mFullPath;
    }


    public boolean putImageWithFullPath(String fullPath, Bitmap theBitmap) {
        if (fullPath == null || theBitmap == null)
            return false;

        // Writes to the exact path given, without creating folders or updating lastImagePath.
        return saveBitmap(fullPath, theBitmap);
    }

    /**
     * Returns true only when the file was newly created, the bitmap compressed into it and the
     * stream flushed and closed; any failed step gives false, though a partly written file may
     * remain.
     */
    private boolean saveBitmap(String fullPath, Bitmap bitmapToSave) {
        if (fullPath == null || bitmapToSave == null) {
            return false;
        }
        boolean fileCreated = false;
        boolean bitmapStatus = false;
        boolean streamStatus = false;

        File imageFile = new File(fullPath);
        // An existing file is deleted first so createNewFile reports a fresh file; if the delete
        // fails the method gives up and returns false.
        if (imageFile.exists()) {
            if (!imageFile.delete()) {
                return false;
            }
	    }


        try {
            fileCreated = imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        try {
            try {
                out = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmapStatus = bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Runs even when opening or compressing failed, so a stream that was opened is always
            // flushed and closed; with no stream opened, streamStatus still becomes true.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                streamStatus = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return (fileCreated && bitmapStatus && streamStatus);
    }

    /**
     * Builds the path from the external storage root, the folder field and the image name, joined
     * with slashes.
     */
    private String setupFullPath(String theImageName) {
        // Get/set dirs
        File myDir = new File(Environment.getExternalStorageDirectory(), DEFAULT_APP_IMAGEDATA_DIRECTORY);
        //Create dirs
        if (isExternalStorageReadable() && isExternalStorageWritable()) {
            // The folder is only created when storage is both readable and writable; otherwise the
            // path is returned without a folder being made.
            if (!myDir.exists()) {
                if (myDir.mkdirs()) {
                    ;
                } else {
                    Log.e("ERROR", "Failed to setup folder");
                    // The empty string tells putImage that the folder could not be created.
                    return "";
                }
            }
        }
        //Get path based on folder created
        return myDir.getPath() + "/" + theImageName;
    }

    /**
     * Holds the empty string until putImage succeeds in building a path.
     */
    private String lastImagePath = "";

    public String getSavedImagePath() {
        return lastImagePath;
    }

    /**
     * Null until the first putImage call sets it.
     */
    private String DEFAULT_APP_IMAGEDATA_DIRECTORY;

    /**
     * Counts read-only mounted storage as readable, unlike isExternalStorageWritable.
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Only a fully mounted state counts as writable; read-only storage returns false.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Each put method calls this first, so a null key fails with a NullPointerException before any
     * editor is opened.
     */
    public void checkForNullKey(String key) {
        //noinspection ConstantConditions
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public void checkForNullValue(String value) {
        //noinspection ConstantConditions
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Removes only the given key; any name list that refers to it is left as it is.
     */
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

}
