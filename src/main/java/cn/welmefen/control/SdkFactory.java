/*
 * Maps an SDK type number to an SdkPlugin: 0 gives FishSdkAdapter3, 33 gives QqFishChannel read
 * from FISH metadata, and any other value returns null, so callers must check for null.
 */
package cn.welmefen.control;

import cn.welmefen.common.impl.FishSdkAdapter3;
import cn.welmefen.common.impl.QqFishChannel;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.plugin.SdkPlugin;

public class SdkFactory{
	
	public static SdkPlugin createSdkByType(int sdkType) {
		SdkPlugin impl = null;
		
		switch (sdkType) {
		case 0:
			impl = new FishSdkAdapter3();
			break;
		case 33:
			impl = new QqFishChannel(new MetaDataReader(SdkFlag.FISH));
			break;
			
		default:
			break;
		}
		
		return impl;
	}
	
}
