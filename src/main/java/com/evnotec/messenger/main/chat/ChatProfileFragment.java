/*
 * Profile screen for a matched chatroom contact, built on ProfileFragment: it hides the edit row,
 * shows the contact row, and adds chat and play actions. onCreate gets the chatroom id from the
 * host activity, which must implement CanStoreProfileFragment. Each onResume uses that id to read
 * from shared preferences whether chat and game are active and switches the two icons between
 * active and blue drawables. Tapping the play or chat layout posts a ContactProfileActionEvent
 * (false for play, true for chat) and records a tracking event.
 */
package com.evnotec.messenger.main.chat;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.CanStoreProfileFragment;
import com.evnotec.messenger.main.ProfileFragment;
import com.evnotec.messenger.main.chat.busEvents.ContactProfileActionEvent;
import com.evnotec.messenger.rest.JSON.User;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**************************************************
 *
 * PROFILE FOR CHATROOM MATCHED CONTACTS
 *
 **************************************************/

public class ChatProfileFragment extends ProfileFragment {
    // BUTTONS *******************************************************************************************************
    @Bind(R.id.iv_action_chat) protected ImageView iv_action_chat;
    @Bind(R.id.iv_action_play) protected ImageView iv_action_play;
    // ********************************************************************************************************************
    private String chatroomID;

    /**
     * Parcels.wrap lets the User model be stored in the Bundle as a Parcelable; with a null user
     * the fragment gets no arguments at all.
     */
    public static ChatProfileFragment newInstance(User user) {
        ChatProfileFragment chatProfileFragment = new ChatProfileFragment();

        if (user != null) {
            Bundle args = new Bundle();
            Parcelable wrappedUser = Parcels.wrap(user);
            args.putParcelable("User", wrappedUser);

            args.putString("screenName", "/contactProfileScreen");
            args.putString("category", "contactProfileActivity");

            chatProfileFragment.setArguments(args);
        }
        return chatProfileFragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // If the host is missing or finishing, chatroomID stays null and onResume reads
        // preferences for a null id; a host that does not implement CanStoreProfileFragment throws
        // ClassCastException here.
        if (getActivity() != null && isAdded() && !getActivity().isFinishing()) {
            // For selecting what to load on the profile screen
            chatroomID = ((CanStoreProfileFragment) getActivity()).getChatroomId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Are we editing any other user but ourselfs
        tr_edit.setVisibility(View.GONE);
        // Set after super.onCreateView, because the parent creates the view these rows belong to.
        tr_contact.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so chat or game state that changed on another screen shows
        // up when the user comes back.
        if (sharedPreferencesHelper.getChatroomChatActive(chatroomID)) {
            setChatIconActive(true);
        } else {
            setChatIconActive(false);
        }

        if (sharedPreferencesHelper.getChatroomGameActive(chatroomID)) {
            setGameIconActive(true);
        } else {
            setGameIconActive(false);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    // CHAT ACTION LAYOUT ********************************************************************************************************
    @OnClick(R.id.layout_profile_play)
    public void playLayoutOnClick(){
        // EVENT BUS - STARTS PLAYING
        EventBus.getDefault().post(
                new ContactProfileActionEvent(false)
        );

        // Tracking event
        eventHelper.trackEvent(
                "clickPlay",
                "playButton"
        );
    }

    /**
     * Receives taps through the generated binder; it posts true for chat, while playLayoutOnClick
     * above posts false for play, and subscribers tell the two actions apart by that flag.
     */
    @OnClick(R.id.layout_profile_chat)
    public void chatLayoutOnClick(){
        // EVENT BUS - STARTS CHAT
        EventBus.getDefault().post(
                new ContactProfileActionEvent(true)
        );

        // Tracking event
        eventHelper.trackEvent(
                "clickChat",
                "chatButton"
        );
    }

    /**
     * Posts the change to the UI thread so it can be called from any thread, but it needs an
     * attached activity, because getActivity is used both here and inside the Runnable.
     */
    public void setChatIconActive(boolean active){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // true selects the active drawable, false the blue one; setGameIconActive below
                // does the same for the controller icon.
                if (active){
                    iv_action_chat.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_chat_active));
                } else {
                    iv_action_chat.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_chat_blue));
                }
            }
        });
    }

    public void setGameIconActive(boolean active){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (active){
                    iv_action_play.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_controller_active));
                } else {
                    iv_action_play.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_controller_blue));
                }
            }
        });
    }

    /**
     * toolbar is inherited from ProfileFragment; this hides it without removing it, and getToolbar
     * exposes the same instance.
     */
    public void hideToolbar(){
        toolbar.setVisibility(View.GONE);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
