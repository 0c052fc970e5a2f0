/*
 * Base for the app's fragments: xUtils inflates the layout and binds annotated views, then
 * onViewCreated registers with EventBus when needsEventBus() returns true and calls initView,
 * loadData and bindListeners in that order. The host activity is captured in onCreate and is used
 * to build intents and apply a slide transition when opening screens. onDestroyView unregisters
 * from EventBus only if registration happened.
 */
package com.solmelin.homeschool.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public abstract class BaseFragment extends Fragment {

	/** 是否已经注册为事件响应 */
	private boolean eventBusRegistered = false;

	private Activity activity;

	private boolean isFirstLoad = true;

	// 提示View
	private View hintView;

	public void hideHintView() {
		if (hintView != null)
			hintView.setVisibility(View.GONE);
	}

	/**
	 * Uses the activity captured in onCreate, so it must not run before onCreate.
	 */
	private Intent createIntent(Bundle bundle, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		if ((bundle != null)) {
			intent.putExtras(bundle);
		}
		return intent;
	}

	private void applySlideTransition() {
		activity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	public void startActivityWithBundle(Bundle bundle, Class<?> cls) {
		startActivity(createIntent(bundle, cls));
		applySlideTransition();
	}

	public void openActivity(Class<?> cls) {
		startActivity(createIntent(null, cls));
		applySlideTransition();
	}

	/**
	 * 是否需要注册为事件响应
	 */
	public boolean needsEventBus() {
		return  false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return x.view().inject(this,inflater,container);
	}

	public abstract void initView();

	/**
	 * 载入数据
	 */
	public void loadData() {
	}

	public void bindListeners() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The flag holds what needsEventBus() returned at view creation, so unregistering matches
		// the earlier registration.
		if(eventBusRegistered)
			EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		x.view().inject(this, view);

		eventBusRegistered = needsEventBus();

		if(eventBusRegistered)
			EventBus.getDefault().register(this);

		// Subclasses rely on this order, because listeners bound in bindListeners use objects
		// built in initView.
		initView();
		loadData();
		bindListeners();
	}

}
