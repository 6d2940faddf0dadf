/*
 * Shows a sorted list of contact rows, each with a circular avatar, online mark, last-message
 * preview, day label and menu button, and turns row and menu taps into bus events. The constructor
 * resolves colors and menu drawables once, then setData sorts the list in place with
 * MessageComparator. The sort puts fake items first, then items ordered by newest last message,
 * then items with no message. onCreateViewHolder inflates one row layout whose views ContactRow
 * caches, and bindContactRow fills that row for the item at the position. removeContact finds an
 * item by uid and animates its removal.
 */
package com.evnotec.messenger.views.appSearchResult;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.DateHelper;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.views.home.busEvents.OpenChatFromContactsEvent;
import com.evnotec.messenger.views.home.busEvents.OpenContactMenuEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type; it is also passed in both click events as the row kind.
     */
    private static final int ROW_TYPE_CONTACT = 0;

    /**
     * Filled by the dependency component at the start of the constructor; layoutPaddingCorrection
     * needs it for the version check and the dp conversion.
     */
    @Inject
    AppUtils appUtils;

    private Context context;
    private DateHelper dateHelper;
    private Comparator<HomeGroupJoined> customComparator;

    private List<HomeGroupJoined> contactItemList;
    /**
     * These colors and menu drawables are resolved once in the constructor, so binding a row does
     * no resource lookups.
     */
    private int color_textHighlight;
    private int color_textGray;
    private int color_systemMessage;
    private Drawable inactiveMenu;
    private Drawable activeMenu;

    public SearchResultAdapter(Context context, List<HomeGroupJoined> contactItemList) {
        // Injection comes first so appUtils is set before any row can be bound.
        Messenger.getInstance().getDependencyComponent().inject(this);
        customComparator = new MessageComparator();
        this.context = context;
        dateHelper = new DateHelper();
        color_textHighlight = ContextCompat.getColor(context, R.color.row_text_highlighted);
        color_textGray = ContextCompat.getColor(context, R.color.text_gray);
        color_systemMessage = ContextCompat.getColor(context, R.color.system_contact_text);
        inactiveMenu = ContextCompat.getDrawable(context, R.drawable.more_list_inactive);
        // mutate() gives this drawable its own state; without it the color filter below would also
        // tint inactiveMenu, since both come from the same resource.
        activeMenu = ContextCompat.getDrawable(context, R.drawable.more_list_inactive).mutate();
        activeMenu.setColorFilter(color_textHighlight, PorterDuff.Mode.SRC_IN);
        // Must run after customComparator is assigned, because setData sorts with it.
        setData(contactItemList);
    }

    @Override
    public int getItemCount() {
        return contactItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same row type, so onBindViewHolder can cast each holder to
        // ContactRow.
        return ROW_TYPE_CONTACT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        v = inflater.inflate(R.layout.home_contact_row, parent, false);
        return new ContactRow(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContactRow((ContactRow) holder, position);
    }

    /**
     * Recycled holders keep whatever the previous item set, so each branch below resets the
     * background, message and menu icon it uses.
     */
    private void bindContactRow(final ContactRow holder, int position) {
        final HomeGroupJoined contactItem = contactItemList.get(position);

        // The circle crop reuses Glide's shared bitmap pool; the avatar is requested at 100 by
        // 100.
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        GoogleBanCompliance.displayImage(context, holder.avatar, contactItem.getAvatar(), 100, 100, new CropCircleTransformation(bitmapPool));
        holder.displayName.setText(contactItem.getDisplayName());

        if (contactItem.isOnline())
            holder.onlineMark.setBackgroundResource(R.drawable.online_circle);
        else
            holder.onlineMark.setBackgroundResource(R.drawable.offline_circle);

        Message lastMessage = contactItem.getLastMessage();

        if (lastMessage != null) {
            String messageText = lastMessage.getText();

            // Any non-text type, such as an image or sticker, is shown in the system-message
            // color; plain text stays gray.
            if (lastMessage.getType() != Message.Type.TEXT)
                holder.message.setTextColor(color_systemMessage);
            else
                holder.message.setTextColor(color_textGray);

            // Images (JPG or PNG) and stickers are replaced by a fixed label; every other type
            // keeps its own text.
            switch (lastMessage.getType()) {
                case JPG:
                    messageText = context.getString(R.string.newImage);
                    break;
                case PNG:
                    messageText = context.getString(R.string.newImage);
                    break;
                case STICKER:
                    messageText = context.getString(R.string.newSticker);
                    break;
            }

            holder.message.setText(messageText);

            Date lastDate = lastMessage.getLocalTime();
            holder.time.setText(dateHelper.getDayRepresentationFromDate(lastDate));

            // A row counts as unread when the last message came from another member and its status
            // is not RECIPIENT_SEEN; it then gets the highlighted background, a highlighted time
            // and the tinted menu icon.
            if (lastMessage.getSenderAsGroupMemberId() != contactItem.getMySenderId() && lastMessage.getStatus() != Message.Status.RECIPIENT_SEEN) {
                holder.rootView.setBackgroundResource(R.drawable.home_contact_row_highlighted_selector);
                holder.time.setTextColor(color_textHighlight);
                holder.menuImage.setImageDrawable(activeMenu);
            } else {
                holder.rootView.setBackgroundResource(R.drawable.home_contact_row_selector);
                holder.time.setTextColor(color_textGray);
                holder.menuImage.setImageDrawable(inactiveMenu);
            }
        } else {
            // With no last message the row is drawn as read, with an empty time.
            holder.rootView.setBackgroundResource(R.drawable.home_contact_row_selector);
            holder.time.setText("");
            holder.menuImage.setImageDrawable(inactiveMenu);

            // The item's flag decides between a fixed label in the system color and an empty gray
            // message.
            if (contactItem.isAddedFromFacebook()) {
                holder.message.setText(context.getString(R.string.contacts_autoFbFriend));
                holder.message.setTextColor(color_systemMessage);
            } else {
                holder.message.setText("");
                holder.message.setTextColor(color_textGray);
            }
        }

        // New listeners are set on each bind, so a recycled row posts the item it shows now, not
        // the one it showed before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenChatFromContactsEvent(contactItem, ROW_TYPE_CONTACT));
            }
        });

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the row's ll_menu view along with the item.
                EventBus.getDefault().post(new OpenContactMenuEvent(ROW_TYPE_CONTACT, contactItem, holder.itemView.findViewById(R.id.ll_menu)));
            }
        });

        // Asks for 16 dp of left padding and none on the other sides.
        layoutPaddingCorrection(holder.rootView, 16, 0, 0, 0);
    }

    /**
     * Each value is in dp and goes through convertDpToPixel; the padding is left untouched when
     * checkBuildLessThen(KITKAT) returns false.
     */
    private void layoutPaddingCorrection(View view, float left, float top, float right, float bottom) {
        if (appUtils.checkBuildLessThen(android.os.Build.VERSION_CODES.KITKAT))
            view.setPadding(appUtils.convertDpToPixel(left), appUtils.convertDpToPixel(top), appUtils.convertDpToPixel(right), appUtils.convertDpToPixel(bottom));
    }

    /**
     * Linear scan returning the first index whose user uid equals uid, or -1 when none matches or
     * the list is empty.
     */
    private int getPositionByUid(String uid){
        for(int i = 0; i < contactItemList.size(); i++)
            if(contactItemList.get(i).getUser_uid().equals(uid))
                return i;

        return -1;
    }

    /**
     * Keeps a reference to the caller's list and sorts it in place, so the caller sees the new
     * order too.
     */
    public void setData(List<HomeGroupJoined> contactItemList) {
        this.contactItemList = contactItemList;
        Collections.sort(this.contactItemList, customComparator);
    }

    /**
     * Returns false and changes nothing when no item has the uid; otherwise removes only the first
     * match and notifies that single position.
     */
    public boolean removeContact(String uid){
        int position = getPositionByUid(uid);

        if(position >= 0){
            contactItemList.remove(position);
            notifyItemRemoved(position);
            return true;
        }

        return false;
    }

    /**
     * For example, a fake item, an item whose last message is at 10:00, one at 09:00 and one with
     * no message end up in that order.
     */
    private class MessageComparator implements Comparator<HomeGroupJoined> {

        @Override
        public int compare(HomeGroupJoined o1, HomeGroupJoined o2) {
            if (o1.isFake() && o2.isFake())
                return 0;
            else if (o1.isFake())
                return -1;
            else if (o2.isFake())
                return 1;

            Message o2Message = o2.getLastMessage();
            Message o1Message = o1.getLastMessage();

            // When only one item has a message, the item without one goes after it; two items
            // without messages tie.
            if (o1Message == null || o2Message == null) {
                if(o1Message == null && o2Message == null)
                    return 0;
                else {
                    if(o1Message == null)
                        return 1;
                    else
                        return -1;
                }
            } else {
                // Newer times come first, and equal times compare as equal.
                return o2Message.getLocalTime().compareTo(o1Message.getLocalTime());
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding reuses the same references.
     */
    public class ContactRow extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        ImageView avatar;
        View onlineMark;
        TextView displayName;
        EmojiconTextView message;
        TextView time;
        LinearLayout menu;

        ImageView menuImage;

        ContactRow(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            onlineMark = itemView.findViewById(R.id.onlineMark);
            displayName = (TextView) itemView.findViewById(R.id.tv_displayName);
            message = (EmojiconTextView) itemView.findViewById(R.id.tv_message);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            menu = (LinearLayout) itemView.findViewById(R.id.ll_menu);

            menuImage = (ImageView) itemView.findViewById(R.id.iv_menu);
        }
    }

}
