/*
 * A comparator over Area. It first splits on whether the sort letter starts with "#", which sends
 * those cities after all lettered ones, and then compares the letters ignoring case.
 */
package com.meltador.util;

import com.meltador.bean.Area;

import java.util.Comparator;

/**
 * Orders cities by their sort letters, A to Z, with "#" (names not starting with a letter) last.
 */
public class MyPinyin implements Comparator<Area> {

    @Override
    public int compare(Area o1, Area o2) {
        String s1 = o1.getSortLetters();
        String s2 = o2.getSortLetters();
        boolean other1 = s1.startsWith("#");
        boolean other2 = s2.startsWith("#");
        // Plain string order would put "#" (code 35) before "A" (code 65), so pairs of mixed kinds
        // are settled here.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return s1.compareToIgnoreCase(s2);
    }
}
