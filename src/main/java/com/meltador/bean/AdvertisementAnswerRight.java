/*
 * Two read-only string fields with no setters. Both start empty rather than null.
 */
package com.meltador.bean;

/**
 * The answer to a correct quiz reply: the right answer and the credit earned.
 */
public class AdvertisementAnswerRight {
    private String answer = "";
    private String credit = "";

    public String getAnswer() {
        return answer;
    }

    public String getCredit() {
        return credit;
    }
}
