package cn.welmefen.common.entry;

/**
 * The YSDK (QQ / WeChat) user; loginType is "qq" or "wx".
 */
public class QQuserInfo {
	/**
	 * All fields start null. Nothing here checks that loginType is "qq" or "wx".
	 */
	public String openid;
	public String pkey;
	public String pf;
	public String accessToken;
	public String payToken;
	public String loginType;
}
