/*
 * Has the same shape as ShakeAdvertisement. All three read-only strings start empty.
 */
package com.meltador.bean;

/**
 * The activity a shake found.
 */
public class ShakeCoupon {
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
