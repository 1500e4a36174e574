/*
 * Builds the SQLite open helper behind SbcDatabase and hands out its single DAO. createOpenHelper
 * wraps a RoomOpenHelper whose delegate creates, drops and validates the SbcEntity table, then
 * passes it to the helper factory from the configuration; Room calls the delegate's hooks as the
 * file is created, opened or migrated. createInvalidationTracker watches SbcEntity so that
 * observers hear of writes to it, and clearAllTables empties it in one transaction. sbcDao creates
 * one SbcDao_Impl on first use and returns that same instance to every later caller through the
 * volatile _sbcDao field.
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
 * Room implementation of SbcDatabase (room-compiler 2.3.0 output). The identity hash and version
 * must match room_master_table and user_version in assets/databases/SBCDatabase21.db.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SbcDatabase_Impl extends SbcDatabase {
  // Volatile so that a DAO assigned inside the synchronized block of sbcDao is seen by threads
  // that read this field on the unlocked fast path.
  private volatile SbcDao _sbcDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version, which RoomOpenHelper compares with the
    // file's user_version to choose between create, migrate and a plain open. The two strings
    // after the delegate are the identity hash checked against room_master_table and the legacy
    // hash; if neither matches, the open fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id and formation are NOT NULL because they are the entity's only primitive int
        // fields; every Integer and String column may hold null, which the entity reads as no
        // requirement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SbcEntity` (`id` INTEGER NOT NULL, `name` TEXT, `category` TEXT, `masterName` TEXT, `masterReward` TEXT, `reward` TEXT, `formation` INTEGER NOT NULL, `chemistry` INTEGER, `rating` INTEGER, `fromOneLeague` INTEGER, `leagues` INTEGER, `specificLeague` INTEGER, `specificLeagueNum` INTEGER, `fromOneClub` INTEGER, `clubs` INTEGER, `specificClub` INTEGER, `specificClubNum` INTEGER, `fromOneNation` INTEGER, `nations` INTEGER, `specificNation` INTEGER, `specificNationNum` INTEGER, `cardtypeOne` TEXT, `cardtypeOneNum` INTEGER, `cardtypeTwo` TEXT, `cardtypeTwoNum` INTEGER, `cardTypes` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row with id 42 stores the identity hash; it must equal the hash passed to
        // RoomOpenHelper below, or the next open rejects the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '470d162236cf0d3d4ca0b3081afce3ad')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration; after the table is dropped each registered callback is
        // told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `SbcEntity`");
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
        // The opened database is stored on RoomDatabase before the invalidation tracker is set up
        // on it, so the tracker and the user callbacks that follow both work on the live
        // connection.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo from the entity and compares it with what TableInfo.read
      // finds in the file. Any difference in a column's name, type, nullability or key position,
      // or in foreign keys or indices, fails the open. This matters most here because the file
      // arrives as a prepackaged asset built apart from this class.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 26 matches the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsSbcEntity = new HashMap<String, TableInfo.Column>(26);
        // Primary key position 1 marks id as the only key column; 0 on every other column means it
        // is not part of the key, and each null means no default value.
        _columnsSbcEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("masterName", new TableInfo.Column("masterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("masterReward", new TableInfo.Column("masterReward", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("reward", new TableInfo.Column("reward", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("formation", new TableInfo.Column("formation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("chemistry", new TableInfo.Column("chemistry", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("fromOneLeague", new TableInfo.Column("fromOneLeague", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("leagues", new TableInfo.Column("leagues", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("specificLeague", new TableInfo.Column("specificLeague", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("specificLeagueNum", new TableInfo.Column("specificLeagueNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("fromOneClub", new TableInfo.Column("fromOneClub", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("clubs", new TableInfo.Column("clubs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("specificClub", new TableInfo.Column("specificClub", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("specificClubNum", new TableInfo.Column("specificClubNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("fromOneNation", new TableInfo.Column("fromOneNation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("nations", new TableInfo.Column("nations", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("specificNation", new TableInfo.Column("specificNation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("specificNationNum", new TableInfo.Column("specificNationNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("cardtypeOne", new TableInfo.Column("cardtypeOne", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("cardtypeOneNum", new TableInfo.Column("cardtypeOneNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("cardtypeTwo", new TableInfo.Column("cardtypeTwo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("cardtypeTwoNum", new TableInfo.Column("cardtypeTwoNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbcEntity.put("cardTypes", new TableInfo.Column("cardTypes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the asset's table must also have no foreign keys and no indices,
        // or validation fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbcEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSbcEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSbcEntity = new TableInfo("SbcEntity", _columnsSbcEntity, _foreignKeysSbcEntity, _indicesSbcEntity);
        final TableInfo _existingSbcEntity = TableInfo.read(_db, "SbcEntity");
        if (! _infoSbcEntity.equals(_existingSbcEntity)) {
          // The message names the table and the entity class, then prints the expected and the
          // found table, so a mismatched asset can be diagnosed from the exception alone.
          return new RoomOpenHelper.ValidationResult(false, "SbcEntity(developers.nicotom.ntfut22.SbcEntity).\n"
                  + " Expected:\n" + _infoSbcEntity + "\n"
                  + " Found:\n" + _existingSbcEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "470d162236cf0d3d4ca0b3081afce3ad", "ac31e649547f396ae715865b81fb21ca");
    // The helper opens the file named in the configuration and uses the callback above; the
    // factory taken from the configuration decides which SQLite implementation backs it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, both maps stay empty, and SbcEntity is the only
    // table tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SbcEntity");
  }

  @Override
  public void clearAllTables() {
    // Refused on the main thread because the delete, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, and endTransaction sits in finally, so the
      // transaction is closed even if the delete throws.
      _db.execSQL("DELETE FROM `SbcEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves the write-ahead log into the main file first. VACUUM runs only when
      // no transaction is open, because SQLite refuses VACUUM inside one, for example when an
      // enclosing transaction is still active.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the converter classes SbcDao_Impl reports, so Room can check that each
    // required converter was supplied.
    _typeConvertersMap.put(SbcDao.class, SbcDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SbcDao sbcDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // null check inside the lock stops two threads from each building a DAO.
    if (_sbcDao != null) {
      return _sbcDao;
    } else {
      synchronized(this) {
        if(_sbcDao == null) {
          _sbcDao = new SbcDao_Impl(this);
        }
        return _sbcDao;
      }
    }
  }
}
