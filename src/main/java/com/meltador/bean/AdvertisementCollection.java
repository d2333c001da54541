/*
 * Four read-only strings with no setters, each starting empty. adid identifies the ad, and endtime
 * is kept as unparsed text.
 */
package com.meltador.bean;

/**
 * A favourited ad in the favourites list.
 */
public class AdvertisementCollection {
    private String adid = "";
    private String title = "";
    private String pic = "";
    private String endtime = "";

    public String getAdid() {
        return adid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getEndtime() {
        return endtime;
    }
}
