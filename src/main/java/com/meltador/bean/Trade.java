/*
 * A read-only wallet line whose amount, balance and time are unparsed strings that start empty.
 * type is compared as text, so an absent type ("") counts as spending.
 */
package com.meltador.bean;

/**
 * One wallet record; type "1" is income, anything else spending.
 */
public class Trade {
    private String type = "";
    private String typename = "";
    private String goldnum = "";
    private String left_gold = "";
    private String addtime = "";

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getGoldnum() {
        return goldnum;
    }

    public String getLeft_gold() {
        return left_gold;
    }

    public String getAddtime() {
        return addtime;
    }
}
