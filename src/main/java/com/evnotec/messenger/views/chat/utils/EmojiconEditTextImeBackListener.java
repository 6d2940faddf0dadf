/*
 * Callback invoked when the back key is released in an EmojiconEditTextWithImeBackListener.
 */
package com.evnotec.messenger.views.chat.utils;

public interface EmojiconEditTextImeBackListener {
    void onImeBack(EmojiconEditTextWithImeBackListener editText);
}
