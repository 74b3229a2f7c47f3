package cn.draritro.sdk.entry;

/**
 * The float menu's ad (menu_ad_cfg of the init response): an image and the link it opens.
 */
public class InitAd {
    private String image;
    private String url;

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Both getters return null until the matching setter has run.
     */
    public String getImageUrl() {
        return image;
    }

    public String getLinkUrl() {
        return url;
    }
}
