/*
 * Declares a Room database holding only the draft challenge table at schema version 1. It uses
 * Converters for field types Room cannot store directly, and Room generates the implementation of
 * its DAO getter.
 */
package developers.nicotom.ntfut22;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {DraftChallengeEntity.class}, version = 1,exportSchema = false)
@TypeConverters({Converters.class})
public abstract class DraftChallengeDatabase extends RoomDatabase {
    public abstract DraftChallengeDao draftChallengeDao();
}
