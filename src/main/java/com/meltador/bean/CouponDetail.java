/*
 * Combines an activity's own content with its coupon card, whose fields are kaid and the ka_
 * names. Every field is read-only. The strings start empty, and if_ling, an int, defaults to 0
 * when absent, so a missing value reads as not yet claimed.
 */
package com.meltador.bean;

/**
 * An activity's detail page with its coupon card; if_ling is 0 until the coupon is claimed.
 */
public class CouponDetail {
    private String title = "";
    private String content = "";
    private String pic = "";
    private String kaid = "";
    private String ka_title = "";
    private String ka_pic = "";
    private String end_date = "";
    private String company = "";
    private String address = "";
    private String tel = "";
    private int if_ling;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getKaid() {
        return kaid;
    }

    public String getKa_title() {
        return ka_title;
    }

    public String getKa_pic() {
        return ka_pic;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public int getIf_ling() {
        return if_ling;
    }
}
