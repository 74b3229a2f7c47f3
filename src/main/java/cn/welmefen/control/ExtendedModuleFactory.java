/*
 * Turns an integer channel code into a newly built SdkPlugin for that channel through one static
 * method that keeps no state. Each call runs a single switch. A matched code constructs a new
 * plugin object and returns it. Nothing is cached, so two calls with the same code give two
 * separate instances. An unmatched code falls to the default branch and the method returns null,
 * so callers must check the result before using it. The Context and MetaDataReader are only
 * forwarded to the few constructors that take them.
 */
package cn.welmefen.control;

import android.content.Context;

import cn.welmefen.common.impl.AnGuoSdkChannel;
import cn.welmefen.common.impl.AnzhiChannel;
import cn.welmefen.common.impl.BaiduCpsImpl;
import cn.welmefen.common.impl.BlueStacksImpl;
import cn.welmefen.common.impl.ChImpl;
import cn.welmefen.common.impl.ChangMengChannel;
import cn.welmefen.common.impl.OkFrameworkChannel;
import cn.welmefen.common.impl.BilibiliChannel;
import cn.welmefen.common.impl.ShiyueSdkAdapter;
import cn.welmefen.common.impl.Sdk360Adapter;
import cn.welmefen.common.impl.Sdk4399Adapter;
import cn.welmefen.common.impl.AnFengChannel;
import cn.welmefen.common.impl.SQwanChannel;
import cn.welmefen.common.impl.GioneeChannel;
import cn.welmefen.common.impl.CoolpadChannel;
import cn.welmefen.common.impl.DouyinChannel;
import cn.welmefen.common.impl.DouyuChannel;
import cn.welmefen.common.impl.DownjoyChannel;
import cn.welmefen.common.impl.DuokuChannel;
import cn.welmefen.common.impl.DuwanChannel;
import cn.welmefen.common.impl.ElevenWanChannelAdapter;
import cn.welmefen.common.impl.EwanSdkChannel;
import cn.welmefen.common.impl.FanyueChannel;
import cn.welmefen.common.impl.FeimiaoSdkAdapter;
import cn.welmefen.common.impl.FishSdkAdapter2;
import cn.welmefen.common.impl.Game921SdkAdapter;
import cn.welmefen.common.impl.GfanSdkAdapter;
import cn.welmefen.common.impl.HuaweiHmsChannel;
import cn.welmefen.common.impl.JcPlayAdapter;
import cn.welmefen.common.impl.JdkjSdkAdapter;
import cn.welmefen.common.impl.JoloSdkAdapter;
import cn.welmefen.common.impl.JrttSdkChannel;
import cn.welmefen.common.impl.KaopuSdkChannel;
import cn.welmefen.common.impl.KkkSdkAdapter;
import cn.welmefen.common.impl.KuyouSdkAdapter;
import cn.welmefen.common.impl.LbChannel;
import cn.welmefen.common.impl.LdmnqChannel;
import cn.welmefen.common.impl.LeSdkChannel;
import cn.welmefen.common.impl.LehihiSdkAdapter;
import cn.welmefen.common.impl.LenovoChannel;
import cn.welmefen.common.impl.LewanChannel;
import cn.welmefen.common.impl.LeyouChannel;
import cn.welmefen.common.impl.LiebaoChannel;
import cn.welmefen.common.impl.LinyouChannelAdapter;
import cn.welmefen.common.impl.MayaChannelAdapter;
import cn.welmefen.common.impl.MiSdkAdapter;
import cn.welmefen.common.impl.MomoSdk;
import cn.welmefen.common.impl.MuzhiwanSdk;
import cn.welmefen.common.impl.NoxSdkAdapter;
import cn.welmefen.common.impl.OppoSdkAdapter;
import cn.welmefen.common.impl.PpsSdkAdapter;
import cn.welmefen.common.impl.PptvSdkAdapter;
import cn.welmefen.common.impl.PptvSdkVariant;
import cn.welmefen.common.impl.QQ5SdkImpl;
import cn.welmefen.common.impl.QqSdkPlugin;
import cn.welmefen.common.impl.QuxuanSdkImpl;
import cn.welmefen.common.impl.SamsungKkkSdkImpl;
import cn.welmefen.common.impl.SamsungYxSdkImpl;
import cn.welmefen.common.impl.ShouMengAdapter;
import cn.welmefen.common.impl.SinaSdkAdapter;
import cn.welmefen.common.impl.SogouAdapter;
import cn.welmefen.common.impl.TtSdkAdapter;
import cn.welmefen.common.impl.UmipaySdkPlugin;
import cn.welmefen.common.impl.VivoChannel;
import cn.welmefen.common.impl.WandouChannel;
import cn.welmefen.common.impl.X7Channel;
import cn.welmefen.common.impl.XmwChannel;
import cn.welmefen.common.impl.YinHuAdapter;
import cn.welmefen.common.impl.YixinSdkAdapter;
import cn.welmefen.common.impl.YlSuperSdkPlugin;
import cn.welmefen.common.impl.YuewanChannel;
import cn.welmefen.common.impl.YwGameSdkPlugin;
import cn.welmefen.common.impl.YxfSdkPlugin;
import cn.welmefen.common.impl.ZhangyueSdkAdapter;
import cn.welmefen.common.impl.ZhuoyouChannel;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.util.MetaDataReader;

