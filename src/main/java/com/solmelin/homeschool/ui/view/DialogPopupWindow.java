/*
 * Full-screen popup dialog whose middle panel depends on an integer type: 0 a forward panel with
 * icon and name, 1 one scrolling selector list, 2 two linked selector lists, 3 a voice playback
 * panel. The constructor inflates the shared frame, adds that panel, wires the confirm, cancel and
 * touch-to-dismiss handlers, then sizes the window to the display. Callers fill the lists with
 * setItems or setLinkedItems, register the listener matching the type, and call show. Scroll
 * listeners mark the adapters' selected rows, and the confirm handler reads them back minus the
 * padding offset.
 */
package com.solmelin.homeschool.ui.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.ui.adapter.SelectorAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class DialogPopupWindow extends PopupWindow {

	private Activity activity;
	private View anchorView;
	private View contentView;
	private LinearLayout contentLayout;

	private ImageView iconView;
	private TextView nameView;
	private TextView titleView;
	private TextView cancelView;
	private TextView sureView;
	private SeekBar progressBar;
	private TextView totalTimeText;
	private TextView currentTimeText;
	private ImageView replayView;
	private ImageView pauseView;
	private ImageView nextView;

	private ListView selectorOne;
	private ListView selectorTwo;
	/**
	 * Package-visible so the scroll and confirm handlers can set and read the selected row; null
	 * until setItems or setLinkedItems runs.
	 */
	SelectorAdapter adapterOne;
	SelectorAdapter adapterTwo;
	
	/**
	 * Panel kind, also handed to ConfirmClickListener to choose which listener the confirm button
	 * calls.
	 */
	private int type = 0;
	/**
	 * Read directly by ConfirmClickListener, which skips any listener left null.
	 */
	OnTransmitListener confirmListener;
	OnSelectListener selectListener;
	OnDoubleSelectListener doubleSelectListener;

	/**
	 * Rows shown in the selectors; once filled, each list carries two empty strings at both ends.
	 */
	private List<String> itemsOne = new ArrayList<String>();
	private List<List<String>> itemsTwo = new ArrayList<List<String>>();
	/**
	 * First-list row whose sub-list was last loaded into the second list; LinkedScrollListener
	 * uses it to skip reloading the same row.
	 */
	int lastPosition = 0;

	public DialogPopupWindow(Activity activity, int type, View anchorView) {
		super(activity);
		
		this.activity = activity;
		this.type = type;
		this.anchorView = anchorView;
		
		contentView = LayoutInflater.from(this.activity).inflate(R.layout.include_dialogtransmit, null);

		titleView = (TextView) contentView.findViewById(R.id.dialog_name);
		cancelView = (TextView) contentView.findViewById(R.id.btnCancel);
		sureView = (TextView) contentView.findViewById(R.id.btnSure);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.dialog_content);
		// Type 3 builds the playback panel with zero time and empty text; any other unknown type
		// adds no panel and sets no title or button text.
		switch(type) {
		case 0:
			this.addTransmitPanel();
			titleView.setText("确定转发给");
			sureView.setText("发送");
			break;
		case 1 :
			this.addSelectorPanel();
			titleView.setText("学校名称");
			sureView.setText("确认");
			break;
		case 2 :
			this.addTwoSelectorPanel();
			titleView.setText("所在地区");
			sureView.setText("确认");
			break;
		case 3:
			this.addVoicePanel(0, "");
			titleView.setText("语音播放");
			sureView.setText("重播");
			break;
		default:
			break;
		}
		
		// Both buttons dismiss the popup; only confirm then notifies a listener.
		sureView.setOnClickListener(new ConfirmClickListener(this, this.type));
		cancelView.setOnClickListener(new CancelClickListener(this));

		// Sized to the full display with a transparent background, so the dialog frame appears
		// over a see-through full-screen layer.
		Display dis = this.activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		dis.getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		this.setContentView(contentView);
		this.setWidth(screenWidth);
		this.setHeight(screenHeight);
		this.setFocusable(true);
		this.setBackgroundDrawable(this.activity.getResources().getDrawable(R.color.transparent));

		// A finger lift on the frame that no child consumes dismisses the popup.
		contentView.setOnTouchListener(new TouchDismissListener(this));
	}

	/**
	 * Inflates the playback panel, keeps its seek bar, time labels and buttons, and appends it to
	 * the content area.
	 */
	private DialogPopupWindow addVoicePanel(int totalTime, String text) {
		View voicePlayView = LayoutInflater.from(this.activity).inflate(R.layout.pop_voiceplay, null);
		this.progressBar = (SeekBar) voicePlayView.findViewById(R.id.play_progress);
		this.totalTimeText = (TextView) voicePlayView.findViewById(R.id.play_count_time);
		this.currentTimeText = (TextView) voicePlayView.findViewById(R.id.play_current_time);
		this.replayView = (ImageView) voicePlayView.findViewById(R.id.play_replay);
		this.pauseView = (ImageView) voicePlayView.findViewById(R.id.play_pause);
		this.nextView = (ImageView) voicePlayView.findViewById(R.id.play_next);
		
		contentLayout.addView(voicePlayView);
		return this;
	}
	
	/**
	 * Inflates the forward panel and keeps its icon and name views for setTexts and setNameArray.
	 */
	private DialogPopupWindow addTransmitPanel() {
		View transmitView = LayoutInflater.from(this.activity).inflate(R.layout.pop_transmit, null);
		this.iconView = (ImageView) transmitView.findViewById(R.id.transmit_icon);
		this.nameView = (TextView) transmitView.findViewById(R.id.transmit_name);

		contentLayout.addView(transmitView);
		return this;
	}
	
	/**
	 * Turns the forward panel into a plain message by hiding the icon and overwriting title, name
	 * and button text; only for type 0, as other types leave iconView and nameView null.
	 */
	public DialogPopupWindow setTexts(String title, String name){
		this.iconView.setVisibility(View.GONE);
		this.titleView.setText(title);
		this.sureView.setText("确认");
		this.nameView.setText(name);
		
		return this;
	}

	/**
	 * Needs a selector panel (type 1 or 2). Two empty rows go at each end so the first and last
	 * real items can reach the middle row the scroll listener treats as selected: with five rows
	 * visible and the first visible at 0, the middle is row 2, the first real item.
	 */
	public DialogPopupWindow setItems(List<String> items) {
		itemsOne.clear();
		itemsOne.addAll(items);
		// Adds two at the end, then inserts two at the front: ["A","B"] becomes
		// ["","","A","B","",""].
		itemsOne.add("");
		itemsOne.add("");
		itemsOne.add(0, "");
		itemsOne.add(1, "");
		adapterOne = new SelectorAdapter(activity, itemsOne);
		
		selectorOne.setOnScrollListener(new ListOneScrollListener(this));
		selectorOne.setAdapter(adapterOne);
		
		return this;
	}
	
	/**
	 * Fills both lists for a two-level choice: two holds one sub-list per entry of one, in the
	 * same order, and each list gets the same two-row padding. Needs type 2 so selectorTwo exists,
	 * and two must hold at least one sub-list.
	 */
	public DialogPopupWindow setLinkedItems(List<String> one, List<List<String>> two) {
		itemsOne.clear();
		itemsTwo.clear();
		itemsOne.addAll(one);
		itemsOne.add("");
		itemsOne.add("");
		itemsOne.add(0, "");
		itemsOne.add(1, "");
		
		itemsTwo.addAll(two);

		// itemsTwo holds the caller's own sub-list objects, so they are padded in place and must
		// be modifiable.
		for(int i = 0; i < two.size(); i ++) {
			itemsTwo.get(i).add("");
			itemsTwo.get(i).add("");
			itemsTwo.get(i).add(0, "");
			itemsTwo.get(i).add(1, "");
		}
		adapterOne = new SelectorAdapter(activity, itemsOne);
		// Second list starts with the first entry's sub-list; LinkedScrollListener swaps it as the
		// first list scrolls.
		adapterTwo = new SelectorAdapter(activity, itemsTwo.get(0));
		
		selectorOne.setAdapter(adapterOne);
		selectorTwo.setAdapter(adapterTwo);
		// The listener indexes the outer list two with the padded first-list row minus 2.
		selectorOne.setOnScrollListener(new LinkedScrollListener(this, two));
		selectorTwo.setOnScrollListener(new ListTwoScrollListener(this));
		
		return this;
	}
	
	/**
	 * Shows the second array element as the name, so the array needs at least two entries; type 0
	 * only.
	 */
	public DialogPopupWindow setNameArray(String[] nameArray) {
		nameView.setText(nameArray[1]);
		return this;
	}

	/**
	 * Single-list panel: only selectorOne is looked up, so selectorTwo stays null for type 1.
	 */
	public void addSelectorPanel() {
		View selectorPanel = LayoutInflater.from(this.activity).inflate(R.layout.include_selector, null);
		this.selectorOne = (ListView) selectorPanel.findViewById(R.id.selector_one);
		this.selectorOne.setVisibility(View.VISIBLE);
		contentLayout.addView(selectorPanel);
	}
	
	public void setOnConfirmListener(OnTransmitListener transmitListener){
		this.confirmListener = transmitListener;
	}
	
	public void setOnSelectListener(OnSelectListener selectListener){
		this.selectListener = selectListener;
	}
	
	public void setOnDoubleSelectListener(OnDoubleSelectListener doubleSelectListener) {
		this.doubleSelectListener = doubleSelectListener;
	}
	
	/**
	 * Both lists of the shared selector layout are made visible for the linked two-level choice.
	 */
	public void addTwoSelectorPanel() {
		View selectorPanel = LayoutInflater.from(this.activity).inflate(R.layout.include_selector, null);
		this.selectorOne = (ListView) selectorPanel.findViewById(R.id.selector_one);
		this.selectorTwo = (ListView) selectorPanel.findViewById(R.id.selector_two);
		this.selectorOne.setVisibility(View.VISIBLE);
		this.selectorTwo.setVisibility(View.VISIBLE);
		contentLayout.addView(selectorPanel);
	}

	/**
	 * Shown at the centre of the window that holds the anchor view.
	 */
	public void show() {
		this.showAtLocation(this.anchorView, Gravity.CENTER, 0, 0);
	}
	
}
