/*
 * Maps an integer channel code to a newly built SdkPlugin through one static switch and returns
 * null for any code without a case. The mapped codes stop at 129. Codes 0 and 33 build
 * JcChannelAdapter and QqJcChannel here, where ExtendedModuleFactory builds other classes. No
 * state is kept and each call builds a fresh instance. The Context is used only for code 20.
 */
package cn.welmefen.control;

import android.content.Context;

import cn.welmefen.common.impl.AnGuoSdkChannel;
import cn.welmefen.common.impl.AnzhiChannel;
import cn.welmefen.common.impl.BaiduCpsImpl;
import cn.welmefen.common.impl.ChImpl;
import cn.welmefen.common.impl.ChangMengChannel;
import cn.welmefen.common.impl.Sdk360Adapter;
import cn.welmefen.common.impl.Sdk4399Adapter;
import cn.welmefen.common.impl.AnFengChannel;
import cn.welmefen.common.impl.SQwanChannel;
import cn.welmefen.common.impl.GioneeChannel;
import cn.welmefen.common.impl.DownjoyChannel;
import cn.welmefen.common.impl.DuokuChannel;
import cn.welmefen.common.impl.DuwanChannel;
import cn.welmefen.common.impl.EwanSdkChannel;
import cn.welmefen.common.impl.FanyueChannel;
import cn.welmefen.common.impl.GfanSdkAdapter;
import cn.welmefen.common.impl.HuaweiHmsChannel;
import cn.welmefen.common.impl.JcChannelAdapter;
import cn.welmefen.common.impl.JdkjSdkAdapter;
import cn.welmefen.common.impl.JoloSdkAdapter;
import cn.welmefen.common.impl.JrttSdkChannel;
import cn.welmefen.common.impl.KaopuSdkChannel;
import cn.welmefen.common.impl.LbChannel;
import cn.welmefen.common.impl.LeSdkChannel;
import cn.welmefen.common.impl.LenovoChannel;
import cn.welmefen.common.impl.LewanChannel;
import cn.welmefen.common.impl.LinyouChannelAdapter;
import cn.welmefen.common.impl.MiSdkAdapter;
import cn.welmefen.common.impl.MomoSdk;
import cn.welmefen.common.impl.MuzhiwanSdk;
import cn.welmefen.common.impl.OppoSdkAdapter;
import cn.welmefen.common.impl.PptvSdkAdapter;
import cn.welmefen.common.impl.PptvSdkVariant;
import cn.welmefen.common.impl.QQ5SdkImpl;
import cn.welmefen.common.impl.QqJcChannel;
import cn.welmefen.common.impl.QqSdkPlugin;
import cn.welmefen.common.impl.SamsungKkkSdkImpl;
import cn.welmefen.common.impl.SamsungYxSdkImpl;
import cn.welmefen.common.impl.ShouMengAdapter;
import cn.welmefen.common.impl.SinaSdkAdapter;
import cn.welmefen.common.impl.SogouAdapter;
import cn.welmefen.common.impl.UmipaySdkPlugin;
import cn.welmefen.common.impl.VivoChannel;
import cn.welmefen.common.impl.WandouChannel;
import cn.welmefen.common.impl.XmwChannel;
import cn.welmefen.common.impl.YlSuperSdkPlugin;
import cn.welmefen.common.impl.YuewanChannel;
import cn.welmefen.common.impl.ZhangyueSdkAdapter;
import cn.welmefen.common.impl.ZhuoyouChannel;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.util.MetaDataReader;

/**
 * Holds no fields and one static method, so it is used without creating an instance.
 */
public class ModuleFactory {
	
