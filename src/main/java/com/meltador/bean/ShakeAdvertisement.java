/*
 * The found ad's read-only id, title and picture, each an empty string until filled.
 */
package com.meltador.bean;

/**
 * The ad a shake found.
 */
public class ShakeAdvertisement {
    private String adid = "";
    private String title = "";
    private String pic = "";

    public String getAdid() {
        return adid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