/**
 * Has no fields and only a static method, so no instance is needed and nothing carries over
 * between calls.
 */
public class ExtendedModuleFactory {
	// 按渠道号创建对应的SDK插件，未知渠道返回null
	public static SdkPlugin createModule(Context context, int channelCode, MetaDataReader reader) {
		// Starting at null means a code with no case leaves this value untouched through default,
		// so the method returns null rather than throwing.
		SdkPlugin sdk = null;
		// The switch covers these codes and no others: 0, 2, 3, 5, 6, 8, 9, 11, 12, 14, 15, 17, 19, 20,
		// 22, 25, 33, 37, 38, 43, 46, 48, 51, 53, 56, 57, 71 to 83 (not all), 86, 92 to 97,
		// 110, 111, 116, 120 to 122, 127 to 130, 132 and up to 207. Any gap between them returns
		// null.
		switch (channelCode) {
		// Code 0 builds KkkSdkAdapter here, while ModuleFactory maps code 0 to JcChannelAdapter,
		// so the factory a caller picks changes the plugin for this code.
		case 0:
			sdk = new KkkSdkAdapter();
			break;
		case 2:
			// Nothing checks reader here or in the other reader-taking cases, so a null reader
			// reaches the constructor unchanged.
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
		// Code 20 is still the only plugin built with the Context. The reader-taking constructors
		// are those for codes 2, 9, 11, 20, 22, 33 and 86; every other constructor ignores
		// both arguments.
		case 20:
			// Neither argument is checked, so a null context is handed to QqSdkPlugin unchanged.
			sdk = new QqSdkPlugin(context, reader);
			break;
		case 22:
			sdk = new VivoChannel(reader);
			break;
		case 25:
			sdk = new UmipaySdkPlugin();
			break;
		case 33:
			// Code 33 makes the same constructor call as code 86, so both codes give the same kind
			// of plugin; ModuleFactory builds QqJcChannel for code 33 instead.
			sdk = new PptvSdkVariant(reader);
			break;
		case 37:
			sdk = new FanyueChannel();
			break;
		// Codes 38 and 57 are mapped here but have no case in ModuleFactory, where they return
		// null.
		case  38:
			sdk = new CoolpadChannel();
			break;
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
		case 57:
			sdk = new PpsSdkAdapter();
			break;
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
			// Same class and argument as code 33.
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
		case 129:
			sdk = new QQ5SdkImpl();
			break;
		case 130:
			sdk = new FishSdkAdapter2();
			break;
		// Above 130 the mapped codes are sparse: for example 131, 134, 136 and 138 have no case
		// and return null.
		case 132:
			sdk = new MayaChannelAdapter();
			break;
		case 133:
			sdk = new JcPlayAdapter();
			break;
		case 135:
			sdk = new ElevenWanChannelAdapter();
			break;
		case 137:
			sdk = new YinHuAdapter();
			break;
		case 139:
			sdk = new OkFrameworkChannel();
			break;
		case 143:
			sdk = new FeimiaoSdkAdapter();
			break;
		case 145:
			sdk = new X7Channel();
			break;
		case 171:
			sdk = new DouyuChannel();
			break;
		case 174:
			sdk = new BilibiliChannel();
			break;
		case 180:
			sdk = new LiebaoChannel();
			break;
		case 181:
			sdk = new ShiyueSdkAdapter();
			break;
		case 182:
			sdk = new TtSdkAdapter();
			break;
		case 184:
			sdk = new LdmnqChannel();
			break;
		case 186:
			sdk = new YxfSdkPlugin();
			break;
		case 189:
			sdk = new Game921SdkAdapter();
			break;
		case 190:
			sdk = new QuxuanSdkImpl();
			break;
			
		// Codes 191 to 197 have no case, so they fall to default and return null.
		case 198:
			sdk = new LeyouChannel();
			break;
		case 199:
			sdk = new LehihiSdkAdapter();
			break;
		case 201:
			sdk = new DouyinChannel();
			break;
		case 202:
			sdk = new BlueStacksImpl();
			break;
		case 203:
			sdk = new YwGameSdkPlugin();
			break;
		case 204:
			sdk = new YixinSdkAdapter();
			break;
		case 205:
			sdk = new NoxSdkAdapter();
			break;
		// 207 is the highest mapped code, so 206 and every code above 207 return null.
		case 207:
			sdk = new KuyouSdkAdapter();
			break;
		// Negative codes and any value not listed above end here, so sdk stays null.
		default:
			break;
		}
		// Each matched call returns a new object that this class holds no reference to, so the
		// caller owns the plugin from here on.
		return sdk;
	}
}
