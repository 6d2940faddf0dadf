/*
 * Shows a chat's messages in a RecyclerView as four kinds of row: an empty header row at index 0,
 * a typing-indicator footer row at the last index, and between them outgoing rows for messages
 * whose sender equals memberMe and incoming rows for all other messages. getItemViewType picks the
 * kind from position and sender, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then fills in the text, sticker or image content, the spacing, the timestamp
 * and the delivery status. The first and last entries of the list only occupy the header and
 * footer rows, so append inserts new messages just before the last entry. Taps on images and
 * avatars are posted as EventBus events and are not handled here.
 */
package com.evnotec.messenger.views.chat;

import android.content.Context;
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
import com.evnotec.messenger.persistance.entities.GroupMember;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.views.chat.busEvents.OpenMessageSwipeGalleryEvent;
import com.evnotec.messenger.views.profile.busEvents.OpenProfileEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled by the inject call in the constructor, and needed on every message bind to turn dp
     * margins into pixels.
     */
    @Inject
    AppUtils appUtils;

    /**
     * Row kinds returned by getItemViewType. Header and footer are fixed by position, not by
     * message content.
     */
    private static final int ROW_HEADER = 0;
    private static final int ROW_CONTACT = 1;
    private static final int ROW_ME = 2;
    private static final int ROW_FOOTER = 3;

    /**
     * Views shared by both bubble kinds. Built with finishInitialization false, every field stays
     * null, so only holders built with true can be bound; every call in this adapter passes true.
     */
    public abstract class MessageViewHolder extends RecyclerView.ViewHolder{

        LinearLayout rootView;
        EmojiconTextView tvMessage;
        RelativeLayout rlSpecialContainer;
        ImageView ivImageContainer, ivStickerContainer;
        TextView tvTimestamp;

        public MessageViewHolder(View itemView, boolean finishInitialization) {
            super(itemView);
            if (finishInitialization) {
                rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
                tvMessage = (EmojiconTextView) itemView.findViewById(R.id.tv_message);
                ivImageContainer = (ImageView) itemView.findViewById(R.id.iv_imageContainer);
                ivStickerContainer = (ImageView) itemView.findViewById(R.id.iv_stickerContainer);
                rlSpecialContainer = (RelativeLayout) itemView.findViewById(R.id.rl_specialContainer);
                tvTimestamp = (TextView) itemView.findViewById(R.id.tv_timeStamp);
            }
        }
    }

    /**
     * Incoming bubble. ivAvatar sits beside text and sticker content, and ivAvatarImage is the
     * avatar used with image content.
     */
    public class MessageViewHolderContact extends MessageViewHolder {

        ImageView ivAvatar;
        ImageView ivAvatarImage;

        public MessageViewHolderContact(View itemView, boolean finishInitialization) {
            super(itemView, finishInitialization);
            if (finishInitialization) {
                ivAvatar = (ImageView) itemView.findViewById(R.id.iv_rowAvatar);
                ivAvatarImage = (ImageView) itemView.findViewById(R.id.iv_avatarImage);
            }
        }
    }

    /**
     * Outgoing bubble. ivStatus shows delivery state for text and sticker rows, and ivStatusImage
     * does the same for image rows.
     */
    public class MessageViewHolderMe extends MessageViewHolder {

        ImageView ivStatus;
        ImageView ivStatusImage;

        public MessageViewHolderMe(View itemView, boolean finishInitialization) {
            super(itemView, finishInitialization);
            if (finishInitialization) {
                ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
                ivStatusImage = (ImageView) itemView.findViewById(R.id.iv_statusImage);
            }
        }
    }

    /**
     * The contact avatar and the animated typing drawable are loaded once, when the holder is
     * created. Binding only toggles llTypingContainer. It reads the outer adapter's context, so
     * the constructor must have set it first.
     */
    public class MessageFooter extends RecyclerView.ViewHolder {

        LinearLayout llTypingContainer;
        ImageView ivTyping, ivAvatar;

        public MessageFooter(View itemView, String profilePicture) {
            super(itemView);
            llTypingContainer = (LinearLayout) itemView.findViewById(R.id.ll_typingContainer);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_rowAvatar);
            ivTyping = (ImageView) itemView.findViewById(R.id.iv_typing);
            GoogleBanCompliance.displayImage(context, ivAvatar, profilePicture, R.drawable.avatar_blank,
                    new CropCircleTransformation(Glide.get(context).getBitmapPool()));
            Glide.with(context).load(R.drawable.typing).into(ivTyping);
        }
    }

    /**
     * Holds no views of its own; it only fills position 0 with an empty layout.
     */
    public class MessageHeader extends RecyclerView.ViewHolder {
        public MessageHeader(View itemView) {
            super(itemView);
        }
    }

    private Context context;
    private List<Message> data;
    private GroupMember memberMe;
    private SimpleDateFormat dateFormat;
    /**
     * Message ids whose timestamp the user has expanded. Holders are recycled across rows, so this
     * list, not the view, remembers the state, and each bind restores it.
     */
    private ArrayList<String> openedMsgsTime;
    private String contactProfilePicture;
    /**
     * Set by setTypingMessageVisibility and read when the footer row is bound.
     */
    private boolean shouldBeShowingTyping;

    public MessageAdapter(List<Message> data, Context context, GroupMember memberMe, String contactProfilePicture) {
        this.context = context;
        // Must run before any bind, because message rows use appUtils to compute margins.
        Messenger.getInstance().getDependencyComponent().inject(this);
        this.contactProfilePicture = contactProfilePicture;
        this.data = data;
        this.memberMe = memberMe;
        // Renders the abbreviated weekday, day of month, abbreviated month and 24-hour time in the
        // device locale.
        this.dateFormat = new SimpleDateFormat("EEE d MMM HH:mm", Locale.getDefault());
        openedMsgsTime = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {

        // The footer is detected by holder type. Position checks alone then keep the header row,
        // and any unexpected last-index holder, from being bound as a message.
        if (vh instanceof MessageFooter) {

            //Bind footer
            handleFooterMessage(vh);

        } else if (position > 0 && position < data.size()-1) {
            // Reached only for entries strictly between the first and the last, so the header row
            // gets nothing bound.
            final Message message = data.get(position);
            // A message without a local time takes its server time. update() saves it, so later
            // binds skip this step, and the format call below always gets a value.
            if (message.getLocalTime() == null) {
                message.setLocalTime(message.getServerTime());
                message.update();
            }

            final MessageViewHolder holder = (MessageViewHolder) vh;
            // A new listener is set on each bind, so it always refers to the message now shown in
            // this recycled holder. It hides or shows the timestamp and keeps openedMsgsTime in
            // step.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.tvTimestamp.getVisibility() == View.GONE) {
                        holder.tvTimestamp.setVisibility(View.VISIBLE);
                        openedMsgsTime.add(message.getMid());
                    } else {
                        holder.tvTimestamp.setVisibility(View.GONE);
                        openedMsgsTime.remove(message.getMid());
                    }
                }
            });

            // Resets visibility on every bind, because a recycled holder may still show the
            // previous row's timestamp state.
            if(openedMsgsTime.contains(message.getMid())) {
                holder.tvTimestamp.setVisibility(View.VISIBLE);
            } else {
                holder.tvTimestamp.setVisibility(View.GONE);
            }

            // Consecutive text or sticker rows from the same side get a 2dp top margin, and all
            // others get 16dp. For example, if positions 2 and 3 are both outgoing text messages,
            // position 3 is grouped.
            boolean groupMessage = shouldGroup((message.getSender().equals(memberMe)), position, message.getType());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.rootView.getLayoutParams();
            if(!groupMessage) {
                params.setMargins(0, appUtils.convertDpToPixel(16), 0, 0);
            } else {
                params.setMargins(0, appUtils.convertDpToPixel(2), 0, 0);
            }
            // The margins are changed on the existing params object, which is then set again so
            // the view lays out with them.
            holder.rootView.setLayoutParams(params);

            holder.tvTimestamp.setText(dateFormat.format(message.getLocalTime()));
            // Passed down so circular avatar crops can reuse bitmaps from Glide's pool.
            final BitmapPool bitmapPool = Glide.get(context).getBitmapPool();

            //Our message
            if (vh instanceof MessageViewHolderMe) {

                handleMyMessage(holder, message, bitmapPool);

             //Contact message
            } else if (vh instanceof MessageViewHolderContact) {

                handleContactMessage(holder, message, position, bitmapPool);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header and footer entries, so a list holding only those two shows
        // no messages.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        if (position == 0) {
            result = ROW_HEADER;
        } else if (position == getItemCount()-1){
            result = ROW_FOOTER;
        } else {
            // Index 0 and the last index never reach this branch, so only message entries are
            // checked for a sender.
            Message message = data.get(position);
            if (message.getSender().equals(memberMe)) {
                result = ROW_ME;
            } else {
                result = ROW_CONTACT;
            }
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ROW_ME: {
                return new MessageViewHolderMe(inflater.inflate(R.layout.chat_fragment_chat_row_me, parent, false), true);
            }
            case ROW_CONTACT: {
                return new MessageViewHolderContact(inflater.inflate(R.layout.chat_fragment_chat_row_contact, parent, false), true);
            }
            case ROW_HEADER: {
                return new MessageHeader(inflater.inflate(R.layout.empty_view, parent, false));
            }
            case ROW_FOOTER: {
                return new MessageFooter(inflater.inflate(R.layout.chat_fragment_chat_row_contacnt_typing, parent, false), contactProfilePicture);
            }
            // Any other value falls back to an outgoing row.
            default:
                return new MessageViewHolderMe(inflater.inflate(R.layout.chat_fragment_chat_row_me, parent, false), true);
        }
    }

    private void handleFooterMessage(final RecyclerView.ViewHolder vh) {
        MessageFooter messageFooter = (MessageFooter)vh;
        if(shouldBeShowingTyping) {
            messageFooter.llTypingContainer.setVisibility(View.VISIBLE);
        } else {
            messageFooter.llTypingContainer.setVisibility(View.GONE);
        }
    }

    private void handleMyMessage(final MessageViewHolder holder, final Message message, BitmapPool bitmapPool) {
        // The switch picks which content view is visible. Image types hide ivStatus and put the
        // delivery status on ivStatusImage instead.
        final MessageViewHolderMe holderMe = ((MessageViewHolderMe)holder);

        //Picking view type
        switch (message.getType()) {
            case TEXT:
                holderMe.tvMessage.setVisibility(View.VISIBLE);
                holder.rlSpecialContainer.setVisibility(View.GONE);
                holderMe.ivStickerContainer.setVisibility(View.GONE);

                holderMe.tvMessage.setText(message.getText());
                setStatus(holderMe.ivStatus, message);
                break;

            case STICKER:
                holderMe.tvMessage.setVisibility(View.GONE);
                holder.rlSpecialContainer.setVisibility(View.GONE);
                holderMe.ivStickerContainer.setVisibility(View.VISIBLE);

                // The message text is looked up as a drawable resource name in this app's package.
                // Resources.getIdentifier returns 0 when no drawable has that name, and the
                // nophoto drawable is set as the error image for a failed load.
                Glide.with(context)
                        .load(context.getResources().getIdentifier(message.getText(), "drawable", context.getPackageName()))
                        .error(R.drawable.nophoto)
                        .into(holderMe.ivStickerContainer);
                setStatus(holderMe.ivStatus, message);
                break;

            case JPG:
                holderMe.ivStatus.setVisibility(View.GONE);
                loadImage(holderMe, message, bitmapPool);
                setStatus(holderMe.ivStatusImage, message);
                break;

            case PNG:
                holderMe.ivStatus.setVisibility(View.GONE);
                loadImage(holderMe, message, bitmapPool);
                setStatus(holderMe.ivStatusImage, message);
                break;
        }
    }

    private void handleContactMessage(final MessageViewHolder holder, final Message message, final int position, BitmapPool bitmapPool) {
        final MessageViewHolderContact holderContact = ((MessageViewHolderContact)holder);
        //Picking view type

        boolean showHead = shouldShowAvatar(false, position,  message.getType());
        if(showHead) {
            // Opens the profile with an OpenProfileEvent built from null and false; this holder
            // supplies no member id.
            holderContact.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OpenProfileEvent(null, false));
                }
            });
        }
        switch (message.getType()) {
            case TEXT:
                if(showHead) {
                    holderContact.ivAvatar.setVisibility(View.VISIBLE);
                    GoogleBanCompliance.displayImage(context, holderContact.ivAvatar, contactProfilePicture, R.drawable.avatar_blank, new CropCircleTransformation(bitmapPool));

                } else {
                    // INVISIBLE rather than GONE keeps the avatar's space, so grouped bubbles keep
                    // the same indent as the one that shows the avatar.
                    holderContact.ivAvatar.setVisibility(View.INVISIBLE);
                }
                holder.rlSpecialContainer.setVisibility(View.GONE);
                holderContact.tvMessage.setVisibility(View.VISIBLE);
                holderContact.ivImageContainer.setVisibility(View.GONE);
                holderContact.ivStickerContainer.setVisibility(View.GONE);
                holderContact.tvMessage.setText(message.getText());
                break;

            case STICKER:
                if(showHead) {
                    holderContact.ivAvatar.setVisibility(View.VISIBLE);
                    GoogleBanCompliance.displayImage(context, holderContact.ivAvatar, contactProfilePicture, R.drawable.avatar_blank, new CropCircleTransformation(bitmapPool));
                } else {
                    holderContact.ivAvatar.setVisibility(View.INVISIBLE);
                }
                holder.rlSpecialContainer.setVisibility(View.GONE);
                holderContact.tvMessage.setVisibility(View.GONE);
                holderContact.ivImageContainer.setVisibility(View.GONE);
                holderContact.ivStickerContainer.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(context.getResources().getIdentifier(message.getText(), "drawable", context.getPackageName()))
                        .error(R.drawable.nophoto)
                        .into(holderContact.ivStickerContainer);
                break;

            case JPG:
                loadImage(holderContact, message, bitmapPool);
                // Image rows hide the text-row avatar and use ivAvatarImage instead.
                holderContact.ivAvatar.setVisibility(View.INVISIBLE);
                GoogleBanCompliance.displayImage(context, holderContact.ivAvatarImage, contactProfilePicture, R.drawable.avatar_blank, new CropCircleTransformation(bitmapPool));
                holderContact.ivAvatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new OpenProfileEvent(null, false));
                    }
                });
                break;

            case PNG:
                loadImage(holderContact, message, bitmapPool);
                holderContact.ivAvatar.setVisibility(View.INVISIBLE);
                holderContact.ivAvatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new OpenProfileEvent(null, false));
                    }
                });
                break;
        }
    }

    /**
     * Returns true when this row continues a run from the same side that the previous row started.
     * The previous row is compared by view type, not by sender object.
     */
    private boolean shouldGroup(boolean viewIsMe, int position, Message.Type messageType) {

        // Position 1 is the first message, so it has nothing to group with. An image on either
        // side always breaks the run, and the lookup at position-1 never reaches below index 1.
        if(position < 2 || messageType == Message.Type.JPG || messageType == Message.Type.PNG
                || data.get(position-1).getType() == Message.Type.JPG || data.get(position-1).getType() == Message.Type.PNG) {
            return false;
        } else {
            // Since position is at least 2 here, the previous row is always ROW_ME or ROW_CONTACT,
            // never the header.
            int viewTypePrevious = getItemViewType(position-1);
            return ((viewIsMe && viewTypePrevious == ROW_ME) || (!viewIsMe && viewTypePrevious == ROW_CONTACT));
        }
    }

    /**
     * Shows the avatar on the last row of a run. For example, with incoming texts at 3 and 4 and
     * an outgoing row at 5, position 3 returns false because the next row is ROW_CONTACT, and
     * position 4 returns true.
     */
    private boolean shouldShowAvatar(boolean viewIsMe, int position, Message.Type messageType) {
        // data.size()-2 is the last message, just before the footer entry. Returning here also
        // keeps the position+1 lookups below from reaching the footer index.
        if(position == data.size()-2) {
            return true;
        } else if (messageType == Message.Type.PNG || messageType == Message.Type.JPG) {
            return false;
        } else if (data.get(position+1).getType() == Message.Type.PNG || data.get(position+1).getType() == Message.Type.JPG) {
            return true;
        } else {
            int viewTypeNext = getItemViewType(position+1);
            // && binds tighter than ||, so this reads as "incoming and next is not incoming, or
            // outgoing and next is not outgoing".
            return  (!viewIsMe && viewTypeNext != ROW_CONTACT || (viewIsMe && viewTypeNext != ROW_ME));
        }
    }

    public Message getItem(int position) {
        // Returns null past the end. A negative position still throws from List.get.
        return (position < data.size()) ? data.get(position) : null;
    }

    public void setData(List<Message> data) {
        // Keeps the caller's list itself, so later changes to that list change what the adapter
        // shows. It must still start and end with the entries used for the header and footer rows.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<Message> getData() {
        return this.data;
    }

    /**
     * Inserts before the last entry, so the footer stays last. For example, with size 5 (header,
     * three messages, footer), the message goes to index 4, the footer moves to 5, and 4 is
     * returned. An empty list gives index -1, which makes List.add throw.
     */
    public int append(Message message) {
        int position;
        data.add((position = data.size()-1), message);
        notifyDataSetChanged();
        return position;
    }

    /**
     * Each append notifies separately, so n messages trigger n full rebinds.
     */
    public void appendMultiple(List<Message> messages) {
        for (Message message: messages) {
            append(message);
        }
    }

    /**
     * The row kind is decided by position, so removing index 0 or the last index makes a message
     * entry take over the header or footer slot.
     */
    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * CLIENT_SENT hides the indicator but keeps its space. The three later states load the sent,
     * delivered or seen drawable, and the last two cross-fade in.
     */
    private void setStatus(ImageView target, Message message) {
        Message.Status status = message.getStatus();
        switch (status) {
            case CLIENT_SENT:
                target.setVisibility(View.INVISIBLE);
                break;
            case SERVER_RECEIVED:
                Glide.with(context).load(R.drawable.indicator_sent).into(target);
                target.setVisibility(View.VISIBLE);
                break;
            case RECIPIENT_RECEIVED:
                Glide.with(context).load(R.drawable.indicator_delivered).crossFade().into(target);
                target.setVisibility(View.VISIBLE);
                break;
            case RECIPIENT_SEEN:
                Glide.with(context).load(R.drawable.indicator_seen).crossFade().into(target);
                target.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void loadImage(final MessageViewHolder holder, final Message message, BitmapPool bitmapPool) {
        holder.rlSpecialContainer.setVisibility(View.VISIBLE);
        holder.tvMessage.setVisibility(View.GONE);
        holder.ivStickerContainer.setVisibility(View.GONE);
        holder.ivImageContainer.setVisibility(View.VISIBLE);
        // The message text is used as the image source. override asks Glide for a 600 by 400 pixel
        // target, whatever the view's size.
        Glide.with(context).load(message.getText()).override(600, 400).into(holder.ivImageContainer);
        holder.ivImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts only the message id; whoever receives the gallery event looks the message
                // up.
                EventBus.getDefault().post(new OpenMessageSwipeGalleryEvent(message.getMid()));
            }
        });
    }

    public void setTypingMessageVisibility(boolean shouldBeShowingTyping) {
        this.shouldBeShowingTyping = shouldBeShowingTyping;
        // A full data-set change also rebinds the footer, which is how the new flag reaches the
        // typing container.
        notifyDataSetChanged();
    }
}
