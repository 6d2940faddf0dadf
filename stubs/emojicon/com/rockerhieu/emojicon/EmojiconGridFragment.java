/*
 * Replacement for the Emojicon library (not served by the registry), written from this app's
 * calls: emoji text views and a picker fragment. See stubs/README.md.
 */
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

/** Holds the callback that the picker's host implements to take a chosen emoji. */
public class EmojiconGridFragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
