package cn.draritro.sdk.download;

/**
 * One download as the "download" table stores it: where from, where to, how far it got.
 */
public class DownloadRequest {
    public String url;
    public String file;
    public long totalSize;
    public long downloadedSize;
    /**
     * DownloadTask sets this to 2 while downloading, 4 when finished and 5 when failed.
     */
    public int status;
    public int action;

    @Override
    public String toString() {
        return "DownloadRequest{url='" + url + "', file='" + file + "', status=" + status + "}";
    }
}
