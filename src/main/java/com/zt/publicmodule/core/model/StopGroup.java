/*
 * Groups a list of BusOnline entries with a nextStop String under a fixed serialVersionUID of 1.
 * The list is stored and returned by reference, so callers that change it change this group.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;
import java.util.List;

public class StopGroup implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<BusOnline> lines;
	
	private String nextStop;

	public List<BusOnline> getLines() {
		return lines;
	}

	public String getNextStop() {
		return nextStop;
	}

	public void setLines(List<BusOnline> lines) {
		this.lines = lines;
	}

	public void setNextStop(String nextStop) {
		this.nextStop = nextStop;
	}

	
}
