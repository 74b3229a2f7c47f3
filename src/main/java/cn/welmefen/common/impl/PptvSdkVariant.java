/*
 * Reuses YsdkPlatformSdk unchanged, passing the metadata reader to its constructor.
 */
package cn.welmefen.common.impl;

import cn.welmefen.common.util.MetaDataReader;

public class PptvSdkVariant extends YsdkPlatformSdk {
	
	public PptvSdkVariant(MetaDataReader utils) {
		super(utils);
	}

}
