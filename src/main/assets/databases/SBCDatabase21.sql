-- Source of SBCDatabase21.db, the prepackaged database of SbcDatabase (Room, version 1).
-- Build: python3 -c "import sqlite3; c=sqlite3.connect('SBCDatabase21.db'); c.executescript(open('SBCDatabase21.sql').read()); c.close()"
-- The table, room_master_table and user_version are what SbcDatabase_Impl expects.
--
-- One row is one challenge; rows sharing masterName form a group whose masterReward is a pack
-- name (category PACKS) or a player id of playerDatabase22 (other categories). reward is the
-- part's own reward: a pack name or a player id. formation indexes ListsAndArrays.formations.
-- A NULL requirement column is no requirement; fromOne* are maximums, the others minimums.
-- Club ids are those SeasonObject.opponentInts names; card types are PlayerEntity.cardType strings.
-- Reward player ids (40001-40013) are cards of playerDatabase22.

PRAGMA user_version = 1;

CREATE TABLE IF NOT EXISTS `SbcEntity` (`id` INTEGER NOT NULL, `name` TEXT, `category` TEXT, `masterName` TEXT, `masterReward` TEXT, `reward` TEXT, `formation` INTEGER NOT NULL, `chemistry` INTEGER, `rating` INTEGER, `fromOneLeague` INTEGER, `leagues` INTEGER, `specificLeague` INTEGER, `specificLeagueNum` INTEGER, `fromOneClub` INTEGER, `clubs` INTEGER, `specificClub` INTEGER, `specificClubNum` INTEGER, `fromOneNation` INTEGER, `nations` INTEGER, `specificNation` INTEGER, `specificNationNum` INTEGER, `cardtypeOne` TEXT, `cardtypeOneNum` INTEGER, `cardtypeTwo` TEXT, `cardtypeTwoNum` INTEGER, `cardTypes` INTEGER, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '470d162236cf0d3d4ca0b3081afce3ad');

-- PACKS: rewards are packs only
INSERT INTO SbcEntity (id, name, category, masterName, masterReward, reward, formation, chemistry, rating, leagues, nations) VALUES
 (1, 'FIRST XI', 'PACKS', 'PREMIUM PACK CHALLENGE', 'PREMIUM GOLD PACK', 'GOLD PACK', 0, 50, 70, NULL, NULL),
 (2, 'MIXED LEAGUES', 'PACKS', 'PREMIUM PACK CHALLENGE', 'PREMIUM GOLD PACK', 'TWO PLAYERS PACK', 3, 55, NULL, 3, 3);
INSERT INTO SbcEntity (id, name, category, masterName, masterReward, reward, formation, chemistry, rating, cardtypeOne, cardtypeOneNum) VALUES
 (3, 'RATED SQUAD', 'PACKS', 'RARE PLAYERS CHALLENGE', 'RARE PLAYERS PACK', 'RARE PLAYER PICK', 5, 60, 80, NULL, NULL),
 (4, 'TOTW SQUAD', 'PACKS', 'RARE PLAYERS CHALLENGE', 'RARE PLAYERS PACK', 'GUARANTEED INFORM PACK', 8, NULL, 82, 'fut22 gold if', 1),
 (5, 'TOP FORM', 'PACKS', 'RARE PLAYERS CHALLENGE', 'RARE PLAYERS PACK', '81+ PLAYER PICK', 12, 70, 84, NULL, NULL);

-- FLASHBACKS
INSERT INTO SbcEntity (id, name, category, masterName, masterReward, reward, formation, chemistry, rating, specificClub, specificClubNum, cardtypeOne, cardtypeOneNum) VALUES
 (6, 'CLUB LEGACY', 'FLASHBACKS', 'FLASHBACK CHALLENGE', '40001', 'PREMIUM GOLD PACK', 1, 65, 80, 10, 1, NULL, NULL),
 (7, 'FINEST HOUR', 'FLASHBACKS', 'FLASHBACK CHALLENGE', '40001', 'RARE PLAYERS PACK', 4, 70, 83, NULL, NULL, 'fut22 gold if', 1);

-- NICOTOM: part 9 rewards a player
INSERT INTO SbcEntity (id, name, category, masterName, masterReward, reward, formation, rating, cardTypes, chemistry) VALUES
 (8, 'VARIETY SHOW', 'NICOTOM', 'NT STUDIO CHALLENGE', '40002', 'GOLD PACK', 2, 79, 3, NULL),
 (9, 'STUDIO FINALE', 'NICOTOM', 'NT STUDIO CHALLENGE', '40002', '40003', 6, 84, NULL, 75);

-- OTWS
INSERT INTO SbcEntity (id, name, category, masterName, masterReward, reward, formation, chemistry, rating, nations, fromOneNation) VALUES
 (10, 'NATIONS UNITED', 'OTWS', 'OTW CHALLENGE', '40004', 'PREMIUM GOLD PACK', 7, 60, 78, 5, 3),
 (11, 'ELITE XI', 'OTWS', 'OTW CHALLENGE', '40004', 'RARE PLAYERS PACK', 10, 70, 82, NULL, NULL);

