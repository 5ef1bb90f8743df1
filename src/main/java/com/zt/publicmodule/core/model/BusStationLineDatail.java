/*
 * Pairs a line's detail at a stop with that stop's own data, through two nested static beans.
 * LineDetailDtoBean mirrors the negative and positive sides of a line. Its negative side is
 * strongly typed as String and int, but each positive scalar is declared Object, so callers must
 * check the runtime type before using it. StopDtoBean carries the stop id, name, number,
 * description and coordinates as strings. No method converts or checks values; every accessor just
 * stores or returns a field.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * 公交线路实体
 *
 */
public class BusStationLineDatail {

    /**
     * Either part is null if it was never set; nothing here creates them.
     */
    private LineDetailDtoBean lineDetailDto;
    private StopDtoBean stopDto;

    public LineDetailDtoBean getLineDetailDto() {
        return lineDetailDto;
    }

    public StopDtoBean getStopDto() {
        return stopDto;
    }

    public void setLineDetailDto(LineDetailDtoBean lineDetailDto) {
        this.lineDetailDto = lineDetailDto;
    }

    public void setStopDto(StopDtoBean stopDto) {
        this.stopDto = stopDto;
    }

    public static class LineDetailDtoBean {
        private String lineName;
        private String negativeLineId;
        /**
         * positiveLineId, positiveStopsFromCurrentStation, positiveNextStationName and
         * positiveEndStationName are Object, so they can hold any type, including null. Each needs
         * an instanceof check and a cast; for example, a stop count must be confirmed as a Number
         * before calling intValue.
         */
        private Object positiveLineId;
        /**
         * An int, so it reads 0 when unset, unlike positiveStopsFromCurrentStation, which reads
         * null.
         */
        private int negativeStopsFromCurrentStation;
        private Object positiveStopsFromCurrentStation;
        private String negativeNextStationName;
        private Object positiveNextStationName;
        private String negativeEndStationName;
        private Object positiveEndStationName;
        /**
         * Both bus lists reuse BusLive, and the getters return the stored references, not copies.
         */
        private List<BusLive> negativeBusList;
        private List<BusLive> positiveBusList;

        public String getLineName() {
            return lineName;
        }

        public String getNegativeLineId() {
            return negativeLineId;
        }

        public Object getPositiveLineId() {
            return positiveLineId;
        }

        public int getNegativeStopsFromCurrentStation() {
            return negativeStopsFromCurrentStation;
        }

        public Object getPositiveStopsFromCurrentStation() {
            return positiveStopsFromCurrentStation;
        }

        public String getNegativeNextStationName() {
            return negativeNextStationName;
        }

        public Object getPositiveNextStationName() {
            return positiveNextStationName;
        }

        public String getNegativeEndStationName() {
            return negativeEndStationName;
        }

        public Object getPositiveEndStationName() {
            return positiveEndStationName;
        }

        public List<BusLive> getNegativeBusList() {
            return negativeBusList;
        }

        public List<BusLive> getPositiveBusList() {
            return positiveBusList;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public void setNegativeLineId(String negativeLineId) {
            this.negativeLineId = negativeLineId;
        }

        public void setPositiveLineId(Object positiveLineId) {
            this.positiveLineId = positiveLineId;
        }

        public void setNegativeStopsFromCurrentStation(int negativeStopsFromCurrentStation) {
            this.negativeStopsFromCurrentStation = negativeStopsFromCurrentStation;
        }

        public void setPositiveStopsFromCurrentStation(Object positiveStopsFromCurrentStation) {
            this.positiveStopsFromCurrentStation = positiveStopsFromCurrentStation;
        }

        public void setNegativeNextStationName(String negativeNextStationName) {
            this.negativeNextStationName = negativeNextStationName;
        }

        public void setPositiveNextStationName(Object positiveNextStationName) {
            this.positiveNextStationName = positiveNextStationName;
        }

        public void setNegativeEndStationName(String negativeEndStationName) {
            this.negativeEndStationName = negativeEndStationName;
        }

        public void setPositiveEndStationName(Object positiveEndStationName) {
            this.positiveEndStationName = positiveEndStationName;
        }

        public void setNegativeBusList(List<BusLive> negativeBusList) {
            this.negativeBusList = negativeBusList;
        }

        public void setPositiveBusList(List<BusLive> positiveBusList) {
            this.positiveBusList = positiveBusList;
        }
    }

    public static class StopDtoBean {
        private String stopId;
        private String stopName;
        /**
         * stopNo is an int that defaults to 0, while stopDesc is Object and defaults to null.
         */
        private int stopNo;
        private Object stopDesc;
        /**
         * latitude and longitude are kept as strings, so numeric use needs parsing. For example,
         * Double.parseDouble throws NumberFormatException on empty or non-numeric text and
         * NullPointerException on null.
         */
        private String latitude;
        private String longitude;

        public String getStopId() {
            return stopId;
        }

        public String getStopName() {
            return stopName;
        }

        public int getStopNo() {
            return stopNo;
        }

        public Object getStopDesc() {
            return stopDesc;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setStopId(String stopId) {
            this.stopId = stopId;
        }

        public void setStopName(String stopName) {
            this.stopName = stopName;
        }

        public void setStopNo(int stopNo) {
            this.stopNo = stopNo;
        }

        public void setStopDesc(Object stopDesc) {
            this.stopDesc = stopDesc;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
