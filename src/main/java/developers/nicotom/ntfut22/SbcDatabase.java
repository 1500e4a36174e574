package developers.nicotom.ntfut22;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Opened from the prepackaged asset databases/SBCDatabase21.db, whose user_version must equal
 * this version. No schema is exported.
 */
@Database(entities = {SbcEntity.class}, version = 1, exportSchema = false)
public abstract class SbcDatabase extends RoomDatabase {
    public abstract SbcDao sbcDao();
}
