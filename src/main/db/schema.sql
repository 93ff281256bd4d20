-- Seed save database, shipped as src/main/res/raw/db.db (R.raw.db) and copied by db.DBManager on first use.
-- Build: rm -f src/main/res/raw/db.db && sqlite3 src/main/res/raw/db.db < src/main/db/schema.sql
-- Columns are INTEGER so that the code's quoted values (personId='0') match; the code reads some tables by column index,
-- so the column order below matters: person (DBperson.getDBperson), personEquipment (getPersonWear), skill (s0..s11 first),
-- skillWear (first, second), conWear (conId, conNumber), task (task_state 1, taskId 2), barrier (b0..b21 first).
-- personId 0 = Role_1 (man), 1 = Role_2 (girl); all tables but consumables are only updated, so their rows are seeded here.
PRAGMA page_size = 1024;
CREATE TABLE person (personEx INTEGER, personFive INTEGER, personFour INTEGER, personGold INTEGER, personId INTEGER,
	personLevel INTEGER, personOne INTEGER, personThree INTEGER, personTwo INTEGER);
CREATE TABLE personEquipment (clothe INTEGER, dress INTEGER, pet INTEGER, shoe INTEGER, trouser INTEGER, weapon INTEGER,
	personId INTEGER);
CREATE TABLE skill (s0 INTEGER, s1 INTEGER, s2 INTEGER, s3 INTEGER, s4 INTEGER, s5 INTEGER, s6 INTEGER, s7 INTEGER,
	s8 INTEGER, s9 INTEGER, s10 INTEGER, s11 INTEGER, personId INTEGER);
CREATE TABLE skillWear (first INTEGER, second INTEGER, personId INTEGER);
CREATE TABLE conWear (conId INTEGER, conNumber INTEGER, personId INTEGER, wId INTEGER);
CREATE TABLE task (personId INTEGER, task_state INTEGER, taskId INTEGER);
-- DBequipments: the 106 bag slots (0 = empty)
CREATE TABLE equipments (personId INTEGER, slot INTEGER, equipmentId INTEGER);
-- DBconsumables: one row per consumable stack in the bag
CREATE TABLE consumables (conId INTEGER, conNumber INTEGER, personId INTEGER);
-- DBbarrier: b<i> = best cleared difficulty of barrier i+1
CREATE TABLE barrier (b0 INTEGER, b1 INTEGER, b2 INTEGER, b3 INTEGER, b4 INTEGER, b5 INTEGER, b6 INTEGER, b7 INTEGER,
	b8 INTEGER, b9 INTEGER, b10 INTEGER, b11 INTEGER, b12 INTEGER, b13 INTEGER, b14 INTEGER, b15 INTEGER, b16 INTEGER,
	b17 INTEGER, b18 INTEGER, b19 INTEGER, b20 INTEGER, b21 INTEGER, personId INTEGER);
-- DBlimit: one row for the whole game, 0 = locked, 1 = unlocked
CREATE TABLE cityLimit (citySecond INTEGER, cityThree INTEGER, cityFour INTEGER);

-- level 1, no ex or gold, personFour (start) 0 so the intro plays, personFive (city) 0
INSERT INTO person VALUES (0, 0, 0, 0, 0, 1, 0, 0, 0), (0, 0, 0, 0, 1, 1, 0, 0, 0);
INSERT INTO personEquipment VALUES (0, 0, 0, 0, 0, 0, 0), (0, 0, 0, 0, 0, 0, 1);
INSERT INTO skill VALUES (0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0), (0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
INSERT INTO skillWear VALUES (0, 0, 0), (0, 0, 1);
-- quick slots hold small HP (0) and small MP (1), count 0 (hidden) until the intro gives one of each
INSERT INTO conWear VALUES (0, 0, 0, 0), (1, 0, 0, 1), (0, 0, 1, 0), (1, 0, 1, 1);
INSERT INTO task VALUES (0, 0, 0), (1, 0, 0);
WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 105)
INSERT INTO equipments SELECT p, i, 0 FROM n, (SELECT 0 AS p UNION ALL SELECT 1) ORDER BY p, i;
INSERT INTO barrier VALUES (0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
	(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
INSERT INTO cityLimit VALUES (0, 0, 0);
VACUUM;
