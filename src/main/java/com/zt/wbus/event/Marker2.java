/*
 * Declares an empty class that has no fields or methods.
 */
package com.zt.wbus.event;

public class Marker2 {
}
