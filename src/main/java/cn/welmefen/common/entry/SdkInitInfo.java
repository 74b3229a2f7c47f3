/*
 * Bundles the game's init settings with two helpers, a MetaDataReader and a ChannelConfig, for the
 * channel's init call through plain getters and setters. Apart from fromId3k, defaults follow Java
 * field rules: flags are false, numbers 0, and references, sdkFlag included, null.
 */
package cn.welmefen.common.entry;

import java.util.Map;

import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.control.ChannelConfig;

/**
 * The game's init settings. fromId3k is -1 when the game gives none; yLocation is a fraction of
 * the screen height while xLocation is in pixels.
 */
public class SdkInitInfo {
	private MetaDataReader metaDataUtil;
	private ChannelConfig host;
	/**
	 * Null until set, not SdkFlag.NONE, so a switch on it needs a null check first.
	 */
	private SdkFlag sdkFlag;
	private boolean debug;
	private boolean landScape;
	private int fromId3k = -1;
	/**
	 * location is a separate int from xLocation and yLocation; this class gives it no range.
	 */
	private int location;
	private int xLocation;
	/**
	 * A fraction: 0.25 on a 1920-pixel-high screen comes to 480 pixels, while xLocation is taken
	 * as pixels directly.
	 */
	private float yLocation;
	private boolean getPayCallback;
	private int rate;
	private String productName;
	/**
	 * Held by reference: the map passed to setExpand is the one getExpand returns.
	 */
	private Map<String, Object> expand;

	public MetaDataReader getMetaDataUtil() {
		return metaDataUtil;
	}

	public void setMetaDataUtil(MetaDataReader metaDataUtil) {
		this.metaDataUtil = metaDataUtil;
	}

	public ChannelConfig getHost() {
		return host;
	}

	public void setHost(ChannelConfig host) {
		this.host = host;
	}

	public SdkFlag getSdkFlag() {
		return sdkFlag;
	}

	public void setSdkFlag(SdkFlag sdkFlag) {
		this.sdkFlag = sdkFlag;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isLandScape() {
		return landScape;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	public int getFromId3k() {
		return fromId3k;
	}

	public void setFromId3k(int fromId3k) {
		this.fromId3k = fromId3k;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public int getxLocation() {
		return xLocation;
	}

	public void setxLocation(int xLocation) {
		this.xLocation = xLocation;
	}

	public float getyLocation() {
		return yLocation;
	}

	public void setyLocation(float yLocation) {
		this.yLocation = yLocation;
	}

	public boolean isGetPayCallback() {
		return getPayCallback;
	}

	public void setGetPayCallback(boolean getPayCallback) {
		this.getPayCallback = getPayCallback;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Map<String, Object> getExpand() {
		return expand;
	}

	public void setExpand(Map<String, Object> expand) {
		this.expand = expand;
	}
}
