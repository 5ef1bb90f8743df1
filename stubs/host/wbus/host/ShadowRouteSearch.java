/*
 * Host stand-in for AMap's route search (com.amap.api.services.route.RouteSearch of the search
 * SDK), for its bus routes, whose answers come from AMap's servers. calculateBusRouteAsyn plans
 * over the stand-in server's bus data (BusData) and answers the listener on the main thread:
 * walk from the start to a stop of a line, ride it to a stop near the destination and walk on;
 * where no line does, ride one line to a stop that another line calls at and change there. A walk
 * is at most the data set's radius of nearby stops; each line (or pair of lines) gives one plan,
 * the quickest of its boardings, and the plans come quickest first. Buses take three minutes from
 * stop to stop (as the stand-in server's buses run) and walkers 1.2 m/s. Ends within a walk of
 * each other, or no plan, give the SDK's answer without plans; a query without both ends, its
 * invalid-parameter answer.
 */
package wbus.host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkStep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(RouteSearch.class)
public class ShadowRouteSearch {

    private static final int SECONDS_PER_STOP = 180;
    private static final double WALK_METRES_PER_SECOND = 1.2;

    private RouteSearch.OnRouteSearchListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void calculateBusRouteAsyn(RouteSearch.BusRouteQuery query) {
        final RouteSearch.OnRouteSearchListener answerTo = listener;
        if (answerTo == null) {
            return;
        }
        // Planning runs here on the calling thread; only the answer is posted to the main thread.
        final BusRouteResult result = query == null || query.getFromAndTo() == null
                || query.getFromAndTo().getFrom() == null || query.getFromAndTo().getTo() == null
                ? null : plan(query, BusData.read());
        new Handler(Looper.getMainLooper()).post(() -> answerTo.onBusRouteSearched(result,
                result == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS));
    }

    /** One ride: a line from its stop at index board to its stop at index alight. */
    private static class Ride {
        final BusData.Line line;
        final int board;
        final int alight;

        Ride(BusData.Line line, int board, int alight) {
            this.line = line;
            this.board = board;
            this.alight = alight;
        }
    }

