/*
 * Hosts the sticker sets in a ViewPager filled by StickerAdapter and can open on a chosen set.
 * newInstance stores the wanted title in the arguments and onCreate reads it back. After the pager
 * is bound, onViewCreated installs the adapter and moves to the page whose entry in
 * StickerAdapter.TITLES equals that title.
 */
package com.evnotec.messenger.main.chat;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragment;

public class StickersFragment extends BaseFragment {

    @Bind(R.id.sticker_container)
    protected ViewPager container;

    private String title;

    public static StickersFragment newInstance(String title) {
        StickersFragment fragment = new StickersFragment();
        Bundle args = new Bundle();
        args.putString("currentTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        shouldTrack = false;
        super.onCreate(savedInstance);

        Bundle args = getArguments();
        if (args != null) {
            // Stays null when there are no arguments or no key, and then the pager keeps its first
            // page.
            title = args.getString("currentTitle", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment_stickers, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager ties anything the adapter adds through it to this fragment's
        // lifecycle.
        StickerAdapter stickerAdapter = new StickerAdapter(sharedPreferencesHelper.getUserID(),
                ((Messenger) getActivity().getApplication()),
                getChildFragmentManager());
        container.setAdapter(stickerAdapter);
        if (title != null) {
            // The loop does not stop at a match, so if a title appears twice the last matching
            // index wins; for example, a title equal to TITLES[2] and nowhere else selects page 2.
            for (int i = 0; i < StickerAdapter.TITLES.length; i++) {
                if (StickerAdapter.TITLES[i].equals(title)) {
                    container.setCurrentItem(i);
                }
            }
        }
    }
}
