/*
 * Carries a Jolo user's name, session, id, account and account sign through plain getters and
 * setters with no checks; each field stays null until its setter runs.
 */
package cn.welmefen.common.entry;

/**
 * The Jolo user.
 */
public class JoloUserInfo {
	private String userName;
	private String session;
	private String userId;
	private String accountSign;
	private String account;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccountSign() {
		return accountSign;
	}

	public void setAccountSign(String accountSign) {
		this.accountSign = accountSign;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
