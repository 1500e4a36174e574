/*
 * Sets up the SQLite helper for the single DraftChallengeEntity table and checks any existing file
 * against the schema the entity expects. RoomOpenHelper drives the callbacks below on open: it
 * creates the tables on a fresh file, or compares the stored identity hash and then the live table
 * shape, and rejects a mismatch. The same table is registered for change tracking, can be emptied
 * by clearAllTables, and is reached through one lazily built DAO per database instance.
 */
package developers.nicotom.ntfut22;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of DraftChallengeDatabase (room-compiler 2.3.0 output). The identity hash
 * and version must match room_master_table and user_version in
 * assets/databases/DraftChallengeDatabase.db.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftChallengeDatabase_Impl extends DraftChallengeDatabase {
  // Volatile so the unlocked read in draftChallengeDao sees a fully built instance that another
  // thread assigned under the lock.
  private volatile DraftChallengeDao _draftChallengeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) gives schema version 1; the two strings after the delegate are the identity hash
    // RoomOpenHelper writes and expects in room_master_table, and a legacy hash it also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only uid and the four level columns are NOT NULL; the requirement columns map to Integer
        // fields, so an unset requirement reads back as null rather than 0, and these flags must
        // agree with the notNull flags in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DraftChallengeEntity` (`uid` INTEGER NOT NULL, `name` TEXT, `category` TEXT, `levelOne` INTEGER NOT NULL, `levelTwo` INTEGER NOT NULL, `levelThree` INTEGER NOT NULL, `levelFour` INTEGER NOT NULL, `rewardOne` TEXT, `rewardTwo` TEXT, `rewardThree` TEXT, `rewardFour` TEXT, `chemistry` INTEGER, `rating` INTEGER, `fromOneLeague` INTEGER, `leagues` INTEGER, `specificLeague` INTEGER, `specificLeagueNum` INTEGER, `fromOneClub` INTEGER, `clubs` INTEGER, `specificClub` INTEGER, `specificClubNum` INTEGER, `fromOneNation` INTEGER, `nations` INTEGER, `specificNation` INTEGER, `specificNationNum` INTEGER, `cardtypeOne` TEXT, `cardtypeOneNum` INTEGER, `cardtypeTwo` TEXT, `cardtypeTwoNum` INTEGER, `cardTypes` INTEGER, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row, so running creation again
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d2de4b336bea498f8ad243225aea812')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this for a destructive migration; after the drop each registered callback is
        // told, and mCallbacks is null when none were added.
        _db.execSQL("DROP TABLE IF EXISTS `DraftChallengeEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker set up before the callbacks run,
        // so writes those onOpen callbacks make are already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before a migration; this schema declares no FTS tables,
        // so there are none of its own to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of the table: each Column gives name, type affinity, notNull, primary key
        // position (1 for uid, 0 for the rest) and no default. If the file stores levelOne as
        // nullable, the notNull flag differs, equals fails, and RoomOpenHelper throws with the
        // Expected/Found text built below.
        final HashMap<String, TableInfo.Column> _columnsDraftChallengeEntity = new HashMap<String, TableInfo.Column>(30);
        _columnsDraftChallengeEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("levelOne", new TableInfo.Column("levelOne", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("levelTwo", new TableInfo.Column("levelTwo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("levelThree", new TableInfo.Column("levelThree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("levelFour", new TableInfo.Column("levelFour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("rewardOne", new TableInfo.Column("rewardOne", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("rewardTwo", new TableInfo.Column("rewardTwo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("rewardThree", new TableInfo.Column("rewardThree", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("rewardFour", new TableInfo.Column("rewardFour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("chemistry", new TableInfo.Column("chemistry", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("fromOneLeague", new TableInfo.Column("fromOneLeague", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("leagues", new TableInfo.Column("leagues", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("specificLeague", new TableInfo.Column("specificLeague", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("specificLeagueNum", new TableInfo.Column("specificLeagueNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("fromOneClub", new TableInfo.Column("fromOneClub", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("clubs", new TableInfo.Column("clubs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("specificClub", new TableInfo.Column("specificClub", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("specificClubNum", new TableInfo.Column("specificClubNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("fromOneNation", new TableInfo.Column("fromOneNation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("nations", new TableInfo.Column("nations", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("specificNation", new TableInfo.Column("specificNation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("specificNationNum", new TableInfo.Column("specificNationNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("cardtypeOne", new TableInfo.Column("cardtypeOne", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("cardtypeOneNum", new TableInfo.Column("cardtypeOneNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("cardtypeTwo", new TableInfo.Column("cardtypeTwo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("cardtypeTwoNum", new TableInfo.Column("cardtypeTwoNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftChallengeEntity.put("cardTypes", new TableInfo.Column("cardTypes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the table must have no foreign keys and no indices; an index added to
        // the file would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraftChallengeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraftChallengeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraftChallengeEntity = new TableInfo("DraftChallengeEntity", _columnsDraftChallengeEntity, _foreignKeysDraftChallengeEntity, _indicesDraftChallengeEntity);
        final TableInfo _existingDraftChallengeEntity = TableInfo.read(_db, "DraftChallengeEntity");
        if (! _infoDraftChallengeEntity.equals(_existingDraftChallengeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DraftChallengeEntity(developers.nicotom.ntfut22.DraftChallengeEntity).\n"
                  + " Expected:\n" + _infoDraftChallengeEntity + "\n"
                  + " Found:\n" + _existingDraftChallengeEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2d2de4b336bea498f8ad243225aea812", "48377b1f5e764df97a7112dd222afaf7");
    // A null configuration.name gives an in-memory database with the SQLite open helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so the tracker watches only DraftChallengeEntity and
    // notifies observers of queries on it after each write.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DraftChallengeEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the delete
    // and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DraftChallengeEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint sees the committed delete and copies the WAL
      // back into the main file; the cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open; otherwise it shrinks the file after the delete.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry keyed by the DAO class, listing the converter classes that DAO needs, so Room can
    // check they were supplied when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DraftChallengeDao.class, DraftChallengeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DraftChallengeDao draftChallengeDao() {
    // Double-checked locking: the fast path skips the lock once built, and the second null check
    // inside the lock makes racing threads share one instance built on this database.
    if (_draftChallengeDao != null) {
      return _draftChallengeDao;
    } else {
      synchronized(this) {
        if(_draftChallengeDao == null) {
          _draftChallengeDao = new DraftChallengeDao_Impl(this);
        }
        return _draftChallengeDao;
      }
    }
  }
}
