package developers.nicotom.ntfut22;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * Lists are empty when nothing matches; findByID returns null then.
 */
@Dao
public interface SbcDao {
    @Query("SELECT * FROM SbcEntity WHERE category = :category")
    List<SbcEntity> findByCategory(String category);

    @Query("SELECT * FROM SbcEntity WHERE masterName = :masterName")
    List<SbcEntity> findByMasterName(String masterName);

    @Query("SELECT * FROM SbcEntity WHERE id = :id")
    SbcEntity findByID(int id);

    /**
     * masterReward is a TEXT column, so SQLite compares the player id as text: 1234 matches "1234".
     */
    @Query("SELECT * FROM SbcEntity WHERE masterReward = :playerId")
    List<SbcEntity> findByMasterReward(int playerId);

    @Query("SELECT * FROM SbcEntity WHERE reward = :reward")
    List<SbcEntity> findByReward(String reward);
}
