/*
 * Shows one list of contacts as a horizontal strip of avatar-and-name items, all of a single view
 * type. The boolean given at construction decides the mode for the adapter's whole life. When it
 * is true, online markers are shown and a tap posts an open-chat event. When it is false, the
 * markers are hidden and a tap posts a request-profile event carrying the contact's user uid. The
 * list is stored by reference rather than copied, so it shows the owner's current contents
 * whenever it is bound again.
 */
package com.evnotec.messenger.views.home.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.views.home.busEvents.OpenChatFromContactsEvent;
import com.evnotec.messenger.views.home.busEvents.OpenRequestProfileEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class HorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int ROW_TYPE_CONTACT = 0;

    private Context context;
    private List<HomeGroupJoined> contacts;

    /**
     * This flag is read both when binding and when each holder is built, and it is never changed
     * after the constructor runs.
     */
    private boolean showShowOnlineStatus;

    public HorizontalAdapter(Context context, List<HomeGroupJoined> contacts, boolean showOnlineStatus) {
        this.context = context;
        this.contacts = contacts;
        this.showShowOnlineStatus = showOnlineStatus;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ROW_TYPE_CONTACT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new HorizontalContact(inflater.inflate(R.layout.home_contacts_horizontal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds, because onCreateViewHolder only ever creates HorizontalContact
        // holders.
        HorizontalContact contactHolder = (HorizontalContact) holder;

        final HomeGroupJoined contactItem = contacts.get(position);

        BitmapPool mBitmapPool = Glide.get(context).getBitmapPool();
        // The avatar is loaded at 100 by 100 and cropped to a circle using Glide's bitmap pool,
        // the same way as the vertical contact rows.
        GoogleBanCompliance.displayImage(context, contactHolder.avatar, contactItem.getAvatar(), 100, 100, new CropCircleTransformation(mBitmapPool));

        contactHolder.displayName.setText(contactItem.getDisplayName());

        // The marker background is set only in online mode, because in the other mode the holder
        // has already hidden the marker.
        if (showShowOnlineStatus) {
            if (contactItem.isOnline()) {
                contactHolder.onlineMark.setBackgroundResource(R.drawable.online_circle);
            } else {
                contactHolder.onlineMark.setBackgroundResource(R.drawable.offline_circle);
            }

            contactHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OpenChatFromContactsEvent(contactItem, 0));
                }
            });
        } else {
            contactHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request items open a profile by user uid rather than a chat, since these
                    // contacts are not yet friends.
                    EventBus.getDefault().post(new OpenRequestProfileEvent(contactItem.getUser_uid()));
                }
            });
        }
    }

    public class HorizontalContact extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        ImageView avatar;
        TextView displayName;
        View onlineMarkContainer;
        View onlineMark;

        HorizontalContact(View v) {
            super(v);
            rootView = (LinearLayout) v.findViewById(R.id.rootView);
            avatar = (ImageView) v.findViewById(R.id.iv_avatar);
            displayName = (TextView) v.findViewById(R.id.tv_displayName);

            onlineMarkContainer = v.findViewById(R.id.onlineMarkContainer);
            onlineMark = v.findViewById(R.id.onlineMark);

            // The marker and its container are hidden once, when the holder is created; this is
            // enough because the mode cannot change for this adapter.
            if (!showShowOnlineStatus) {
                onlineMarkContainer.setVisibility(View.GONE);
                onlineMark.setVisibility(View.GONE);
            }
        }
    }
}
