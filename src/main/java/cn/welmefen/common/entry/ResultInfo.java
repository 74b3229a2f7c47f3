package cn.welmefen.common.entry;

/**
 * A server result: code 0 is success, data the JSON answer, msg the message.
 */
public class ResultInfo {
	public int code;
	public String data;
	public String msg;

	/**
	 * Prints data in full, so logging this writes the whole server answer.
	 */
	@Override
	public String toString() {
		return "ResultInfo [code=" + code + ", data=" + data + ", msg=" + msg + "]";
	}
}
