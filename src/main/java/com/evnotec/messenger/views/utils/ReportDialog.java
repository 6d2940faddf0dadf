/*
 * Shows a report dialog for one user: a wheel picker lists the report reasons, OK sends the chosen
 * reason to the server and announces it on the event bus, and Cancel just closes. The user's data
 * is stored in the fragment arguments by newInstance and read back in onCreate. onCreateDialog
 * then uses it to fill the views, and sendReport uses it when OK is tapped. The static reason list
 * fixes the order of the picker positions.
 */
package com.evnotec.messenger.views.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnotec.messenger.R;
import com.evnotec.messenger.busEvents.UserReportedEvent;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.ReportUserTask;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ReportDialog extends DialogFragment {

	/**
	 * Picker position i maps to reportReasons.get(i), so this order is also the on-screen order.
	 */
	private static ArrayList<ReportReason> reportReasons = new ArrayList<>();
	static {
		reportReasons.add(ReportReason.INAPPROPRIATE_PICTURES);
		reportReasons.add(ReportReason.INAPPROPRIATE_TEXT);
		reportReasons.add(ReportReason.FAKE_PROFILE);
		reportReasons.add(ReportReason.SPAM_PROFILE);
		reportReasons.add(ReportReason.OTHER);
	}

	@BindView(R.id.iv_typeLogo) protected ImageView iv_typeLogo;
	@BindView(R.id.tv_typeDesc) protected TextView tv_typeDesc;
	@BindView(R.id.num_picker) protected NumberPicker numberPicker;
	@BindView(R.id.tv_ok) protected TextView tv_ok;
	@BindView(R.id.tv_cancel) protected TextView tv_cancel;

	private String uri;
	private String className;
	private int index;
	private String contactUid;
	private String userName;
	private boolean isContact;

	public static final int OBJECT_TYPE_USER_ID = 1;

	public static ReportDialog newInstance(String className, String contactUid, String userName, boolean isContact, String uri) {
		ReportDialog reportDialog = new ReportDialog();
		Bundle args = new Bundle();
		args.putString("className", className);
		args.putString("contactUid", contactUid);
		args.putString("userName", userName);
		args.putBoolean("isContact", isContact);
		args.putString("uri", uri);
		reportDialog.setArguments(args);
		return reportDialog;
	}

	public static ReportDialog newInstance(String className, int index, String contactUid, String userName, boolean isContact, String uri) {
		ReportDialog reportDialog = newInstance(className, contactUid, userName, isContact, uri);
		// Only this overload stores an index; without it, onCreate falls back to -1.
		reportDialog.getArguments().putInt("index", index);
		return reportDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If no arguments were set, getArguments returns null and the first read throws; the
		// exception is only printed and all fields keep their defaults.
		try {
			Bundle args = getArguments();
			uri = args.getString("uri");
			className = args.getString("className");
			index = args.getInt("index", -1);
			contactUid = args.getString("contactUid");
			userName = args.getString("userName");
			isContact = args.getBoolean("isContact");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Activity activity = getActivity();
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialog = inflater.inflate(R.layout.dialog_filter_wheel, null);
		// Binding must come before buildDialog, which uses every bound view.
		ButterKnife.bind(this, dialog);

		buildDialog();

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setView(dialog);

		Dialog aDialog = dialogBuilder.create();		aDialog.setCancelable(true);
		aDialog.setCanceledOnTouchOutside(true);

		return aDialog;
	}

	private void buildDialog() {
		iv_typeLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.report));
		tv_cancel.setVisibility(View.VISIBLE);

		// Blocking descendant focus keeps the picker's inner text field from taking focus, so the
		// reasons can only be scrolled, not typed.
		numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		tv_typeDesc.setText(userName);

		String[] reasonValues = new String[reportReasons.size()];
		for(int i = 0; i < reasonValues.length; i++) {
			reasonValues[i] = getString(reportReasons.get(i).getTextId());
		}
		numberPicker.setMinValue(0);
		// With five reasons the picker spans 0 to 4 and shows the reason texts instead of numbers.
		numberPicker.setMaxValue(reasonValues.length - 1);
		numberPicker.setDisplayedValues(reasonValues);
		numberPicker.setValue(0);
		numberPicker.setWrapSelectorWheel(false);

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// For example, picker value 2 gives FAKE_PROFILE, so reason id 3 goes to the
				// server and "fake profile" goes into the event.
				ReportReason reportReason = reportReasons.get(numberPicker.getValue());
				sendReport(reportReason.getReasonId(), reportReason.getReasonValue());
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

	}

	private void sendReport(int reasonType, String stringReasonValue) {

		SocketManager socketManager = SocketManager.getInstance(ReportDialog.this.getActivity().getApplicationContext());
		// The task is handed to the socket manager under the uri; the event and the dismissal
		// below follow without checking any result from it.
		socketManager.executeSocketTask(uri, new ReportUserTask(uri, contactUid, reasonType, OBJECT_TYPE_USER_ID, isContact));

		// Listeners receive the list index given to newInstance, or -1, together with the reported
		// user's uid, name and reason text.
		EventBus.getDefault().post(new UserReportedEvent(index, contactUid, userName, stringReasonValue));
		dismiss();

	}

	public enum ReportReason {
		INAPPROPRIATE_PICTURES(R.string.report_inappropriatePictures, 1, "user photos"),
		INAPPROPRIATE_TEXT(R.string.report_inappropriateText, 2, "user text"),
		FAKE_PROFILE(R.string.report_fakeProfile, 3, "fake profile"),
		SPAM_PROFILE(R.string.report_spamProfile, 4, "spam"),
		OTHER(R.string.other, 5, "other");

		/**
		 * textId is shown in the picker, reasonId is sent in the report task, and reasonValue
		 * travels in the event.
		 */
		@StringRes
		private int textId;
		private int reasonId;
		private String reasonValue;

		ReportReason(@StringRes int textId, int reasonId, String reasonValue) {
			this.textId = textId;
			this.reasonId = reasonId;
			this.reasonValue = reasonValue;
		}

		@StringRes
		public int getTextId() {
			return textId;
		}

		public int getReasonId() {
			return reasonId;
		}

		public String getReasonValue() {
			return reasonValue;
		}
	}

}
