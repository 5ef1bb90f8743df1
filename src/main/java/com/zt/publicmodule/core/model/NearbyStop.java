/*
 * Holds a stop with its name, id, coordinates and distance, plus the lines serving it and the
 * favorites recorded there, all as plain mutable fields. NearbyStop owns two lists that start
 * empty and grow through addLines and addFavorites. Favorite maps short JSON keys through Gson
 * annotations. Line carries a positive and a negative direction, each with its own id, names, stop
 * count and bus list. Favorite, Line and the two bus-list classes are non-static inner classes, so
 * every instance is tied to an enclosing object, and -3 is the value used when a Favorite distance
 * or a Line stop count was never set.
 */
package com.zt.publicmodule.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NearbyStop {

    private String stopName;

    private String stopId;

    /** 经度 */
    private double longitude;
    /** 纬度 */
    private double latitude;

    /**
     * Plain int, so it reads 0 until setDistance is called; no unit is fixed here.
     */
    private int distance;

    /**
     * Initialised here and never replaced (there is no setter), so getLineList never returns null
     * and addLines works right after construction.
     */
    private List<Line> lineList = new ArrayList<>();
    /**
     * Same rule as lineList: created once, only appended to, never null.
     */
    private List<Favorite> favorites = new ArrayList<>();

    /**
     * Appends with no duplicate check, so adding the same Favorite twice makes it appear twice; it
     * also does not check that the Favorite was created on this same stop.
     */
    public void addFavorites(Favorite favorites) {
        this.favorites.add(favorites);
    }

    public void addLines(Line lines) {
        this.lineList.add(lines);
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds to or clears it changes this
     * stop directly.
     */
    public List<Favorite> getFavorites() {
        return favorites;
    }

    public double getLatitude() {
        return latitude;
    }

    public List<Line> getLineList() {
        // Live list as well; changes made through it show up in this stop.
        return lineList;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }


    /**
     * Inner class, so it can only be created through an existing stop, as in stop.new Favorite().
     */
    public class Favorite {
        public String getLineId() {
            return lineId;
        }

        public String getLineName() {
            return lineName;
        }

        public String getNextStopName() {
            return nextStopName;
        }

        public int getOrder() {
            return order;
        }

        /**
         * Gson reads and writes this field under the JSON key "n"; the keys "i", "ns" and "b"
         * below work the same way for their fields.
         */
        @SerializedName("n")
        @Expose
        private String lineName;
        @SerializedName("i")
        @Expose
        private String lineId;
        @SerializedName("ns")
        @Expose
        private String nextStopName;

        private int order;
        /**
         * A Favorite made with new starts at -3 rather than 0, the same value Line returns for an
         * unset stop count.
         */
        @SerializedName("b")
        @Expose
        private int distance = -3;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public void setNextStopName(String nextStopName) {
            this.nextStopName = nextStopName;
        }

        public void setOrder(int order) {
            this.order = order;
        }


    }
    /**
     * One line as seen from this stop, split into a positive and a negative direction, each with
     * its own line id, end station, next station, stop count and bus list.
     */
    public class Line {
        public String getLineName() {
            return lineName;
        }

        public String getNegativeEndStationName() {
            return negativeEndStationName;
        }

        public String getNegativeLineId() {
            return negativeLineId;
        }

        /**
         * Starts as an empty list, but setNegativeList can replace it with any reference,
         * including null, which this then returns.
         */
        public List<NegativeBusList> getNegativeList() {
            return negativeBusList;
        }

        public String getNegativeNextStationName() {
            return negativeNextStationName;
        }

        /**
         * Unboxing a null Integer would throw NullPointerException, so an unset count comes back
         * as -3 instead. A new Line returns -3; after setNegativeStopsFromCurrentStation(2) it
         * returns 2.
         */
        public int getNegativeStopsFromCurrentStation() {
            if (negativeStopsFromCurrentStation == null) {
                return -3;
            }
            return negativeStopsFromCurrentStation;
        }

        public String getPositiveEndStationName() {
            return positiveEndStationName;
        }

        public String getPositiveLineId() {
            return positiveLineId;
        }

        public List<PositiveBusList> getPositiveList() {
            return positiveBusList;
        }

        public String getPositiveNextStationName() {
            return positiveNextStationName;
        }


        /**
         * Same null guard as the negative direction: unset gives -3, otherwise the stored count.
         */
        public int getPositiveStopsFromCurrentStation() {
            if (positiveStopsFromCurrentStation == null) {
                return -3;
            }
            return positiveStopsFromCurrentStation;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public void setNegativeEndStationName(String negativeEndStationName) {
            this.negativeEndStationName = negativeEndStationName;
        }

        public void setNegativeLineId(String negativeLineId) {
            this.negativeLineId = negativeLineId;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * up here.
         */
        public void setNegativeList(List<NegativeBusList> negativeList) {
            this.negativeBusList = negativeList;
        }

        public void setNegativeNextStationName(String negativeNextStationName) {
            this.negativeNextStationName = negativeNextStationName;
        }

        /**
         * Takes an int and boxes it, so once any value is set the field cannot go back to null;
         * the getter's -3 then only appears if -3 itself is set.
         */
        public void setNegativeStopsFromCurrentStation(int negativeStopsFromCurrentStation) {
            this.negativeStopsFromCurrentStation = negativeStopsFromCurrentStation;
        }

        public void setPositiveEndStationName(String positiveEndStationName) {
            this.positiveEndStationName = positiveEndStationName;
        }

        public void setPositiveLineId(String positiveLineId) {
            this.positiveLineId = positiveLineId;
        }

        public void setPositiveList(List<PositiveBusList> positiveList) {
            this.positiveBusList = positiveList;
        }

        public void setPositiveNextStationName(String positiveNextStationName) {
            this.positiveNextStationName = positiveNextStationName;
        }

        public void setPositiveStopsFromCurrentStation(int positiveStopsFromCurrentStation) {
            this.positiveStopsFromCurrentStation = positiveStopsFromCurrentStation;
        }

        private String lineName;

        private String negativeEndStationName;
        /**
         * Integer rather than int so an unset count stays null and can be told apart from 0.
         */
        private Integer negativeStopsFromCurrentStation;
        private String negativeNextStationName;

        private String positiveEndStationName;
        private Integer positiveStopsFromCurrentStation;
        private String positiveNextStationName;

        private String positiveLineId;
        private String negativeLineId;
        /**
         * Both bus lists start empty, so getPositiveList and getNegativeList return an empty list,
         * not null, until a setter replaces them.
         */
        private List<PositiveBusList> positiveBusList = new ArrayList<>();
        private List<NegativeBusList> negativeBusList = new ArrayList<>();


        /**
         * One bus in the negative direction. Coordinates are Strings here, unlike the double
         * coordinates of NearbyStop. preTime is an int that reads 0 until set, and rate is an
         * untyped Object. Being an inner class of Line, it is created as line.new
         * NegativeBusList().
         */
        public class NegativeBusList {

            private String arrived;
            private String busId;

            private String busOrder;

            private String busType;
            private String latitude;
            private String longitude;
            private int preTime;
            private Object rate;


            public String getArrived() {
                return arrived;
            }

            public String getBusId() {
                return busId;
            }

            public String getBusOrder() {
                return busOrder;
            }

            public String getBusType() {
                return busType;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public int getPreTime() {
                return preTime;
            }

            public Object getRate() {
                return rate;
            }

            public void setArrived(String arrived) {
                this.arrived = arrived;
            }

            public void setBusId(String busId) {
                this.busId = busId;
            }

            public void setBusOrder(String nextStationName) {
                this.busOrder = nextStationName;
            }

            public void setBusType(String stationName) {
                this.busType = stationName;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setPreTime(int preTime) {
                this.preTime = preTime;
            }

            public void setRate(Object rate) {
                this.rate = rate;
            }


        }

        /**
         * Has the same fields and accessors as NegativeBusList but is a separate type, so the two
         * direction lists cannot hold each other's elements, and a change to one class does not
         * reach the other.
         */
        public class PositiveBusList {

            private String arrived;
            private String busId;

            private String busOrder;

            private String busType;
            private String latitude;
            private String longitude;
            private int preTime;
            private Object rate;


            public String getArrived() {
                return arrived;
            }

            public String getBusId() {
                return busId;
            }

            public String getBusOrder() {
                return busOrder;
            }

            public String getBusType() {
                return busType;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public int getPreTime() {
                return preTime;
            }

            public Object getRate() {
                return rate;
            }

            public void setArrived(String arrived) {
                this.arrived = arrived;
            }

            public void setBusId(String busId) {
                this.busId = busId;
            }

            public void setBusOrder(String nextStationName) {
                this.busOrder = nextStationName;
            }

            public void setBusType(String stationName) {
                this.busType = stationName;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setPreTime(int preTime) {
                this.preTime = preTime;
            }

            public void setRate(Object rate) {
                this.rate = rate;
            }


        }

    }
}
