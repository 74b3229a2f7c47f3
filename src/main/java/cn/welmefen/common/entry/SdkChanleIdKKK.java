/*
 * Defines integer channel identifiers as compile-time constants, one per distribution channel,
 * with no behaviour of its own. Each field is a static final int with a literal initializer, so
 * the compiler copies its value into every class that reads it. Changing a value therefore only
 * takes effect in code recompiled against the new one. Values run from 0 to 207 with gaps (no
 * field holds 7). The fields are ordered by name in character-code order, not by value, so names
 * that start with an uppercase letter come before those that start with a lowercase one.
 */
package cn.welmefen.common.entry;

/**
 * Holds only constants. When adding a channel, pick a value no field uses yet and confirm it by
 * searching the values, because the name ordering puts numeric neighbours far apart (5 sits next
 * to 44).
 */
public class SdkChanleIdKKK {
    public static final int ANFAN = 5;
    public static final int ANJUBAO = 44;
    public static final int ANZHI = 19;
    public static final int AiYueWan = 116;
    public static final int AnQu = 90;
    public static final int AngDa = 112;
    public static final int BAIDU = 14;
    public static final int BAIDU91 = 1;
    public static final int BAINA = 36;
    public static final int BenShouJi = 103;
    public static final int BiBiYouXi = 126;
    public static final int BlueStacks = 202;
    public static final int CAOHUA = 71;
    public static final int CAOHUA_MSDK = 86;
    public static final int CASE7 = 40;
    public static final int CC_SDK = 87;
    public static final int CHANYOU = 31;
    public static final int COOLPAD = 38;
    public static final int DANGLE = 6;
    public static final int DDLE = 28;
    public static final int DIYIQU_AB = 77;
    public static final int DOUDOU = 45;
    public static final int DianDian = 98;
    public static final int DianDianLeGou = 105;
    public static final int DuWan = 94;
    public static final int EWan = 82;
    public static final int FANYUE = 37;
    public static final int FANYUEDUOWAN = 47;
    /**
     * Several names come in pairs where the _IOS variant takes the next value, as FISH 130 and
     * FISH_IOS 131; the pairing is by convention only, as KeYi 139 with KeYi_IOS 141 and MaYa 132
     * with MaYa_IOS 142 show.
     */
    public static final int FISH = 130;
    public static final int FISH_IOS = 131;
    public static final int FeiMiao = 143;
    public static final int FeiMiao_IOS = 144;
    public static final int GAME3G = 4;
    public static final int GAME_37 = 80;
    public static final int GS = 27;
    public static final int GaoShouYou = 125;
    /**
     * Names prefixed H5_ span 146 to 196 among these entries, interleaved in value with other
     * families such as bilibili at 174 and h5_921game at 189, which differs from them only by
     * case.
     */
    public static final int H5_168game = 173;
    public static final int H5_16Game = 149;
    public static final int H5_1758 = 155;
    public static final int H5_1758Game = 162;
    public static final int H5_333Game = 157;
    public static final int H5_3500 = 147;
    public static final int H5_4177Game = 159;
    public static final int H5_511wan = 153;
    public static final int H5_51qu = 172;
    public static final int H5_7724 = 156;
    public static final int H5_7724Game = 161;
    public static final int H5_8090 = 167;
    public static final int H5_CHANGDU = 165;
    public static final int H5_GameDog = 146;
    public static final int H5_LiuLian = 152;
    public static final int H5_NUKE = 163;
    public static final int H5_QunHeiGame = 160;
    public static final int H5_RAZOR = 164;
    public static final int H5_WantPlay = 150;
    public static final int H5_WhaleGame = 151;
    public static final int H5_XianXia = 158;
    public static final int H5_XiaoXiong = 148;
    public static final int H5_YouYue = 154;
    public static final int H5_aidiangame = 168;
    public static final int H5_aoyou = 196;
    public static final int H5_game5144 = 175;
    public static final int H5_haoy666 = 176;
    public static final int H5_himalayas = 170;
    public static final int H5_jd = 195;
    public static final int H5_jssina = 166;
    public static final int H5_kewan = 169;
    public static final int H5_maimeng = 193;
    public static final int H5_qqkongjian = 178;
    public static final int H5_wufan = 177;
    public static final int H5_yunwa = 187;
    public static final int H5_yxjb = 179;
    public static final int HTC = 17;
    public static final int HUANLIU = 49;
    public static final int HUAWEI = 8;
    /**
     * IOS_-prefixed names hold every value from 61 through 70 plus 74 for IOS_KKK_SOTRE; other iOS
     * entries use an _IOS suffix or an iOS_ prefix and sit elsewhere in the name order.
     */
    public static final int IOS_AISI = 65;
    public static final int IOS_FUJIA = 70;
    public static final int IOS_HAIMA = 67;
    public static final int IOS_HAIMA_NEW = 68;
    public static final int IOS_I_IPHONE = 69;
    public static final int IOS_KKK_SOTRE = 74;
    public static final int IOS_KY = 62;
    public static final int IOS_PP = 61;
    public static final int IOS_TBT = 63;
    public static final int IOS_XY = 66;
    public static final int IOS_iTools = 64;
    public static final int Iphone51 = 106;
    public static final int JCPlay = 133;
    public static final int JCPlay_IOS = 134;
    public static final int JDKJ = 73;
    public static final int JIFENG = 43;
    public static final int JINLI = 9;
    public static final int JRTT = 81;
    public static final int KENO = 10;
    /**
     * KKK holds 0, the lowest value in the table; 0 is also what an unassigned int field reads, so
     * a channel id of 0 cannot be told apart from an unset one by value alone.
     */
    public static final int KKK = 0;
    public static final int KKK_TENGXUN = 33;
    public static final int KUGOU = 58;
    public static final int KUYOU = 207;
    public static final int KaoPu = 95;
    public static final int KeYi = 139;
    public static final int KeYi_IOS = 141;
    public static final int KuaiYong = 93;
    public static final int LENOVO = 15;
    public static final int LEWAN = 46;
    public static final int LeHiHi = 199;
    public static final int LeYou = 198;
    public static final int LeiDian = 184;
    public static final int LieBao = 92;
    public static final int LinYou = 75;
    public static final int LinYouYJ = 72;
    /**
     * Suffixed names such as M360_SOCIAL_DATA or CAOHUA_MSDK are separate ids from their base
     * names (CAOHUA 71 versus CAOHUA_MSDK 86), so the whole name must match when looking up a
     * channel.
     */
    public static final int M360_SOCIAL_DATA = 85;
    public static final int MEIZU = 32;
    public static final int MGuo = 123;
    public static final int MOGOO = 21;
    public static final int MOGOO360 = 50;
    public static final int MOMO = 48;
    public static final int MZYW = 84;
    public static final int MaYa = 132;
    public static final int MaYa_IOS = 142;
    public static final int MoLi = 119;
    public static final int MoPin_IOS = 100;
    public static final int Mzw = 120;
    public static final int NetEaseCloud = 204;
    public static final int Nubiya = 124;
    public static final int OPPO = 12;
    public static final int PPS = 57;
    public static final int PPTV = 122;
    public static final int PaoJiao = 88;
    public static final int QIHU360 = 3;
    public static final int QMYX = 113;
    public static final int QMZS = 118;
    public static final int QTLD = 60;
    public static final int QuXuan = 190;
    public static final int SDK4399 = 51;
    public static final int SDK65 = 55;
    public static final int SDK_07073 = 91;
    public static final int SINA = 79;
    public static final int SYZJ = 18;
    public static final int SZMY = 129;
    public static final int Samsung_AIBEI = 121;
    public static final int Samsung_YX = 127;
    public static final int Sdk_49you = 96;
    public static final int ShiYue = 181;
    public static final int ShouMeng = 97;
    public static final int ShouYouBang = 89;
    public static final int SoGou = 76;
    public static final int SongShu = 137;
    public static final int SongShu_IOS = 138;
    public static final int TENG3k = 59;
    public static final int TENGXUN = 20;
    public static final int TianWan = 30;
    public static final int UC = 13;
    public static final int UNION = 16;
    public static final int UUCUN = 34;
    public static final int VIVO = 22;
    public static final int WANDOUJIA = 2;
    public static final int XIAOMI = 11;
    public static final int XMW = 53;
    public static final int XUNLEI = 23;
    public static final int XiaoQi = 145;
    public static final int YIGUO = 39;
    public static final int YOUKU = 52;
    public static final int YOULE = 24;
    public static final int YOUMI = 25;
    public static final int YOUZISDK = 54;
    public static final int YSDK = 117;
    public static final int YWAN = 29;
    public static final int YYHUI = 42;
    public static final int YYWAN = 26;
    public static final int YeShen = 205;
    public static final int YouLong = 56;
    public static final int ZHANGYUE = 78;
    public static final int ZHIDIAN = 35;
    public static final int ZHUODONG = 41;
    public static final int ZLZS = 104;
    public static final int ZhuoYi = 83;
    /**
     * baidu_3K holds 128, the same number KkkSdkAdapter.startPay compares against as a bare
     * literal to choose the alternate payment callback URL, so renumbering this field would not
     * change that comparison.
     */
    public static final int baidu_3K = 128;
    public static final int bilibili = 174;
    public static final int chacha1 = 99;
    public static final int changmeng = 111;
    public static final int changxiang_ios = 140;
    public static final int douyin = 201;
    public static final int douyu = 171;
    public static final int h5_921game = 189;
    public static final int huasuo = 101;
    public static final int iOS_LeHiHi = 200;
    public static final int iOS_QuXuan = 206;
    public static final int iOS_ShenHai = 197;
    public static final int iOS_qiwan = 188;
    public static final int iOS_shiyue = 194;
    public static final int iOS_tianyu = 191;
    public static final int iOS_zhijin = 192;
    public static final int leshi = 110;
    public static final int liebaoyidong = 180;
    public static final int ll = 109;
    public static final int qianbao = 108;
    public static final int ribao = 114;
    public static final int shunwang = 102;
    public static final int shxj = 115;
    public static final int tt = 182;
    public static final int wan11 = 135;
    public static final int wan11_IOS = 136;
    public static final int wifikey = 183;
    public static final int xscm = 107;
    public static final int yuewen = 203;
    public static final int yxfan = 186;
}
