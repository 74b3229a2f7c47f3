/*
 * Plain holder of launch settings: an extension map, from and game identifiers, two flags and an
 * x/y position. Each is set and read with no checks, and unset fields keep Java's zero, false or
 * null.
 */
package cn.draritro.sdk.entry;

import java.util.Map;

public class KkkinitInfo {
	private Map<String, Object> expand;
	private String fromId;
	private boolean isLandS;
	private String gameId;
	private boolean isUion;
	/**
	 * No range is enforced on the position, and an unset instance reports 0,0.
	 */
	private int xLocation;
	private int yLocation;

	public Map<String, Object> getExpand() {
		return expand;
	}

	public String getFromId() {
		return fromId;
	}

	public String getGameId() {
		return gameId;
	}

	public int getxLocation() {
		return xLocation;
	}

	public int getyLocation() {
		return yLocation;
	}

	public boolean isLandS() {
		return isLandS;
	}

	public boolean isUion() {
		return isUion;
	}

	public void setExpand(Map<String, Object> expand) {
		this.expand = expand;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setLandS(boolean isLandS) {
		this.isLandS = isLandS;
	}

	public void setUion(boolean isUion) {
		this.isUion = isUion;
	}

	public void setxLocation(int xLocation) {
		this.xLocation = xLocation;
	}

	public void setyLocation(int yLocation) {
		this.yLocation = yLocation;
	}

}
