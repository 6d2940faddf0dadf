/*
 * A dialog that lets the user report another user for one of five reasons. newInstance packs the
 * caller's values into the fragment arguments, onCreate copies them into fields, and
 * onCreateDialog inflates the layout and wires each reason button to sendReport with its own id
 * and label. sendReport queues a ReportUserTask on the SocketManager, posts a UserReportedEvent on
 * the default EventBus and closes the dialog. The arguments have to be present before onCreate
 * runs, so instances are meant to come from newInstance.
 */
package com.evnotec.messenger.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.ReportUserTask;

import org.greenrobot.eventbus.EventBus;

/**************************************************
 *
 * DIALOG FOR REPORTING A USER WITH SOME REASON
 * USES LAMBDA OPERATORS!!
 *
 **************************************************/

public class ReportDialog extends DialogFragment {
    // CONSTANTS *******************************************************************************************************
    public static final int OBJECT_TYPE_USER_ID = 1;

    /**
     * Reason ids are what ReportUserTask sends; the text labels passed next to them in
     * onCreateDialog only travel in the UserReportedEvent.
     */
    public static final int REASON_PHOTOS_ID = 1;
    public static final int REASON_TEXT_ID = 2;
    public static final int REASON_FAKE_PROFILE_ID = 3;
    public static final int REASON_SPAM_ID = 4;
    public static final int REASON_OTHER_ID = 5;

    // VARIABLES *******************************************************************************************************
    private String uri;
    /**
     * Filled from the arguments in onCreate; they stay null, and isContact false, if the arguments
     * could not be read.
     */
    private String className;
    private String contactUid;
    private String userName;
    private boolean isContact;
    // BUTTONS *******************************************************************************************************
    private Button btn_photos;
    /**
     * Kept as fields but only used inside onCreateDialog to attach the click listeners.
     */
    private Button btn_text;
    private Button btn_fake;
    private Button btn_spam;
    private Button btn_other;
    // ********************************************************************************************************************

    public static ReportDialog newInstance(String className, String contactUid, String userName, boolean isContact, String uri) {
        // The keys written here must match the ones read back in onCreate, or those fields come
        // out null.
        ReportDialog fragment = new ReportDialog();
        Bundle args = new Bundle();

        args.putString("className", className);
        args.putString("contactUid", contactUid);
        args.putString("userName", userName);
        args.putBoolean("isContact", isContact);
        args.putString("uri", uri);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Without arguments getArguments returns null, and the NullPointerException from the first
        // getString is caught here, leaving every field at its default.
        try {
            Bundle bundle = getArguments();

            uri = bundle.getString("uri");
            className = bundle.getString("className");
            contactUid = bundle.getString("contactUid");
            userName = bundle.getString("userName");
            isContact = bundle.getBoolean("isContact");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // Inflated with a null root because the AlertDialog supplies the parent once setView is
        // called.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_report, null);

        TextView tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        // String.format puts userName into the resource text; a null userName is printed as
        // "null".
        tv_userName.setText(String.format(getString(R.string.report_reportContactVariable), userName));

        btn_photos = (Button) view.findViewById(R.id.btn_reason_photos);
        // Each button fixes its own id and label pair, for example photos sends id 1 with "user
        // photos".
        btn_photos.setOnClickListener(v -> sendReport(REASON_PHOTOS_ID, "user photos"));

        btn_text = (Button) view.findViewById(R.id.btn_reason_text);
        btn_text.setOnClickListener(v -> sendReport(REASON_TEXT_ID, "user text"));

        btn_fake = (Button) view.findViewById(R.id.btn_reason_fakeProfile);
        btn_fake.setOnClickListener(v -> sendReport(REASON_FAKE_PROFILE_ID, "fake profile"));

        btn_spam = (Button) view.findViewById(R.id.btn_reason_spamProfile);
        btn_spam.setOnClickListener(v -> sendReport(REASON_SPAM_ID, "spam"));

        btn_other = (Button) view.findViewById(R.id.btn_reason_other);
        btn_other.setOnClickListener(v -> sendReport(REASON_OTHER_ID, "other"));

        alertDialogBuilder.setView(view);
        Dialog dialog = alertDialogBuilder.create();
        // Back key and outside touches close the dialog without calling sendReport, so no report
        // is sent.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Sends the report for the selected contact and posts a UserReportedEvent
     *
     * @param reasonID   id of the report reason
     * @param reasonName name of the report reason
     */
    private void sendReport(int reasonID, String reasonName){
        // The socket task is queued first, then the event is posted and the dialog closed; the
        // event does not wait for the server to confirm the report.
        SocketManager.getInstance(getActivity().getApplicationContext()).executeSocketTask(
                uri,
                new ReportUserTask(
                        uri,
                        contactUid,
                        reasonID,
                        OBJECT_TYPE_USER_ID,
                        isContact
                )
        );

        // The event only says a report was queued: it is posted straight after executeSocketTask,
        // without waiting for any server reply.
        EventBus.getDefault().post(
                new UserReportedEvent(
                        contactUid,
                        userName,
                        reasonName
                )
        );
        // Dismissing right away makes one click produce one report; the buttons cannot be pressed
        // again.
        dismiss();
    }
}
