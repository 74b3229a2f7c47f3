package cn.welmefen.common.download;

/**
 * One row of the "download" table (see DownloadDbHelper).
 */
public class DownloadInfo {
	/**
	 * Field names match the column names that DownloadInfoConverter reads and writes, so a rename
	 * needs both changed.
	 */
	public int id;
	public String name;
	public String url;
	public String file;
	public long totalsize;
	public long downloadedsize;
	public int state;
	public int mode;
	public int type;
	public String eTag;
	public byte[] image;
	public String attach1;
	public String attach2;
	public String attach3;
}