-- MOMENTS
INSERT INTO SbcEntity (id, name, category, masterName, masterReward, reward, formation, chemistry, rating, clubs, fromOneClub, leagues, fromOneLeague) VALUES
 (12, 'THE BUILD UP', 'MOMENTS', 'MOMENTS CHALLENGE', '40005', 'GOLD PACK', 9, 55, 77, 4, 3, NULL, NULL),
 (13, 'THE STRIKE', 'MOMENTS', 'MOMENTS CHALLENGE', '40005', 'PREMIUM GOLD PACK', 11, 65, 80, NULL, NULL, 3, 5),
 (14, 'THE CELEBRATION', 'MOMENTS', 'MOMENTS CHALLENGE', '40005', 'JUMBO PREMIUM GOLD PACK', 13, 75, 83, NULL, NULL, NULL, NULL);

-- ICONS: part 17 rewards a player
INSERT INTO SbcEntity (id, name, category, masterName, masterReward, reward, formation, chemistry, rating, cardtypeOne, cardtypeOneNum, cardtypeTwo, cardtypeTwoNum) VALUES
 (15, 'BORN LEGEND', 'ICONS', 'ICON CHALLENGE', '40006', 'PREMIUM GOLD PACK', 14, 60, 80, NULL, NULL, NULL, NULL),
 (16, 'RISING STAR', 'ICONS', 'ICON CHALLENGE', '40006', 'RARE PLAYERS PACK', 15, 70, 83, 'fut22 gold if', 1, NULL, NULL),
 (17, 'PRIME', 'ICONS', 'ICON CHALLENGE', '40006', '40007', 16, 75, 85, 'fut22 gold if', 2, 'fut22 gold icon', 1),
 (18, 'LEGACY', 'ICONS', 'ICON CHALLENGE', '40006', 'JUMBO RARE PLAYERS PACK', 17, 80, 86, NULL, NULL, NULL, NULL);

-- Player of the month groups, one per league tile
INSERT INTO SbcEntity (id, name, category, masterName, masterReward, reward, formation, chemistry, rating, fromOneLeague, clubs, fromOneClub, nations, cardtypeOne, cardtypeOneNum) VALUES
 (19, 'LEAGUE FOUNDATIONS', 'EPL POTM', 'EPL POTM CHALLENGE', '40008', 'GOLD PACK', 18, 60, 78, NULL, 4, NULL, NULL, NULL, NULL),
 (20, 'MONTH OF GOALS', 'EPL POTM', 'EPL POTM CHALLENGE', '40008', 'RARE PLAYERS PACK', 19, 70, 82, NULL, NULL, NULL, NULL, 'fut22 gold nif', 3),
 (21, 'LEAGUE FOUNDATIONS', 'SERIE A POTM', 'SERIE A POTM CHALLENGE', '40009', 'GOLD PACK', 20, 60, 78, NULL, NULL, 3, NULL, NULL, NULL),
 (22, 'MONTH OF GOALS', 'SERIE A POTM', 'SERIE A POTM CHALLENGE', '40009', 'RARE PLAYERS PACK', 21, 70, 82, 6, NULL, NULL, NULL, NULL, NULL),
 (23, 'LEAGUE FOUNDATIONS', 'LA LIGA POTM', 'LA LIGA POTM CHALLENGE', '40010', 'GOLD PACK', 22, 60, 78, NULL, NULL, NULL, 4, NULL, NULL),
 (24, 'MONTH OF GOALS', 'LA LIGA POTM', 'LA LIGA POTM CHALLENGE', '40010', 'RARE PLAYERS PACK', 0, 70, 82, NULL, NULL, NULL, NULL, 'fut22 gold if', 1),
 (25, 'LEAGUE FOUNDATIONS', 'LIGUE 1 POTM', 'LIGUE 1 POTM CHALLENGE', '40011', 'GOLD PACK', 1, 60, 78, NULL, 5, NULL, NULL, NULL, NULL),
 (26, 'MONTH OF GOALS', 'LIGUE 1 POTM', 'LIGUE 1 POTM CHALLENGE', '40011', 'RARE PLAYERS PACK', 2, 70, 82, NULL, NULL, 2, NULL, NULL, NULL),
 (27, 'LEAGUE FOUNDATIONS', 'BUNDESLIGA POTM', 'BUNDESLIGA POTM CHALLENGE', '40012', 'GOLD PACK', 3, 60, 78, 5, NULL, NULL, NULL, NULL, NULL),
 (28, 'MONTH OF GOALS', 'BUNDESLIGA POTM', 'BUNDESLIGA POTM CHALLENGE', '40012', 'RARE PLAYERS PACK', 4, 70, 82, NULL, NULL, NULL, 5, NULL, NULL),
 (29, 'LEAGUE FOUNDATIONS', 'EREDIVISIE POTM', 'EREDIVISIE POTM CHALLENGE', '40013', 'GOLD PACK', 5, 60, 78, NULL, 4, NULL, NULL, NULL, NULL),
 (30, 'MONTH OF GOALS', 'EREDIVISIE POTM', 'EREDIVISIE POTM CHALLENGE', '40013', 'RARE PLAYERS PACK', 6, 70, 82, NULL, NULL, NULL, NULL, 'fut22 gold nif', 4);
