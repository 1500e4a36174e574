/*
 * Room database holding PlayerEntity rows at schema version 221, reached through playerDao().
 */
package developers.nicotom.ntfut22;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {PlayerEntity.class}, version = 221)
public abstract class PlayerDatabase extends RoomDatabase {
    public abstract PlayerDao playerDao();
}
