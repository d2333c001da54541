/*
 * Holds one instance, created when the class loads. The private constructor stops any other from
 * being made, and the class keeps no further state.
 */
package com.example.sortlistview;

/**
 * The shared parser SelectAreaActivity keeps for its city list. The cities' names already carry
 * their initial, so only the single instance is needed.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }
}
