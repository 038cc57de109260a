/*
 * Full-screen popup for reporting a room. initReasons maps grid positions 0 to 5 to a key and
 * label pair. onItemClick adds or removes keys in selectedReasons. On submit, onClick joins the
 * keys into the "type" parameter, adds user ids, and shows a ReportDialogFragment. The context
 * passed in is cast to RoomActivity, which supplies resources, the report and login checks, user
 * ids and the fragment manager.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.mobilelive.chat.SidedTextAdapter;
import com.netease.vshow.android.mobilelive.chat.SidedTextViewHolder;
import com.netease.vshow.android.mobilelive.fragment.ReportDialogFragment;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.utils.StringUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportPopupWindow extends PopupWindow implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private final RoomActivity roomActivity;
	private final View contentView;
	private final Context context;
	private GridView reasonGrid;
	private SidedTextAdapter reasonAdapter;
	private SparseArray<AbstractMap.SimpleEntry<String, String>> reasonLabels;
	private List<String> selectedReasons;
	private Button submitButton;
	private ReportDialogFragment reportDialog;

	public ReportPopupWindow(Context context) {
		super(context);
		this.context = context;
		// A context that is not a RoomActivity makes this cast throw ClassCastException.
		this.roomActivity = (RoomActivity) this.context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.window_report, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.AnimationPreview);
		initViews();
		
	}
	
	private void initReasons(){
		// The grid position is the SparseArray key. Each entry pairs the key sent in the report
		// with its shown label. The same array goes to SidedTextAdapter and is indexed by position
		// in onItemClick.
		reasonLabels = new SparseArray<AbstractMap.SimpleEntry<String,String>>(6);
		reasonLabels.put(0, new AbstractMap.SimpleEntry<String, String>("porn", this.roomActivity.getResources().getString(R.string.report_reason_porn)));
		reasonLabels.put(1, new AbstractMap.SimpleEntry<String, String>("ads", this.roomActivity.getResources().getString(R.string.report_reason_ads)));
		reasonLabels.put(2, new AbstractMap.SimpleEntry<String, String>("abuse", this.roomActivity.getResources().getString(R.string.report_reason_abuse)));
		reasonLabels.put(3, new AbstractMap.SimpleEntry<String, String>("sense", this.roomActivity.getResources().getString(R.string.report_reason_sense)));
		reasonLabels.put(4, new AbstractMap.SimpleEntry<String, String>("fake", this.roomActivity.getResources().getString(R.string.report_reason_fake)));
		reasonLabels.put(5, new AbstractMap.SimpleEntry<String, String>("other", this.roomActivity.getResources().getString(R.string.report_reason_other)));
		// Holds the chosen keys in tap order and starts empty each time the popup is built.
		selectedReasons = new ArrayList<String>();
	}

	/**
	 * initReasons runs first because the adapter is built from reasonLabels.
	 */
	public void initViews(){
		initReasons();
		reasonAdapter = new SidedTextAdapter(roomActivity,reasonLabels);
		reasonGrid = (GridView) contentView.findViewById(R.id.report_reason_grid);
		submitButton = (Button) contentView.findViewById(R.id.report_submit);
		submitButton.setOnClickListener(this);
		reasonGrid.setAdapter(reasonAdapter);
		reasonGrid.setOnItemClickListener(this);
		ImageView closeButton = (ImageView)contentView.findViewById(R.id.report_info_close);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Gates run in order: the send event is always tracked, then canReport and login can stop
		// the submit, then a missing reason shows a warning.
		case R.id.report_submit: {
			LiveEventTracker.trackReportSend();
			if (!roomActivity.canReport()) {
				return;
			}
			if (!LoginInfo.isLogin()) {
				new LoginRegisterDialog().show(
						roomActivity.getSupportFragmentManager(),
						"loginWindowDialogFragment");
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			
			String type = StringUtils.joinWithComma(selectedReasons);
			// A null join result counts as no reason chosen and stops with a warning toast.
			if (type == null) {
				String warningMsg = roomActivity.getResources().getString(R.string.report_warning_reason);
				Toast.makeText(roomActivity, warningMsg, Toast.LENGTH_SHORT).show();
				return;
			} else {
				// Tracks one event for each selected key.
				for (String reason : selectedReasons) {
					if (reason.equals("porn")) {
						LiveEventTracker.trackReport11();
					}else if(reason.equals("ads")) {
						LiveEventTracker.trackReport12();
					}else if(reason.equals("abuse")) {
						LiveEventTracker.trackReport21();
					}else if(reason.equals("sense")) {
						LiveEventTracker.trackReport22();
					}else if(reason.equals("fake")) {
						LiveEventTracker.trackReport31();
					}else if(reason.equals("other")) {
						LiveEventTracker.trackReport32();
					}
				}
				params.put("type", type);
			}
			
			// The reported user is the anchor when it has a user id, and otherwise the room's user
			// info.
			if (roomActivity.getAnchor() != null
					&& roomActivity.getAnchor().getUserId() != null) {
				params.put("reportedUserId", roomActivity.getAnchor()
						.getUserId());
			} else {
				params.put("reportedUserId", roomActivity.getUserInfo()
						.getUserId());
			}

			// The login check above has passed by this point.
			params.put("loginUserId", roomActivity.getCurrentUser()
					.getUserId());

			FragmentManager fm = roomActivity.getSupportFragmentManager();
			// The dialog is created once and reused with fresh params on later submits. Its
			// DismissReportTask lets it close this popup.
			if (reportDialog == null) {
				reportDialog = new ReportDialogFragment(
						new DismissReportTask(this));
			}
			reportDialog.setExtraParams(params);
			reportDialog.show(fm, "reportDialog");
		}
			break;
		case R.id.report_info_close:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Toggles the tapped position's key. A newly selected row gets the selected background and
		// white text. Tapping it again restores the normal background and blueDeep text and
		// removes the key.
		final SidedTextViewHolder holder = (SidedTextViewHolder) view.getTag();
		// Membership is checked by the key string, not the label.
		if (selectedReasons.contains(reasonLabels.get(position).getKey())) {
			holder.container.setBackgroundResource(R.drawable.bg_link_toggle_normal);
			holder.label.setTextColor(this.roomActivity.getResources().getColor(R.color.blueDeep));
			selectedReasons.remove(reasonLabels.get(position).getKey());
		}else {
			holder.container.setBackgroundResource(R.drawable.bg_link_toggle_selected);
			holder.label.setTextColor(this.roomActivity.getResources().getColor(R.color.white));
			selectedReasons.add(reasonLabels.get(position).getKey());
		}
	}
	

}
