package developers.nicotom.ntfut22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Room classes and the shipped databases as MyApplication opens them; TinyDB's store. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static PlayerEntity card(int id, int rating, String name, String position, String type) {
        return new PlayerEntity(id, 22, 101, 5, 1, rating, 80, 80, 80, 80, 80, 80,
                name + " Long", name, name, position, type);
    }

    @Test
    public void playerDaoQueriesASmallDatabase() {
        PlayerDatabase db = Room.inMemoryDatabaseBuilder(context, PlayerDatabase.class)
                .allowMainThreadQueries().build();
        PlayerDao dao = db.playerDao();
        dao.insertPlayers(card(1, 77, "Amber", "GK", "fut22 gold nif"),
                card(2, 88, "Brook", "ST", "fut22 gold if"),
                card(3, 79, "Cole", "CB", "fut22 gold nif"));
        assertEquals("Brook", dao.findByID(2).cardName);
        assertNull(dao.findByID(9));
        assertEquals(2, dao.getAll(new int[]{1, 3, 9}).size());
        assertEquals(1, dao.fullSearch(70, 101, 5, 1, "%roo%").size());
        assertEquals(2, dao.findByCardType("fut22 gold nif").size());
        // the starter squad's band query: inclusive band, positions IN
        List<PlayerEntity> band = dao.draftSelectionBand22(75, 79, new String[]{"GK", "CB"}, false);
        assertEquals(2, band.size());
        assertTrue(dao.draftSelectionBand22(80, 84, new String[]{"GK", "CB"}, false).isEmpty());
        db.close();
    }

    @Test
    public void myApplicationOpensTheFourAssetDatabases() {
        PlayerEntity current = MyApplication.get22PlayersDb().playerDao().findByID(38001);
        assertEquals("Draver", current.cardName);
        assertEquals(22, (int) current.year);
        PlayerEntity retro = MyApplication.getRetroPlayersDb().playerDao().findByID(11001);
        assertNotNull(retro);
        assertTrue(retro.id < 37261);
        assertNull(MyApplication.getRetroPlayersDb().playerDao().findByID(38001));
        SbcEntity sbc = MyApplication.getSbcDb().sbcDao().findByID(1);
        assertEquals("PACKS", sbc.category);
        assertEquals(4, MyApplication.getSbcDb().sbcDao().findByMasterReward(40006).size());
        assertEquals(13, MyApplication.getDraftChallengeDb().draftChallengeDao().getAll().size());
        assertEquals(1, MyApplication.getDraftChallengeDb().draftChallengeDao().findByID(1).id);
    }

    @Test
    public void tinyDbKeepsCoinsPointsSquadsAndTransferItems() {
        TinyDB tinyDB = new TinyDB(context);
        tinyDB.putCoins(1000);
        tinyDB.putPoints(50);
        tinyDB.removeCoins(300);
        tinyDB.removePoints(80);
        assertEquals(700, tinyDB.getCoins());
        assertEquals(0, tinyDB.getPoints());
        tinyDB.addCoins(100);
        assertEquals(800, tinyDB.getCoins());
        // the ad-free flag is read as stored
        tinyDB.putBoolean("ads", true);
        assertTrue(tinyDB.getBoolean("ads"));

        PlayerEntity gk = card(1, 77, "Amber", "GK", "fut22 gold nif");
        List<Object> players = new ArrayList<>(Arrays.asList(gk, null));
        tinyDB.putSquad(new MySquadsActivity.SquadObject("Mine", 77, 41, players, 22));
        MySquadsActivity.SquadObject back = (MySquadsActivity.SquadObject) tinyDB.getSquad(0);
        assertEquals("Mine", back.name);
        assertEquals(2, back.players.size());
        tinyDB.putActiveSquad(players);
        assertEquals("Amber", tinyDB.getActiveSquad().get(0).cardName);

        tinyDB.addToTransferList(new TransferListActivity.TransferItem(38001, 500));
        TransferListActivity.TransferItem item = (TransferListActivity.TransferItem) tinyDB.getTransferList().get(0);
        assertEquals(38001, item.id);
        assertEquals(500, item.price);
        tinyDB.addToSoldList(38001, 500);
        assertEquals(1300, tinyDB.getCoins());
        assertFalse(tinyDB.getSBCCompleted(1));
    }
}
