/*
 * A read-only record of a won prize. Every field, including jointime and prize_status, is an
 * unparsed string that starts empty, and there are no setters.
 */
package com.meltador.bean;

/**
 * A prize the user has won.
 */
public class Prize {
    private String id = "";
    private String title = "";
    private String pic = "";
    private String jointime = "";
    private String sponsor = "";
    private String prize_status = "";
    private String phone = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getJointime() {
        return jointime;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getPrize_status() {
        return prize_status;
    }

    public String getPhone() {
        return phone;
    }
}
