package cn.draritro.sdk.entry;

/**
 * The init notice (init_notice of the init response).
 */
public class NoticeConfig {
    private String title;
    private String content;
    private String image;
    private String imageLand;
    private String id;
    private String url;
    /**
     * Kept as text, so compare it with "1" using equals, not as a number.
     */
    private String urlType;

    /**
     * Values are stored as given, nulls included. Only id, url and url_type have getters.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageLand(String imageLand) {
        this.imageLand = imageLand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getNoticeId() {
        return id;
    }

    public String getNoticeUrl() {
        return url;
    }

    /** url_type: "1" opens the link outside, any other value in the SDK's web page. */
    public String getOpenType() {
        return urlType;
    }
}
