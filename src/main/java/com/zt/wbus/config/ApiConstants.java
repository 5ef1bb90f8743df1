/*
 * Holds the cache name and the base URL of the activity API as mutable static strings.
 */
package com.zt.wbus.config;

/**
 * Api 常量 Url
 */
public class ApiConstants {

    public static String cacheName = "me_jalrodex_cache";
    public static String baseUrl = "https://api.example/app/v2/activity/";

}
