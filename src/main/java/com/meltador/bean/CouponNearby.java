/*
 * A read-only listing entry whose fields, end_date and distance included, are unparsed strings
 * that start empty. There are no setters.
 */
package com.meltador.bean;

/**
 * An activity near the user, with its distance.
 */
public class CouponNearby {
    private String id = "";
    private String title = "";
    private String pic = "";
    private String end_date = "";
    private String distance = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getDistance() {
        return distance;
    }
}
