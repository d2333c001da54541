/*
 * A read-only snapshot of the signed-in user, with one string per field: identity and avatar,
 * profile details, gold balance, city in three forms, interests, salary, and several account
 * fields. Every field starts as an empty string, numeric-looking ones such as uid, gold and
 * city_id included. A missing key therefore reads as "", and callers must parse numbers
 * themselves. There are no setters, so an updated profile means a new object built from a fresh
 * answer.
 */
package com.meltador.bean;

/**
 * The signed-in user as the login and user-info answers give it; kept as JSON in Contants.
 */
public class SimpleUserInfo {
    private String uid = "";
    private String nickname = "";
    private String avatar = "";
    private String gender = "";
    private String birthday = "";
    private String gold = "";
    private String city = "";
    private String city_id = "";
    private String citySimple = "";
    private String interest = "";
    private String interest_tagname = "";
    private String salary = "";
    private String blindbank = "";
    private String bankaccount = "";
    private String bank_uname = "";
    private String zhifuaccount = "";
    private String zhifu_uname = "";
    private String weixin = "";
    private String wx_uname = "";

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGold() {
        return gold;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCitySimple() {
        return citySimple;
    }

    public String getInterest() {
        return interest;
    }

    public String getInterest_tagname() {
        return interest_tagname;
    }

    public String getSalary() {
        return salary;
    }

    public String getBlindbank() {
        return blindbank;
    }

    public String getBankaccount() {
        return bankaccount;
    }

    public String getBank_uname() {
        return bank_uname;
    }

    public String getZhifuaccount() {
        return zhifuaccount;
    }

    public String getZhifu_uname() {
        return zhifu_uname;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getWx_uname() {
        return wx_uname;
    }
}
