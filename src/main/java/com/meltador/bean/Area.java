/*
 * Holds a city's id, name and filing letter. getSortLetters prefers a letter that was set and
 * otherwise derives one from the name. MyPinyin orders the list by that letter.
 */
package com.meltador.bean;

/**
 * An open city as the server lists it. Names carry their initial as a prefix, e.g. "B-北京".
 */
public class Area {
    private String areaid = "";
    private String name = "";
    private String sortLetters = "";

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The letter the city is filed under. When none was given it is taken from the name's first
     * character: an upper-case A–Z letter, anything else "#".
     */
    public String getSortLetters() {
        // A null or empty stored letter falls through to the name.
        if (sortLetters != null && sortLetters.length() > 0) {
            return sortLetters;
        }
        String first = name == null ? "" : name.trim();
        // For example, " b-Beijing" trims to "b-Beijing", and its first character uppercases to
        // "B". A name starting with a digit, such as "1st Ave", gives "1", which fails the A–Z
        // match and is filed under "#".
        first = first.length() == 0 ? "" : first.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
