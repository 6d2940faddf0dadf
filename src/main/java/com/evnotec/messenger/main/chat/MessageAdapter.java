/*
 * Binds a chat conversation's list of Message objects to RecyclerView rows. The first and last
 * list positions are inflated as empty header and footer rows. Every position in between becomes a
 * bubble row, laid out for messages from the stored user ID or for messages from a contact.
 * Binding picks text, sticker or image content by message type and, for the user's own messages,
 * shows a delivery-status dot. Tapping a bubble toggles its timestamp, and the set of expanded
 * message IDs outlives view recycling.
 */
package com.evnotec.messenger.main.chat;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.OpenSwipeGalleryEvent;
import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.bumptech.glide.Glide;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Null until the injection call in the constructor runs, which must happen before the user ID
     * is read from it.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    private Context context;
    private List<Message> data;
    private String myID;
    private SimpleDateFormat dateFormat;

    /**
     * Mids of messages whose timestamp the user has expanded, so a recycled holder shows the right
     * state when it is re-bound.
     */
    private ArrayList<String> openedMsgsTime;

    public MessageAdapter(List<Message> data, Messenger app) {
        context = app.getApplicationContext();
        // Must come before the next lines, since reading myID dereferences the injected helper.
        app.getDependencyComponent().inject(this);
        this.data = data;
        myID = sharedPreferencesHelper.getUserID();
        // Day and month names follow the device locale, with a 24-hour clock.
        dateFormat = new SimpleDateFormat("EEE d MMM HH:mm", Locale.getDefault());
        openedMsgsTime = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        // Header and footer holders have no child views, so they skip binding entirely.
        if (genericHolder instanceof MessageViewHolder) {
            if (position >= 0 && position < data.size()) {
                final MessageViewHolder holder = (MessageViewHolder) genericHolder;
                final Message message = data.get(position);


                // A new listener is set on every bind so it captures this position's message
                // rather than the one a recycled holder showed before.
                holder.rlMain.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The mid is recorded only when the label opens and dropped when it
                        // closes, so the list tracks the visible state.
                        if (holder.time.getVisibility() == View.GONE) {
                            holder.time.setVisibility(View.VISIBLE);
                            openedMsgsTime.add(message.getMid());
                        } else {
                            holder.time.setVisibility(View.GONE);
                            openedMsgsTime.remove(message.getMid());
                        }
                    }
                });

                // Re-applies the stored expanded state, because a recycled holder keeps the
                // visibility left by its previous message.
                if (openedMsgsTime.contains(message.getMid())) {
                    holder.time.setVisibility(View.VISIBLE);
                } else {
                    holder.time.setVisibility(View.GONE);
                }


                // Falls back to the server time when no local time is set, then calls update() on
                // the message; later binds of the same object skip this branch.
                if (message.getLocalTime() == null) {
                    message.setLocalTime(message.getServerTime());
                    message.update();
                }


                // Compares the sender's uid with the stored user ID; the result picks bubble
                // colour and whether status is shown.
                boolean isMe = message.getSender().getUid().equals(myID);
                if (isMe) {
                    // Hides the status dot before any type-specific handling; setStatus may show
                    // it again, while stickers leave it hidden.
                    holder.status.setVisibility(View.INVISIBLE);
                    holder.time.setText(dateFormat.format(message.getLocalTime()));
                } else {
                    holder.time.setText(dateFormat.format(message.getLocalTime()));
                }
                switch (message.getType()) {
                    case TEXT:
                        if (isMe) {
                            holder.v.setBackgroundResource(R.drawable.rectangle_blue);
                        } else {
                            holder.v.setBackgroundResource(R.drawable.rectangle_gray);
                        }
                        holder.ll.setVisibility(View.VISIBLE);
                        holder.text.setVisibility(View.VISIBLE);
                        holder.image.setVisibility(View.GONE);
                        holder.sticker.setVisibility(View.GONE);

                        // Caps the text width at three fifths of the screen width, e.g. 1080 px
                        // wide gives 1080 * 3 / 5 = 648 px.
                        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        holder.text.setMaxWidth(size.x * 3 / 5);
                        holder.text.setText(message.getText());

                        if (isMe) {
                            setStatus(holder, message);
                        }
                        break;
                    case STICKER:
                        // Resource id 0 clears the bubble background, so stickers are drawn
                        // without a bubble.
                        holder.v.setBackgroundResource(0);
                        holder.ll.setVisibility(View.GONE);
                        holder.image.setVisibility(View.GONE);
                        holder.text.setVisibility(View.GONE);
                        holder.sticker.setVisibility(View.VISIBLE);
                        // The message text is used as the image source handed to Glide.
                        Glide.with(context).load(message.getText()).into(holder.sticker);
                        break;
                    case JPG:
                        loadImage(holder, message, isMe);
                        if (isMe) {
                            setStatus(holder, message);
                        }
                        break;
                    case PNG:
                        loadImage(holder, message, isMe);
                        if (isMe) {
                            setStatus(holder, message);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Position 0 is checked first, so a single-item list yields only a header. Only the positions
     * between the first and last look at the sender.
     */
    @Override
    public int getItemViewType(int position) {

        // Header
        if (position == 0) {
            return ROW_HEADER;
        }

        // Footer
        if (position == getItemCount() - 1) {
            return ROW_FOOTER;
            // Me
        } else if (data.get(position).getSender().getUid().equals(myID)) {
            return ROW_ME;
        }
        // Contact
        else {
            return ROW_CONTACT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Maps each row type to a layout; an unknown type falls back to the "me" row layout.
        switch (viewType) {
            case ROW_HEADER:
                holder = new MessageHeader(inflater.inflate(R.layout.empty_view, parent,
                        false));

                break;
            case ROW_CONTACT:
                holder = new MessageViewHolder(inflater.inflate(
                        R.layout.chat_fragment_chat_row_contact, parent, false), true);
                break;
            case ROW_ME:
                holder = new MessageViewHolder(inflater.inflate(
                        R.layout.chat_fragment_chat_row_me, parent, false), true);
                break;
            case ROW_FOOTER:
                holder = new MessageFooter(inflater.inflate(R.layout.empty_view, parent,
                        false));
                break;
            default:
                holder = new MessageViewHolder(inflater.inflate(
                        R.layout.chat_fragment_chat_row_me, parent, false), true);
                break;
        }
        return holder;
    }

    private static final int ROW_HEADER = 0;
    private static final int ROW_CONTACT = 1;
    private static final int ROW_ME = 2;
    private static final int ROW_FOOTER = 3;

    /**
     * Returns null for positions past the end; a negative position is passed straight to the list.
     */
    public Message getItem(int position) {
        if (position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setData(List<Message> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<Message> getData() {
        return data;
    }

    /**
     * 0 based
     *
     * @return position
     */
    public int append(Message message) {
        int index = data.size() - 1;
        data.add(index, message);
        notifyDataSetChanged();
        return index;
    }

    /**
     * Each message goes in before the footer in turn, so input order is preserved; this triggers
     * one full refresh per message.
     */
    public void appendMultiple(List<Message> messageList) {
        for (Message message : messageList) {
            append(message);
        }
    }

    /**
     * Redraws every row rather than notifying a single removal.
     */
    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public class MessageHeader extends RecyclerView.ViewHolder {

        public MessageHeader(View view) {
            super(view);
        }
    }

    public class MessageFooter extends RecyclerView.ViewHolder {

        public MessageFooter(View view) {
            super(view);
        }
    }

    /**
     * Views are looked up only when chatItem is true; both constructor calls in this adapter pass
     * true.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlMain;
        TextView time;
        ImageView status;
        LinearLayout ll;
        ImageView image;
        View v;
        ImageView sticker;
        EmojiconTextView text;

        public MessageViewHolder(View view, boolean chatItem) {
            super(view);

            if (chatItem) {
                rlMain = (RelativeLayout) view.findViewById(R.id.rl_chatRowMain);
                v = view.findViewById(R.id.view1);
                ll = (LinearLayout) view.findViewById(R.id.linearLayout1);
                sticker = (ImageView) view.findViewById(R.id.iv_sticker);
                text = (EmojiconTextView) view.findViewById(R.id.tv_msg);
                image = (ImageView) view.findViewById(R.id.iv_image);
                status = (ImageView) view.findViewById(R.id.iv_messageStatus);
                time = (TextView) view.findViewById(R.id.time);
            }
        }
    }

    /**
     * Maps the three known statuses to a drawable, with -1 meaning no match. Any other status
     * leaves the dot as the bind left it, hidden.
     */
    private void setStatus(MessageViewHolder holder, Message message) {
        Message.Status status = message.getStatus();
        int drawable = -1;
        if (status == Message.Status.SERVER_RECEIVED) {
            drawable = R.drawable.circle_server_received;
        } else if (status == Message.Status.RECIPIENT_RECEIVED) {
            drawable = R.drawable.circle_recipient_received;
        } else if (status == Message.Status.RECIPIENT_SEEN) {
            drawable = R.drawable.circle_recipient_seen;
        }

        if (drawable != -1) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setImageDrawable(ContextCompat.getDrawable(context, drawable));
        }
    }

    /**
     * Shared by JPG and PNG rows: draws the coloured bubble, shows only the image view and loads
     * it with a placeholder drawable.
     */
    private void loadImage(MessageViewHolder holder, final Message message, boolean isMe) {
        if (isMe) {
            holder.v.setBackgroundResource(R.drawable.rectangle_blue);
        } else {
            holder.v.setBackgroundResource(R.drawable.rectangle_gray);
        }
        holder.ll.setVisibility(View.VISIBLE);
        holder.text.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        holder.sticker.setVisibility(View.GONE);
        Glide.with(context).load(message.getText()).placeholder(R.drawable.nophoto)
                .into(holder.image);

        // Tapping posts an event whose image array holds just this message's text, opening at
        // index 0.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new OpenSwipeGalleryEvent(new String[]{message.getText()}, 0));
            }
        });
    }
}
