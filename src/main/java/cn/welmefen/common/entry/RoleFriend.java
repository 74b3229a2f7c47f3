package cn.welmefen.common.entry;

/**
 * A friend of the role, as the game lists it in SdkExtendData's friendlist.
 */
public class RoleFriend {
	/**
	 * Every field, intimacy included, is a String. Nothing here parses or checks them.
	 */
	public String roleid;
	public String intimacy;
	public String nexusid;
	public String nexusName;
}
