/*
 * Collects the fields of one Jolo pay order through setters only and exposes them solely as the
 * JSON string from toJsonOrder, each key spelled like its field. amount is kept as a String, so it
 * goes into the JSON as a string, not a number.
 */
package cn.welmefen.common.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Jolo pay order; toJsonOrder() is the JSON that gets signed and handed to the Jolo SDK.
 */
public class Order {
	private String gameCode;
	private String gameName;
	private String gameOrderid;
	private String notifyUrl;
	private String amount;
	private String productDes;
	private String productName;
	private String productID;
	private String session;
	private String usercode;

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameOrderid(String gameOrderid) {
		this.gameOrderid = gameOrderid;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	/**
	 * A field whose setter was never called is still null, and put with a null value removes the
	 * key, so the JSON then lacks that entry. The catch only prints the trace, and the keys put so
	 * far are still returned.
	 */
	public String toJsonOrder() {
		JSONObject json = new JSONObject();
		try {
			json.put("gameCode", gameCode);
			json.put("gameName", gameName);
			json.put("gameOrderid", gameOrderid);
			json.put("notifyUrl", notifyUrl);
			json.put("amount", amount);
			json.put("productDes", productDes);
			json.put("productName", productName);
			json.put("productID", productID);
			json.put("session", session);
			json.put("usercode", usercode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
