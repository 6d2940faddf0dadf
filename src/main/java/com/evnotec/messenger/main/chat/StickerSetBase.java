/*
 * Shows one sticker set in a grid and, while the set is locked, covers it with a dark overlay and
 * a buy button. newInstance packs the stickers, title and lock flag into the argument bundle,
 * onCreate reads them back, and onCreateView clears the lock when the set is stored as paid for
 * this user. Tapping buy opens a dialog that either posts a BuyStickersEvent to ask for a reward
 * video, or unlocks the set locally, stores the purchase and sends the settings to the server. The
 * fragment is registered on the EventBus only between onStart and onStop, so a VideoRewardEvent
 * removes the overlay only while the fragment is started.
 */
package com.evnotec.messenger.main.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.chat.busEvents.BuyStickersEvent;
import com.evnotec.messenger.main.chat.busEvents.VideoRewardEvent;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendSettingsTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerSetBase extends BaseFragment {

    /**
     * Inserted into the purchase dialog message with String.format when reward videos are off.
     */
    public static final String STICKERS_PRICE = "1.99";

    //Binds
    @Bind(R.id.gridview)
    protected GridView gridView;
    @Bind(R.id.dark_overlay)
    protected View darkOverlay;
    @Bind(R.id.btn_buy_sticker_set)
    protected Button btn_buy;

    private Object[][] stickers;
    private String title;
    private String myID;
    /**
     * Starts from the argument and is cleared in onCreateView once the set is stored as paid; the
     * value at onViewCreated is what the adapter receives.
     */
    private boolean isLocked;
    /**
     * Kept so that a repeated tap dismisses the previous dialog before a new one opens.
     */
    private AlertDialog payWindow;
    private AlertDialog freeService;

    /**
     * Server domain from appUtils, used both as the socket key and as an argument to
     * SendSettingsTask.
     */
    private String uri;
    private String userID;

    public static StickerSetBase newInstance(Object[][] _stickers, String _title, boolean _isLocked) {
        StickerSetBase fragment = new StickerSetBase();
        Bundle args = new Bundle();
        args.putSerializable("stickers", _stickers);
        args.putString("title", _title);
        args.putBoolean("isLocked", _isLocked);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // Set before the super call so the flag is already in place when BaseFragment.onCreate
        // runs.
        shouldTrack = false;
        super.onCreate(savedInstance);

        uri = appUtils.getDomain();
        myID = sharedPreferencesHelper.getUserID();

        // If there is no argument bundle, getArguments returns null and the catch is reached,
        // leaving stickers and title null and isLocked false.
        try {
            Bundle args = getArguments();
            stickers = (Object[][]) args.getSerializable("stickers");
            title = args.getString("title");
            isLocked = args.getBoolean("isLocked");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with unregister in onStop; events posted while the fragment is stopped do not
        // reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment_sticker_set_base, container, false);
        ButterKnife.bind(this, view);

        //free sticker set purchased
        boolean hasBeenUnlocked = sharedPreferencesHelper.getHasPaidStickerSet(myID, title);
        // The paid record is the one written by purchaseStickersWithoutVideos, so a set bought
        // earlier comes up unlocked each time the view is inflated again.
        if(isLocked && hasBeenUnlocked){
            isLocked = false;
        }

        // The overlay and button are only ever made visible here; an unlocked set keeps the
        // visibility they have in the layout.
        if (isLocked) {
            darkOverlay.setVisibility(View.VISIBLE);
            btn_buy.setVisibility(View.VISIBLE);
        }

        // With reward videos off, the button text changes to a plain purchase instead of keeping
        // its layout text.
        if(!sharedPreferencesHelper.isRewardVideoEnabled()){
            btn_buy.setText(getString(R.string.chat_stickersBuy));
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter receives isLocked after onCreateView may have cleared it.
        StickerSetAdapter stickerSetAdapter = new StickerSetAdapter(((Messenger) getActivity().getApplication()),
                stickers,
                isLocked,
                myID,
                title);

        gridView.setAdapter(stickerSetAdapter);
    }

    @Override
    public void onStop() {
        // Unregisters before the super call, mirroring the register that follows super.onStart.
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @OnClick(R.id.btn_buy_sticker_set)
    protected void btnBuyClick() {
        // Dismissing the old dialog first keeps repeated taps from stacking pay windows.
        if(payWindow != null){
            payWindow.dismiss();
        }

        if(!appUtils.isConnected()){
            displayNotConnected();
        }else {
            String dialogTitle = getString(R.string.chat_stickersBuyDialogTitle);
            String message = getString(R.string.chat_stickerRewardMessage);
            String button = getString(R.string.unlockNow);

            // Read once and captured in a final variable, so the positive button follows the
            // setting as it was when the dialog was built, even if the setting changes before the
            // tap.
            final boolean rewardVideoEnabled = sharedPreferencesHelper.isRewardVideoEnabled();
            if(!rewardVideoEnabled){
                dialogTitle = getString(R.string.chat_stickersBuyDialogTitle);
                message = getString(R.string.purchase_premium_service);

                message = String.format(message, STICKERS_PRICE);
                button = getString(android.R.string.yes);
            }

            EventBus bus = EventBus.getDefault();
            // Posted with false before the dialog is shown and before the user chooses; each
            // confirm path posts again with true.
            bus.post(new BuyStickersEvent(false, title));

            payWindow = new AlertDialog.Builder(getActivity())
                    .setTitle(dialogTitle)
                    .setMessage(message)
                    .setPositiveButton(button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(rewardVideoEnabled){
                                purchaseStickersWithVideos();
                            }else{
                                purchaseStickersWithoutVideos();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog; nothing is posted or stored.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            payWindow.setCancelable(true);
            payWindow.setCanceledOnTouchOutside(true);
            payWindow.show();
        }
    }

    /**
     * Only posts the request with true; the overlay stays until a matching VideoRewardEvent
     * reaches handleRewardVideoWatched.
     */
    private void purchaseStickersWithVideos(){
        EventBus bus = EventBus.getDefault();
        bus.post(new BuyStickersEvent(true, title));
    }

    /**
     * Unlocks at once: hides the overlay, shows the free-service notice, saves the set under myID
     * so onCreateView keeps it unlocked later, then sends the updated paid list to the server.
     */
    private void purchaseStickersWithoutVideos(){
        removeOverlay();
        displayFreeService();

        // Stored before emitSettings because the task reads getPaidStickerSets(myID), which must
        // already include this title.
        sharedPreferencesHelper.storePaidStickerSet(myID, title);
        //make changes on server
        emitSettings();

        EventBus bus = EventBus.getDefault();
        bus.post(new BuyStickersEvent(true, title));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRewardVideoWatched(VideoRewardEvent event){
        // Every started StickerSetBase receives the event, so the title check limits the unlock to
        // the set that was rewarded.
        if(event.getStickerSetTitle().equals(title)){
            removeOverlay();
        }
    }

    private void removeOverlay(){
        darkOverlay.setVisibility(View.GONE);
        btn_buy.setVisibility(View.GONE);

        enableStickers();
    }

    private void displayFreeService(){
        if(freeService != null){
            freeService.dismiss();
        }

        String message = getString(R.string.free_premium_service);

        freeService = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.chat_stickersBuyFree)
                .setMessage(message)
                .create();
        freeService.setCancelable(true);
        freeService.setCanceledOnTouchOutside(true);
        freeService.show();
    }

    /**
     * Only the children the grid currently holds are enabled, and each of them is cast to
     * ImageView.
     */
    private void enableStickers() {
        for (int i = 0; i < gridView.getChildCount(); i++) {
            ((ImageView) gridView.getChildAt(i)).setEnabled(true);
        }
    }

    /**
     * Changes the title used for lookups and events but not the argument bundle, so a recreated
     * fragment reads the original title again in onCreate.
     */
    public void setTitle(String _title) {
        title = _title;
    }

    public String getTitle() {
        return title;
    }

    public void setStickers(Object[][] _stickers) {
        stickers = _stickers;
    }

    public Object[][] getStickers() {
        return stickers;
    }

    /**
     * Sends the full set of settings from sharedPreferencesHelper, not only the sticker change,
     * through the socket keyed by uri.
     */
    private void emitSettings(){
        SocketManager socketManager = SocketManager.getInstance(getActivity().getApplicationContext());
        socketManager.executeSocketTask(uri, new SendSettingsTask(sharedPreferencesHelper,
                uri,
                sharedPreferencesHelper.getLanguageSetting(myID),
                sharedPreferencesHelper.getDisplayLanguageSetting(),
                sharedPreferencesHelper.getHideMeFromSearch(myID),
                sharedPreferencesHelper.getIsPremiumUser(myID),
                sharedPreferencesHelper.getPaidStickerSets(myID)));
    }
}
