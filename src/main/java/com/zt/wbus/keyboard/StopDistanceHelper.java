/*
 * Helps pick boarding and alighting stops. findNearestStop returns the closest stop within 500 m
 * of the user, and stopIndexDistances lists how many stops each stop on a line is from the bus's
 * current stop.
 */
package com.zt.wbus.keyboard;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zt.publicmodule.core.model.BusStop;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 上下车站点选择助手类
 */
public class StopDistanceHelper {
    /**
     * 找到离当前坐标点最近的站点
     *
     * @param userAmapLocation 当前坐标点
     * @param busStopList      站点的集合
     * @return 返回找到的站点
     */
    public static BusStop findNearestStop(AMapLocation userAmapLocation, List<BusStop> busStopList) {
        // 当我们上下车站列表为空时，返回null
        if (busStopList == null) {
            return null;
        }

        // userAmapLocation must be non-null; only the list is null-checked.
        LatLng userLatLng = new LatLng(userAmapLocation.getLatitude(), userAmapLocation.getLongitude());
        BusStop nearestStop = null;
        double nearestDistance = 0;
        //经纬度之和为0则视为坐标有误
        for (BusStop stop : busStopList) {
            double lat = stop.getWeidu();
            double lon = stop.getJingdu();
            double sum = lat + lon;
            if (sum == 0) {
                continue;
            }
            LatLng latLng = new LatLng(lat, lon);
            double distance = AMapUtils.calculateLineDistance(userLatLng, latLng);
            // Stops more than 500 m away are never chosen, so the method returns null when none
            // are close. For example, distances of 620, 300 and 120 pick the 120 m stop.
            if (distance > 500.0) {
                // nop; distance is too far.
            } else if (nearestDistance == 0 || distance < nearestDistance) {
                // smallest, let's use this entry.
                nearestDistance = distance;
                nearestStop = stop;
            }
        }

        return nearestStop;
    }

    /**
     * 计算途径站点到车辆当前所在站点的站点差
     *
     * @param totalStopCount 站点总数
     * @param currentStopIndex 车辆当前所在站点序号
     * @return 站点差集合
     */
    public static List<Integer> stopIndexDistances(int totalStopCount, int currentStopIndex) {
        // 初始化集合，集合也是标号按升序排列
        List<Integer> distances = new ArrayList<>();

        // 遍历站点集合求出对应站点差，集合长度为站点总数
        for (int index = 1; index <= totalStopCount; index += 1) {
            // 标号差即站点差
            int distance = currentStopIndex - index;

            // 取绝对值
            if (distance < 0) {
                // Indexes run from 1 to totalStopCount. With a total of 5 and a current index of
                // 3, the result is [2, 1, 0, 1, 2]. A total of 0 or less gives an empty list.
                distance = -distance;
            }

            // 添加到集合
            distances.add(distance);
        }

        return distances;
    }

}
