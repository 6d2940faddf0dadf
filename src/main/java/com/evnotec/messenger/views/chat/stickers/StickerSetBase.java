/*
 * Fragment that shows one sticker set as a grid, with a dark overlay and a buy button while the
 * set is locked. newInstance packs the set table, title and locked flag into the arguments Bundle,
 * and onCreate unpacks them. onCreateView clears the lock if a purchase is already stored for
 * myID, and onViewCreated hands the resulting flag to a StickerSetAdapter. Pressing buy posts an
 * unpurchased BuyStickersEvent and opens a confirm dialog. Confirming unlocks the grid, records
 * the purchase locally, sends the full settings over the socket and posts a purchased
 * BuyStickersEvent.
 */
package com.evnotec.messenger.views.chat.stickers;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendSettingsTask;
import com.evnotec.messenger.views.BaseFragment;
import com.evnotec.messenger.views.chat.busEvents.BuyStickersEvent;


import org.greenrobot.eventbus.EventBus;

public class StickerSetBase extends BaseFragment {

    /**
     * Only used as text inserted into the purchase_premium_service format string of the buy
     * dialog.
     */
    public static final String STICKERS_PRICE = "1.99";

    @BindView(R.id.gridview)
    protected GridView gridView;
    @BindView(R.id.dark_overlay)
    protected View darkOverlay;
    @BindView(R.id.btn_buy_sticker_set)
    protected Button btn_buy;

    /**
     * Kept so that another tap on buy dismisses the previous dialog before a new one is shown.
     */
    private AlertDialog payWindow;
    /**
     * Kept for the same reason as payWindow: each purchase dismisses any earlier notice before
     * showing a new one.
     */
    private AlertDialog freeService;

    private boolean isLocked;
    private String title;
    private Object[][] stickers;

    /**
     * Arguments go through a Bundle so they survive fragment re-creation; the table is stored with
     * putSerializable, which works because an array whose elements are Integer and String is
     * serializable.
     */
    public static StickerSetBase newInstance(Object[][] stickers, @NonNull String title, boolean isLocked){
        StickerSetBase fragment = new StickerSetBase();
        Bundle bundle = new Bundle();
        bundle.putSerializable("stickers", stickers);
        bundle.putString("title", title);
        bundle.putBoolean("isLocked", isLocked);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while reading arguments, such as a null Bundle, is only printed; the fields
        // then keep their defaults: null stickers and title, and unlocked.
        try {
            Bundle bundle = getArguments();
            stickers = (Object[][]) bundle.getSerializable("stickers");
            title = bundle.getString("title");
            isLocked = bundle.getBoolean("isLocked");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        // The title read from the arguments is the lookup key; myID comes from BaseFragment. The
        // views used below must already be bound when super.onCreateView returns.
        boolean hasPaidStickerSet = sharedPreferencesHelper.getHasPaidStickerSet(myID, title);
        if(isLocked && hasPaidStickerSet){
            // User has paid for the set
            isLocked = false;
        }
        // The overlay and button are only ever made visible here; otherwise they keep the
        // visibility set in the layout.
        if(isLocked) {
            darkOverlay.setVisibility(View.VISIBLE);
            btn_buy.setVisibility(View.VISIBLE);
        }
        btn_buy.setText(getString(R.string.chat_stickersBuy));
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter receives isLocked after it may have been cleared, so a paid set's stickers
        // are enabled from the first draw. The cast requires the Application to be a Messenger.
        gridView.setAdapter(new StickerSetAdapter((Messenger) getActivity().getApplication(), stickers, isLocked, myID, title));
    }

    @OnClick(R.id.btn_buy_sticker_set)
    protected void btnBuyClick(){
        // Prevents dialogs from stacking when the button is tapped repeatedly.
        if(payWindow != null){
            payWindow.dismiss();
        }
        // Without a connection, nothing is posted and no dialog is built.
        if(handleConnectionCheck()) {
            // This local title is the dialog heading and shadows the field, so the event below
            // uses this.title to carry the set name.
            String title  = getString(R.string.chat_stickersBuyDialogTitle);
            String format = getString(R.string.purchase_premium_service);
            String message = String.format(format, STICKERS_PRICE);
            String okButton = getString(android.R.string.yes);
            // Posted with false as soon as the dialog opens, before the user confirms or cancels.
            EventBus.getDefault().post(new BuyStickersEvent(false, this.title));
            payWindow = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            purchaseStickersWithoutVideos();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog; no event is posted and nothing is stored.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).create();
            payWindow.setCancelable(true);
            payWindow.setCanceledOnTouchOutside(true);
            payWindow.show();
        }
    }

    /**
     * Order matters: the purchase is stored before emitSettings, so the paid-sets list it reads
     * already contains this title, and the purchased event is posted last.
     */
    private void purchaseStickersWithoutVideos(){
        removeOverlay();
        displayFreeService();
        sharedPreferencesHelper.storePaidStickerSet(myID, title);
        emitSettings();
        // Notify that user has purchased (paid) a set of stickers
        EventBus.getDefault().post(new BuyStickersEvent(true, title));
    }

    private void removeOverlay(){
        darkOverlay.setVisibility(View.GONE);
        btn_buy.setVisibility(View.GONE);
        // Child views already drawn were disabled, so they are enabled in place; views drawn later
        // take their state from StickerSetAdapter's own preference check.
        enableStickers();
    }

    private void displayFreeService(){
        if(freeService != null){
            freeService.dismiss();
        }
        freeService = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.chat_stickersBuyFree)
                .setMessage(getString(R.string.free_premium_service))
                .create();
        freeService.setCancelable(true);
        freeService.setCanceledOnTouchOutside(true);
        freeService.show();
    }

    /**
     * Only children currently attached to the GridView are touched; each one must be an ImageView,
     * as StickerSetAdapter creates.
     */
    private void enableStickers(){
        for(int i = 0; i < gridView.getChildCount(); i++){
            ImageView stickerView = (ImageView) gridView.getChildAt(i);
            stickerView.setEnabled(true);
        }
    }

    /**
     * This setter and setStickers change the fields without touching the arguments Bundle, so
     * onCreate overwrites them with the Bundle values whenever the fragment is re-created.
     */
    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setStickers(Object[][] stickers) {
        this.stickers = stickers;
    }

    public Object[][] getStickers() {
        return stickers;
    }

    /**
     * Sends the user's complete settings, not just the new purchase: language, display language,
     * search visibility, premium flag and every paid sticker set, each read from preferences at
     * call time.
     */
    private void emitSettings(){
        String languageSetting = sharedPreferencesHelper.getLanguageSetting(myID);
        String displayedLanguageSetting = sharedPreferencesHelper.getDisplayLanguageSetting();
        boolean hideMeFromSearch = sharedPreferencesHelper.getHideMeFromSearch(myID);
        boolean isPremiumUser = sharedPreferencesHelper.getIsPremiumUser(myID);
        String[] paidStickers = sharedPreferencesHelper.getPaidStickerSets(myID);

        // uri comes from BaseFragment and is passed both to executeSocketTask and to the task
        // itself.
        SocketManager.getInstance(getActivity().getApplicationContext()).executeSocketTask(uri,
                new SendSettingsTask(sharedPreferencesHelper, uri, languageSetting, displayedLanguageSetting,
                        hideMeFromSearch, isPremiumUser, paidStickers));
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        // The layout must contain gridview, dark_overlay and btn_buy_sticker_set, because the
        // bindings above refer to those ids.
        return R.layout.chat_sticker_set_base_fragment;
    }
}
