/*
 * Read-only fields that start as empty strings. An absent classify is therefore "", which counts
 * as the ad case. HomeImageAdapter reads only the title and the picture.
 */
package com.meltador.bean;

/**
 * A home feed entry; classify "2" opens url as a web page, anything else opens the ad adid.
 */
public class HomeItem {
    private String adid = "";
    private String title = "";
    private String pic = "";
    private String classify = "";
    private String url = "";

    public String getAdid() {
        return adid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getClassify() {
        return classify;
    }

    public String getUrl() {
        return url;
    }
}