    /**
     * The query's mode, city and night flag are ignored. Plans come quickest first whatever the
     * mode, unlike the SDK, which orders them by it.
     */
    private static BusRouteResult plan(RouteSearch.BusRouteQuery query, BusData data) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        // the quickest plan of each line, or pair of lines, by their ids
        Map<String, List<Ride>> plans = new LinkedHashMap<>();
        if (BusData.metres(from, to) > data.walkRadius) {
            for (BusData.Line line : data.lines) {
                for (int board = 0; board < line.stops.size(); board++) {
                    for (int alight = board + 1; alight < line.stops.size(); alight++) {
                        keepQuicker(plans, from, to, data, Arrays.asList(new Ride(line, board, alight)));
                    }
                }
            }
            if (plans.isEmpty()) {
                for (BusData.Line first : data.lines) {
                    for (BusData.Line second : data.lines) {
                        if (!first.name.equals(second.name)) {
                            addChanges(plans, from, to, data, first, second);
                        }
                    }
                }
            }
        }
        List<BusPath> paths = new ArrayList<>();
        for (List<Ride> rides : plans.values()) {
            paths.add(path(from, to, rides));
        }
        paths.sort(Comparator.comparingLong(BusPath::getDuration));
        BusRouteResult result = new BusRouteResult();
        result.setBusQuery(query);
        result.setStartPos(from);
        result.setTargetPos(to);
        result.setPaths(paths);
        return result;
    }

    /** Plans that ride first to a stop that second calls at later on its way, and second from there. */
    private static void addChanges(Map<String, List<Ride>> plans, LatLonPoint from, LatLonPoint to, BusData data,
                                   BusData.Line first, BusData.Line second) {
        for (int board = 0; board < first.stops.size(); board++) {
            for (int change = board + 1; change < first.stops.size(); change++) {
                int changeOn = second.stops.indexOf(first.stops.get(change));
                for (int alight = changeOn + 1; changeOn >= 0 && alight < second.stops.size(); alight++) {
                    keepQuicker(plans, from, to, data,
                            Arrays.asList(new Ride(first, board, change), new Ride(second, changeOn, alight)));
                }
            }
        }
    }

    /** Keeps the rides as their lines' plan when both walks are short enough and no quicker plan of theirs is kept. */
    private static void keepQuicker(Map<String, List<Ride>> plans, LatLonPoint from, LatLonPoint to, BusData data,
                                    List<Ride> rides) {
        Ride first = rides.get(0);
        Ride last = rides.get(rides.size() - 1);
        if (BusData.metres(from, first.line.stops.get(first.board).point) > data.walkRadius
                || BusData.metres(last.line.stops.get(last.alight).point, to) > data.walkRadius) {
            return;
        }
        StringBuilder key = new StringBuilder();
        for (Ride ride : rides) {
            key.append(ride.line.data.get("lineId").getAsString()).append(' ');
        }
        List<Ride> kept = plans.get(key.toString());
        if (kept == null || seconds(from, to, rides) < seconds(from, to, kept)) {
            plans.put(key.toString(), rides);
        }
    }

    private static long seconds(LatLonPoint from, LatLonPoint to, List<Ride> rides) {
        return path(from, to, rides).getDuration();
    }

    private static BusPath path(LatLonPoint from, LatLonPoint to, List<Ride> rides) {
        List<BusStep> steps = new ArrayList<>();
        float walked = 0;
        float rode = 0;
        float cost = 0;
        long seconds = 0;
        LatLonPoint here = from;
        for (Ride ride : rides) {
            BusStep step = new BusStep();
            RouteBusWalkItem walk = walk(here, ride.line.stops.get(ride.board).point);
            if (walk != null) {
                step.setWalk(walk);
                walked += walk.getDistance();
                seconds += walk.getDuration();
            }
            RouteBusLineItem item = ride(ride);
            step.setBusLines(new ArrayList<>(Collections.singletonList(item)));
            rode += item.getDistance();
            seconds += (long) item.getDuration();
            cost += item.getTotalPrice();
            steps.add(step);
            here = ride.line.stops.get(ride.alight).point;
        }
        RouteBusWalkItem walk = walk(here, to);
        if (walk != null) {
            BusStep step = new BusStep();
            step.setWalk(walk);
            walked += walk.getDistance();
            seconds += walk.getDuration();
            steps.add(step);
        }
        BusPath path = new BusPath();
        path.setSteps(steps);
        path.setWalkDistance(walked);
        path.setBusDistance(rode);
        path.setDistance(walked + rode);
        path.setDuration(seconds);
        path.setCost(cost);
        return path;
    }

    /** The walk between two points, or null where they are the same. */
    private static RouteBusWalkItem walk(LatLonPoint from, LatLonPoint to) {
        int metres = BusData.metres(from, to);
        if (metres == 0) {
            return null;
        }
        long seconds = Math.round(metres / WALK_METRES_PER_SECOND);
        WalkStep step = new WalkStep();
        // This is a straight line between the two points, whereas the SDK's walk follows the
        // streets.
        step.setPolyline(Arrays.asList(from, to));
        step.setDistance(metres);
        step.setDuration(seconds);
        RouteBusWalkItem walk = new RouteBusWalkItem();
        walk.setOrigin(from);
        walk.setDestination(to);
        walk.setSteps(new ArrayList<>(Collections.singletonList(step)));
        walk.setDistance(metres);
        walk.setDuration(seconds);
        return walk;
    }

    private static RouteBusLineItem ride(Ride ride) {
        RouteBusLineItem item = BusData.describe(new RouteBusLineItem(), ride.line);
        List<BusStationItem> passed = new ArrayList<>();
        List<LatLonPoint> course = new ArrayList<>();
        for (int i = ride.board; i <= ride.alight; i++) {
            if (i > ride.board && i < ride.alight) {
                passed.add(BusData.station(ride.line.stops.get(i)));
            }
            course.add(ride.line.stops.get(i).point);
        }
        item.setDepartureBusStation(BusData.station(ride.line.stops.get(ride.board)));
        item.setArrivalBusStation(BusData.station(ride.line.stops.get(ride.alight)));
        item.setPassStations(passed);
        item.setPassStationNum(passed.size());
        // The course runs straight from stop to stop, not along the road shape the SDK gives.
        item.setPolyline(course);
        item.setDistance(BusData.metres(ride.line, ride.board, ride.alight));
        item.setDuration((ride.alight - ride.board) * SECONDS_PER_STOP);
        return item;
    }
}
