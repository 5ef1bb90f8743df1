#!/usr/bin/env python3
"""Writes src/main/res/raw/bus.db, the bus database that DatabaseHelper copies to
databases/bus.db3 on first start: the tables the DAOs query, a few lines and stops of city 218,
and user_version 7 (DatabaseHelper.DB_VERSION), so the helper opens it as it is.
Run from the project root: python3 tools/make-bus-db.py"""
import os
import sqlite3

OUT = os.path.join("src", "main", "res", "raw", "bus.db")

SCHEMA = """
CREATE TABLE busLine218 (lineId VARCHAR, lineName VARCHAR, lineNo VARCHAR, direction VARCHAR,
  startStopName VARCHAR, endStopName VARCHAR, firstTime VARCHAR, lastTime VARCHAR, intervalTime VARCHAR);
CREATE TABLE busstop218 (stopId VARCHAR, stopName VARCHAR, jingdu DOUBLE, weidu DOUBLE);
CREATE TABLE ad_type (cid VARCHAR, isClose VARCHAR, codeName VARCHAR, lineNumber VARCHAR,
  stopName VARCHAR, jingdu DOUBLE, weidu DOUBLE, radius INTEGER, type VARCHAR);
CREATE TABLE ad (id VARCHAR, pic VARCHAR, picX VARCHAR, link VARCHAR, showType VARCHAR, cid VARCHAR);
CREATE TABLE bushistory (id VARCHAR, name VARCHAR, startName VARCHAR, endName VARCHAR, type INTEGER,
  queryTimes INTEGER, lastQueryTime VARCHAR, cityCode VARCHAR);
CREATE TABLE pref_setting (key VARCHAR, value VARCHAR);
CREATE TABLE searchpoi (_id INTEGER PRIMARY KEY AUTOINCREMENT, position VARCHAR, address VARCHAR,
  lat DOUBLE, lng DOUBLE, queryTimes INTEGER, lastQueryTime VARCHAR);
CREATE TABLE transhistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, startposition VARCHAR, startlat DOUBLE,
  startlng DOUBLE, endposition VARCHAR, endlat DOUBLE, endlng DOUBLE, queryTimes INTEGER, lastQueryTime VARCHAR);
CREATE TABLE buslinecollected (_id INTEGER PRIMARY KEY AUTOINCREMENT, cityCode VARCHAR, lineId VARCHAR,
  lineName VARCHAR, isInnerRing VARCHAR, stopId VARCHAR, currentStopName VARCHAR, endStopName VARCHAR,
  jingdu DOUBLE, weidu DOUBLE, stopOrder INTEGER, direction INTEGER, lastQueryTime VARCHAR,
  queryTimes INTEGER, openService INTEGER, earilierStop INTEGER, vibrationCounts INTEGER,
  soundName VARCHAR, soundPath VARCHAR, ringId VARCHAR, phone VARCHAR, upload INTEGER, isDeleted INTEGER);
"""

LINES = [
    # lineId, lineName, lineNo, direction (the line back), start, end, first, last, interval (min);
    # the same lines as the stand-in server's data set (stubs/data/stub-data.json)
    ("0-1", "1路", "1", "1-1", "火车站", "体育中心", "06:00", "21:30", "10"),
    ("1-1", "1路", "1", "0-1", "体育中心", "火车站", "06:10", "21:40", "10"),
    ("0-12", "12路", "12", "1-12", "梧桐街道", "工业园", "06:30", "20:00", "15"),
    ("1-12", "12路", "12", "0-12", "工业园", "梧桐街道", "06:40", "20:10", "15"),
]

STOPS = [
    # stopId, stopName, jingdu (longitude), weidu (latitude)
    ("S01", "火车站", 120.541, 30.625),
    ("S02", "汽车东站", 120.548, 30.627),
    ("S03", "人民医院", 120.555, 30.629),
    ("S04", "市民中心", 120.562, 30.631),
    ("S05", "凤鸣公园", 120.569, 30.633),
    ("S06", "体育中心", 120.576, 30.635),
    ("S07", "梧桐街道", 120.562, 30.639),
    ("S08", "实验中学", 120.562, 30.624),
    ("S09", "开发区管委会", 120.562, 30.617),
    ("S10", "工业园", 120.562, 30.610),
]

AD_TYPES = [
    # cid, isClose, codeName, lineNumber, stopName, jingdu, weidu, radius, type
    ("1", "1", "BusQueryActivity", "", "", 0, 0, 0, "1"),
    ("2", "0", "", "1,12,", "", 0, 0, 0, "2"),
    ("3", "1", "", "", "火车站,市民中心,", 120.541, 30.625, 500, "3"),
]

ADS = [
    # id, pic, picX, link, showType, cid
    ("101", "http://api.transit-platform.example/zt-manager/ad/101.png", "http://api.transit-platform.example/zt-manager/ad/101x.png", "https://www.example.com/notice/101", "0", "1"),
    ("102", "http://api.transit-platform.example/zt-manager/ad/102.png", "http://api.transit-platform.example/zt-manager/ad/102x.png", "https://www.example.com/notice/102", "1", "2"),
    ("103", "http://api.transit-platform.example/zt-manager/ad/103.png", "http://api.transit-platform.example/zt-manager/ad/103x.png", "https://www.example.com/notice/103", "0", "3"),
]


def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    db = sqlite3.connect(OUT)
    db.execute("PRAGMA page_size = 1024")
    db.executescript(SCHEMA)
    db.executemany("INSERT INTO busLine218 VALUES (?,?,?,?,?,?,?,?,?)", LINES)
    db.executemany("INSERT INTO busstop218 VALUES (?,?,?,?)", STOPS)
    db.executemany("INSERT INTO ad_type VALUES (?,?,?,?,?,?,?,?,?)", AD_TYPES)
    db.executemany("INSERT INTO ad VALUES (?,?,?,?,?,?)", ADS)
    db.execute("PRAGMA user_version = 7")
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