	// 按渠道号创建对应的SDK插件，未知渠道返回null
	public static SdkPlugin createModule(Context context, int channelCode,MetaDataReader reader){
		// The null start value is what an unmatched code returns, since default leaves it
		// unchanged.
		SdkPlugin sdk = null;
		switch(channelCode){
		case 0:
			// Built with no arguments, so for code 0 both context and reader are ignored.
			sdk = new JcChannelAdapter();
			break;

		// Only some constructors take the MetaDataReader (codes 2, 9, 11, 22, 33, 86 and
		// 20). For every other code the reader is ignored, so a null reader only matters for those
		// codes.
		case 2:
			sdk = new WandouChannel(reader);
			break;
			
		case 3:
			sdk = new Sdk360Adapter();
			break;
		case 5:
			sdk = new AnFengChannel();
			break;
		case 6:
			sdk = new DownjoyChannel();
			break;
		case 8:
			sdk = new HuaweiHmsChannel();
			break;
		case 9:
			sdk = new GioneeChannel(reader);
			break;
		case 11:
			sdk = new MiSdkAdapter(reader);
			break;
		case 12:
			sdk = new OppoSdkAdapter();
			break;
			
		case 14:
			sdk = new DuokuChannel();
			break;
		case 15:
			sdk = new LenovoChannel();
			break;
		case 17:
			sdk = new JoloSdkAdapter();
			break;
		case 19:
			sdk = new AnzhiChannel();
			break;
		case 20:
			// The only case that passes context along, unchecked, so a null context reaches
			// QqSdkPlugin as is.
			sdk = new QqSdkPlugin(context,reader);
			break;
		case 22:
			sdk = new VivoChannel(reader);
			break;
		case 25:
			sdk = new UmipaySdkPlugin();
			break;
		case 33:
			// Code 33 builds QqJcChannel here, while code 86 below builds PptvSdkVariant, so these
			// two reader-taking codes produce different classes.
			sdk = new QqJcChannel(reader);
			break;
		case 37:
			sdk = new FanyueChannel();
			break;
		// Code 38 has no case between 37 and 43, so it returns null.
		case  43:
			sdk = new GfanSdkAdapter();
			break;
		case 46:
			sdk = new LewanChannel();
			break;
		case 48:
			sdk = new MomoSdk();
			break;
		case 51:
			sdk = new Sdk4399Adapter();
			break;

		case 53:
			sdk = new XmwChannel();
			break;
		case 56:
			sdk = new YlSuperSdkPlugin();
			break;
		// Codes 57 to 70 have no case and return null.
		case 71:
			sdk = new ChImpl();
			break;
		case 73:
			sdk = new JdkjSdkAdapter();
			break;
		case 75:
			sdk = new LinyouChannelAdapter();
			break;
		case 76:
			sdk = new SogouAdapter();
			break;
			
		case 78:
			sdk = new ZhangyueSdkAdapter();
			break;
		case 79:
			sdk = new SinaSdkAdapter();
			break;
		case 80:
			sdk = new SQwanChannel();
			break;
		case 81:
			sdk = new JrttSdkChannel();
			break;
		case 82:
			sdk = new EwanSdkChannel();
			break;
		case 83:
			sdk = new ZhuoyouChannel();
			break;
		case 86:
			sdk = new PptvSdkVariant(reader);
			break;
		case 92:
			sdk = new LbChannel();
			break;
		case 93:
			sdk = new AnGuoSdkChannel();
			break;
		case 94:
			sdk = new DuwanChannel();
			break;
		case 95:
			sdk = new KaopuSdkChannel();
			break;
		case 97:
			sdk = new ShouMengAdapter();
			break;
		// Codes 96 and 98 to 109 have no case, so they reach default and return null.
		case 110:
			sdk = new LeSdkChannel();
			break;
		case 111:
			sdk = new ChangMengChannel();
			break;
		case 116:
			sdk = new YuewanChannel();
			break;
		case 120:
			sdk = new MuzhiwanSdk();
			break;
		case 121:
			sdk = new SamsungKkkSdkImpl();
			break;
			
		case 122:
			sdk = new PptvSdkAdapter();
			break;
			
		case 127:
			sdk = new SamsungYxSdkImpl();
			break;
		case 128:
			sdk = new BaiduCpsImpl();
			break;

		// 129 is the highest mapped code; any larger code, such as 130, falls to default and gets
		// null.
		case 129:
			sdk = new QQ5SdkImpl();
			break;
		default:
			break;
		}
		
		// The caller receives either a fresh plugin or null and must test for null before use.
		return sdk;
	}

}
