/*
 * Runs the chat screen for one contact inside an activity that implements ChatContainer: it shows
 * the container's message list, sends text, stickers, picked images and camera photos, and shows
 * or hides a typing indicator. Outgoing content goes through sendMessage, which builds a Message,
 * gives a copy to the socket layer, appends the original to the adapter and stores it. Bus events
 * (typing, emoticon input, stickers, chatroom arrival, history loads) arrive only between onStart
 * and onStop, while the fragment is registered on the default EventBus. Two kinds of background
 * thread share fields with the main thread: one clears mTyping after a typing notice is sent, and
 * the other hides the typing bar after a delay taken from the event. showEmoticonGrid and
 * hideEmoticonGrid resize the input row and the emoticon/sticker panel together.
 */
package com.evnotec.messenger.main.chat;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.main.ActivityResultEvent;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.chat.busEvents.BuyStickersEvent;
import com.evnotec.messenger.main.chat.busEvents.EmoticonEvent;
import com.evnotec.messenger.main.chat.busEvents.LoadedFromHistoryEvent;
import com.evnotec.messenger.main.chat.busEvents.OpenStickersEvent;
import com.evnotec.messenger.main.chat.busEvents.StickerEvent;
import com.evnotec.messenger.main.chat.busEvents.TypingEvent;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.UserProfile;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.ChatroomArrivedEvent;
import com.evnotec.messenger.sockets.socketTasks.SendMessageTask;
import com.evnotec.messenger.sockets.socketTasks.SendTypingTask;
import com.evnotec.messenger.utils.PermissionHelper;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ChatFragment extends BaseFragment {
    private String chatroomID;
    private MessageAdapter messageAdapter;
    private File photoFile;
    /**
     * Request codes for the activity's startActivityForResult; the results come back through
     * getActivityResult, which switches on these values.
     */
    public static final int SELECT_PHOTO = 100;
    public static final int TAKE_PHOTO = 101;
    private int contactAppVersion;
    /**
     * Permission request codes matched in onRequestPermissionsResult; they differ from the photo
     * request codes above.
     */
    private final int PERMISSIONS_PICK_PHOTO = 200;
    private final int PERMISSIONS_OPEN_CAMERA = 201;
    private Contact contact;
    private String takenImagePath;
    private UserProfile contactProfile;
    /**
     * EXIF orientation of the last camera photo, passed to prepareImageForSending and then set to
     * -1; a picked image uses 0 if no image was sent before, and -1 after that.
     */
    private int takenImageOrientation;
    /**
     * Set on the main thread when a typing notice starts and cleared by emitTyping's thread, so at
     * most one notice is pending at a time.
     */
    private boolean mTyping;
    /**
     * Time in ms that emitTyping's thread sleeps after a notice, holding mTyping true so that
     * keystrokes during that time send nothing.
     */
    private static final int TYPING_TIMER_LENGTH = 1500;
    private static final int TYPING_DELTA = 500;
    private Thread sleepingTyping = null;
    private String uri;
    private Thread showTypingThread = null;
    /**
     * Delay in ms from the latest TypingEvent; Show_Typing_Thread reads it when it starts
     * sleeping.
     */
    private int stay_on_time = 0;
    private LinearLayoutManager linearLayoutManager;
    private boolean emoticonGridShowing;
    /**
     * Armed by checkIfHistoryAble once the list has scrolled past its first item, and consumed in
     * onScrolled when the top is reached, so history is appended once for each scroll away from
     * the top and back.
     */
    private boolean historyScroll;
    private Handler mainHandler;
    private AlertDialog stickerDialog;
    private ProgressDialog loadingImageDialog;
    @Bind(R.id.newMsgField) protected RelativeLayout rl_newMsgField;
    @Bind(R.id.rv_messages) protected RecyclerView rv_messages;
    @Bind(R.id.emoticon_frame) protected FrameLayout fl_emoticon;
    @Bind(R.id.typing) protected LinearLayout ll;
    @Bind(R.id.ibtn_emoticons) protected ImageButton ibtn_emoticon;
    @Bind(R.id.ibtn_keyboard) protected ImageButton ibtn_keyboard;
    @Bind(R.id.ibtn_image) protected ImageButton ibtn_image;
    @Bind(R.id.ibtn_camera) protected ImageButton ibtn_camera;
    @Bind(R.id.text) protected EmojiconEditText et_text;
    @Bind(R.id.ibtn_send) protected ImageButton ibtn_send;

    @Override
    public void onCreate(Bundle savedInstance) {
        // Assigned before super.onCreate so the values are already set when the base class's
        // onCreate runs.
        shouldTrack = true;
        screenName = "/chatScreen";
        category ="chatActivity";
        super.onCreate(savedInstance);
        uri = appUtils.getDomain();
        // Bound to the main looper so background threads can post view changes through it.
        mainHandler = new Handler(getActivity().getMainLooper());
        historyScroll = false;
    }

    @Override
    public void  onAttach(Context context){
        super.onAttach(context);

        // Only a ChatContainer host gets its icon reset; onCreateView casts the activity to
        // ChatContainer without checking, so any other host fails there.
        if(context instanceof ChatContainer)
            ((ChatContainer)context).resetChatIcon();
    }

    /*
     * Hides the typing indicator once stay_on_time has passed.
     */
    private class Show_Typing_Thread extends Thread {
        /**
         * Sleeps stay_on_time ms and then posts a hide of the bar to the main thread; an interrupt
         * during the sleep skips the post, which is how displayTypingBar cancels an older timer.
         * Example: events at 0 ms and 1000 ms, each with 1500: the first thread is interrupted at
         * 1000, and the bar hides at about 2500.
         */
        public void run() {
            try {
                sleep(stay_on_time);
                Runnable changeTyping = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the bound field is null, the bar is looked up again from the
                            // fragment's current view; with no view, or no such child, nothing is
                            // hidden.
                            if (ll == null) {
                                if (getView() == null)
                                    return;

                                ll = (LinearLayout) getView().findViewById(R.id.typing);

                                if (ll == null)
                                    return;
                            }
                            ll.setVisibility(LinearLayout.GONE);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };

                mainHandler.post(changeTyping);
            } catch (Exception e) {
                // Interruption is the expected way to cancel, so only other exceptions are
                // printed.
                if(!e.getClass().equals(InterruptedException.class))
                    e.printStackTrace();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.chat_fragment_chat, container, false);
        // Binding must come before the lines below, which use rv_messages and et_text.
        ButterKnife.bind(this, view);
        // chatroomID may be null or empty here; sendMessage and handleChatroomArrived fill it in
        // later.
        chatroomID = ((ChatContainer)getActivity()).getChatroomId();
        contact = ((ChatContainer)getActivity()).getContact();
        // With no contact, contactAppVersion keeps its default of 0, which sendSticker treats as
        // an older version.
        if(contact!=null)
            contactAppVersion = contact.getAppVersion();
        contactProfile = ((ChatContainer)getActivity()).getContactProfile();

        rv_messages.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps the newest messages at the bottom when the list is shorter
        // than the screen.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rv_messages.setLayoutManager(linearLayoutManager);
        // Starts empty; onResume loads the container's messages into it.
        messageAdapter = new MessageAdapter(new ArrayList<Message>(), (Messenger) getActivity().getApplication());
        rv_messages.setAdapter(messageAdapter);
        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first change that leaves text in the field while mTyping is false sends
                // a notice; this includes deletions that leave the field non-empty.
                if (et_text.getText().length() != 0 && !mTyping) {
                    mTyping = true;
                    emitTyping();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Action 1 is MotionEvent.ACTION_UP: lifting a finger on the field closes an open
                // panel, and returning false lets the field still place the cursor and open the
                // keyboard.
                if (1 == event.getAction() && fl_emoticon.getVisibility() == View.VISIBLE)
                    hideEmoticonGrid();
                return false;
            }
        });

        rv_messages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While something has focus, a touch on the list first closes the keyboard if it
                // is taking input, and otherwise closes an open emoticon panel.
                if (getActivity().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isAcceptingText()) {
                        imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
                    }
                    else if (fl_emoticon.getVisibility() == View.VISIBLE)
                        hideEmoticonGrid();
                }
                // Returning false keeps normal list scrolling and item touches working.
                return false;
            }
        });

        rv_messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs at every scroll-state change, so the history flag is armed as soon as a
                // scroll leaves item 0 out of first place.
                checkIfHistoryAble();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        rv_messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first visible row must be item 0 with its top edge exactly at 0, and the
                // flag must be armed. Example: scroll down to item 5 (flag armed), then back to
                // item 0 at offset 0, and history is appended once; later onScrolled calls at the
                // top do nothing until the flag is armed again.
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int topRowVerticalPosition =
                        (rv_messages.getChildAt(0) == null) ? 0 : rv_messages.getChildAt(0).getTop();
                if(firstVisibleItem == 0 && topRowVerticalPosition == 0 && historyScroll){
                    ((ChatContainer)getActivity()).appendHistory();
                    ((ChatContainer)getActivity()).repositionMessages();
                    historyScroll = false;
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here is paired with unregistering in onStop, so bus events reach the
        // fragment only while it is started.
        EventBus.getDefault().register(this);

        // A result left as a sticky event, for example while a chooser or camera activity was in
        // front, is handled once and then removed so the next onStart does not handle it again.
        ActivityResultEvent are = EventBus.getDefault().getStickyEvent(ActivityResultEvent.class);
        if(are != null){
            getActivityResult(are);
            EventBus.getDefault().removeStickyEvent(are);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Closes the "Loading image" dialog from openImagePicker when the fragment comes back,
        // also when the chooser was cancelled.
        if(loadingImageDialog != null && loadingImageDialog.isShowing()){
            loadingImageDialog.dismiss();
        }

        // The adapter is reloaded from the container's messages on every resume, then scrolled to
        // its end.
        messageAdapter.setData(((ChatContainer)getActivity()).messages);
        rv_messages.smoothScrollToPosition(messageAdapter.getItemCount());
        // A sticky OpenStickersEvent opens the sticker panel with the event's title, and is then
        // removed so it opens only once.
        OpenStickersEvent openStickersEvent = EventBus.getDefault().getStickyEvent(OpenStickersEvent.class);

        if(openStickersEvent != null){
            showEmoticonGrid(true, openStickersEvent.getTitle());
            EventBus.getDefault().removeStickyEvent(openStickersEvent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause(){
        super.onPause();
        try {
            // The panel and keyboard are closed on pause; exceptions are printed and not rethrown,
            // so pausing always completes.
            hideEmoticonGrid();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null){
                imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed(){

        // Same layout reset as hideEmoticonGrid except that emoticonGridShowing is left as it is;
        // the null check covers a call when no view is bound.
        if(fl_emoticon != null && fl_emoticon.getVisibility() == View.VISIBLE){
            int height = dpToPx(98);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, height);
            fl_emoticon.setVisibility(View.GONE);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_newMsgField.setLayoutParams(p);
            et_text.setVisibility(View.VISIBLE);
            ibtn_send.setVisibility(View.VISIBLE);
        }
    }

    private void checkIfHistoryAble(){
        // Sets the flag only for a first visible position above 0; nothing here clears it.
        if(linearLayoutManager.findFirstVisibleItemPosition() > 0)
            historyScroll = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_PICK_PHOTO: {
                // An empty grantResults array, as from a cancelled request, is treated as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();

                } else {
                    Toast.makeText(getActivity(), "READ EXTERNAL STORAGE permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case PERMISSIONS_OPEN_CAMERA:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(getActivity(), "CAMERA permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                // Codes other than the two above go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick  (R.id.ibtn_send) protected void sendTextMsg() {
        // Whitespace-only input is not sent, but the field is cleared in both cases.
        String text = et_text.getText().toString().trim();
        if (!text.isEmpty()) {
            sendMessage(Message.Type.TEXT, text);
            eventHelper.trackEvent("send", "Text");
        }
        et_text.setText("");
    }

    @OnClick(R.id.ibtn_emoticons)
    protected void ibtnEmoticonClick(){
        showEmoticonGrid(false, null);
    }

    @OnClick(R.id.ibtn_keyboard)
    protected void ibtnKeyboardClick(){
        if(fl_emoticon.getVisibility()==View.VISIBLE){
            hideEmoticonGrid();
        }
        et_text.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED makes the keyboard open even though the request comes from a button tap
        // rather than the field itself.
        imm.showSoftInput(et_text, InputMethodManager.SHOW_FORCED);
    }

    @OnClick(R.id.ibtn_sticekrs)
    protected void ibtnStickersClick(){
        showEmoticonGrid(true, null);
    }

    @OnClick(R.id.ibtn_image)
    protected void ibtnImageClick(){
        // When the helper returns false, the picker opens later from onRequestPermissionsResult
        // under PERMISSIONS_PICK_PHOTO, if the permission is granted there.
        if(PermissionHelper.checkOrRequestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSIONS_PICK_PHOTO))
            openImagePicker();
    }

    private void openImagePicker() {
        // The dialog is closed by onResume or getActivityResult, whichever runs first.
        loadingImageDialog = ProgressDialog.show(getActivity(), "", "Loading image", false);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Started on the activity, so the result is matched by SELECT_PHOTO in
            // getActivityResult rather than in this fragment's own result callback.
            getActivity().startActivityForResult(
                    Intent.createChooser(intent, "Choose an image"),
                    SELECT_PHOTO
            );
            eventHelper.trackEvent("send", "Image");
        }
    }

    @OnClick(R.id.ibtn_camera)
    protected void ibtnCameraClick(){
        if(PermissionHelper.checkOrRequestPermission(this, Manifest.permission.CAMERA, PERMISSIONS_OPEN_CAMERA))
            openCamera();
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Cleared first; an IOException from createImageFile leaves it null, and then the
            // camera is not started.
            photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // The camera app writes the full-size photo to this file URI.
                Uri takenImageUri = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takenImageUri);

                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivityForResult(takePictureIntent, TAKE_PHOTO);
                    takenImagePath = takenImageUri.toString();
                    // The URI string is also kept in shared preferences, and the TAKE_PHOTO
                    // handling reads it back from there rather than from the field.
                    sharedPreferencesHelper.storeCapturedImagePath(takenImagePath);
                    eventHelper.trackEvent("send", "Camera image");
                }
            }
        }
    }

    public void showEmoticonGrid(final boolean stickers, String stickerTitle){
        emoticonGridShowing = true;
        if(stickers)
            setStickersFragment(stickerTitle);
        else
            setEmoticonFragment(false);
        // Layout changes wait 200 ms when the keyboard was just hidden, and run at once otherwise.
        int delay = 0;

        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
                delay = 200;
            }
        }

        // This local handler shadows the field of the same name; both post to the main looper.
        Handler mainHandler = new Handler(getActivity().getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(stickers) {
                    et_text.setVisibility(View.GONE);
                    ibtn_send.setVisibility(View.GONE);
                }

                int height;
                // The input row is 35dp tall for stickers, with the text field and send button
                // hidden, and 98dp for emoticons.
                if (stickers)
                    height = dpToPx(35);
                else
                    height = dpToPx(98);

                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, height);
                // Placing the row above the panel stacks the two: panel at the bottom, row on top
                // of it.
                p.addRule(RelativeLayout.ABOVE, R.id.emoticon_frame);
                rl_newMsgField.setLayoutParams(p);
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                ViewGroup.LayoutParams params = fl_emoticon.getLayoutParams();
                // The panel takes half the screen height, minus the row height for emoticons.
                // Example: 1920 px screen and a 98dp row of 245 px give 960 for stickers and 960 -
                // 245 = 715 for emoticons.
                if(stickers)
                    params.height = size.y/2;
                else
                    params.height = size.y/2 - height;
                // The height is changed on the existing params object, and making the panel
                // visible brings it into the new layout.
                fl_emoticon.setVisibility(View.VISIBLE);

                if(!stickers) {
                    et_text.setVisibility(View.VISIBLE);
                    ibtn_send.setVisibility(View.VISIBLE);
                }

            }
        }, delay);
    }

    private void hideEmoticonGrid(){
        emoticonGridShowing = false;
        int height = dpToPx(98);
        // Restores the 98dp row at the bottom of the parent, with the panel gone.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, height);
        et_text.setVisibility(View.VISIBLE);
        ibtn_send.setVisibility(View.VISIBLE);
        fl_emoticon.setVisibility(View.GONE);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_newMsgField.setLayoutParams(p);
    }

    private void setStickersFragment(String title){
        // replace keeps a single panel fragment in the frame, swapping out any emoticon grid.
        getFragmentManager().beginTransaction()
                .replace(R.id.emoticon_frame, StickersFragment.newInstance(title))
                .commit();
    }

    private void setEmoticonFragment(boolean useSystemDefault){
        // Called from the main thread, this runnable runs at once, before the transaction below.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ibtn_send.setVisibility(View.VISIBLE);
                et_text.setVisibility(View.VISIBLE);
            }
        });
        getFragmentManager().beginTransaction()
                .replace(R.id.emoticon_frame, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by xdpi, the screen's horizontal pixel density, over 160. Example: 98dp at an
        // xdpi of 320 is 98 * 2 = 196 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    private File createImageFile() throws IOException {
        String imageName="";
        // A counter stored per myID is raised by one for each new photo. Example: counter 7 gives
        // 8.jpg; if that exists, then 8(1).jpg, 8(2).jpg and so on.
        int imageID = sharedPreferencesHelper.getCurrentImageID(myID);
        imageID++;
        File photoDir = new File(Environment.getExternalStorageDirectory(), "messengerGallery");
        photoDir.mkdirs();
        imageName = String.valueOf(imageID) + ".jpg";
        File imageFile = new File(photoDir, imageName);
        photoDir.setReadable(true);
        photoDir.setWritable(true);
        int num = 0;
        while(imageFile.exists()){
            num++;
            imageName = String.valueOf(imageID) + "(" + String.valueOf(num) + ").jpg";
            imageFile = new File(photoDir, imageName);
        }
        // The raised counter is saved before the camera writes anything to the file.
        sharedPreferencesHelper.storeCurrentImageID(myID, imageID);
        return imageFile;
    }

    private void sendMessage(Message.Type type, String msg) {
        // When offline, a notice is shown and nothing is sent, shown or stored.
        if(!appUtils.isConnected()) {
            displayNotConnected();
            return;
        }

        // Without a chatroom id, the container looks up the stored chatroom shared with this
        // contact once; it does not wait for one to arrive.
        if(chatroomID == null || chatroomID.isEmpty()){
            chatroomID = ((ChatContainer)getActivity()).waitForChatroom();
        }

        try {
            Message message = new Message();
            Uri imageUri = null;
            // The current UTC time is used as both the local and the sender time.
            message.setLocalTime(new DateTime(DateTimeZone.UTC).toDate());
            message.setSenderTime(message.getLocalTime());
            // The random id is the message id, is passed to prepareImageForSending, and becomes
            // the key in outgoing_index_map.
            String uuid = UUID.randomUUID().toString();
            message.setMid(uuid);
            message.setChatroom(((ChatContainer)getActivity()).getChatroom());
            message.setSender(((ChatContainer)getActivity()).getMemberMe());
            message.setReceiver(((ChatContainer)getActivity()).getMemberContact());
            message.setType(type);
            if (type.equals(Message.Type.PNG) || type.equals(Message.Type.JPG)) {
                imageUri = Uri.parse(msg);
                // For images, the text that is sent is what prepareImageForSending returns for the
                // URI, not the URI itself.
                msg = appUtils.prepareImageForSending(imageUri, uuid, takenImageOrientation);
                takenImageOrientation = -1;
            }

            message.setText(msg);

            // Interrupting the typing thread ends its sleep early, and its finally block clears
            // mTyping, so the next keystroke can send a new notice.
            if (sleepingTyping != null)
                sleepingTyping.interrupt();

            // The socket task gets a copy, so the later setText with the local path changes only
            // the displayed and stored message.
            SocketManager.getInstance(getActivity()).executeSocketTask(uri, new SendMessageTask(uri, copyMessage(message)));
            if(type.equals(Message.Type.JPG) || type.equals(Message.Type.PNG)){
                String imagePath = appUtils.getRealPath2(imageUri);

                if(imagePath == null)
                    imagePath = appUtils.getRealPathFromURI_online(imageUri);

                if(imagePath == null)
                    imagePath = appUtils.getRealPathFromURI(imageUri);

                if(imagePath == null && imageUri != null){
                    String[] splitPath = imageUri.toString().split("file://");
                    if (splitPath.length > 1)
                        imagePath = splitPath[1];
                }
                message.setText(imagePath);
            }

            // The adapter position is stored under the message id in the container's
            // outgoing_index_map.
            int position = messageAdapter.append(message);
            ((ChatContainer)getActivity()).outgoing_index_map.put(message.getMid(), position);
            rv_messages.smoothScrollToPosition(messageAdapter.getItemCount());
            // Stored after it is shown; any exception above is printed and swallowed, so a message
            // already given to the socket may be missing from the list or storage.
            message.insert();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Message copyMessage(Message message){
        // Copies every field that sendMessage sets, plus the server time.
        Message copyM = new Message();
        copyM.setServerTime(message.getServerTime());
        copyM.setLocalTime(message.getLocalTime());
        copyM.setSenderTime(message.getSenderTime());
        copyM.setMid(message.getMid());
        copyM.setChatroom(message.getChatroom());
        copyM.setSender(message.getSender());
        copyM.setReceiver(message.getReceiver());
        copyM.setType(message.getType());
        copyM.setText(message.getText());
        return copyM;
    }

    public void updateList(){
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Event listeners
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChatroomArrived(ChatroomArrivedEvent event) {
        // The event's chatroom is used only when the contacts match as chatroom members and no id
        // is set yet; an existing id is never replaced.
        if(contact!=null) {
            if (contact.asChatroomMember().equals(event.getContact().asChatroomMember())) {
                if (chatroomID == null || chatroomID.isEmpty()) {
                    chatroomID = event.getChatroomID();
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEmoticonInput(EmoticonEvent event) {
        Emojicon emojicon = event.getEmojicon();
        // A null emojicon means delete one character from the field.
        if (emojicon == null) {
            EmojiconsFragment.backspace(et_text);
        } else {
            EmojiconsFragment.input(et_text, emojicon);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void historyMessagesLoadaed(LoadedFromHistoryEvent event) {
        messageAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void trackBuyStickers(BuyStickersEvent event){
        // Unpurchased packs are tracked with their title; purchased ones are tracked with a price
        // label only when reward video is disabled, and otherwise not at all.
        if(!event.isHasPurchased())
            eventHelper.trackEvent("click", "buy stickers " + event.getTitle());
        else if(!sharedPreferencesHelper.isRewardVideoEnabled()){
            eventHelper.trackEvent("click", "buy stickers " + event.getTitle()  + " $1.99");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayTypingBar(TypingEvent event){
        String chatID = event.getChatroomID();
        // Events for other chatrooms, with a negative stay time, or from senders other than this
        // contact are ignored; while chatroomID is null, no event matches.
        if(chatID.equals(chatroomID)){
            stay_on_time = event.getStayOnTime();
            if(stay_on_time >= 0) {
                String from = event.getSenderID();
                if(contact.getUid().equals(from)) {
                    ll.setVisibility(LinearLayout.VISIBLE);

                    // Restarts the hide timer; interrupting the old thread cancels its pending
                    // hide.
                    if (showTypingThread != null)
                        showTypingThread.interrupt();

                    showTypingThread = new Show_Typing_Thread();
                    showTypingThread.start();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSticker(StickerEvent event){
        try {
            // The label is the text after "drawable/" in the name; a name without it throws, the
            // error is reported, and the sticker is still sent.
            String eventLabel = event.getName().split("drawable/")[1];
            eventHelper.trackEvent("send", eventLabel);
        }
        catch(Exception e){
            eventHelper.reportFatalException("Getting sticker name", e);
        }
        String msg = event.getUrl();
        Message.Type type = Message.Type.STICKER;
        // Contacts on app versions below 36 can't display stickers
        if (contactAppVersion < 36) {
            // For such contacts a text message is sent instead, and a dialog explains why; an
            // earlier dialog is closed first so only one is shown.
            msg = getString(R.string.chat_stickerToOlderVersionMsg) +
                "https://play.google.com/store/apps/details?id=com.evnotec.messenger&hl=en";
            type = Message.Type.TEXT;
            if(stickerDialog!=null)
                stickerDialog.dismiss();
            stickerDialog = new AlertDialog.Builder(getActivity())
            .setTitle(R.string.chat_stickerFailedTitle)
            .setMessage(contact.getDisplayName() + " " + getString(R.string.chat_stickerFailedMsg1) + " " +
            contact.getDisplayName()).create();
            stickerDialog.setCancelable(true);
            stickerDialog.setCanceledOnTouchOutside(true);
            stickerDialog.show();
            eventHelper.trackEvent("system", "sending sticker to older version");
        }
        sendMessage(type, msg);
    }

    public void getActivityResult(ActivityResultEvent arE){
        // The loading dialog is closed whatever the result; results that are not OK do nothing
        // more.
        if(loadingImageDialog != null)
            loadingImageDialog.dismiss();

        if(arE.isOK()) {
            switch (arE.getRequestCode()) {
                case SELECT_PHOTO:
                    try{
                        Uri imageUri = arE.getReturnedData();
                        // A null returned URI sends nothing.
                        if(imageUri!=null) {
                            String path = imageUri.toString();
                            sendMessage(Message.Type.JPG, path);
                        }
                        break;
                    }
                    catch(Exception e){
                        e.printStackTrace();
                        if(!e.getClass().equals(InterruptedException.class))
                            e.printStackTrace();
                        break;
                    }
                case TAKE_PHOTO:
                    try {
                        takenImagePath = sharedPreferencesHelper.getCapturedImagePath();
                        String path = takenImagePath;
                        String[] splitPath = path.split("file://");
                        if (splitPath.length > 1)
                            path = splitPath[1];

                        // The scan adds the photo to the device's media store; no completion
                        // callback is used.
                        MediaScannerConnection.scanFile(getActivity(),
                                new String[]{path}, new String[]{
                                        "image/jpeg", "image/bmp", "image/gif", "image/jpg", "image/png"},
                                null);
                        File f = new File(path);
                        ExifInterface exif = new ExifInterface(f.getPath());
                        // The orientation is read before sending because sendMessage passes
                        // takenImageOrientation to prepareImageForSending.
                        takenImageOrientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                        sendMessage(Message.Type.JPG,takenImagePath);
                        // The stored path is cleared after sending so it is not used again.
                        takenImagePath = "";
                        sharedPreferencesHelper.storeCapturedImagePath(takenImagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(!e.getClass().equals(InterruptedException.class))
                            e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void addMessage(){

        // After refreshing and scrolling, a typing bar is closed at once and its pending timer
        // cancelled, but only if a timer thread was ever started.
        messageAdapter.notifyDataSetChanged();

        rv_messages.smoothScrollToPosition(messageAdapter.getItemCount());
        if (showTypingThread != null) {
            showTypingThread.interrupt();

            ll.setVisibility(LinearLayout.GONE);
        }
    }

    private void emitTyping() {
        sleepingTyping = new Thread() {
            @Override
            public void run() {
                try {

                    // The notice is sent from this thread, not the main thread, and the thread
                    // then sleeps for TYPING_TIMER_LENGTH.
                    SocketManager.getInstance(getActivity()).executeSocketTask(uri, new SendTypingTask(uri, myID, chatroomID, 2000));

                    sleep(TYPING_TIMER_LENGTH);

                } catch (Exception e) {
                    if(!e.getClass().equals(InterruptedException.class) && !e.getClass().equals(InterruptedException.class))
                        e.printStackTrace();
                } finally {
                    // Runs after a full sleep, an interrupt or a failure, so mTyping is always
                    // released.
                    mTyping = false;
                }
            }
        };

        sleepingTyping.start();
    }

    public boolean isEmoticonVisible(){
        // Reads only the panel's visibility, not emoticonGridShowing.
        if(fl_emoticon.getVisibility()==View.VISIBLE)
            return true;
        return false;
    }
}
