/*
 * A read-only charity item that carries one nested page of donations. juan_list has no default, so
 * it is null when the answer leaves it out. The nested list starts empty rather than null.
 */
package com.meltador.bean;

import java.util.ArrayList;

/**
 * The charity item with one page of its donations in juan_list.
 */
public class Benift {
    private String id = "";
    private String title = "";
    private String pic = "";
    private String content = "";
    private JuanList juan_list;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public JuanList getJuan_list() {
        return juan_list;
    }

    /**
     * A page of donations: state 1 means list holds the page; end 0 means more pages follow.
     */
    public static class JuanList {
        private int state;
        private ArrayList<BeniftDonation> list = new ArrayList<BeniftDonation>();
        private int end;

        public int getState() {
            return state;
        }

        public ArrayList<BeniftDonation> getList() {
            return list;
        }

        /**
         * Any non-zero value counts as the last page. An absent end stays 0 and so reads as more
         * to come.
         */
        public boolean isEnd() {
            return end != 0;
        }
    }
}
