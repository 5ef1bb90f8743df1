/*
 * Describes a transfer query between two points. Each end has a latitude, a longitude and place
 * text, and the object also holds an id, the last query time, a query count and an availability
 * flag. It is Parcelable: reading goes through the CREATOR and writing through writeToParcel, and
 * both delegate to ParcelableUtil. The doubles and ints default to 0 until set, so a 0.0
 * coordinate cannot be told apart from an unset one.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableUtil;

/**
 * 构成查询换乘的实体
 */

public class Transfer implements Parcelable {
	/**
	 * Parceling goes through ParcelableUtil for both reading and writing.
	 */
	public static final Parcelable.Creator<Transfer> CREATOR = ParcelableUtil.createCreator(Transfer.class);

	/**
	 * 开始地点纬度
	 */
	private double startLat;
	/**
	 * 开始地点经度
	 */
	private double startLng;
	/**
	 * 开始地点位置
	 */
	private String startPosition;
	/**
	 * 结束地点纬度
	 */
	private double endLat;
	/**
	 * 结束地点经度
	 */
	private double endLng;
	/**
	 * 结束地点位置
	 */
	private String endPosition;

	/**
	 * 唯一标识
	 */
	private int id;
	/**
	 * 上次查询时间
	 */
	private String lastQueryTime;
	/**
	 * 查询次数
	 */
	private int queryTimes;
	/**
	 * 是否可用 0:可用 1：不再提示  2:删除转乘
	 */
	private int flag;

	/**
	 * Returns 0 because none of the fields (doubles, ints and Strings) is a file descriptor, which
	 * is what the Parcelable contract asks about.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public double getEndLat() {
		return endLat;
	}

	public double getEndLng() {
		return endLng;
	}

	public String getEndPosition() {
		return endPosition;
	}

	/**
	 * Returns the raw int; values other than 0, 1 and 2 are rejected neither here nor by setFlag.
	 */
	public int getFlag() {
		return flag;
	}

	public int getId() {
		return id;
	}

	public String getLastQueryTime() {
		return lastQueryTime;
	}

	public int getQueryTimes() {
		return queryTimes;
	}

	public double getStartLat() {
		return startLat;
	}

	public double getStartLng() {
		return startLng;
	}

	public String getStartPosition() {
		return startPosition;
	}

	public void setEndLat(double endLat) {
		this.endLat = endLat;
	}

	public void setEndLng(double endLng) {
		this.endLng = endLng;
	}

	public void setEndPosition(String endPosition) {
		this.endPosition = endPosition;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastQueryTime(String lastQueryTime) {
		this.lastQueryTime = lastQueryTime;
	}

	/**
	 * No bounds check, and nothing in this class increments the count, so callers must read,
	 * update and set it themselves.
	 */
	public void setQueryTimes(int queryTimes) {
		this.queryTimes = queryTimes;
	}

	public void setStartLat(double startLat) {
		this.startLat = startLat;
	}

	public void setStartLng(double startLng) {
		this.startLng = startLng;
	}

	public void setStartPosition(String startPosition) {
		this.startPosition = startPosition;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All fields, including the coordinates and query count, are written by ParcelableUtil. Its read order
		// must match this write order.
		ParcelableUtil.writeToParcel(this, dest, flags);
	}
}
