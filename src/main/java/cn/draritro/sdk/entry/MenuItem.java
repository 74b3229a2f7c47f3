package cn.draritro.sdk.entry;

/**
 * A float-menu entry (menu of the init response): view 1 tweets, 2 my account, 3 strategy,
 * 4 gift packages, any other a web page at url.
 */
public class MenuItem {
    private String id;
    private String icon;
    private String icon2;
    private String name;
    private int view;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setView(int view) {
        this.view = view;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the view code as text. For example, view 4 gives "4". An unset view gives "0", which
     * falls to the web-page case.
     */
    public String getType() {
        return String.valueOf(view);
    }

    public String getImageUrl() {
        return icon;
    }

    public String getSelectedImageUrl() {
        return icon2;
    }

    public String getName() {
        return name;
    }

    public String getLinkUrl() {
        return url;
    }
}
