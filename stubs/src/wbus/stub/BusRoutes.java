/*
 * Part of the stand-in for the app's servers (see StubServer): the bus endpoints of BusApiService
 * (new/search, line, detailData, detailStopNoData, station, nearyBy, favorites, areas), answered
 * from the lines, stops and buses of the data set. Each bus moves along its line by the clock: it
 * stands one minute at a stop, then drives two minutes to the next, round the line.
 * Also the line map's live buses (app/v5/, see busPositions).
 */
package wbus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BusRoutes {

    private static final String BASE = "/app/v2/bus/new/";
    /** Minutes a bus takes from one stop to the next, the first of them standing at the stop. */
    private static final int MINUTES_PER_STOP = 3;

    private final StubServer server;
    private final Map<String, JsonObject> stops = new LinkedHashMap<>();
    private final Map<String, JsonObject> lines = new LinkedHashMap<>();

    BusRoutes(StubServer server) {
        this.server = server;
        for (JsonElement stop : server.data.getAsJsonArray("stops")) {
            stops.put(stop.getAsJsonObject().get("stopId").getAsString(), stop.getAsJsonObject());
        }
        for (JsonElement line : server.data.getAsJsonArray("lines")) {
            lines.put(line.getAsJsonObject().get("lineId").getAsString(), line.getAsJsonObject());
        }
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put(BASE + "search", this::search);
        routes.put(BASE + "line", this::line);
        routes.put(BASE + "detailData", this::detailData);
        routes.put(BASE + "detailStopNoData", this::detailStopNoData);
        routes.put(BASE + "station", this::station);
        routes.put(BASE + "nearyBy", this::nearby);
        routes.put(BASE + "favorites", this::favorites);
        routes.put(BASE + "areas", this::areas);
        routes.put("/app/v5/", this::busPositions);
    }

    // ---- the data set, as the client's models (BusLine, BusStop, BusLive) ----

    private List<String> stopIds(JsonObject line) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : line.getAsJsonArray("stops")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private JsonObject busLine(JsonObject line) {
        JsonObject busLine = new JsonObject();
        for (String name : new String[]{"lineId", "lineName", "lineNo", "direction", "price", "intervalTime"}) {
            busLine.add(name, line.get(name));
        }
        List<String> ids = stopIds(line);
        busLine.addProperty("startStop", stops.get(ids.get(0)).get("stopName").getAsString());
        busLine.addProperty("endStop", stops.get(ids.get(ids.size() - 1)).get("stopName").getAsString());
        busLine.addProperty("earlyHour", line.get("firstTime").getAsString());
        busLine.addProperty("lastHour", line.get("lastTime").getAsString());
        busLine.addProperty("stopsNum", ids.size());
        busLine.addProperty("currentTime", LocalTime.now(server.clock).withNano(0).toString());
        return busLine;
    }

    private JsonObject busStop(String stopId, int order) {
        JsonObject stop = new JsonObject();
        stop.addProperty("stopId", stopId);
        stop.addProperty("stopName", stops.get(stopId).get("stopName").getAsString());
        stop.addProperty("longitude", stops.get(stopId).get("jingdu").getAsString());
        stop.addProperty("latitude", stops.get(stopId).get("weidu").getAsString());
        stop.add("jingdu", stops.get(stopId).get("jingdu"));
        stop.add("weidu", stops.get(stopId).get("weidu"));
        if (order > 0) {
            stop.addProperty("order", order);
        }
        return stop;
    }

    /** The buses of a line where they are now (BusLive): busOrder is the stop (from 1) it stands at (arrived 1) or drives to (arrived 0). */
    private JsonArray buses(JsonObject line) {
        List<String> ids = stopIds(line);
        double minute = LocalTime.now(server.clock).toSecondOfDay() / 60.0;
        JsonArray buses = new JsonArray();
        for (JsonElement element : server.data.getAsJsonArray("buses")) {
            JsonObject bus = element.getAsJsonObject();
            if (!bus.get("lineId").getAsString().equals(line.get("lineId").getAsString())) {
                continue;
            }
            double position = (bus.get("start").getAsInt() * MINUTES_PER_STOP + minute) % (ids.size() * MINUTES_PER_STOP);
            int order = (int) (position / MINUTES_PER_STOP) + 1;
            boolean standing = order == ids.size() || position % MINUTES_PER_STOP < 1;
            if (!standing) {
                order++; // on its way to the next stop
            }
            int arrived = standing ? 1 : 0;
            JsonObject stop = stops.get(ids.get(order - 1));
            JsonObject live = new JsonObject();
            live.addProperty("busId", bus.get("carId").getAsString());
            live.addProperty("busNo", bus.get("carId").getAsString());
            live.addProperty("busType", bus.get("busType").getAsString());
            live.addProperty("busOrder", order);
            live.addProperty("arrived", arrived);
            live.addProperty("busNum", 1);
            live.addProperty("longitude", stop.get("jingdu").getAsDouble());
            live.addProperty("latitude", stop.get("weidu").getAsDouble());
            buses.add(live);
        }
        return buses;
    }

    /** Stops still to go for a bus to reach the stop at stopOrder, or -1 when it has passed it. */
    private static int stopsToGo(JsonObject live, int stopOrder) {
        int order = live.get("busOrder").getAsInt();
        int arrived = live.get("arrived").getAsInt();
        if (order > stopOrder) {
            return -1;
        }
        return stopOrder - order + (1 - arrived);
    }

    /** The buses coming to the stop at stopOrder, nearest first, each with its minutes to go. */
    private JsonArray coming(JsonObject line, int stopOrder) {
        List<JsonObject> coming = new ArrayList<>();
        for (JsonElement element : buses(line)) {
            JsonObject live = element.getAsJsonObject();
            int toGo = stopsToGo(live, stopOrder);
            if (toGo >= 0) {
                live.addProperty("preTime", toGo * MINUTES_PER_STOP);
                coming.add(live);
            }
        }
        coming.sort((a, b) -> Integer.compare(a.get("preTime").getAsInt(), b.get("preTime").getAsInt()));
        JsonArray array = new JsonArray();
        coming.forEach(array::add);
        return array;
    }

    /** How the app shows the nearest bus: -2 none coming, 0 at the stop, -1 next to arrive, else stops. */
    private static int nearest(JsonArray coming) {
        if (coming.size() == 0) {
            return -2;
        }
        int stops = coming.get(0).getAsJsonObject().get("preTime").getAsInt() / MINUTES_PER_STOP;
        return stops == 1 ? -1 : stops;
    }

    private JsonObject lineOf(JsonObject request, String... names) {
        return lines.get(StubServer.text(request, names));
    }

    private static StubServer.Reply noSuch(String what) {
        return StubServer.fail("404", "没有找到" + what);
    }

    // ---- the endpoints ----

    /** new/search: lines whose name or number holds the text, and stops whose name does. */
    private StubServer.Reply search(StubServer.Call call) {
        String text = StubServer.text(call.json(), "searchContent", "content", "keyword").trim();
        JsonArray lineList = new JsonArray();
        JsonArray stationList = new JsonArray();
        if (!text.isEmpty()) {
            for (JsonObject line : lines.values()) {
                if (line.get("lineName").getAsString().contains(text) || line.get("lineNo").getAsString().contains(text)) {
                    lineList.add(busLine(line));
                }
            }
            for (String stopId : stops.keySet()) {
                if (stops.get(stopId).get("stopName").getAsString().contains(text)) {
                    stationList.add(busStop(stopId, 0));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("lineDetailList", lineList);
        answer.add("stopDetailList", stationList);
        return StubServer.ok(answer);
    }

    /** new/line: the line, its stops in order and its buses. */
    private StubServer.Reply line(StubServer.Call call) {
        JsonObject line = lineOf(call.json(), "lineCode", "lineId");
        if (line == null) {
            return noSuch("线路");
        }
        JsonArray stations = new JsonArray();
        List<String> ids = stopIds(line);
        for (int i = 0; i < ids.size(); i++) {
            stations.add(busStop(ids.get(i), i + 1));
        }
        JsonObject answer = new JsonObject();
        answer.add("lineDetailBaseDto", busLine(line));
        answer.add("stopDetailList", stations);
        answer.add("lineBusDtoList", buses(line));
        return StubServer.ok(answer);
    }

    /** new/detailData: the buses of the line. */
    private StubServer.Reply detailData(StubServer.Call call) {
        JsonObject line = lineOf(call.json(), "lineId", "stopId", "lineCode");
        if (line == null) {
            return noSuch("线路");
        }
        JsonObject answer = new JsonObject();
        answer.add("lineBusDtoList", buses(line));
        return StubServer.ok(answer);
    }

    /** new/detailStopNoData: the buses of the line and those coming to its stop number stopNo. */
    private StubServer.Reply detailStopNoData(StubServer.Call call) {
        JsonObject request = call.json();
        JsonObject line = lineOf(request, "lineId");
        if (line == null) {
            return noSuch("线路");
        }
        JsonObject answer = new JsonObject();
        answer.add("lineBusDtoList", buses(line));
        answer.add("lineDetailDto", coming(line, request.has("stopNo") ? request.get("stopNo").getAsInt() : 0));
        return StubServer.ok(answer);
    }

    /**
     * The lines through a stop, one entry a line name: its first direction (in data-set order)
     * through the stop is the positive one, the other the negative one. Buses farthest first (the
     * app reverses the lists). Without nearbyForm an entry is a BusStationDetailLine (type "1"
     * for one direction, "2" for both); with it a NearbyStop.Line, whose buses are named apart.
     */
    private JsonArray linesThrough(String stopId, boolean nearbyForm) {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonObject line : lines.values()) {
            List<String> ids = stopIds(line);
            int index = ids.indexOf(stopId);
            if (index < 0) {
                continue;
            }
            String name = line.get("lineName").getAsString();
            JsonObject entry = byName.get(name);
            String side = "positive";
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("lineName", name);
                if (!nearbyForm) {
                    entry.addProperty("type", "1");
                }
                byName.put(name, entry);
            } else if (!entry.has("negativeLineId")) {
                side = "negative";
                if (!nearbyForm) {
                    entry.addProperty("type", "2");
                }
            } else {
                continue;
            }
            JsonArray coming = coming(line, index + 1);
            JsonArray farthestFirst = new JsonArray();
            for (int i = coming.size() - 1; i >= 0; i--) {
                JsonObject live = coming.get(i).getAsJsonObject();
                farthestFirst.add(nearbyForm ? nearbyBus(live) : live);
            }
            entry.addProperty(side + "LineId", line.get("lineId").getAsString());
            entry.addProperty(side + "EndStationName", stops.get(ids.get(ids.size() - 1)).get("stopName").getAsString());
            entry.addProperty(side + "NextStationName",
                    index + 1 < ids.size() ? stops.get(ids.get(index + 1)).get("stopName").getAsString() : "");
            entry.addProperty(side + "StopsFromCurrentStation", nearest(coming));
            entry.add(side + "BusList", farthestFirst);
        }
        JsonArray array = new JsonArray();
        byName.values().forEach(array::add);
        return array;
    }

    /** A bus as NearbyStop.Line's bus lists name it. */
    private static JsonObject nearbyBus(JsonObject live) {
        JsonObject bus = new JsonObject();
        bus.addProperty("busId", live.get("busId").getAsString());
        bus.addProperty("busOrder", live.get("busOrder").getAsString());
        bus.addProperty("busType", live.get("busType").getAsString());
        bus.addProperty("arrived", live.get("arrived").getAsString());
        bus.addProperty("longitude", live.get("longitude").getAsString());
        bus.addProperty("latitude", live.get("latitude").getAsString());
        bus.addProperty("preTime", live.get("preTime").getAsInt());
        return bus;
    }

    /** new/station: the stop and the lines through it with their coming buses. */
    private StubServer.Reply station(StubServer.Call call) {
        String stopId = StubServer.text(call.json(), "stopId", "stationId", "gpsCode", "stationCode");
        if (!stops.containsKey(stopId)) {
            return noSuch("站点");
        }
        JsonObject answer = new JsonObject();
        answer.add("stopDto", busStop(stopId, 0));
        answer.add("lineList", linesThrough(stopId, false));
        return StubServer.ok(answer);
    }

    /** Metres between two points given as longitude and latitude. */
    private static int distance(double lng1, double lat1, double lng2, double lat2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return (int) Math.round(Math.sqrt(x * x + y * y) * 6371000);
    }

    /**
     * new/nearyBy: the stops within the data set's radius, nearest first, with their lines and,
     * for each favourite (l = line id, s = stop id) at that stop, how far its nearest bus is.
     */
    private StubServer.Reply nearby(StubServer.Call call) {
        JsonObject request = call.json();
        double lng = Double.parseDouble(StubServer.text(request, "longitude"));
        double lat = Double.parseDouble(StubServer.text(request, "latitude"));
        int radius = server.data.get("nearbyRadius").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (String stopId : stops.keySet()) {
            JsonObject stop = stops.get(stopId);
            int metres = distance(lng, lat, stop.get("jingdu").getAsDouble(), stop.get("weidu").getAsDouble());
            if (metres > radius) {
                continue;
            }
            JsonObject nearby = new JsonObject();
            nearby.addProperty("stopId", stopId);
            nearby.addProperty("stopName", stop.get("stopName").getAsString());
            nearby.addProperty("longitude", stop.get("jingdu").getAsDouble());
            nearby.addProperty("latitude", stop.get("weidu").getAsDouble());
            nearby.addProperty("distance", metres);
            nearby.add("lineList", linesThrough(stopId, true));
            nearby.add("favorites", favoritesAt(request.getAsJsonArray("favorites"), stopId));
            found.add(nearby);
        }
        found.sort((a, b) -> Integer.compare(a.get("distance").getAsInt(), b.get("distance").getAsInt()));
        JsonArray array = new JsonArray();
        found.forEach(array::add);
        return StubServer.ok(array);
    }

    private JsonArray favoritesAt(JsonArray favorites, String stopId) {
        JsonArray array = new JsonArray();
        if (favorites == null) {
            return array;
        }
        for (JsonElement element : favorites) {
            JsonObject favorite = element.getAsJsonObject();
            JsonObject line = lines.get(StubServer.text(favorite, "l"));
            if (line == null || !stopId.equals(StubServer.text(favorite, "s")) || !stopIds(line).contains(stopId)) {
                continue;
            }
            List<String> ids = stopIds(line);
            int index = ids.indexOf(stopId);
            JsonObject entry = new JsonObject();
            entry.addProperty("i", line.get("lineId").getAsString());
            entry.addProperty("n", line.get("lineName").getAsString());
            entry.addProperty("ns",
                    index + 1 < ids.size() ? stops.get(ids.get(index + 1)).get("stopName").getAsString() : "");
            entry.addProperty("order", index + 1);
            entry.addProperty("b", nearest(coming(line, index + 1)));
            array.add(entry);
        }
        return array;
    }

    /** new/favorites: for each favourite line and stop, the line and how far its nearest bus is. */
    private StubServer.Reply favorites(StubServer.Call call) {
        JsonArray array = new JsonArray();
        JsonArray favorites = call.json().getAsJsonArray("favorites");
        if (favorites != null) {
            for (JsonElement element : favorites) {
                JsonObject favorite = element.getAsJsonObject();
                JsonObject line = lines.get(StubServer.text(favorite, "l"));
                String stopId = StubServer.text(favorite, "s");
                if (line == null || !stopIds(line).contains(stopId)) {
                    continue;
                }
                List<String> ids = stopIds(line);
                int index = ids.indexOf(stopId);
                int near = nearest(coming(line, index + 1));
                JsonObject collected = new JsonObject();
                collected.addProperty("lineId", line.get("lineId").getAsString());
                collected.addProperty("lineName", line.get("lineName").getAsString());
                collected.addProperty("stopId", stopId);
                collected.addProperty("currentStopName", stops.get(stopId).get("stopName").getAsString());
                collected.addProperty("endStopName", stops.get(ids.get(ids.size() - 1)).get("stopName").getAsString());
                collected.addProperty("nearBus", String.valueOf(near));
                collected.addProperty("stopNum", String.valueOf(index + 1));
                collected.addProperty("jingdu", stops.get(stopId).get("jingdu").getAsDouble());
                collected.addProperty("weidu", stops.get(stopId).get("weidu").getAsDouble());
                collected.add("busLine", busLine(line));
                array.add(collected);
            }
        }
        return StubServer.ok(array);
    }

    /** new/areas: the stops inside the box between the two corners (x and y). */
    private StubServer.Reply areas(StubServer.Call call) {
        JsonObject request = call.json();
        double lng1 = Double.parseDouble(StubServer.text(request, "xlongitude"));
        double lat1 = Double.parseDouble(StubServer.text(request, "xlatitude"));
        double lng2 = Double.parseDouble(StubServer.text(request, "ylongitude"));
        double lat2 = Double.parseDouble(StubServer.text(request, "ylatitude"));
        JsonArray array = new JsonArray();
        for (String stopId : stops.keySet()) {
            double lng = stops.get(stopId).get("jingdu").getAsDouble();
            double lat = stops.get(stopId).get("weidu").getAsDouble();
            if (lng >= Math.min(lng1, lng2) && lng <= Math.max(lng1, lng2)
                    && lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2)) {
                array.add(busStop(stopId, 0));
            }
        }
        return StubServer.ok(array);
    }

    /**
     * The line map's live buses (NetApi.refreshBusLocation): app/v5/ and the text
     * time/city/line/{lineId}/bus, put through WbusEncrypt's host stand-in cipher (each byte XOR
     * 0x5A, undone here), in Base64 with "/" written as "*". Answers the line's buses as
     * RequestBuilder.parseBusLives reads them: "busNo|busType|order|arrived|longitude|latitude".
     */
    private StubServer.Reply busPositions(StubServer.Call call) {
        byte[] text = Base64.getDecoder().decode(call.path.substring(call.path.lastIndexOf('/') + 1).replace('*', '/'));
        for (int i = 0; i < text.length; i++) {
            text[i] ^= 0x5A;
        }
        String[] parts = new String(text, StandardCharsets.UTF_8).split("/");
        JsonObject line = parts.length == 5 && "line".equals(parts[2]) && "bus".equals(parts[4]) ? lines.get(parts[3]) : null;
        if (line == null) {
            return StubServer.resultError("0", "没有找到线路");
        }
        JsonArray array = new JsonArray();
        for (JsonElement element : buses(line)) {
            JsonObject live = element.getAsJsonObject();
            array.add(String.join("|", live.get("busNo").getAsString(), live.get("busType").getAsString(),
                    live.get("busOrder").getAsString(), live.get("arrived").getAsString(),
                    live.get("longitude").getAsString(), live.get("latitude").getAsString()));
        }
        return StubServer.result(array);
    }
}
