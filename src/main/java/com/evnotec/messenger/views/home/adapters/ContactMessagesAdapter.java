/*
 * Builds the home screen's contact list as one vertical RecyclerView that mixes real friend rows
 * with placeholder rows: an "online now" strip, a friend-requests strip, and an empty spacer row
 * after each strip. filterContacts sorts a copy of the input, moves every non-friend into
 * requests, collects online friends, and then inserts the placeholders at the top. getItemViewType
 * tells placeholders from contacts by their user uid. The later update methods change
 * contactItemList, onlineContacts, requests and requestRowPosition together and send matching
 * RecyclerView notifications. Each strip is a nested horizontal list over the shared
 * onlineContacts or requests list, and taps are posted to the default EventBus.
 */
package com.evnotec.messenger.views.home.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evnotec.messenger.persistance.entities.Contact;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class ContactMessagesAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    @Inject
    AppUtils appUtils;

    private static final int ROW_TYPE_EMPTY = 0;
    private static final int ROW_TYPE_ONLINE_NOW = 1;
    private static final int ROW_TYPE_REQUESTS = 2;
    private static final int ROW_TYPE_CONTACT = 3;
    /**
     * These identifiers are passed to createFake to make placeholder rows, and getItemViewType
     * compares user uids against them; any other uid is treated as a real contact.
     */
    private static final String ROW_ONLINE_NOW_IDENTIFIER = "ROW_ONLINE_NOW";
    private static final String ROW_REQUESTS_IDENTIFIER = "ROW_REQUESTS";
    private static final String ROW_EMPTY_IDENTIFIER = "ROW_EMPTY";

    private static final int ONLINE_NOW_POSITION = 0; //on first position after sorting
    private int requestRowPosition = -1; //-1 when there is no request row
    /**
     * One divider instance is shared by both horizontal strips, so the bind methods remove it
     * before adding it again.
     */
    private DividerItemDecoration itemDivider;
    private DateHelper dateHelper;
    private Drawable inactiveMenu;
    private Drawable activeMenu;


    private int color_textHighlight;
    private int color_textGray;
    private int color_systemMessage;


    private Context context;

    /**
     * Holds the rows in display order, placeholders included; requests are taken out of it, but
     * online friends stay in it and are also listed in onlineContacts.
     */
    private List<HomeGroupJoined> contactItemList;
    private List<HomeGroupJoined> onlineContacts;
    /**
     * Both lists are handed by reference to the nested HorizontalAdapter instances, so the strips
     * show their current contents whenever they are rebound.
     */
    private List<HomeGroupJoined> requests;
    private Comparator<HomeGroupJoined> customComparator;


    public ContactMessagesAdapter(Context context, List<HomeGroupJoined> contactItemList) {
        Messenger.getInstance().getDependencyComponent().inject(this);
        customComparator = new MessageComparator();

        this.context = context;
        // The list is copied so that inserting placeholders and removing requests never touches
        // the caller's list.
        this.contactItemList = new ArrayList<>(contactItemList);
        this.onlineContacts = new ArrayList<>();
        this.requests = new ArrayList<>();

        filterContacts();

        dateHelper = new DateHelper();

        inactiveMenu= ContextCompat.getDrawable(context,R.drawable.more_list_inactive);
        color_textHighlight = ContextCompat.getColor(context,R.color.row_text_highlighted);
        color_textGray = ContextCompat.getColor(context,R.color.text_gray);
        color_systemMessage = ContextCompat.getColor(context,R.color.system_contact_text);

        // mutate() gives this drawable its own state, so the highlight tint does not also spread
        // to inactiveMenu, which is loaded from the same resource.
        activeMenu = ContextCompat.getDrawable(context,R.drawable.more_list_inactive).mutate();
        activeMenu.setColorFilter(color_textHighlight, PorterDuff.Mode.SRC_IN);

        itemDivider = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        itemDivider.setDrawable(ContextCompat.getDrawable(context,R.drawable.horizontal_contacts_item_divider));
    }

    @Override
    public int getItemCount() {
        return contactItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder rows are recognised only by these uid strings; any other uid, including an
        // empty one, becomes a contact row.
        switch (contactItemList.get(position).getUser_uid()) {
            case ROW_ONLINE_NOW_IDENTIFIER:
                return ROW_TYPE_ONLINE_NOW;
            case ROW_REQUESTS_IDENTIFIER:
                return ROW_TYPE_REQUESTS;
            case ROW_EMPTY_IDENTIFIER:
                return ROW_TYPE_EMPTY;
            default:
                return ROW_TYPE_CONTACT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            // Unknown view types fall back to a contact row in the default branch.
            case ROW_TYPE_EMPTY:
                //Need spacers between horizontal and vertical
                return new EmptyRow(inflater.inflate(R.layout.home_contacts_empty_row, parent, false));
            case ROW_TYPE_ONLINE_NOW:
                return new OnlineNowRow(inflater.inflate(R.layout.home_contacts_horizontal_row, parent, false));
            case ROW_TYPE_CONTACT:
                return new ContactRow(inflater.inflate(R.layout.home_contact_row, parent, false));
            case ROW_TYPE_REQUESTS:
                return new RequestRow(inflater.inflate(R.layout.home_contacts_horizontal_row, parent, false));
            default:
                return new ContactRow(inflater.inflate(R.layout.home_contact_row, parent, false));
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // EmptyRow holders match none of these branches, because spacer rows have nothing to bind.
        if (holder instanceof ContactRow) {
            bindContactRow((ContactRow) holder,position);
        } else if (holder instanceof OnlineNowRow) {
            bindOnlineNowRow((OnlineNowRow) holder);
        }else if (holder instanceof RequestRow) {
            bindRequestRow((RequestRow) holder);
        }
    }




    public class ContactRow extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        ImageView avatar;
        View onlineMark;
        TextView displayName;
        EmojiconTextView message;
        TextView time;
        LinearLayout menu;
        ImageView menuImage;

        ContactRow(View v) {
            super(v);
            rootView = (RelativeLayout)v.findViewById(R.id.rootView);
            avatar = (ImageView) v.findViewById(R.id.iv_avatar);
            onlineMark = v.findViewById(R.id.onlineMark);
            displayName = (TextView) v.findViewById(R.id.tv_displayName);
            message = (EmojiconTextView) v.findViewById(R.id.tv_message);
            time = (TextView) v.findViewById(R.id.tv_time);
            menu = (LinearLayout) v.findViewById(R.id.ll_menu);
            menuImage = (ImageView) v.findViewById(R.id.iv_menu);
        }
    }

    /**
     * Views are recycled, so every branch sets the background, text, colours and menu icon again
     * rather than relying on earlier values.
     */
    private void bindContactRow(final ContactRow holder,int position) {
        final HomeGroupJoined contactItem = contactItemList.get(position);

        BitmapPool mBitmapPool = Glide.get(context).getBitmapPool();
        // Loads the avatar at 100 by 100 with a circle crop that uses Glide's shared bitmap pool.
        GoogleBanCompliance.displayImage(context, holder.avatar, contactItem.getAvatar(), 100, 100, new CropCircleTransformation(mBitmapPool));
        holder.displayName.setText(contactItem.getDisplayName());

        if (contactItem.isOnline()) {
            holder.onlineMark.setBackgroundResource(R.drawable.online_circle);
        } else {
            holder.onlineMark.setBackgroundResource(R.drawable.offline_circle);
        }

        Message lastMessage = contactItem.getLastMessage();
        if (lastMessage!=null) {
            String finalText = lastMessage.getText();
            // Any non-text message is drawn in the system colour, and stickers and PNG or JPG
            // images also get a placeholder caption in place of their text.
            if (lastMessage.getType() != Message.Type.TEXT) {
                holder.message.setTextColor(color_systemMessage);
            } else {
                holder.message.setTextColor(color_textGray);
            }
            switch (lastMessage.getType()) {
                case STICKER:
                    finalText = context.getString(R.string.newSticker);
                    break;
                case PNG:
                    finalText = context.getString(R.string.newImage);
                    break;
                case JPG:
                    finalText = context.getString(R.string.newImage);
                    break;
                default:
                    //keep the finalText
                    break;
            }
            holder.message.setText(finalText);
            holder.time.setText(dateHelper.getDayRepresentationFromDate(lastMessage.getLocalTime()));

            // Example: when the sender id differs from my sender id and the status is anything
            // other than RECIPIENT_SEEN, the row, time and menu icon are all highlighted.
            if (lastMessage.getSenderAsGroupMemberId() != contactItem.getMySenderId() && lastMessage.getStatus() != Message.Status.RECIPIENT_SEEN) {
                //Unread: last message was sent by the other participant and is not marked as seen
                holder.rootView.setBackgroundResource(R.drawable.home_contact_row_highlighted_selector);
                holder.time.setTextColor(color_textHighlight);
                holder.menuImage.setImageDrawable(activeMenu);

            } else {
                holder.rootView.setBackgroundResource(R.drawable.home_contact_row_selector);
                holder.time.setTextColor(color_textGray);
                holder.menuImage.setImageDrawable(inactiveMenu);
            }
        } else {
            holder.rootView.setBackgroundResource(R.drawable.home_contact_row_selector);
            holder.time.setText("");
            holder.menuImage.setImageDrawable(inactiveMenu);
            if (contactItem.isAddedFromFacebook()) {
                holder.message.setText(context.getString(R.string.contacts_autoFbFriend));
                holder.message.setTextColor(color_systemMessage);
            } else {
                holder.message.setText("");
                holder.message.setTextColor(color_textGray);
            }

        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenChatFromContactsEvent(contactItem, 0));
            }
        });

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu view is passed along with the contact, so the listener of the event can
                // anchor its menu to that view.
                EventBus.getDefault().post(new OpenContactMenuEvent(0 , contactItem, holder.itemView.findViewById(R.id.ll_menu)));
            }
        });


        // Adds 16 dp of left padding, and only on builds before KitKat.
        layoutPaddingCorrection(holder.rootView,16,0,0,0);
    }






    public class OnlineNowRow extends HorizontalContacts {

        OnlineNowRow(View v) {
            super(v);
            tvTitle.setText(R.string.online);
        }
    }

    public class RequestRow extends HorizontalContacts {

        RequestRow(View v) {
            super(v);
            // The request strip is marked by a highlighted background colour; the online strip
            // keeps its layout default.
            rootView.setBackgroundColor(ContextCompat.getColor(context,R.color.row_highlighted));
            tvTitle.setText("Friend requests");
        }
    }

    /**
     * Shared holder for both strips; each inflates the same horizontal layout, holding a title and
     * an inner RecyclerView.
     */
    abstract class HorizontalContacts extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView tvTitle;
        RecyclerView contactList;

        HorizontalContacts(View v) {
            super(v);
            rootView = (LinearLayout) v.findViewById(R.id.rootView);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            contactList = (RecyclerView) v.findViewById(R.id.rw_horizontalContacts);

        }
    }

    public class EmptyRow extends RecyclerView.ViewHolder {
        EmptyRow(View v) {
            super(v);
        }
    }

    /**
     * Expects onlineContacts and requests to be empty and requestRowPosition to be reset by the
     * caller. Example: friends A (online) and B, plus request C, give [A,B], then
     * [ONLINE,EMPTY,A,B], and finally [ONLINE,EMPTY,REQUESTS,EMPTY,A,B], with requestRowPosition
     * 2.
     */
    private void filterContacts() {
        // Sorting comes first, so the friends keep their newest-message-first order once the
        // requests are removed.
        Collections.sort(contactItemList,customComparator);

        //Fetch online contact and separate them
        for(Iterator<HomeGroupJoined> iterator = contactItemList.iterator(); iterator.hasNext(); ) {
            HomeGroupJoined value = iterator.next();
            if (value.getRelation()!= Contact.ContactRelation.FRIENDS) {
                //This is request
                requests.add(value);
                iterator.remove();
            } else {
                if (value.isOnline()) {
                    onlineContacts.add(value);
                }
            }
        }

        //Request row
        requestRowPosition = requests.size()>0?ONLINE_NOW_POSITION:-1;


        //Online now
        if (onlineContacts.size()>0) {
            //Add online now fake
            contactItemList.add(ONLINE_NOW_POSITION,HomeGroupJoined.createFake(ROW_ONLINE_NOW_IDENTIFIER));
            contactItemList.add(ONLINE_NOW_POSITION+1,HomeGroupJoined.createFake(ROW_EMPTY_IDENTIFIER));
            if (requests.size()>0) {
                requestRowPosition +=2; //Online now brings one empty row as well
            }
        }

        //Update request after online
        if (requestRowPosition>=0) {
            // Each strip's spacer is inserted right after its header, so every strip takes two
            // rows.
            contactItemList.add(requestRowPosition,HomeGroupJoined.createFake(ROW_REQUESTS_IDENTIFIER));
            contactItemList.add(requestRowPosition+1,HomeGroupJoined.createFake(ROW_EMPTY_IDENTIFIER));
        }
    }

    /**
     * A new layout manager and a new adapter are built on every bind, so the strip always reflects
     * the current onlineContacts list.
     */
    private void bindOnlineNowRow(OnlineNowRow holder) {
        holder.contactList.removeItemDecoration(itemDivider);
        LinearLayoutManager linearManager =
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.contactList.setLayoutManager(linearManager);

        HorizontalAdapter adapter = new HorizontalAdapter(context,onlineContacts,true);
        holder.contactList.setAdapter(adapter);

        // Removing the divider before adding it keeps a recycled holder from stacking the same
        // divider twice.
        holder.contactList.addItemDecoration(itemDivider);

        // With nested scrolling off, the inner horizontal list does not take part in nested
        // scrolling with the vertical parent list.
        holder.contactList.setNestedScrollingEnabled(false);
    }

    private void bindRequestRow(RequestRow holder) {
        holder.contactList.removeItemDecoration(itemDivider);
        LinearLayoutManager linearManager =
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.contactList.setLayoutManager(linearManager);

        // Passing false hides the online markers and makes taps open the request profile instead
        // of a chat.
        HorizontalAdapter adapter = new HorizontalAdapter(context,requests,false);
        holder.contactList.setAdapter(adapter);

        holder.contactList.addItemDecoration(itemDivider);

        holder.contactList.setNestedScrollingEnabled(false);
    }


    /**
     * Orders placeholders before real rows and newer last messages before older ones, with rows
     * that have no message placed last.
     */
    private class MessageComparator implements Comparator<HomeGroupJoined> {
         @Override
         public int compare(HomeGroupJoined left, HomeGroupJoined right) {
             // Placeholders compare as equal to each other, and Collections.sort is stable, so
             // re-sorting keeps the placeholders in their existing order at the top.
             if (left.isFake() && right.isFake()) {
                 return 0;
             }

             //If is fake, must be on first place
             if (left.isFake()) {
                 return -1;
             }
             if (right.isFake()) {
                 return 1;
             }

             Message rightLastMessage = right.getLastMessage();

             //Both are non-fake, safe to call get message
             if (left.getLastMessage()!=null && rightLastMessage !=null) {
                 // The arguments are reversed, right before left, which makes the order descending
                 // by local time.
                 return rightLastMessage.getLocalTime().compareTo(left.getLastMessage().getLocalTime());
             } else if (left.getLastMessage()==null && rightLastMessage ==null) {
                 return 0;
             } else if (left.getLastMessage()==null) {
                 return 1; // Left without message goes after right
             } else {
                 return -1; // Right without message goes after left
             }
         }
     }

     /**
      * Clearing onlineContacts and requests before filtering is required, because filterContacts
      * only adds to them. It also works out requestRowPosition again from scratch.
      */
     public void setData(List<HomeGroupJoined> contactItems) {
        this.contactItemList = new ArrayList<>(contactItems);
         //Reset online and requests
         this.onlineContacts.clear();
         this.requests.clear();

         filterContacts();

        this.notifyDataSetChanged();
     }

    /**
     * Friends are added to the end without sorting or an online check, and only when contains()
     * finds no equal item already in the list. Non-friends go to the front of requests.
     */
    public void appendMultiple(List<HomeGroupJoined> contactItems) {
        int startPosition = contactItemList.size();
        int itemCount = 0;
        boolean shouldUpdateRequest = false;

        for (HomeGroupJoined item: contactItems) {
            if (item.getRelation()== Contact.ContactRelation.FRIENDS) {
                removeFromRequests(item);
                if (!contactItemList.contains(item)) {
                    contactItemList.add(item);
                    itemCount++;
                }
            } else {
                requests.add(0,item);
                shouldUpdateRequest = true;
            }
        }

        // Because only friends are ever appended, the new rows are exactly the last itemCount
        // entries.
        if (itemCount>0) {
            startPosition = contactItemList.size()-itemCount;
            notifyItemRangeInserted(startPosition,itemCount);
        }
        if (shouldUpdateRequest) {
            updateRequestRow();
        }
    }

    public void handleOnlineChange(HomeGroupJoined contactItem) {
        // The contact is looked up by group id in contactItemList; if it is not found, the lookup
        // returns -1 and the change is ignored.
        int currentPosition = getHomeGroupPositionByGroupId(contactItem.getId());
        if (currentPosition >= 0 && currentPosition < contactItemList.size()) {
            if (contactItem.getOnlineStatus() == Contact.OnlineStatus.ONLINE) {
                addExistingToOnline(contactItem, currentPosition);
            } else {
                removeExistingFromOnline(contactItem, currentPosition);
            }
        }
    }

    public void handleNewMessage() {
        //Sort groups again
        Collections.sort(contactItemList,customComparator);
        this.notifyDataSetChanged();
    }

    private int getHomeGroupPositionByGroupId(long groupId) {
        for (int x=0;x<contactItemList.size();x++) {
           if (contactItemList.get(x).getId()==groupId) {
               return x;
           }
        }
        return -1;
    }

    /**
     * When there is no request row yet, it goes right after the online header and its spacer if
     * they exist (index 2), and otherwise at the top (index 0).
     */
    private void updateRequestRow() {
        //Request row has updated, check if initializeing row or updating existing
        if (requestRowPosition<0) {
            //We just received requests, but online now is already on 0/1
            requestRowPosition = onlineContacts.size()==0?0:2;
            contactItemList.add(requestRowPosition,HomeGroupJoined.createFake(ROW_REQUESTS_IDENTIFIER));
            contactItemList.add(requestRowPosition+1,HomeGroupJoined.createFake(ROW_EMPTY_IDENTIFIER));

            notifyItemRangeInserted(requestRowPosition,2);
        } else {
            //Just update
            notifyItemChanged(requestRowPosition);
        }
    }

    private void addExistingToOnline(HomeGroupJoined contactItem, int currentPosition) {
        // The duplicate check stops a contact from being added twice. The contact's own row is
        // notified first, while currentPosition still matches the list before the header rows are
        // inserted.
        if (!onlineContacts.contains(contactItem)) {
            notifyItemChanged(currentPosition);

            //Newly online user
            onlineContacts.add(0,contactItem);

            //If it is first item, we need to add online now row
            if (onlineContacts.size()==1) {
                //We have one online user, add "Online now" and filler row
                contactItemList.add(ONLINE_NOW_POSITION,HomeGroupJoined.createFake(ROW_ONLINE_NOW_IDENTIFIER));
                contactItemList.add(ONLINE_NOW_POSITION+1,HomeGroupJoined.createFake(ROW_EMPTY_IDENTIFIER));

                notifyItemRangeInserted(ONLINE_NOW_POSITION,2);
                if (requestRowPosition>=0) {
                    requestRowPosition += 2;
                }
            } else {
                notifyItemChanged(ONLINE_NOW_POSITION);
            }
        }
    }

    /**
     * This assumes the online header and its spacer sit at indexes 0 and 1 whenever onlineContacts
     * is not empty.
     */
    private void removeExistingFromOnline(HomeGroupJoined contactItem, int currentPosition) {
        if (onlineContacts.contains(contactItem)) {
            onlineContacts.remove(contactItem);

            //Update users
            notifyItemChanged(currentPosition);

            //If last item, remove online now row
            if (onlineContacts.size()==0) {
                //Remove online now row and its spacer
                contactItemList.remove(1);
                contactItemList.remove(0);

                notifyItemRangeRemoved(0,2);
                if (requestRowPosition>=0) {
                    requestRowPosition -= 2;
                }
            } else {
                notifyItemChanged(ONLINE_NOW_POSITION);
            }
        }
    }

    private void removeFromRequests(HomeGroupJoined item) {
        // A request is only dropped while a request row exists. Its spacer is removed before its
        // header so that requestRowPosition stays valid for the second removal.
        if (requests.contains(item) && requestRowPosition>=0) {
            requests.remove(item);

            if (requests.size()==0) {
                contactItemList.remove(requestRowPosition+1);
                contactItemList.remove(requestRowPosition);

                notifyItemRangeRemoved(requestRowPosition,2);
                requestRowPosition = -1;
            } else  {
                notifyItemChanged(requestRowPosition);
            }
        }
    }


    //Applies the padding only below KitKat
    private void layoutPaddingCorrection(View v, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom) {
        // The dp values are converted to pixels; on KitKat and later, the padding from the layout
        // is left as it is.
        if (appUtils.checkBuildLessThen(Build.VERSION_CODES.KITKAT)) {
            v.setPadding(
                    appUtils.convertDpToPixel(paddingLeft),
                    appUtils.convertDpToPixel(paddingTop),
                    appUtils.convertDpToPixel(paddingRight),
                    appUtils.convertDpToPixel(paddingBottom));
        }
    }

}
