/*
 * Immutable event with a message type and optional lat and lng, set only by the constructors.
 */
package com.zt.publicmodule.core.model;

/**
 * 事件传输Bean
 * 
 */

public class MessageEvent {

	private double lat;

	private double lng;

	private int msgType;

	public MessageEvent(double lat, double lng, int msgType) {
		this.lat = lat;
		this.lng = lng;
		this.msgType = msgType;
	}

	/**
	 * Leaves lat and lng at 0.0, so getLat() returns 0.0 for events built this way.
	 */
	public MessageEvent(int msgType) {
		this.msgType = msgType;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public int getMsgType() {
		return msgType;
	}
}
