/*
 * Binds a list of Contact entities to RecyclerView rows showing avatar, name, last message,
 * message time and online status. Row views are reused, so each bind first resets the text styles
 * and then applies the ones asked for by the contact's decoration string. Taps do not navigate
 * directly: they post OpenChatOrProfileEvent or OpenContactMenuEvent on EventBus. When the stored
 * profile is stale, a profile fetch is first queued through SocketManager with the domain given at
 * construction. getItem, insert and insertMultiple all work on the same list reference that was
 * passed in or set later.
 */
package com.evnotec.messenger.main.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.home.busEvents.OpenChatOrProfileEvent;
import com.evnotec.messenger.main.home.busEvents.OpenContactMenuEvent;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.UserProfile;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.FetchUserProfileTask;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class ContactsAdapter extends UltimateViewAdapter<ContactsAdapter.ContactsViewHolder> {

    private List<Contact> data;
    private Context context;
    /**
     * Domain passed to SocketManager and FetchUserProfileTask when a stale profile must be
     * refreshed.
     */
    private String uri;

    public ContactsAdapter(List<Contact> data, Context context, String domain) {
        // The caller's list is kept, not copied, so outside changes show up in
        // getAdapterItemCount.
        this.data = data;
        this.context = context;
        uri = domain;
    }


    @Override
    public void onBindViewHolder(ContactsViewHolder holder, int position) {

        final Contact contact = data.get(position);

        final BitmapPool pool = Glide.get(context).getBitmapPool();
        UserProfile contactProfile = contact.getUserProfile();
        // A contact with no stored profile gets one built from the contact itself, so the
        // staleness check and the avatar still have something to read.
        if (contactProfile == null){
            contactProfile = new UserProfile(contact);
        }
        // Computed once at bind time and captured by both click listeners below.
        final boolean needsUpdate = contactProfile.checkShouldUpdate(contact.getLastUpdated());
        GoogleBanCompliance.displayImage(context,holder.avatar,contactProfile.getProfilePicture(),100, 100, new CropCircleTransformation(pool));
        holder.displayName.setText(contact.getDisplayName());

        holder.lastMsg.setText(contact.getLastMsg() == null ? "" : contact.getLastMsg());

        Date date = contact.getLastMsgTime();
        if (date != null) {
            // Pattern kk is the 1 to 24 hour field, so 14:05 shows as "14:05" but 00:30 shows as
            // "24:30".
            SimpleDateFormat sdf = new SimpleDateFormat("kk:mm", Locale.getDefault());

            String time = sdf.format(date);
            holder.lastMsgTime.setText(time);
        } else {
            holder.lastMsgTime.setText("");
        }
        String decoration = contact.getDecoration();

        // A recycled row may still carry the previous contact's blue or bold styling, so defaults
        // are set before the decoration is applied.
        holder.lastMsg.setTextColor(Color.BLACK);
        holder.displayName.setTypeface(null, Typeface.NORMAL);
        holder.lastMsg.setTypeface(null, Typeface.NORMAL);
        holder.lastMsgTime.setTypeface(null, Typeface.NORMAL);

        if (decoration != null && !decoration.isEmpty()) {

            // The match is a case-insensitive substring test, so a decoration such as "bold_blue"
            // turns on both the blue message text and bold on all three fields.
            if (decoration.toUpperCase(Locale.getDefault()).contains("BLUE")) {
                holder.lastMsg.setTextColor(Color.BLUE);
            }
            if (decoration.toUpperCase(Locale.getDefault()).contains("BOLD")) {
                holder.displayName.setTypeface(null, Typeface.BOLD);
                holder.lastMsg.setTypeface(null, Typeface.BOLD);
                holder.lastMsgTime.setTypeface(null, Typeface.BOLD);
            }
        } else {

            holder.lastMsg.setTextColor(Color.BLACK);

            holder.displayName.setTypeface(null, Typeface.NORMAL);
            holder.lastMsg.setTypeface(null, Typeface.NORMAL);
            holder.lastMsgTime.setTypeface(null, Typeface.NORMAL);
        }

        Contact.OnlineStatus onlineStatus = contact.getOnlineStatus();
        // A null status, or any value other than ONLINE, is shown as offline.
        if (onlineStatus != null && onlineStatus == Contact.OnlineStatus.ONLINE) {
            holder.onlineStatus.setBackgroundResource(R.drawable.online_circle);
            holder.onlineText.setText(context.getString(R.string.online));
        } else {
            holder.onlineStatus.setBackgroundResource(R.drawable.offline_circle);
            holder.onlineText.setText(context.getString(R.string.offline));
        }
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            // A row tap opens the chat; the avatar tap below opens the profile instead.
            @Override
            public void onClick(View v) {
                if(needsUpdate) {
                    // The fetch is queued before the event is posted, so navigation does not wait
                    // for the refreshed profile.
                    SocketManager.getInstance(context).executeSocketTask(uri, new FetchUserProfileTask(uri, contact.getUid(), true, false));
                }
                EventBus.getDefault().post(new OpenChatOrProfileEvent(contact, OpenChatOrProfileEvent.NavigationExtra.CHAT));
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(needsUpdate) {
                    SocketManager.getInstance(context).executeSocketTask(uri, new FetchUserProfileTask(uri, contact.getUid(), true, false));
                }
                EventBus.getDefault().post(new OpenChatOrProfileEvent(contact, OpenChatOrProfileEvent.NavigationExtra.PROFILE));
            }
        });

        holder.rl_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new OpenContactMenuEvent(contact));
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });


    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public ContactsViewHolder getViewHolder(View view) {
        return new ContactsViewHolder(view);
    }

    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_contacts_row, parent, false);
        ContactsViewHolder vh = new ContactsViewHolder(view);
        return vh;
    }

    @Override
    public long generateHeaderId(int position) {

        // Returning -1 for every position means no sticky header ids are produced.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // No header view holder is created here.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }


    /**
     * Holds the views of one home_fragment_contacts_row, looked up once in the constructor so
     * binding avoids repeated searches.
     */
    public class ContactsViewHolder extends UltimateRecyclerviewViewHolder {

        RelativeLayout rl_main;
        ImageView avatar;
        View onlineStatus;
        TextView onlineText;
        TextView displayName;
        EmojiconTextView lastMsg;
        TextView lastMsgTime;

        public ContactsViewHolder(View view) {
            super(view);
            rl_main = (RelativeLayout) view.findViewById(R.id.rl_contact_row_main);
            avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            onlineStatus = view.findViewById(R.id.onlineCircle);
            onlineText = (TextView) view.findViewById(R.id.tv_onlineStatus);
            displayName = (TextView) view.findViewById(R.id.tv_displayName);
            lastMsg = (EmojiconTextView) view.findViewById(R.id.tv_lastMsg);
            lastMsgTime = (TextView) view.findViewById(R.id.tv_lastMsgTime);
        }

        @Override
        public void onItemSelected() {
        }
    }

    public Contact getItem(int position) {
        // account for the header view occupying the first adapter position
        if (customHeaderView != null) {
            position--;
        }
        // With a header, adapter position 3 maps to data index 2. A position at or past the list
        // size returns null instead of throwing.
        return  position < data.size() ? data.get(position) : null;
    }

    public List<Contact> getData() {
        return data;
    }

    public void setData(List<Contact> data) {
        // Only the list reference is replaced; nothing here notifies the RecyclerView.
        this.data = data;
    }

    public void insert(Contact object) {
        // Each call passes position 0 to the inherited insert.
        insert(data, object, 0);
    }

    public void insertMultiple(List<Contact> list) {
        // Contacts are inserted one at a time at position 0. If that position is the front, a list
        // [A, B] ends up shown as B then A, ahead of the existing rows.
        for (Contact contact : list) {
            insert(contact);
        }
    }
}
