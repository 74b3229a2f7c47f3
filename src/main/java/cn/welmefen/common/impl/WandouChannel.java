/*
 * Declares the wandou channel on BaseSdkChannel, overriding only its tag wandou, version string
 * 6.0.9 and online flag true.
 */
package cn.welmefen.common.impl;

import cn.welmefen.common.util.MetaDataReader;

public class WandouChannel extends BaseSdkChannel {

	public WandouChannel(MetaDataReader metaDataUtil) {
		super(metaDataUtil);
		this.metaDataUtil = metaDataUtil;
	}

	@Override
	public String getSdkVersion() {
		return "wandou";
	}

	@Override
	public String getChannelName() {
		return "6.0.9";
	}

	@Override
	public boolean isOnline() {
		return true;
	}

}
