/*
 * Part of the host's stand-in for AMap's search service (ShadowPoiSearch, ShadowRouteSearch,
 * ShadowBusLineSearch): the stand-in server's bus data set (the file that StubServer reads, named
 * by the system property wbus.stub.data, default stubs/data/stub-data.json), read afresh for each
 * search: its stops with their coordinates and its lines with their stops in order, and the SDK's
 * station and line items made from them.
 */
package wbus.host;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BusData {

    static class Stop {
        final String id;
        final String name;
        final LatLonPoint point;

        Stop(JsonObject stop) {
            id = stop.get("stopId").getAsString();
            name = stop.get("stopName").getAsString();
            point = new LatLonPoint(stop.get("weidu").getAsDouble(), stop.get("jingdu").getAsDouble());
        }
    }

    static class Line {
        final JsonObject data;
        final String name;
        final List<Stop> stops = new ArrayList<>();

        Line(JsonObject line, Map<String, Stop> stopsById) {
            data = line;
            name = line.get("lineName").getAsString();
            for (JsonElement id : line.getAsJsonArray("stops")) {
                stops.add(stopsById.get(id.getAsString()));
            }
        }
    }

    final List<Stop> stops = new ArrayList<>();
    final List<Line> lines = new ArrayList<>();
    /** The farthest walk to or from a stop, in metres: the data set's radius of nearby stops. */
    final int walkRadius;

    private BusData(JsonObject data) {
        Map<String, Stop> stopsById = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("stops")) {
            Stop stop = new Stop(element.getAsJsonObject());
            stopsById.put(stop.id, stop);
            stops.add(stop);
        }
        for (JsonElement element : data.getAsJsonArray("lines")) {
            lines.add(new Line(element.getAsJsonObject(), stopsById));
        }
        walkRadius = data.get("nearbyRadius").getAsInt();
    }

    static BusData read() {
        String file = System.getProperty("wbus.stub.data", "stubs/data/stub-data.json");
        try {
            return new BusData(JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Metres between two points, as the stand-in server measures them. */
    static int metres(LatLonPoint a, LatLonPoint b) {
        double x = Math.toRadians(b.getLongitude() - a.getLongitude())
                * Math.cos(Math.toRadians((a.getLatitude() + b.getLatitude()) / 2));
        double y = Math.toRadians(b.getLatitude() - a.getLatitude());
        return (int) Math.round(Math.sqrt(x * x + y * y) * 6371000);
    }

    /** Metres along the line from its stop at index from to its stop at index to. */
    static int metres(Line line, int from, int to) {
        int metres = 0;
        for (int i = from; i < to; i++) {
            metres += metres(line.stops.get(i).point, line.stops.get(i + 1).point);
        }
        return metres;
    }

    /** The names of the lines that call at the stop, each once, as "1路;12路". */
    String lineNamesAt(Stop stop) {
        List<String> names = new ArrayList<>();
        for (Line line : lines) {
            if (line.stops.contains(stop) && !names.contains(line.name)) {
                names.add(line.name);
            }
        }
        return String.join(";", names);
    }

    static BusStationItem station(Stop stop) {
        BusStationItem station = new BusStationItem();
        station.setBusStationId(stop.id);
        station.setBusStationName(stop.name);
        station.setLatLonPoint(stop.point);
        return station;
    }

    /** Fills in what a line item of the SDK says of the whole line; AMap names a line with its ends, as 1路(火车站--体育中心). */
    static <T extends BusLineItem> T describe(T item, Line line) {
        String first = line.stops.get(0).name;
        String last = line.stops.get(line.stops.size() - 1).name;
        item.setBusLineId(line.data.get("lineId").getAsString());
        item.setBusLineName(line.name + "(" + first + "--" + last + ")");
        item.setOriginatingStation(first);
        item.setTerminalStation(last);
        item.setFirstBusTime(time(line.data.get("firstTime").getAsString()));
        item.setLastBusTime(time(line.data.get("lastTime").getAsString()));
        item.setBasicPrice(line.data.get("price").getAsFloat());
        item.setTotalPrice(line.data.get("price").getAsFloat());
        return item;
    }

    private static Date time(String hoursMinutes) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).parse(hoursMinutes);
        } catch (ParseException e) {
            return null;
        }
    }
}
