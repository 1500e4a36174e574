/*
 * Concrete PlayerDatabase that builds the SQLite open helper, creates and checks the
 * playerDatabase table, and hands out one shared PlayerDao. On first creation, createAllTables
 * makes the table and stores an identity hash in room_master_table. On later opens,
 * onValidateSchema compares the table on disk with the expected columns and reports any mismatch
 * to RoomOpenHelper. onOpen keeps the connection and starts the invalidation tracker before any
 * user callbacks run. clearAllTables empties the table, and playerDao creates its DAO lazily on
 * this same instance.
 */
package developers.nicotom.ntfut22;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayerDatabase_Impl extends PlayerDatabase {
  // volatile lets the unsynchronized first read in playerDao see a DAO that another thread has
  // fully published.
  private volatile PlayerDao _playerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 221 here must equal the @Database version, because RoomOpenHelper compares it with the
    // version on disk to decide between create, open and migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(221) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column may be NULL because the entity fields are boxed, and id is the primary key;
        // this column list must agree with onValidateSchema or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playerDatabase` (`id` INTEGER, `year` INTEGER, `league` INTEGER, `club` INTEGER, `nation` INTEGER, `rating` INTEGER, `rating1` INTEGER, `rating2` INTEGER, `rating3` INTEGER, `rating4` INTEGER, `rating5` INTEGER, `rating6` INTEGER, `fullName` TEXT, `shortName` TEXT, `cardName` TEXT, `position` TEXT, `cardType` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this stored hash, on later opens, with the hash passed to RoomOpenHelper,
        // which catches a schema change made without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b0b1c7aadd7f6662fdcd0367e7fd12f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration: the table is dropped, callbacks are told, and
        // createAllTables then builds it again empty.
        _db.execSQL("DROP TABLE IF EXISTS `playerDatabase`");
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
        // Set before the callbacks run, so anything they do goes through this connection.
        mDatabase = _db;
        // The tracker must be bound to the open connection before DAOs or callbacks depend on
        // change notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, so that triggers on the old schema cannot interfere with
        // it.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each Column, false means nullable and the number is the primary-key position: 1 for
        // id, 0 for columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsPlayerDatabase = new HashMap<String, TableInfo.Column>(17);
        _columnsPlayerDatabase.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("league", new TableInfo.Column("league", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("club", new TableInfo.Column("club", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("nation", new TableInfo.Column("nation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("rating1", new TableInfo.Column("rating1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("rating2", new TableInfo.Column("rating2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("rating3", new TableInfo.Column("rating3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("rating4", new TableInfo.Column("rating4", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("rating5", new TableInfo.Column("rating5", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("rating6", new TableInfo.Column("rating6", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("cardName", new TableInfo.Column("cardName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerDatabase.put("cardType", new TableInfo.Column("cardType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayerDatabase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayerDatabase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayerDatabase = new TableInfo("playerDatabase", _columnsPlayerDatabase, _foreignKeysPlayerDatabase, _indicesPlayerDatabase);
        // Reads the live table description from the database so it can be compared field by field
        // with the expected one.
        final TableInfo _existingPlayerDatabase = TableInfo.read(_db, "playerDatabase");
        // Any difference in a column's name, type, nullability or key position fails; for example,
        // a cardType declared NOT NULL on disk yields the Expected/Found message.
        if (! _infoPlayerDatabase.equals(_existingPlayerDatabase)) {
          return new RoomOpenHelper.ValidationResult(false, "playerDatabase(developers.nicotom.ntfut22.PlayerEntity).\n"
                  + " Expected:\n" + _infoPlayerDatabase + "\n"
                  + " Found:\n" + _existingPlayerDatabase);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3b0b1c7aadd7f6662fdcd0367e7fd12f", "4b733551f213d71393ab290edf2b0485");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the configuration, so the builder decides the SQLite
    // implementation used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only playerDatabase is tracked; there are no views or shadow tables, so both maps stay
    // empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playerDatabase");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside a transaction so that it either removes all rows or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `playerDatabase`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is closed even if the DELETE throws.
      super.endTransaction();
      // The checkpoint moves write-ahead log pages into the main file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while an outer transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PlayerDao playerDao() {
    // Double-checked locking: the fast path avoids the lock once the DAO exists, and the second
    // check inside it stops two threads from each creating one.
    if (_playerDao != null) {
      return _playerDao;
    } else {
      synchronized(this) {
        if(_playerDao == null) {
          _playerDao = new PlayerDao_Impl(this);
        }
        return _playerDao;
      }
    }
  }
}
