/*
 * Replacement for the Emojicon library (not served by the registry), written from this app's
 * calls: emoji text views and a picker fragment. See stubs/README.md.
 */
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Emoji picker: a grid of emoji and a backspace key. A tap is handed to the host activity through
 * EmojiconGridFragment.OnEmojiconClickedListener or OnEmojiconBackspaceClickedListener.
 */
public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F60E, 0x1F622, 0x1F62D, 0x1F620, 0x1F631, 0x1F44D, 0x1F44E,
            0x1F44F, 0x1F64F, 0x2764, 0x1F494, 0x1F389, 0x1F525, 0x2B50, 0x1F31E, 0x1F308, 0x1F3AE};

    private static final String USE_SYSTEM_DEFAULT = "useSystemDefaults";

    /**
     * The flag is stored in the arguments, but this stub never reads it: the grid always shows the
     * platform's glyphs, where the library uses it to choose between those and its own images.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(USE_SYSTEM_DEFAULT, useSystemDefault);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Puts the emoji in place of the selection, or at the cursor. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        // A missing cursor counts as position 0, so the emoji goes at the start of the text, where
        // the library appends it at the end.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /** Deletes the selection, else the one character or emoji before the cursor. */
    public static void backspace(EditText editText) {
        // Edits the text directly, where the library sends a delete key event to the field.
        Editable text = editText.getText();
        int start = editText.getSelectionStart() < 0 ? text.length() : editText.getSelectionStart();
        int end = editText.getSelectionEnd() < 0 ? text.length() : editText.getSelectionEnd();
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (end > 0) {
            text.delete(Character.offsetByCodePoints(text, end, -1), end);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(8);
        for (int codePoint : EMOJI) {
            final Emojicon emojicon = Emojicon.fromCodePoint(codePoint);
            TextView cell = new TextView(getContext());
            cell.setText(emojicon.getEmoji());
            cell.setTextSize(28);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(12, 12, 12, 12);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
                        ((EmojiconGridFragment.OnEmojiconClickedListener) getActivity()).onEmojiconClicked(emojicon);
                    }
                }
            });
            grid.addView(cell);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(grid);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button backspace = new Button(getContext());
        backspace.setText("\u232B");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                    ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
                }
            }
        });
        root.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
