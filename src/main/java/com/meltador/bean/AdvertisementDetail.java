/*
 * Read-only except for the favourite flag, which alone has a setter so it can be updated in place.
 * The strings start empty. if_collection defaults to 0 when absent, which reads as not favourited.
 */
package com.meltador.bean;

import java.util.List;

/**
 * An ad's detail page: content, favourite flag (1 = favourited) and its optional quiz.
 */
public class AdvertisementDetail {
    private String title = "";
    private String content = "";
    private String pic = "";
    private int if_collection;
    private String q_title = "";
    /**
     * No default, so this stays null when the answer has no options. Check for null before
     * iterating.
     */
    private List<String> options;
    private String answer = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public int getIf_collection() {
        return if_collection;
    }

    public void setIf_collection(int if_collection) {
        this.if_collection = if_collection;
    }

    public String getQ_title() {
        return q_title;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }
}
