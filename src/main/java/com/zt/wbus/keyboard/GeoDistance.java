/*
 * Computes the distance on a sphere between two longitude/latitude points from the chord between
 * their unit vectors.
 */
package com.zt.wbus.keyboard;

/**
 * <p>
 * 地图经纬度计算帮助类
 */
public class GeoDistance {
    /**
     * 计算两点间距离的方法，返回单位是m（米）
     */
    public static int distanceMeters(double lon1, double lat1, double lon2, double lat2) {
        double radLat1, radLon1, radLat2, radLon2;
        radLat1 = (lat1 * 0.01745329251994329);
        radLon1 = (lon1 * 0.01745329251994329);
        radLat2 = (lat2 * 0.01745329251994329);
        radLon2 = (lon2 * 0.01745329251994329);
        // 先将经纬度转换矢量。
        double sx, sy, sz, ex, ey, ez;
        sx = Math.cos(radLat1) * Math.cos(radLon1);
        sy = Math.cos(radLat1) * Math.sin(radLon1);
        sz = Math.sin(radLat1);
        ex = Math.cos(radLat2) * Math.cos(radLon2);
        ey = Math.cos(radLat2) * Math.sin(radLon2);
        ez = Math.sin(radLat2);

        // 由两矢量间弦长求出球面距离
        return (int) (Math.asin(Math.sqrt((sx - ex) * (sx - ex) + (sy - ey) * (sy - ey) + (sz - ez) * (sz - ez)) / 2.0) * 1.27420015798544E07);


    }
}
