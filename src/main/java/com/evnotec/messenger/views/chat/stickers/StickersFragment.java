/*
 * Shows sticker pages in a ViewPager and can open on a chosen page. newInstance stores the
 * requested page title in the arguments and onCreate reads it back. onViewCreated builds a
 * StickerAdapter for the current user and selects the page whose entry in StickerAdapter.TITLES
 * equals that title.
 */
package com.evnotec.messenger.views.chat.stickers;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.views.BaseFragment;

public class StickersFragment extends BaseFragment {
    @BindView(R.id.sticker_container)
    protected ViewPager container;
    private String title;

    /**
     * willScrollTo may be null; then no page is selected and the pager stays on its first page.
     */
    public static StickersFragment newInstance(String willScrollTo) {
        StickersFragment f = new StickersFragment();

        Bundle args = new Bundle();
        args.putString("currentTitle", willScrollTo);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // A missing key gives null, which skips the page selection in onViewCreated.
            title = args.getString("currentTitle", null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager is passed so the page fragments are owned by this fragment
        // rather than by the activity.
        StickerAdapter adapter = new StickerAdapter(sharedPreferencesHelper.getUserID(), (Messenger) getActivity().getApplication(), getChildFragmentManager());
        container.setAdapter(adapter);

        if (title != null) {
            // Every matching title is selected in turn, so with duplicate titles the last match
            // wins; no match leaves the first page.
            for (int i = 0; i < StickerAdapter.TITLES.length; i++) {
                if (StickerAdapter.TITLES[i].equals(title)) {
                    container.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    protected
    @LayoutRes
    int getContentView() {
        return R.layout.chat_stickers_fragment;
    }
}
