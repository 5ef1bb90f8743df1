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
    # lineId, lineName, lineNo, direction, start, end, first, last, interval (min)
    ("218001", "1路", "1", "0", "汽车站", "火车站", "06:00", "21:00", "8"),
    ("218002", "1路", "1", "1", "火车站", "汽车站", "06:10", "21:10", "8"),
    ("218003", "3路", "3", "0", "人民医院", "开发区管委会", "06:30", "20:00", "12"),
    ("218004", "K5路", "K5", "0", "汽车站", "高铁站", "06:20", "22:00", "15"),
]

STOPS = [
    # stopId, stopName, jingdu (longitude), weidu (latitude)
    ("21800101", "汽车站", 120.5628, 30.6321),
    ("21800102", "人民医院", 120.5571, 30.6297),
    ("21800103", "中山路口", 120.5513, 30.6312),
    ("21800104", "世纪大道", 120.5462, 30.6359),
    ("21800105", "火车站", 120.5398, 30.6403),
    ("21800301", "开发区管委会", 120.5725, 30.6188),
    ("21800401", "高铁站", 120.5103, 30.6524),
]

AD_TYPES = [
    # cid, isClose, codeName, lineNumber, stopName, jingdu, weidu, radius, type
    ("1", "1", "3", "", "", 0, 0, 0, "1"),
    ("2", "0", "", "1,3,", "", 0, 0, 0, "2"),
    ("3", "1", "", "", "汽车站,火车站,", 120.5628, 30.6321, 500, "3"),
]

ADS = [
    # id, pic, picX, link, showType, cid
    ("101", "ad/stop_banner.png", "ad/stop_banner_x.png", "https://www.example.com/notice/101", "0", "1"),
    ("102", "ad/line_notice.png", "ad/line_notice_x.png", "https://www.example.com/notice/102", "1", "2"),
    ("103", "ad/station.png", "ad/station_x.png", "https://www.example.com/notice/103", "0", "3"),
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
