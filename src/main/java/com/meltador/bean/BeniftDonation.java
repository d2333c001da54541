/*
 * One donation's nickname, time and amount. All three are unparsed strings that start empty, and
 * there are no setters.
 */
package com.meltador.bean;

/**
 * One donation to the charity item.
 */
public class BeniftDonation {
    private String nickname = "";
    private String addtime = "";
    private String goldnum = "";

    public String getNickname() {
        return nickname;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getGoldnum() {
        return goldnum;
    }
}
