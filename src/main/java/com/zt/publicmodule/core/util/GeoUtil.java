/*
 * Geographic and layout helpers: the great-circle distance between two coordinates, the status bar
 * height of an activity, and two ways of joining a two-dimensional string array into one string.
 */
package com.zt.publicmodule.core.util;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.Field;

public class GeoUtil {

  static double PI = 3.14159265359;
  static double TWO_PI = 6.28318530712;
  static double DEG_TO_RAD = 0.01745329252;
  static double EARTH_RADIUS_METERS_APPROX = 6370693.5;

  private static double EARTH_RADIUS_KM = 6378.137; //赤道半径(单位km)
  private static double EARTH_RADIUS_M = 6378137.0; //赤道半径(单位m)

  /**
   * 弧度换算
   */
  private static double toRadians(double d) {
    return d * Math.PI / 180.0d;
  }

  /**
   * 距离计算
   */
  public static int calculateDistance (double longitude1, double latitude1, double longitude2, double latitude2){
    // Haversine formula on a sphere. Note the arguments come longitude first, then latitude.
    double radLatitude1 = toRadians (latitude1);
    double radLatitude2 = toRadians (latitude2);
    double a = radLatitude1-radLatitude2;
    double b = toRadians (longitude1) - toRadians (longitude2);
    double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
      + Math.cos(radLatitude1) * Math.cos(radLatitude2)
      * Math.pow(Math.sin(b / 2), 2)));
    // The central angle in radians times the equatorial radius gives metres. For example, from
    // (0,0) to 1 degree of latitude, s is 0.0174533 rad, which is about 111319.49 m and comes back
    // as 111319.
    s = s * EARTH_RADIUS_M;
    s = Math.round(s * 10000) / 10000;
    return (int) s;
  }

  public static int getStatusBarHeight(Activity activity) {
    int result = 0;
    try {
      // Reads the status bar dimension id from the platform's internal resource class by
      // reflection, then resolves it to pixels for this activity.
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(obj).toString());
      result = activity.getResources().getDimensionPixelSize(x);
    } catch (Exception e) {
      e.printStackTrace();
      Rect outRect = new Rect();
      activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
      result = outRect.top;
    }
    return result;
  }


  /**
   * 拼接二维数组：同一行元素间用 "¹A" 分隔，行与行之间用 "¹A¹A" 分隔
   */
  public static String joinWithSeparators(String[][] routes) {
    StringBuilder result = new StringBuilder();
    // Null or empty input gives "". For example {{"a","b"},{"c"}} gives a¹Ab¹A¹Ac.
    if (routes != null && routes.length > 0) {
      int firstSize = routes.length;
      for (int i = 0; i < firstSize; i++) {
        String[] sencond = routes[i];
        int secondSize = sencond.length;
        for (int j = 0; j < secondSize; j++) {
          result.append(sencond[j]);
          if (j != secondSize - 1) {
            result.append("¹A");
          }
        }
        if (i != firstSize - 1) {
          result.append("¹A¹A");
        }
      }
    }
    return result.toString();
  }

  /**
   * 拼接二维数组：每个元素后接 "&"，每行之后接 "|"
   */
  public static String joinWithAmpersands(String[][] routes) {
    // For example {{"a","b"},{"c"}} gives "a&b&|c&|": every element and every row gets a trailing
    // separator. Null or empty input gives "".
    String result = "";
    StringBuilder paradeCode = new StringBuilder();
    if (routes != null && routes.length > 0) {
      for (int i = 0; i < routes.length; i++) {
        for (int j = 0; j < routes[i].length; j++) {
          paradeCode.append(routes[i][j]).append("&");
        }
        paradeCode.append("|");
      }
      result = paradeCode.toString();
    }
    return result;
  }

}
