/*
 * Runs the five SbcDao lookups as SQLite queries through Room and copies each result row into an
 * SbcEntity. Every method takes the same steps in the same order: take a pooled statement, bind
 * the one argument, check it may block, run the query, look up all 26 column indexes by name, copy
 * each row into a new entity, and finally close the cursor and release the statement. The four
 * list methods collect every row, while findByID keeps only the first. Nullable columns are tested
 * with isNull first so that a SQL NULL stays null in the entity.
 */
package developers.nicotom.ntfut22;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of SbcDao (room-compiler 2.3.0 output).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SbcDao_Impl implements SbcDao {
  // The database every query runs on. It is set once in the constructor and never changed.
  private final RoomDatabase __db;

  // This object holds no state besides the database, so one instance can serve every call.
  public SbcDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<SbcEntity> findByCategory(final String category) {
    // The ? placeholder is filled by binding, so the category value is never spliced into the SQL
    // text.
    final String _sql = "SELECT * FROM SbcEntity WHERE category = ?";
    // acquire takes a statement with room for one argument from Room's shared pool. release in
    // finally gives it back, so every exit path must reach that finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category is bound as SQL NULL. Since NULL = NULL is never true in SQLite, that call
    // returns an empty list rather than the rows with no category.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // Room's check that this blocking call is not made from inside a suspending transaction. It
    // throws in that case instead of running the query.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied into memory first, and null
    // means there is no cancellation signal. The query runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // All reading of the cursor happens inside this try, so the cursor and the statement are freed
    // even when a column lookup or a read throws.
    try {
      // Indexes are looked up by name once per query, not once per row. getColumnIndexOrThrow
      // throws IllegalArgumentException if the result lacks the column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMasterName = CursorUtil.getColumnIndexOrThrow(_cursor, "masterName");
      final int _cursorIndexOfMasterReward = CursorUtil.getColumnIndexOrThrow(_cursor, "masterReward");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfFormation = CursorUtil.getColumnIndexOrThrow(_cursor, "formation");
      final int _cursorIndexOfChemistry = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistry");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfFromOneLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneLeague");
      final int _cursorIndexOfLeagues = CursorUtil.getColumnIndexOrThrow(_cursor, "leagues");
      final int _cursorIndexOfSpecificLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "specificLeague");
      final int _cursorIndexOfSpecificLeagueNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificLeagueNum");
      final int _cursorIndexOfFromOneClub = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneClub");
      final int _cursorIndexOfClubs = CursorUtil.getColumnIndexOrThrow(_cursor, "clubs");
      final int _cursorIndexOfSpecificClub = CursorUtil.getColumnIndexOrThrow(_cursor, "specificClub");
      final int _cursorIndexOfSpecificClubNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificClubNum");
      final int _cursorIndexOfFromOneNation = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneNation");
      final int _cursorIndexOfNations = CursorUtil.getColumnIndexOrThrow(_cursor, "nations");
      final int _cursorIndexOfSpecificNation = CursorUtil.getColumnIndexOrThrow(_cursor, "specificNation");
      final int _cursorIndexOfSpecificNationNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificNationNum");
      final int _cursorIndexOfCardtypeOne = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeOne");
      final int _cursorIndexOfCardtypeOneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeOneNum");
      final int _cursorIndexOfCardtypeTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeTwo");
      final int _cursorIndexOfCardtypeTwoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeTwoNum");
      final int _cursorIndexOfCardTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "cardTypes");
      // getCount sizes the list to the number of rows, so it never grows while being filled. Zero
      // matches leave it empty.
      final List<SbcEntity> _result = new ArrayList<SbcEntity>(_cursor.getCount());
      // The cursor starts before the first row, so each pass reads one row, and an empty cursor
      // skips the loop.
      while(_cursor.moveToNext()) {
        final SbcEntity _item;
        _item = new SbcEntity();
        // id is read directly with getInt, without an isNull test.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Text columns go through the same isNull test, so a NULL gives a null String whatever
        // getString would return.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.category = null;
        } else {
          _item.category = _cursor.getString(_cursorIndexOfCategory);
        }
        if (_cursor.isNull(_cursorIndexOfMasterName)) {
          _item.masterName = null;
        } else {
          _item.masterName = _cursor.getString(_cursorIndexOfMasterName);
        }
        // masterReward is kept as text. This is the column that findByMasterReward compares
        // against a number.
        if (_cursor.isNull(_cursorIndexOfMasterReward)) {
          _item.masterReward = null;
        } else {
          _item.masterReward = _cursor.getString(_cursorIndexOfMasterReward);
        }
        // reward holds either a pack key or a player id as text. SBCSquadView.grant tells the two
        // apart.
        if (_cursor.isNull(_cursorIndexOfReward)) {
          _item.reward = null;
        } else {
          _item.reward = _cursor.getString(_cursorIndexOfReward);
        }
        // formation is read with getInt and no isNull test, so a NULL there would arrive as 0.
        _item.formation = _cursor.getInt(_cursorIndexOfFormation);
        // chemistry and the limits after it are boxed so that NULL survives. SBCSquadView adds a
        // requirement row only for a non-null field. If a NULL arrived as 0, a missing limit would
        // become a real one: a fromOneLeague of 0 fails any squad with a player in it.
        if (_cursor.isNull(_cursorIndexOfChemistry)) {
          _item.chemistry = null;
        } else {
          _item.chemistry = _cursor.getInt(_cursorIndexOfChemistry);
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _item.rating = null;
        } else {
          _item.rating = _cursor.getInt(_cursorIndexOfRating);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneLeague)) {
          _item.fromOneLeague = null;
        } else {
          _item.fromOneLeague = _cursor.getInt(_cursorIndexOfFromOneLeague);
        }
        if (_cursor.isNull(_cursorIndexOfLeagues)) {
          _item.leagues = null;
        } else {
          _item.leagues = _cursor.getInt(_cursorIndexOfLeagues);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificLeague)) {
          _item.specificLeague = null;
        } else {
          _item.specificLeague = _cursor.getInt(_cursorIndexOfSpecificLeague);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificLeagueNum)) {
          _item.specificLeagueNum = null;
        } else {
          _item.specificLeagueNum = _cursor.getInt(_cursorIndexOfSpecificLeagueNum);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneClub)) {
          _item.fromOneClub = null;
        } else {
          _item.fromOneClub = _cursor.getInt(_cursorIndexOfFromOneClub);
        }
        if (_cursor.isNull(_cursorIndexOfClubs)) {
          _item.clubs = null;
        } else {
          _item.clubs = _cursor.getInt(_cursorIndexOfClubs);
        }
        // specificClub comes back as an Integer club key, the same kind of key that
        // checkRequirements counts in its clubs map.
        if (_cursor.isNull(_cursorIndexOfSpecificClub)) {
          _item.specificClub = null;
        } else {
          _item.specificClub = _cursor.getInt(_cursorIndexOfSpecificClub);
        }
        // specificClubNum is the minimum count paired with specificClub. The two are read
        // independently, so one can be null while the other is set.
        if (_cursor.isNull(_cursorIndexOfSpecificClubNum)) {
          _item.specificClubNum = null;
        } else {
          _item.specificClubNum = _cursor.getInt(_cursorIndexOfSpecificClubNum);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneNation)) {
          _item.fromOneNation = null;
        } else {
          _item.fromOneNation = _cursor.getInt(_cursorIndexOfFromOneNation);
        }
        if (_cursor.isNull(_cursorIndexOfNations)) {
          _item.nations = null;
        } else {
          _item.nations = _cursor.getInt(_cursorIndexOfNations);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificNation)) {
          _item.specificNation = null;
        } else {
          _item.specificNation = _cursor.getInt(_cursorIndexOfSpecificNation);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificNationNum)) {
          _item.specificNationNum = null;
        } else {
          _item.specificNationNum = _cursor.getInt(_cursorIndexOfSpecificNationNum);
        }
        // cardtypeOne and cardtypeTwo are text keys, like the Player cardType values counted in
        // checkRequirements. Their Num columns hold the minimum counts.
        if (_cursor.isNull(_cursorIndexOfCardtypeOne)) {
          _item.cardtypeOne = null;
        } else {
          _item.cardtypeOne = _cursor.getString(_cursorIndexOfCardtypeOne);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeOneNum)) {
          _item.cardtypeOneNum = null;
        } else {
          _item.cardtypeOneNum = _cursor.getInt(_cursorIndexOfCardtypeOneNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeTwo)) {
          _item.cardtypeTwo = null;
        } else {
          _item.cardtypeTwo = _cursor.getString(_cursorIndexOfCardtypeTwo);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeTwoNum)) {
          _item.cardtypeTwoNum = null;
        } else {
          _item.cardtypeTwoNum = _cursor.getInt(_cursorIndexOfCardtypeTwoNum);
        }
        // cardTypes is a count of distinct card types, not a type key, so it is read as a number.
        if (_cursor.isNull(_cursorIndexOfCardTypes)) {
          _item.cardTypes = null;
        } else {
          _item.cardTypes = _cursor.getInt(_cursorIndexOfCardTypes);
        }
        // Each row becomes a new entity, so no two list items share one.
        _result.add(_item);
      }
      // finally still runs after this return value is evaluated, so the cursor is closed before
      // the caller sees the list. The entities hold values read out of the cursor.
      return _result;
    } finally {
      // The cursor is closed first, then the statement is released, so the statement goes back to
      // the pool only after its cursor is done.
      _cursor.close();
      // After release the pool may hand this statement to another query, so it is not touched
      // again.
      _statement.release();
    }
  }

  // Returns every challenge in one group. SBCSquadView.submit walks this list to decide whether
  // the whole group is done.
  @Override
  public List<SbcEntity> findByMasterName(final String masterName) {
    // The column list and row copying are the same as in findByCategory. Only the WHERE column and
    // the argument differ.
    final String _sql = "SELECT * FROM SbcEntity WHERE masterName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null group name binds NULL and matches nothing. submit would then get an empty list and
    // treat the group as complete.
    if (masterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, masterName);
    }
    // The check runs before the query, so a call from the wrong context fails before touching
    // SQLite.
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously. In submit it is reached from onTouchEvent, so the touch waits
    // for it to finish.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here, before any row is read, and finally still frees both the
      // cursor and the statement.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMasterName = CursorUtil.getColumnIndexOrThrow(_cursor, "masterName");
      final int _cursorIndexOfMasterReward = CursorUtil.getColumnIndexOrThrow(_cursor, "masterReward");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfFormation = CursorUtil.getColumnIndexOrThrow(_cursor, "formation");
      final int _cursorIndexOfChemistry = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistry");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfFromOneLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneLeague");
      final int _cursorIndexOfLeagues = CursorUtil.getColumnIndexOrThrow(_cursor, "leagues");
      final int _cursorIndexOfSpecificLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "specificLeague");
      final int _cursorIndexOfSpecificLeagueNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificLeagueNum");
      final int _cursorIndexOfFromOneClub = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneClub");
      final int _cursorIndexOfClubs = CursorUtil.getColumnIndexOrThrow(_cursor, "clubs");
      final int _cursorIndexOfSpecificClub = CursorUtil.getColumnIndexOrThrow(_cursor, "specificClub");
      final int _cursorIndexOfSpecificClubNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificClubNum");
      final int _cursorIndexOfFromOneNation = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneNation");
      final int _cursorIndexOfNations = CursorUtil.getColumnIndexOrThrow(_cursor, "nations");
      final int _cursorIndexOfSpecificNation = CursorUtil.getColumnIndexOrThrow(_cursor, "specificNation");
      final int _cursorIndexOfSpecificNationNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificNationNum");
      final int _cursorIndexOfCardtypeOne = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeOne");
      final int _cursorIndexOfCardtypeOneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeOneNum");
      final int _cursorIndexOfCardtypeTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeTwo");
      final int _cursorIndexOfCardtypeTwoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeTwoNum");
      final int _cursorIndexOfCardTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "cardTypes");
      // A group with no rows gives a zero-length list, never null.
      final List<SbcEntity> _result = new ArrayList<SbcEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SbcEntity _item;
        _item = new SbcEntity();
        // This id is what submit passes to getSBCCompleted for each part of the group.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.category = null;
        } else {
          _item.category = _cursor.getString(_cursorIndexOfCategory);
        }
        // masterName is copied back even though it equals the bound argument in every row
        // returned.
        if (_cursor.isNull(_cursorIndexOfMasterName)) {
          _item.masterName = null;
        } else {
          _item.masterName = _cursor.getString(_cursorIndexOfMasterName);
        }
        // Each part's masterReward is copied, but submit grants the current challenge's own
        // masterReward, not these.
        if (_cursor.isNull(_cursorIndexOfMasterReward)) {
          _item.masterReward = null;
        } else {
          _item.masterReward = _cursor.getString(_cursorIndexOfMasterReward);
        }
        if (_cursor.isNull(_cursorIndexOfReward)) {
          _item.reward = null;
        } else {
          _item.reward = _cursor.getString(_cursorIndexOfReward);
        }
        _item.formation = _cursor.getInt(_cursorIndexOfFormation);
        // A NULL chemistry stays null, which later keeps the Team Chemistry row out of the
        // requirement list.
        if (_cursor.isNull(_cursorIndexOfChemistry)) {
          _item.chemistry = null;
        } else {
          _item.chemistry = _cursor.getInt(_cursorIndexOfChemistry);
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _item.rating = null;
        } else {
          _item.rating = _cursor.getInt(_cursorIndexOfRating);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneLeague)) {
          _item.fromOneLeague = null;
        } else {
          _item.fromOneLeague = _cursor.getInt(_cursorIndexOfFromOneLeague);
        }
        if (_cursor.isNull(_cursorIndexOfLeagues)) {
          _item.leagues = null;
        } else {
          _item.leagues = _cursor.getInt(_cursorIndexOfLeagues);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificLeague)) {
          _item.specificLeague = null;
        } else {
          _item.specificLeague = _cursor.getInt(_cursorIndexOfSpecificLeague);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificLeagueNum)) {
          _item.specificLeagueNum = null;
        } else {
          _item.specificLeagueNum = _cursor.getInt(_cursorIndexOfSpecificLeagueNum);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneClub)) {
          _item.fromOneClub = null;
        } else {
          _item.fromOneClub = _cursor.getInt(_cursorIndexOfFromOneClub);
        }
        if (_cursor.isNull(_cursorIndexOfClubs)) {
          _item.clubs = null;
        } else {
          _item.clubs = _cursor.getInt(_cursorIndexOfClubs);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificClub)) {
          _item.specificClub = null;
        } else {
          _item.specificClub = _cursor.getInt(_cursorIndexOfSpecificClub);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificClubNum)) {
          _item.specificClubNum = null;
        } else {
          _item.specificClubNum = _cursor.getInt(_cursorIndexOfSpecificClubNum);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneNation)) {
          _item.fromOneNation = null;
        } else {
          _item.fromOneNation = _cursor.getInt(_cursorIndexOfFromOneNation);
        }
        if (_cursor.isNull(_cursorIndexOfNations)) {
          _item.nations = null;
        } else {
          _item.nations = _cursor.getInt(_cursorIndexOfNations);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificNation)) {
          _item.specificNation = null;
        } else {
          _item.specificNation = _cursor.getInt(_cursorIndexOfSpecificNation);
        }
        // Pairs such as specificNation and specificNationNum are tested one at a time, so a row
        // can hold a key without a count.
        if (_cursor.isNull(_cursorIndexOfSpecificNationNum)) {
          _item.specificNationNum = null;
        } else {
          _item.specificNationNum = _cursor.getInt(_cursorIndexOfSpecificNationNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeOne)) {
          _item.cardtypeOne = null;
        } else {
          _item.cardtypeOne = _cursor.getString(_cursorIndexOfCardtypeOne);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeOneNum)) {
          _item.cardtypeOneNum = null;
        } else {
          _item.cardtypeOneNum = _cursor.getInt(_cursorIndexOfCardtypeOneNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeTwo)) {
          _item.cardtypeTwo = null;
        } else {
          _item.cardtypeTwo = _cursor.getString(_cursorIndexOfCardtypeTwo);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeTwoNum)) {
          _item.cardtypeTwoNum = null;
        } else {
          _item.cardtypeTwoNum = _cursor.getInt(_cursorIndexOfCardtypeTwoNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardTypes)) {
          _item.cardTypes = null;
        } else {
          _item.cardTypes = _cursor.getInt(_cursorIndexOfCardTypes);
        }
        // Rows are added in the order SQLite returns them. The query has no ORDER BY, so that
        // order is not fixed.
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs on every exit, normal or thrown, and in this order.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one challenge by id. Only the first row of the result is read, and any further rows
  // are ignored.
  @Override
  public SbcEntity findByID(final int id) {
    final String _sql = "SELECT * FROM SbcEntity WHERE id = ?";
    // The statement has one argument slot, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to a long. No null branch is needed because an int cannot be null.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMasterName = CursorUtil.getColumnIndexOrThrow(_cursor, "masterName");
      final int _cursorIndexOfMasterReward = CursorUtil.getColumnIndexOrThrow(_cursor, "masterReward");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfFormation = CursorUtil.getColumnIndexOrThrow(_cursor, "formation");
      final int _cursorIndexOfChemistry = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistry");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfFromOneLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneLeague");
      final int _cursorIndexOfLeagues = CursorUtil.getColumnIndexOrThrow(_cursor, "leagues");
      final int _cursorIndexOfSpecificLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "specificLeague");
      final int _cursorIndexOfSpecificLeagueNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificLeagueNum");
      final int _cursorIndexOfFromOneClub = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneClub");
      final int _cursorIndexOfClubs = CursorUtil.getColumnIndexOrThrow(_cursor, "clubs");
      final int _cursorIndexOfSpecificClub = CursorUtil.getColumnIndexOrThrow(_cursor, "specificClub");
      final int _cursorIndexOfSpecificClubNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificClubNum");
      final int _cursorIndexOfFromOneNation = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneNation");
      final int _cursorIndexOfNations = CursorUtil.getColumnIndexOrThrow(_cursor, "nations");
      final int _cursorIndexOfSpecificNation = CursorUtil.getColumnIndexOrThrow(_cursor, "specificNation");
      final int _cursorIndexOfSpecificNationNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificNationNum");
      final int _cursorIndexOfCardtypeOne = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeOne");
      final int _cursorIndexOfCardtypeOneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeOneNum");
      final int _cursorIndexOfCardtypeTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeTwo");
      final int _cursorIndexOfCardtypeTwoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeTwoNum");
      final int _cursorIndexOfCardTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "cardTypes");
      // _result is final and is assigned once in each branch below, so every path sets it exactly
      // once.
      final SbcEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null branch. Rows after
      // the first are never visited.
      if(_cursor.moveToFirst()) {
        _result = new SbcEntity();
        // The fields are filled on a single entity rather than in a loop. The null tests match
        // those in the list queries.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _result.category = null;
        } else {
          _result.category = _cursor.getString(_cursorIndexOfCategory);
        }
        if (_cursor.isNull(_cursorIndexOfMasterName)) {
          _result.masterName = null;
        } else {
          _result.masterName = _cursor.getString(_cursorIndexOfMasterName);
        }
        // The text form of masterReward is kept, and grant parses it with Integer.valueOf when it
        // is not a pack key.
        if (_cursor.isNull(_cursorIndexOfMasterReward)) {
          _result.masterReward = null;
        } else {
          _result.masterReward = _cursor.getString(_cursorIndexOfMasterReward);
        }
        if (_cursor.isNull(_cursorIndexOfReward)) {
          _result.reward = null;
        } else {
          _result.reward = _cursor.getString(_cursorIndexOfReward);
        }
        // formation is read without a null test here too, so a NULL comes back as 0.
        _result.formation = _cursor.getInt(_cursorIndexOfFormation);
        if (_cursor.isNull(_cursorIndexOfChemistry)) {
          _result.chemistry = null;
        } else {
          _result.chemistry = _cursor.getInt(_cursorIndexOfChemistry);
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _result.rating = null;
        } else {
          _result.rating = _cursor.getInt(_cursorIndexOfRating);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneLeague)) {
          _result.fromOneLeague = null;
        } else {
          _result.fromOneLeague = _cursor.getInt(_cursorIndexOfFromOneLeague);
        }
        if (_cursor.isNull(_cursorIndexOfLeagues)) {
          _result.leagues = null;
        } else {
          _result.leagues = _cursor.getInt(_cursorIndexOfLeagues);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificLeague)) {
          _result.specificLeague = null;
        } else {
          _result.specificLeague = _cursor.getInt(_cursorIndexOfSpecificLeague);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificLeagueNum)) {
          _result.specificLeagueNum = null;
        } else {
          _result.specificLeagueNum = _cursor.getInt(_cursorIndexOfSpecificLeagueNum);
        }
        // checkRequirements treats the from-one limits as maximums and the plain counts as
        // minimums. Both kinds are read the same way here.
        if (_cursor.isNull(_cursorIndexOfFromOneClub)) {
          _result.fromOneClub = null;
        } else {
          _result.fromOneClub = _cursor.getInt(_cursorIndexOfFromOneClub);
        }
        if (_cursor.isNull(_cursorIndexOfClubs)) {
          _result.clubs = null;
        } else {
          _result.clubs = _cursor.getInt(_cursorIndexOfClubs);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificClub)) {
          _result.specificClub = null;
        } else {
          _result.specificClub = _cursor.getInt(_cursorIndexOfSpecificClub);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificClubNum)) {
          _result.specificClubNum = null;
        } else {
          _result.specificClubNum = _cursor.getInt(_cursorIndexOfSpecificClubNum);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneNation)) {
          _result.fromOneNation = null;
        } else {
          _result.fromOneNation = _cursor.getInt(_cursorIndexOfFromOneNation);
        }
        if (_cursor.isNull(_cursorIndexOfNations)) {
          _result.nations = null;
        } else {
          _result.nations = _cursor.getInt(_cursorIndexOfNations);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificNation)) {
          _result.specificNation = null;
        } else {
          _result.specificNation = _cursor.getInt(_cursorIndexOfSpecificNation);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificNationNum)) {
          _result.specificNationNum = null;
        } else {
          _result.specificNationNum = _cursor.getInt(_cursorIndexOfSpecificNationNum);
        }
        // If cardtypeOne is null, checkRequirements skips its row even when cardtypeOneNum is set.
        if (_cursor.isNull(_cursorIndexOfCardtypeOne)) {
          _result.cardtypeOne = null;
        } else {
          _result.cardtypeOne = _cursor.getString(_cursorIndexOfCardtypeOne);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeOneNum)) {
          _result.cardtypeOneNum = null;
        } else {
          _result.cardtypeOneNum = _cursor.getInt(_cursorIndexOfCardtypeOneNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeTwo)) {
          _result.cardtypeTwo = null;
        } else {
          _result.cardtypeTwo = _cursor.getString(_cursorIndexOfCardtypeTwo);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeTwoNum)) {
          _result.cardtypeTwoNum = null;
        } else {
          _result.cardtypeTwoNum = _cursor.getInt(_cursorIndexOfCardtypeTwoNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardTypes)) {
          _result.cardTypes = null;
        } else {
          _result.cardTypes = _cursor.getInt(_cursorIndexOfCardTypes);
        }
      } else {
        // Null is returned only when the cursor has no rows. A failure while reading throws
        // instead.
        _result = null;
      }
      // Returning inside the try still runs finally, so the cursor is closed and the statement
      // released on both the found and the not-found paths.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the challenges whose group reward is a given player id.
  @Override
  public List<SbcEntity> findByMasterReward(final int playerId) {
    final String _sql = "SELECT * FROM SbcEntity WHERE masterReward = ?";
    // acquire picks a pooled statement with one argument slot, and release in finally returns it
    // whatever happens.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is bound as a 64-bit integer, not as a string. An int has no null case to handle.
    _statement.bindLong(_argIndex, playerId);
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place and closed in finally, so nothing from it outlives this call.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 26 columns are looked up even though only masterReward filters, so every entity comes
      // back with every field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMasterName = CursorUtil.getColumnIndexOrThrow(_cursor, "masterName");
      final int _cursorIndexOfMasterReward = CursorUtil.getColumnIndexOrThrow(_cursor, "masterReward");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfFormation = CursorUtil.getColumnIndexOrThrow(_cursor, "formation");
      final int _cursorIndexOfChemistry = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistry");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfFromOneLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneLeague");
      final int _cursorIndexOfLeagues = CursorUtil.getColumnIndexOrThrow(_cursor, "leagues");
      final int _cursorIndexOfSpecificLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "specificLeague");
      final int _cursorIndexOfSpecificLeagueNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificLeagueNum");
      final int _cursorIndexOfFromOneClub = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneClub");
      final int _cursorIndexOfClubs = CursorUtil.getColumnIndexOrThrow(_cursor, "clubs");
      final int _cursorIndexOfSpecificClub = CursorUtil.getColumnIndexOrThrow(_cursor, "specificClub");
      final int _cursorIndexOfSpecificClubNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificClubNum");
      final int _cursorIndexOfFromOneNation = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneNation");
      final int _cursorIndexOfNations = CursorUtil.getColumnIndexOrThrow(_cursor, "nations");
      final int _cursorIndexOfSpecificNation = CursorUtil.getColumnIndexOrThrow(_cursor, "specificNation");
      final int _cursorIndexOfSpecificNationNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificNationNum");
      final int _cursorIndexOfCardtypeOne = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeOne");
      final int _cursorIndexOfCardtypeOneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeOneNum");
      final int _cursorIndexOfCardtypeTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeTwo");
      final int _cursorIndexOfCardtypeTwoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeTwoNum");
      final int _cursorIndexOfCardTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "cardTypes");
      // A list is returned, so every group with that master reward is included.
      final List<SbcEntity> _result = new ArrayList<SbcEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SbcEntity _item;
        _item = new SbcEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.category = null;
        } else {
          _item.category = _cursor.getString(_cursorIndexOfCategory);
        }
        if (_cursor.isNull(_cursorIndexOfMasterName)) {
          _item.masterName = null;
        } else {
          _item.masterName = _cursor.getString(_cursorIndexOfMasterName);
        }
        // The stored text comes back unchanged, e.g. "1234", even though the argument was the
        // number 1234.
        if (_cursor.isNull(_cursorIndexOfMasterReward)) {
          _item.masterReward = null;
        } else {
          _item.masterReward = _cursor.getString(_cursorIndexOfMasterReward);
        }
        if (_cursor.isNull(_cursorIndexOfReward)) {
          _item.reward = null;
        } else {
          _item.reward = _cursor.getString(_cursorIndexOfReward);
        }
        // formation is copied without a null test, the same as in the other queries.
        _item.formation = _cursor.getInt(_cursorIndexOfFormation);
        if (_cursor.isNull(_cursorIndexOfChemistry)) {
          _item.chemistry = null;
        } else {
          _item.chemistry = _cursor.getInt(_cursorIndexOfChemistry);
        }
        // rating is a minimum team rating. A NULL leaves it null, which drops that row in
        // checkRequirements.
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _item.rating = null;
        } else {
          _item.rating = _cursor.getInt(_cursorIndexOfRating);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneLeague)) {
          _item.fromOneLeague = null;
        } else {
          _item.fromOneLeague = _cursor.getInt(_cursorIndexOfFromOneLeague);
        }
        if (_cursor.isNull(_cursorIndexOfLeagues)) {
          _item.leagues = null;
        } else {
          _item.leagues = _cursor.getInt(_cursorIndexOfLeagues);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificLeague)) {
          _item.specificLeague = null;
        } else {
          _item.specificLeague = _cursor.getInt(_cursorIndexOfSpecificLeague);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificLeagueNum)) {
          _item.specificLeagueNum = null;
        } else {
          _item.specificLeagueNum = _cursor.getInt(_cursorIndexOfSpecificLeagueNum);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneClub)) {
          _item.fromOneClub = null;
        } else {
          _item.fromOneClub = _cursor.getInt(_cursorIndexOfFromOneClub);
        }
        if (_cursor.isNull(_cursorIndexOfClubs)) {
          _item.clubs = null;
        } else {
          _item.clubs = _cursor.getInt(_cursorIndexOfClubs);
        }
        // specificClub is an Integer key, the same kind that checkRequirements collects with
        // clubs.merge(p.club, ...).
        if (_cursor.isNull(_cursorIndexOfSpecificClub)) {
          _item.specificClub = null;
        } else {
          _item.specificClub = _cursor.getInt(_cursorIndexOfSpecificClub);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificClubNum)) {
          _item.specificClubNum = null;
        } else {
          _item.specificClubNum = _cursor.getInt(_cursorIndexOfSpecificClubNum);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneNation)) {
          _item.fromOneNation = null;
        } else {
          _item.fromOneNation = _cursor.getInt(_cursorIndexOfFromOneNation);
        }
        if (_cursor.isNull(_cursorIndexOfNations)) {
          _item.nations = null;
        } else {
          _item.nations = _cursor.getInt(_cursorIndexOfNations);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificNation)) {
          _item.specificNation = null;
        } else {
          _item.specificNation = _cursor.getInt(_cursorIndexOfSpecificNation);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificNationNum)) {
          _item.specificNationNum = null;
        } else {
          _item.specificNationNum = _cursor.getInt(_cursorIndexOfSpecificNationNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeOne)) {
          _item.cardtypeOne = null;
        } else {
          _item.cardtypeOne = _cursor.getString(_cursorIndexOfCardtypeOne);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeOneNum)) {
          _item.cardtypeOneNum = null;
        } else {
          _item.cardtypeOneNum = _cursor.getInt(_cursorIndexOfCardtypeOneNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeTwo)) {
          _item.cardtypeTwo = null;
        } else {
          _item.cardtypeTwo = _cursor.getString(_cursorIndexOfCardtypeTwo);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeTwoNum)) {
          _item.cardtypeTwoNum = null;
        } else {
          _item.cardtypeTwoNum = _cursor.getInt(_cursorIndexOfCardtypeTwoNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardTypes)) {
          _item.cardTypes = null;
        } else {
          _item.cardTypes = _cursor.getInt(_cursorIndexOfCardTypes);
        }
        // Each match is added as its own new entity.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cleanup is the same as in every query here: the cursor is closed, then the statement
      // is released.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds challenges by their own reward, a pack key or player id stored as text. A String
  // argument is compared as text.
  @Override
  public List<SbcEntity> findByReward(final String reward) {
    final String _sql = "SELECT * FROM SbcEntity WHERE reward = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null reward binds NULL and so matches no rows, not the challenges that have no reward.
    if (reward == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reward);
    }
    // The same blocking-context check runs before every query here.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow works by name, so the column order of SELECT * does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMasterName = CursorUtil.getColumnIndexOrThrow(_cursor, "masterName");
      final int _cursorIndexOfMasterReward = CursorUtil.getColumnIndexOrThrow(_cursor, "masterReward");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfFormation = CursorUtil.getColumnIndexOrThrow(_cursor, "formation");
      final int _cursorIndexOfChemistry = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistry");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfFromOneLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneLeague");
      final int _cursorIndexOfLeagues = CursorUtil.getColumnIndexOrThrow(_cursor, "leagues");
      final int _cursorIndexOfSpecificLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "specificLeague");
      final int _cursorIndexOfSpecificLeagueNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificLeagueNum");
      final int _cursorIndexOfFromOneClub = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneClub");
      final int _cursorIndexOfClubs = CursorUtil.getColumnIndexOrThrow(_cursor, "clubs");
      final int _cursorIndexOfSpecificClub = CursorUtil.getColumnIndexOrThrow(_cursor, "specificClub");
      final int _cursorIndexOfSpecificClubNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificClubNum");
      final int _cursorIndexOfFromOneNation = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOneNation");
      final int _cursorIndexOfNations = CursorUtil.getColumnIndexOrThrow(_cursor, "nations");
      final int _cursorIndexOfSpecificNation = CursorUtil.getColumnIndexOrThrow(_cursor, "specificNation");
      final int _cursorIndexOfSpecificNationNum = CursorUtil.getColumnIndexOrThrow(_cursor, "specificNationNum");
      final int _cursorIndexOfCardtypeOne = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeOne");
      final int _cursorIndexOfCardtypeOneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeOneNum");
      final int _cursorIndexOfCardtypeTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeTwo");
      final int _cursorIndexOfCardtypeTwoNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtypeTwoNum");
      final int _cursorIndexOfCardTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "cardTypes");
      // Zero matches give an empty list, never null.
      final List<SbcEntity> _result = new ArrayList<SbcEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SbcEntity _item;
        _item = new SbcEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.category = null;
        } else {
          _item.category = _cursor.getString(_cursorIndexOfCategory);
        }
        if (_cursor.isNull(_cursorIndexOfMasterName)) {
          _item.masterName = null;
        } else {
          _item.masterName = _cursor.getString(_cursorIndexOfMasterName);
        }
        if (_cursor.isNull(_cursorIndexOfMasterReward)) {
          _item.masterReward = null;
        } else {
          _item.masterReward = _cursor.getString(_cursorIndexOfMasterReward);
        }
        // reward is returned as stored. grant treats it as a pack if Pack.packs has the key, and
        // as a player id otherwise.
        if (_cursor.isNull(_cursorIndexOfReward)) {
          _item.reward = null;
        } else {
          _item.reward = _cursor.getString(_cursorIndexOfReward);
        }
        // A NULL formation would become 0 here as well.
        _item.formation = _cursor.getInt(_cursorIndexOfFormation);
        if (_cursor.isNull(_cursorIndexOfChemistry)) {
          _item.chemistry = null;
        } else {
          _item.chemistry = _cursor.getInt(_cursorIndexOfChemistry);
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _item.rating = null;
        } else {
          _item.rating = _cursor.getInt(_cursorIndexOfRating);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneLeague)) {
          _item.fromOneLeague = null;
        } else {
          _item.fromOneLeague = _cursor.getInt(_cursorIndexOfFromOneLeague);
        }
        if (_cursor.isNull(_cursorIndexOfLeagues)) {
          _item.leagues = null;
        } else {
          _item.leagues = _cursor.getInt(_cursorIndexOfLeagues);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificLeague)) {
          _item.specificLeague = null;
        } else {
          _item.specificLeague = _cursor.getInt(_cursorIndexOfSpecificLeague);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificLeagueNum)) {
          _item.specificLeagueNum = null;
        } else {
          _item.specificLeagueNum = _cursor.getInt(_cursorIndexOfSpecificLeagueNum);
        }
        if (_cursor.isNull(_cursorIndexOfFromOneClub)) {
          _item.fromOneClub = null;
        } else {
          _item.fromOneClub = _cursor.getInt(_cursorIndexOfFromOneClub);
        }
        if (_cursor.isNull(_cursorIndexOfClubs)) {
          _item.clubs = null;
        } else {
          _item.clubs = _cursor.getInt(_cursorIndexOfClubs);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificClub)) {
          _item.specificClub = null;
        } else {
          _item.specificClub = _cursor.getInt(_cursorIndexOfSpecificClub);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificClubNum)) {
          _item.specificClubNum = null;
        } else {
          _item.specificClubNum = _cursor.getInt(_cursorIndexOfSpecificClubNum);
        }
        // The from-one-nation limit stays null when absent, so checkRequirements adds no
        // nation-maximum row.
        if (_cursor.isNull(_cursorIndexOfFromOneNation)) {
          _item.fromOneNation = null;
        } else {
          _item.fromOneNation = _cursor.getInt(_cursorIndexOfFromOneNation);
        }
        if (_cursor.isNull(_cursorIndexOfNations)) {
          _item.nations = null;
        } else {
          _item.nations = _cursor.getInt(_cursorIndexOfNations);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificNation)) {
          _item.specificNation = null;
        } else {
          _item.specificNation = _cursor.getInt(_cursorIndexOfSpecificNation);
        }
        if (_cursor.isNull(_cursorIndexOfSpecificNationNum)) {
          _item.specificNationNum = null;
        } else {
          _item.specificNationNum = _cursor.getInt(_cursorIndexOfSpecificNationNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeOne)) {
          _item.cardtypeOne = null;
        } else {
          _item.cardtypeOne = _cursor.getString(_cursorIndexOfCardtypeOne);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeOneNum)) {
          _item.cardtypeOneNum = null;
        } else {
          _item.cardtypeOneNum = _cursor.getInt(_cursorIndexOfCardtypeOneNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeTwo)) {
          _item.cardtypeTwo = null;
        } else {
          _item.cardtypeTwo = _cursor.getString(_cursorIndexOfCardtypeTwo);
        }
        if (_cursor.isNull(_cursorIndexOfCardtypeTwoNum)) {
          _item.cardtypeTwoNum = null;
        } else {
          _item.cardtypeTwoNum = _cursor.getInt(_cursorIndexOfCardtypeTwoNum);
        }
        if (_cursor.isNull(_cursorIndexOfCardTypes)) {
          _item.cardTypes = null;
        } else {
          _item.cardTypes = _cursor.getInt(_cursorIndexOfCardTypes);
        }
        // Every row read is added, in cursor order.
        _result.add(_item);
      }
      // The list is returned before finally runs its cleanup, and the caller still receives it
      // whole.
      return _result;
    } finally {
      // Closing here covers a return, a thrown column lookup, and a thrown read alike.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports the type converter classes this DAO needs: none, since every column here is read as a
  // String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
