-- Source of DraftChallengeDatabase.db, the prepackaged database of DraftChallengeDatabase (Room,
-- version 1).
-- Build: python3 -c "import sqlite3; c=sqlite3.connect('DraftChallengeDatabase.db'); c.executescript(open('DraftChallengeDatabase.sql').read()); c.close()"
-- The table, room_master_table and user_version are what DraftChallengeDatabase_Impl expects.
--
-- One row is one draft challenge (primary key uid = DraftChallengeEntity.id). Progress is TinyDB
-- "draftChallenge_<uid>"; levelOne..levelFour ascend and rewardOne..rewardFour are
-- PackStoreActivity.Pack.packs keys. A NULL requirement column is no requirement; fromOne* are
-- maximums, the others minimums. specificClub/League/Nation are ClubsAndLeagues keys: clubs
-- from SeasonObject.opponentInts, the link-all leagues 2118 and 1002118 that SquadView names.
-- "LIVE" challenges are not stored here (TinyDB "liveDraftChallenges").

PRAGMA user_version = 1;

CREATE TABLE IF NOT EXISTS `DraftChallengeEntity` (`uid` INTEGER NOT NULL, `name` TEXT, `category` TEXT, `levelOne` INTEGER NOT NULL, `levelTwo` INTEGER NOT NULL, `levelThree` INTEGER NOT NULL, `levelFour` INTEGER NOT NULL, `rewardOne` TEXT, `rewardTwo` TEXT, `rewardThree` TEXT, `rewardFour` TEXT, `chemistry` INTEGER, `rating` INTEGER, `fromOneLeague` INTEGER, `leagues` INTEGER, `specificLeague` INTEGER, `specificLeagueNum` INTEGER, `fromOneClub` INTEGER, `clubs` INTEGER, `specificClub` INTEGER, `specificClubNum` INTEGER, `fromOneNation` INTEGER, `nations` INTEGER, `specificNation` INTEGER, `specificNationNum` INTEGER, `cardtypeOne` TEXT, `cardtypeOneNum` INTEGER, `cardtypeTwo` TEXT, `cardtypeTwoNum` INTEGER, `cardTypes` INTEGER, PRIMARY KEY(`uid`));
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d2de4b336bea498f8ad243225aea812');

-- SPECIAL
INSERT INTO DraftChallengeEntity (uid, name, category, levelOne, levelTwo, levelThree, levelFour, rewardOne, rewardTwo, rewardThree, rewardFour, chemistry, rating, leagues, nations, fromOneClub, cardtypeOne, cardtypeOneNum, cardtypeTwo, cardtypeTwoNum, cardTypes, fromOneLeague) VALUES
 (1, 'PERFECT LINKS', 'SPECIAL', 1, 3, 5, 10, 'GOLD PACK', 'PREMIUM GOLD PACK', 'RARE PLAYERS PACK', 'JUMBO RARE PLAYERS PACK', 100, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (2, 'HIGH RATED', 'SPECIAL', 1, 3, 5, 10, 'PREMIUM GOLD PACK', 'RARE PLAYER PICK', 'RARE PLAYERS PACK', '81+ PLAYER PICK', NULL, 85, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (3, 'TOTW ARMY', 'SPECIAL', 2, 4, 8, 15, 'GOLD PACK', 'GUARANTEED INFORM PACK', 'TOTW PLAYER PICK', '11 TOTW PACK', 80, NULL, NULL, NULL, NULL, 'fut22 gold if', 3, NULL, NULL, NULL, NULL),
 (4, 'WORLD TOUR', 'SPECIAL', 1, 3, 6, 12, 'GOLD PACK', 'TWO PLAYERS PACK', 'RARE PLAYERS PACK', 'JUMBO PREMIUM GOLD PACK', 70, NULL, 5, 6, 2, NULL, NULL, NULL, NULL, NULL, NULL),
 (5, 'LEGENDS AND FORM', 'SPECIAL', 1, 2, 4, 8, 'RARE PLAYER PICK', 'RARE PLAYERS PACK', 'ICON PLAYER PICK', 'ICON PACK', NULL, 83, NULL, NULL, NULL, 'fut22 gold icon', 2, 'fut22 gold if', 2, NULL, NULL),
 (6, 'MIXED BAG', 'SPECIAL', 1, 3, 5, 10, 'GOLD PACK', 'PREMIUM GOLD PACK', 'RARE PLAYER PICK', 'RARE PLAYERS PACK', 60, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 4, 4);

-- CLUBS (club ids named by SeasonObject.opponentInts)
INSERT INTO DraftChallengeEntity (uid, name, category, levelOne, levelTwo, levelThree, levelFour, rewardOne, rewardTwo, rewardThree, rewardFour, chemistry, specificClub, specificClubNum) VALUES
 (7, 'CLUB LOYALTY I', 'CLUBS', 1, 3, 5, 10, 'GOLD PACK', 'PREMIUM GOLD PACK', 'RARE PLAYERS PACK', 'JUMBO RARE PLAYERS PACK', 75, 10, 3),
 (8, 'CLUB LOYALTY II', 'CLUBS', 1, 3, 5, 10, 'GOLD PACK', 'PREMIUM GOLD PACK', 'RARE PLAYERS PACK', 'JUMBO RARE PLAYERS PACK', 75, 11, 3),
 (9, 'CLUB LOYALTY III', 'CLUBS', 1, 3, 5, 10, 'GOLD PACK', 'PREMIUM GOLD PACK', 'RARE PLAYERS PACK', 'JUMBO RARE PLAYERS PACK', 75, 5, 3);

-- LEAGUES
INSERT INTO DraftChallengeEntity (uid, name, category, levelOne, levelTwo, levelThree, levelFour, rewardOne, rewardTwo, rewardThree, rewardFour, rating, specificLeague, specificLeagueNum) VALUES
 (10, 'LEAGUE SPECIALIST I', 'LEAGUES', 1, 3, 5, 10, 'GOLD PACK', 'PREMIUM GOLD PACK', 'RARE PLAYERS PACK', 'JUMBO RARE PLAYERS PACK', 80, 2118, 5),
 (11, 'LEAGUE SPECIALIST II', 'LEAGUES', 1, 3, 5, 10, 'GOLD PACK', 'PREMIUM GOLD PACK', 'RARE PLAYERS PACK', 'JUMBO RARE PLAYERS PACK', 80, 1002118, 5);

-- NATIONS
INSERT INTO DraftChallengeEntity (uid, name, category, levelOne, levelTwo, levelThree, levelFour, rewardOne, rewardTwo, rewardThree, rewardFour, chemistry, specificNation, specificNationNum) VALUES
 (12, 'NATIONAL PRIDE I', 'NATIONS', 1, 3, 5, 10, 'GOLD PACK', 'PREMIUM GOLD PACK', 'RARE PLAYERS PACK', 'JUMBO RARE PLAYERS PACK', 70, 14, 4),
 (13, 'NATIONAL PRIDE II', 'NATIONS', 1, 3, 5, 10, 'GOLD PACK', 'PREMIUM GOLD PACK', 'RARE PLAYERS PACK', 'JUMBO RARE PLAYERS PACK', 70, 18, 4);
