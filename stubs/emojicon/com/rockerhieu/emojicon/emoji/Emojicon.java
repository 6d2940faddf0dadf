/*
 * Replacement for the Emojicon library (not served by the registry), written from this app's
 * calls: emoji text views and a picker fragment. See stubs/README.md.
 */
package com.rockerhieu.emojicon.emoji;

/** One emoji, as the text it inserts. */
public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
