/*
 * Read-only coupon fields, each starting as an empty string. dui is the exception: its setter lets
 * the redeem state change in place. Every value, dates and the state code included, is a string,
 * so compare dui as text, for example "0".equals(getDui()).
 */
package com.meltador.bean;

/**
 * A claimed coupon in the user's coupon list; dui is 0 redeemable, 1 redeemed, else expired.
 */
public class Coupon {
    private String kaid = "";
    private String title = "";
    private String pic = "";
    private String end_date = "";
    private String company = "";
    private String address = "";
    private String tel = "";
    private String code = "";
    private String dui = "";

    public String getKaid() {
        return kaid;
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

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getCode() {
        return code;
    }

    public String getDui() {
        return dui;
    }

    public void setDui(String dui) {
        this.dui = dui;
    }
}
