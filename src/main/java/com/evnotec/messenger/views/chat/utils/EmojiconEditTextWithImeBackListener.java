/*
 * An emoji-capable text field that reports back-key presses it sees before the input method
 * handles them. onKeyPreIme calls the one registered EmojiconEditTextImeBackListener when the key
 * is released. It then lets the parent class process the event as usual, so the keyboard still
 * closes.
 */
package com.evnotec.messenger.views.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.rockerhieu.emojicon.EmojiconEditText;

public class EmojiconEditTextWithImeBackListener extends EmojiconEditText {
    private EmojiconEditTextImeBackListener listener;

    public EmojiconEditTextWithImeBackListener(Context context) {
        super(context);
    }

    public EmojiconEditTextWithImeBackListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditTextWithImeBackListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back triggers the callback, so one press gives one call instead of
        // one for down and one for up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onImeBack(this);
                }
            }
        }

        // The event is always passed on, so the listener cannot consume it.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnImeBackListener(EmojiconEditTextImeBackListener listener) {
        this.listener = listener;
    }
}
