/*
 * Runs one chat screen. The fragment binds the message list, input field and action buttons, and
 * takes its member, contact, group, messages and MessageHelper from the hosting ChatActivity. It
 * turns typed text, picked or captured images and stickers into messages through sendMessage,
 * which checks the connection, builds the message, ends the outgoing typing thread and refreshes
 * the list. EventBus subscribers feed emoticon input, sticker picks, list refreshes and remote
 * typing signals back into the view. Picker and camera results arrive as a sticky
 * ActivityResultEvent that onStart reads. Two background threads time how long the outgoing typing
 * flag stays set and how long the incoming typing indicator stays visible.
 */
package com.evnotec.messenger.views.chat;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.GroupMember;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendTypingTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.MediaHelper;
import com.evnotec.messenger.utils.PermissionHelper;
import com.evnotec.messenger.utils.notifications.busEvents.NotificationClickedEvent;
import com.evnotec.messenger.views.BaseFragmentWithTracking;
import com.evnotec.messenger.views.busEvents.ActivityResultEvent;
import com.evnotec.messenger.views.chat.busEvents.BuyStickersEvent;
import com.evnotec.messenger.views.chat.busEvents.EmoticonEvent;
import com.evnotec.messenger.views.chat.busEvents.ShouldRefreshMessageListEvent;
import com.evnotec.messenger.views.chat.busEvents.StickerEvent;
import com.evnotec.messenger.views.chat.busEvents.TypingEvent;
import com.evnotec.messenger.views.chat.stickers.StickersFragment;
import com.evnotec.messenger.views.chat.utils.EmojiconEditTextImeBackListener;
import com.evnotec.messenger.views.chat.utils.EmojiconEditTextWithImeBackListener;
import com.evnotec.messenger.views.chat.utils.MessageHelper;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends BaseFragmentWithTracking {

    /* default variables */
    private static final int TYPING_TIMER_LENGTH = 1500;
    private static final int TYPING_DELTA = 500;
    /**
     * Request codes passed to permissionHelper when asking for storage or camera access.
     */
    private static final int PERMISSIONS_PICK_PHOTO = 200;
    private static final int PERMISSIONS_OPEN_CAMERA = 201;
    /**
     * Request codes for the picker and camera intents; getActivityResult switches on them to
     * decide how to read the result.
     */
    public static final int SELECT_PHOTO = 100;
    public static final int TAKE_PHOTO = 101;


    /**
     * onCreateView and the methods it calls use these views right after super.onCreateView
     * returns, so they must be bound by then.
     */
    @BindView(R.id.text) protected EmojiconEditTextWithImeBackListener et_text;
    @BindView(R.id.rv_messages) protected RecyclerView rv_messages;
    @BindView(R.id.root_view) protected RelativeLayout rootView;
    @BindView(R.id.ibtn_emoticons) protected ImageButton ibtn_emoticon;
    @BindView(R.id.ibtn_sticekrs) protected ImageButton ibtn_stickers;
    @BindView(R.id.ibtn_image) protected ImageButton ibtn_image;
    @BindView(R.id.ibtn_camera) protected ImageButton ibtn_camera;
    @BindView(R.id.ibtn_keyboard) protected ImageButton ibtn_keyboard;
    @BindView(R.id.ibtn_send) protected ImageButton ibtn_send;
    @BindView(R.id.newMsgField) protected LinearLayout rl_newMsgField;
    @BindView(R.id.emoticon_frame) protected FrameLayout fl_emoticon;

    /* message display*/
    private LinearLayoutManager linearLayoutManager;
    private MessageAdapter messageAdapter;
    /**
     * Owned by ChatActivity. The adapter keeps the list reference it received in initMessages, so
     * reassigning this field later does not hand a new list to the adapter.
     */
    private List<Message> messages;

    /* Dialog on image loading*/
    private ProgressDialog loadingImageDialog;

    /* sticker related */
    private AlertDialog stickerDialog;

    /* chatRoom data */
    private GroupMember memberMe;
    /**
     * The other party. Its uid filters incoming typing events, and its app version decides whether
     * a sticker is sent as a sticker or as text.
     */
    private ContactUserJoined contactUser;
    private Group group;
    private MessageHelper messageHelper;

    /**
     * Captured image path read back from sharedPreferencesHelper; cleared after the photo is sent.
     */
    private String takenImagePath;
    private File photoFile;

    /* flags */
    private boolean isCreateRun;
    /**
     * Armed by checkIfHistoryAble once the first visible item is past index 0. onScrolled consumes
     * it when the list is back at the very top, so history loads once per scroll-away-and-return.
     */
    private boolean historyScroll;
    private boolean emoticonGridShowing;

    // typing status
    private boolean typing;
    /**
     * Thread started by emitTyping. sendMessage interrupts it so the typing flag clears as soon as
     * a message goes out.
     */
    private Thread sleepingTyping = null;
    /**
     * Only the newest thread should hide the indicator. Each new TypingEvent interrupts the
     * previous thread before starting another.
     */
    private Thread showTypingThread = null;
    /**
     * Display time taken from the latest TypingEvent; the hiding thread reads it when it starts
     * sleeping.
     */
    private int stay_on_time=0;

    /* image rotation */
    private int takenImageOrientation;

    /**
     * Created in onCreate by initChatIconColoring, which runs before onCreateView attaches it in
     * initEditText.
     */
    private EmojiconEditTextImeBackListener imeBackListener;

    // index of the currently highlighted action icon, -1 if none
    private int activeIconIndex;

    /**
     * Filled by the inject call in onCreate; the image and camera click handlers depend on them.
     */
    @Inject MediaHelper mediaHelper;
    @Inject PermissionHelper permissionHelper;


    //------------------------------------------ LIFECYCLE METHODS ------------------------------------------>
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before any click handler can reach mediaHelper or permissionHelper.
        Messenger.getInstance().getDependencyComponent().inject(this);

        // Builds imeBackListener now, because initEditText in onCreateView attaches it to the
        // input field.
        initChatIconColoring();
        historyScroll=false;
        // Tells the first onResume that onActivityCreated has just read the activity values, so
        // they are not fetched twice.
        isCreateRun = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a ChatActivity; any other activity makes this cast throw.
        ChatActivity chatActivity = (ChatActivity) getActivity();
        memberMe = chatActivity.getMemberMe();
        messageHelper = chatActivity.getMessageHelper();
        contactUser = chatActivity.getContactUser();

        getDynamicValuesFromChatActivity(chatActivity);

        // Needs memberMe, contactUser and messages from the lines above. Views are already bound
        // because onCreateView runs before onActivityCreated.
        initMessages();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initRecyclerView();
        initEditText();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A result posted while this fragment was stopped waits on the bus as a sticky event.
        // Removing it after handling keeps the next onStart from sending the same image again.
        ActivityResultEvent stickyActivityResultEvent = EventBus.getDefault().getStickyEvent(ActivityResultEvent.class);
        if(stickyActivityResultEvent != null) {
            getActivityResult(stickyActivityResultEvent);
            EventBus.getDefault().removeStickyEvent(stickyActivityResultEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On later resumes, group and messages are re-read from the activity, since it may have
        // replaced them while the fragment was paused.
        if(!isCreateRun) {
            ChatActivity chatActivity = (ChatActivity) getActivity();
            getDynamicValuesFromChatActivity(chatActivity);
        }

        // Closes a picker dialog that is still open when the user comes back without delivering a
        // result.
        if(loadingImageDialog!=null && loadingImageDialog.isShowing()) {
            loadingImageDialog.dismiss();
        }

        isCreateRun = false;

        refreshMessageList();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hiding the grid or keyboard can fail while pausing; the error is printed and the pause
        // continues.
        try {
            hideEmoticonGrid();
            hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //-------------------------------------------------- GUI SETUP --------------------------------------------------

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.chat_fragment;
    }

    /**
     * Restores the input bar to 98 dp aligned to the parent bottom and hides the grid, like
     * hideEmoticonGrid. The null check covers a back press before views are bound.
     */
    public void onBackPressed() {
        resetIconColor();

        if(fl_emoticon!=null && fl_emoticon.getVisibility()==View.VISIBLE) {
            int heightInPx = appUtils.convertDpToPixel(98);
            RelativeLayout.LayoutParams emoticonParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, heightInPx);

            fl_emoticon.setVisibility(View.GONE);
            emoticonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            rl_newMsgField.setLayoutParams(emoticonParams);

            et_text.setVisibility(View.VISIBLE);
            ibtn_send.setVisibility(View.VISIBLE);
        }
    }

    private void initChatIconColoring() {
        // -1 means no icon is highlighted; 0 is keyboard, 1 is emoticon, 2 is sticker, as set by
        // setIconActive and cleared by resetIconColor.
        activeIconIndex = -1;
        imeBackListener = new EmojiconEditTextImeBackListener() {
            @Override
            public void onImeBack(EmojiconEditTextWithImeBackListener ctrl) {
                resetIconColor();
            }
        };
    }

    private void initMessages() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        // Fills the list from the bottom, so a short conversation sits against the input bar with
        // the newest message visible.
        linearLayoutManager.setStackFromEnd(true);
        rv_messages.setLayoutManager(linearLayoutManager);

        // contactUser must be non-null here, since its profile picture is read for the adapter.
        messageAdapter = new MessageAdapter(messages, getContext(), memberMe, contactUser.getProfilePicture());
        rv_messages.setAdapter(messageAdapter);
    }

    private void initEditText() {
        //listener for text change
        et_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Ignores changes that leave the field empty. For example, sendTextMsg's
                // setText("") does not emit a typing signal.
                if (et_text.getText().length() == 0) {
                    return;
                }

                // The flag throttles signals to one per TYPING_TIMER_LENGTH window. With
                // keystrokes at 0, 300 and 900 ms, one signal is sent; a keystroke at 1600 ms
                // sends the next, after emitTyping's thread has cleared the flag.
                if (!typing) {
                    typing = true;
                    emitTyping();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //do nothing
            }
        });

        //listener for keyboard touch
        et_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only to the finger lifting. Returning false lets the EditText still
                // handle the touch, placing the cursor and opening the keyboard.
                if(MotionEvent.ACTION_UP == event.getAction()){

                    if(fl_emoticon.getVisibility()==View.VISIBLE) {
                        hideEmoticonGrid();
                    }

                    resetIconColor();
                    setIconActive(ibtn_keyboard);
                }
                return false;
            }
        });

        //listener for keyboard closing (when back button is pressed)
        et_text.setOnImeBackListener(imeBackListener);
    }

    private void initRecyclerView() {
        //listener for msg touch, hides keyboard whenever user touches messages
        rv_messages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acts only when a view has focus. Returning false leaves the touch to the
                // RecyclerView, so scrolling still works.
                if (getActivity().getCurrentFocus() != null) {
                    ChatFragment.this.hideSoftKeyboard();
                    if(fl_emoticon.getVisibility()==View.VISIBLE) {
                        hideEmoticonGrid();
                    }
                }
                return false;
            }
        });

        //find out whether we can load previous data or not
        rv_messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Runs on every scroll state change to arm history loading once the user has moved
                // away from the first item.
                checkIfHistoryAble();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        //listener for scroll position change
        rv_messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {

                //our position is at top, we should put history status
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {

                    //check top view position
                    View topView = rv_messages.getChildAt(0);
                    // A missing child counts as offset 0, so the check below treats the list as
                    // being at the top.
                    int topPosition = topView == null ? 0 : topView.getTop();

                    //user scrolls up -> hit top - > load history
                    if (topPosition == 0 && historyScroll) {

                        // Loads older messages into the shared list, then disarms the flag so the
                        // next load needs another scroll away from the top.
                        messageHelper.appendHistory();
                        historyScroll = false;

                        refreshMessageList();
                    }
                }
            }
        });
    }

    /**
     * Refreshes the list and jumps to the last index. With 10 items it scrolls to position 9.
     */
    void notifyMessageAppended() {
        uiHandler.tryToPost(new Runnable() {
            @Override
            public void run() {
                refreshMessageList();
                rv_messages.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Rebinds only one row, used when a single message's state changes.
     */
    void refreshMessageListAtPosition(final int position) {
        uiHandler.tryToPost(new Runnable() {
            @Override
            public void run() {
                messageAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Full rebind of every row; most update paths end here.
     */
    void refreshMessageList() {
        uiHandler.tryToPost(new Runnable() {
            @Override
            public void run() {
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    //------------------------------------------ MESSAGE HANDLING ------------------------------------------>
    private void sendMessage(Message.Type type, String content) {

        // Without a connection nothing is sent. sendTextMsg still clears the input field
        // afterwards.
        if (!handleConnectionCheck()) {
            return;
        }

        try {
            Message message;
            Uri mediaUri = null;
            // For images, content is a URI string. The stored EXIF orientation is used for this
            // image and reset to -1 so the next image does not reuse it.
            if (type == Message.Type.JPG || type == Message.Type.PNG) {
                mediaUri = Uri.parse(content);
                message = messageHelper.createImageMessage(type, mediaUri, takenImageOrientation);
                takenImageOrientation = -1;
            } else {
                message = messageHelper.createBasicMessage(type, content);
            }

            //we have to stop sending the typing signal since we have sent the message
            if (sleepingTyping != null)
                sleepingTyping.interrupt();

            //seen all unseen messages
            messageHelper.checkUnseenMessages(Message.Status.RECIPIENT_SEEN);
            // mediaUri stays null for text and sticker messages.
            messageHelper.sendMessage(message, mediaUri);

            refreshMessageList();
            rv_messages.smoothScrollToPosition(messageAdapter.getItemCount());
        } catch (Exception e) {
            // Any failure is reported through SentryHelper and swallowed, so the caller goes on as
            // if the send had been attempted.
            SentryHelper.logException(this.getClass().getName(),e,null,"cause","Failed on ChatFragment.sendMessage");
            e.printStackTrace();
        }
    }


    //------------------------------------------ EMOTICONS / STICKERS ------------------------------------------>
    private void showEmoticonGrid(final boolean stickers, String placeHolder) {
        emoticonGridShowing = true;

        // Delay used when the keyboard was not open.
        int systemDefaultOffset=0;
        if(stickers) {
            setStickersFragment(placeHolder);
        } else {
            setEmoticonFragment(false);
        }

        // The return value tells whether a keyboard was actually hidden, which picks the delay
        // below.
        boolean hideKeyboard = hideSoftKeyboard();

        // When a keyboard was just hidden, the relayout waits 200 ms; otherwise it is posted with
        // no delay.
        int offset = hideKeyboard ? 200 : systemDefaultOffset;
        uiHandler.tryToPostDelayed(new Runnable() {
            @Override
            public void run() {
                if(stickers) {
                    et_text.setVisibility(View.GONE);
                    ibtn_send.setVisibility(View.GONE);
                }

                // In sticker mode the text field and send button are hidden, so the bar shrinks to
                // 35 dp; emoticon mode keeps 98 dp.
                int heightInPx = stickers ? appUtils.convertDpToPixel(35) : appUtils.convertDpToPixel(98);
                RelativeLayout.LayoutParams buttonBarParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, heightInPx);

                // Pins the input bar directly above the grid frame instead of at the parent
                // bottom.
                buttonBarParams.addRule(RelativeLayout.ABOVE, R.id.emoticon_frame);
                rl_newMsgField.setLayoutParams(buttonBarParams);


                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                ViewGroup.LayoutParams params = fl_emoticon.getLayoutParams();
                // Stickers take half the screen height. Emoticons take half minus the bar: with a
                // 1920 px display and 98 dp converting to 294 px, the grid gets 960 − 294 = 666
                // px.
                params.height = stickers ? size.y / 2 : size.y / 2 - heightInPx;

                fl_emoticon.setVisibility(View.VISIBLE);

                if(!stickers) {
                    et_text.setVisibility(View.VISIBLE);
                    ibtn_send.setVisibility(View.VISIBLE);
                }
            }
        }, offset);
    }

    private void hideEmoticonGrid() {
        // Puts the bar back at the parent bottom with 98 dp height and shows the text field and
        // send button again.
        emoticonGridShowing = false;

        int heightInPx = appUtils.convertDpToPixel(98);
        RelativeLayout.LayoutParams emoticonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, heightInPx);

        et_text.setVisibility(View.VISIBLE);
        ibtn_send.setVisibility(View.VISIBLE);

        fl_emoticon.setVisibility(View.GONE);
        emoticonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        rl_newMsgField.setLayoutParams(emoticonParams);
    }

    private void setEmoticonFragment(boolean useSystemDefault) {

        // Visibility is set through runOnUiThread. The fragment swap below is committed
        // asynchronously into emoticon_frame and replaces whatever grid was there.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                ibtn_send.setVisibility(View.VISIBLE);
                et_text.setVisibility(View.VISIBLE);

            }
        });

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.emoticon_frame, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    private void setStickersFragment(String arg) {
        // Swaps the sticker grid into the same frame as emoticons; the callers here pass a null
        // placeholder.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.emoticon_frame, StickersFragment.newInstance(arg))
                .commit();
    }

    private void resetIconColor() {
        // Restores the default tint and image of whichever icon is active. Unknown indexes change
        // nothing, and the index always ends at -1.
        switch(activeIconIndex) {
            case 0:
                appUtils.setTint(ibtn_keyboard.getDrawable(), ContextCompat.getColor(getContext(), R.color.chat_action_icons_default));
                ibtn_keyboard.setImageResource(R.drawable.text);
                break;
            case 1:
                appUtils.setTint(ibtn_emoticon.getDrawable(), ContextCompat.getColor(getContext(), R.color.chat_action_icons_default));
                ibtn_emoticon.setImageResource(R.drawable.emoticon);
                break;
            case 2:
                appUtils.setTint(ibtn_stickers.getDrawable(), ContextCompat.getColor(getContext(), R.color.chat_action_icons_default));
                ibtn_stickers.setImageResource(R.drawable.sticker);
                break;
            default:
        }
        activeIconIndex = -1;
    }

    //----------- COLORING OF THE ACTION ICONS -----------//
    private void setIconActive(ImageButton ibtn) {
        // The button's tag must be one of the three strings. A null tag throws in the switch, and
        // an unknown tag leaves activeIconIndex unchanged.
        switch((String) ibtn.getTag()) {
            case "ic_keyboard":
                appUtils.setTint(ibtn_keyboard.getDrawable(), ContextCompat.getColor(getContext(), R.color.colorAccent));
                ibtn_keyboard.setImageResource(R.drawable.text);
                activeIconIndex = 0;
                break;
            case "ic_emoticon":
                appUtils.setTint(ibtn_emoticon.getDrawable(), ContextCompat.getColor(getContext(), R.color.colorAccent));
                ibtn_emoticon.setImageResource(R.drawable.emoticon);
                activeIconIndex = 1;
                break;
            case "ic_sticker":
                appUtils.setTint(ibtn_stickers.getDrawable(), ContextCompat.getColor(getContext(), R.color.colorAccent));
                ibtn_stickers.setImageResource(R.drawable.sticker);
                activeIconIndex = 2;
                break;
            default:
        }
    }


    //------------------------------------------ ONCLICK HANDLING ------------------------------------------>
    @OnClick(R.id.ibtn_send)
    protected void sendTextMsg() {
        // Trimming means a whitespace-only entry is not sent, but the field is cleared either way.
        String msg = et_text.getText().toString().trim();
        if (!msg.isEmpty()) {
            sendMessage(Message.Type.TEXT,msg);

            trackEvent("send", "Text");
        }
        et_text.setText("");
    }

    @OnClick(R.id.ibtn_keyboard)
    protected void ibtnKeyboardClick() {
        resetIconColor();
        setIconActive(ibtn_keyboard);

        // Closes an open emoticon or sticker grid before focusing the field and raising the
        // keyboard.
        if(fl_emoticon.getVisibility()== View.VISIBLE) {
            hideEmoticonGrid();
        }

        et_text.requestFocus();
        showSoftKeyboard(et_text);
    }

    @OnClick(R.id.ibtn_emoticons)
    protected void ibtnEmoticonClick() {
        resetIconColor();
        setIconActive(ibtn_emoticon);
        // false selects the emoticon grid; no placeholder is needed.
        showEmoticonGrid(false, null);
    }

    @OnClick(R.id.ibtn_sticekrs)
    protected void ibtnStickersClick() {
        resetIconColor();
        setIconActive(ibtn_stickers);
        showEmoticonGrid(true, null);
    }

    @OnClick(R.id.ibtn_image)
    protected void ibtnImageClick() {
        resetIconColor();
        // Opens the picker only when read access is already granted. Otherwise a request goes out
        // with PERMISSIONS_PICK_PHOTO and this call does not open it.
        if (permissionHelper.checkOrRequestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSIONS_PICK_PHOTO)) {
            openImagePicker();
        }
    }

    private void openImagePicker()
    {
        // Shown before the picker starts. getActivityResult or onResume dismisses it once the user
        // returns.
        loadingImageDialog = ProgressDialog.show(getActivity(), "", "Loading image", false);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        // Nothing starts when no installed app can handle the content request; the dialog then
        // stays up until onResume dismisses it.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Started on the activity with SELECT_PHOTO. The result is handled here when it comes
            // back as an ActivityResultEvent.
            getActivity().startActivityForResult(Intent.createChooser(intent, "Choose an image"), SELECT_PHOTO);

            trackEvent("send", "Image");
        }
    }

    @OnClick(R.id.ibtn_camera)
    protected void ibtnCameraClick() {
        resetIconColor();
        trackEvent("send", "Camera image");
        // The captured path is read back from sharedPreferencesHelper when the TAKE_PHOTO result
        // arrives.
        mediaHelper.dispatchTakePictureIntent(getActivity(), TAKE_PHOTO);
    }


    //------------------------------------------ MESSAGE LIST HANDLING ------------------------------------------>
    private void getDynamicValuesFromChatActivity(ChatActivity chatActivity) {

        // Re-read on each later resume, because the activity owns these values.
        group = chatActivity.getGroup();
        messages = chatActivity.getMessages();
    }


    private void checkIfHistoryAble() {

        // Arms history loading once at least one item is scrolled off the top.
        if (linearLayoutManager.findFirstVisibleItemPosition() > 0)
            historyScroll = true;
    }


    //------------------------------------------ TYPING STATUS ------------------------------------------>
    // sends the typing signal, then keeps the typing flag set for TYPING_TIMER_LENGTH ms
    private void emitTyping() {

        final String chatroomID = group.getChatroomId();

        // Without a chatroom id there is nowhere to send. The flag is cleared so the next
        // keystroke tries again.
        if(TextUtils.isEmpty(chatroomID)) {
            typing = false;
            return;
        }

        sleepingTyping = new Thread() {
            public void run() {
                try {
                    SocketManager.getInstance(getActivity()).executeSocketTask(uri, new SendTypingTask(uri, myID, chatroomID, 2000));

                    // Holding the thread for 1500 ms keeps typing true, which blocks repeat
                    // signals. An interrupt from sendMessage ends the wait early.
                    Thread.sleep(TYPING_TIMER_LENGTH);
                } catch (Exception e) {
                    if(!e.getClass().equals(InterruptedException.class))
                        if (!e.getClass().equals(InterruptedException.class))
                            e.printStackTrace();

                } finally {
                    // Clears the flag on every outcome, including an interrupt or a socket error.
                    typing = false;
                }
            }
        };

        sleepingTyping.start();
    }


    //-------------------------------------------------- SELECTING FILES FROM GALLERY --------------------------------------//

    private void getActivityResult(ActivityResultEvent event) {

        // The picker dialog is closed whether or not the result is usable.
        if(loadingImageDialog!=null) {
            loadingImageDialog.dismiss();
        }

        // Cancelled or failed results send nothing.
        if(!event.isOK())
            return;

        switch (event.getRequestCode()) {
            // A picked image's URI is sent as a JPG message. The early return keeps the shared
            // captured-image path untouched.
            case SELECT_PHOTO:
                try {
                    Uri mSelectedImageFileUri = event.getReturnedData();

                    if (mSelectedImageFileUri != null) {
                        String filePath = mSelectedImageFileUri.toString();

                        sendMessage(Message.Type.JPG, filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!e.getClass().equals(InterruptedException.class))
                        e.printStackTrace();
                }
                return;
            // Only the camera result continues to the code after the switch; every other request
            // code returns.
            case TAKE_PHOTO:
                break;
            default:
                return;
        }

        // a stored captured image path is sent for TAKE_PHOTO only
        try {
            takenImagePath = sharedPreferencesHelper.getCapturedImagePath();

            // An empty stored path means there is no captured image waiting to be sent.
            if (TextUtils.isEmpty(takenImagePath)) {
                return;
            }

            String capturedImagePath = takenImagePath;
            String[] SplittedFilePath = capturedImagePath.split("file://");
            if (SplittedFilePath.length > 1) {
                capturedImagePath = SplittedFilePath[1];
            }

            //let the media scanner index the captured image
            MediaScannerConnection.scanFile(getActivity(), new String[]{capturedImagePath}, new String[]{"image/jpeg", "image/bmp", "image/gif", "image/jpg", "image/png"}, null);

            File capturedFile = new File(capturedImagePath);

            //we have to return the image to proper orientation in case it was taken in bad one
            ExifInterface exif = new ExifInterface(capturedFile.getPath());
            // Defaults to 1 when the tag is missing. sendMessage passes the value to
            // createImageMessage and then resets it.
            takenImageOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            Uri finalUri = Uri.fromFile(capturedFile);

            sendMessage(Message.Type.JPG, finalUri.toString());
            // Clears the path in memory and in preferences, so a later camera result cannot resend
            // the same capture.
            takenImagePath = "";

            sharedPreferencesHelper.storeCapturedImagePath("");
        } catch (Exception e) {
            if (!e.getClass().equals(InterruptedException.class))
                e.printStackTrace();
            else
                SentryHelper.logException("Exception while taking a photo",e,null,null);
        }
    }

    public boolean isEmoticonVisible() {
        return fl_emoticon.getVisibility() == View.VISIBLE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageListRefresh(ShouldRefreshMessageListEvent event) {
        // Every refresh hides the typing indicator first. Type 0 rebinds all rows, type 1 rebinds
        // one row (a null position stops after hiding), and any other type rebinds all.
        messageAdapter.setTypingMessageVisibility(false);
        if(event.getEventType()==0) {
            refreshMessageList();
        } else if(event.getEventType()==1) {
            Integer position = event.getPosition();
            if(position==null)
                return;

            refreshMessageListAtPosition(position);
        } else {
            refreshMessageList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNotificationClicked(NotificationClickedEvent event) {
        // Opening a notification drops any highlighted action icon.
        resetIconColor();
    }


    //-------------------------------------------------- EVENT BUS STUFF --------------------------------------//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEmoticonInput(EmoticonEvent event) {
        Emojicon emoticon = event.getEmojicon();
        // A null emojicon is the grid's backspace key and deletes from the input field.
        if(emoticon==null) {
            EmojiconsFragment.backspace(et_text);
        } else {
            EmojiconsFragment.input(et_text, emoticon);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void trackBuyStickers(BuyStickersEvent event) {
        // The tracked label carries the sticker pack title, with a price appended when the event
        // reports a purchase.
        if(!event.isHasPurchased()) {
            trackEvent("click", "buy stickers " + event.getTitle());
        } else {
            trackEvent("click", "buy stickers " + event.getTitle() + " $1.99");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayTypingMessage(TypingEvent event) {
        String sendersChatroom = event.getChatroomID();
        // Ignores signals when this chat has no room id or the signal is for another room.
        if (TextUtils.isEmpty(group.getChatroomId()) || !sendersChatroom.equals(group.getChatroomId())) {
            return;
        }
        stay_on_time = event.getStayOnTime();
        // A negative display time is treated as invalid and dropped.
        if (stay_on_time < 0) {
            return;
        }
        String sender = event.getSenderID();

        // Only the contact of this chat can show the indicator.
        if (!contactUser.getUid().equals(sender)) {
            return;
        }

        messageAdapter.setTypingMessageVisibility(true);

        // The interrupted thread exits through its catch without hiding, so only the latest
        // event's timer hides the indicator. Events at 0 and 1000 ms with 2000 ms each hide it at
        // 3000 ms.
        if(showTypingThread!=null)
            showTypingThread.interrupt();

        showTypingThread = new Thread() {
            public void run() {
                try {
                    // Reads the shared field when the thread runs, so a newer event's value
                    // applies to this sleep if it arrived first.
                    Thread.sleep(stay_on_time);
                    Runnable hideTyping = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                messageAdapter.setTypingMessageVisibility(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // The hide is handed to uiHandler, because this code runs on a background
                    // thread.
                    uiHandler.tryToPost(hideTyping);
                } catch (Exception e) {
                    if (!e.getClass().equals(InterruptedException.class))
                        e.printStackTrace();
                }
            }
        };
        showTypingThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSticker(StickerEvent event) {
        try {
            // The label is the image's file name; a name without "drawable/" throws here, the error
            // is reported and the sticker is still sent.
            trackEvent("send", event.getName().split("drawable/")[1]);
        } catch(Exception e) {
            reportFatalException("Getting sticker name",e);
        }

        // By default the sticker's URL is sent as a STICKER message.
        String msg = event.getUrl();
        Message.Type type = Message.Type.STICKER;

        // Contacts below app version 36 get a fixed TEXT message instead. A dialog explaining the
        // failure replaces any dialog still showing.
        if(contactUser.getAppVersion() < 36) {
            msg = getString(R.string.chat_stickerToOlderVersionMsg) + "https://play.google.com/store/apps/details?id=com.evnotec.messenger&hl=en";
            type = Message.Type.TEXT;

            if(stickerDialog!=null) {
                stickerDialog.dismiss();
            }

            stickerDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.chat_stickerFailedTitle)
                    .setMessage(contactUser.getDisplayName() + " " + getString(R.string.chat_stickerFailedMsg) + " " + contactUser.getDisplayName())
                    .create();

            stickerDialog.setCancelable(true);
            stickerDialog.setCanceledOnTouchOutside(true);
            stickerDialog.show();

            trackEvent("system", "sending sticker to older version");
        }
        // Sends either the sticker or the fallback text through the same path as typed messages.
        sendMessage(type,msg);
    }


    @Override
    protected String getScreenName() {
        // Screen name and category that the tracking base class uses for this fragment.
        return "/chatScreen";
    }

    @Override
    protected String getCategory() {
        return "chatActivity";
    }
}
