/*
 * Lets the user find a school by area and join a class, either from the school list or by scanning
 * a class QR code. presenter.init starts loading. showSchoolCities fills the two-level area
 * picker, selects the first entry, shows its label and loads schools, so the first school list
 * follows a successful area load. A pull-up loads again with loadSchools(false). A scanned code
 * carrying "classId=" sends a join request, and showJoinResult closes the screen and posts a
 * notice event.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.ProvinceBean;
import com.solmelin.homeschool.bean.event.EventNoticeBean;
import com.solmelin.homeschool.bean.event.SchoolBean;
import com.solmelin.homeschool.presenter.SchoolListPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.adapter.SchoolAdapter;
import com.solmelin.homeschool.ui.callback.SchoolView;
import com.solmelin.homeschool.ui.view.DialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 加入班级
 */
@ContentView(R.layout.activity_join_class)
public class JoinClassesActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        SchoolView {

    @ViewInject(R.id.parent_view)
    private LinearLayout parentLayout;
    @ViewInject(R.id.listview_schooolList)
    private PullToRefreshListView schoolListView;
    @ViewInject(R.id.linearlayout_joinclass_schoolArea)
    private LinearLayout schoolAreaLayout;
    @ViewInject(R.id.name_school_area)
    TextView schoolAreaText;

    private DialogPopupWindow areaPicker;

    SchoolListPresenter presenter;

    /**
     * 学校列表适配器
     */
    private SchoolAdapter schoolAdapter;

    /**
     * Closes the screen for any message it receives. The toast is shown first, and it stays
     * visible after the activity finishes.
     */
    @Override
    public void showJoinResult(String message) {
        DialogUtil.showToast(this, message);
        finish();
        EventBus.getDefault().post(new EventNoticeBean(2));
    }

    /**
     * Builds parallel picker columns, with city names and each city's region names at the same
     * index. It then resets the selection to (0, 0), so the label and the first school load match
     * the first city and its first region.
     */
    @Override
    public void showSchoolCities(List<CityBean> city) {
        List<String> firstItems = new ArrayList<>();
        List<List<String>> secondItems = new ArrayList<>();
        List<String> secondTmp;
        for (int i = 0; i < city.size(); i++) {
            firstItems.add(city.get(i).getName());
            List<ProvinceBean> provinceList = city.get(i).getList();
            secondTmp = new ArrayList<>();
            for (int j = 0; j < provinceList.size(); j++) {
                secondTmp.add(provinceList.get(j).getRegionName());
            }
            secondItems.add(secondTmp);
        }
        areaPicker.setLinkedItems(firstItems, secondItems);
        presenter.setSelection(0, 0);
        schoolAreaText.setText(presenter.getCityLabel());
        // The first load after the area list passes true, while a pull-up passes false.
        presenter.loadSchools(true);
    }

    @Override
    public void initView() {
        setTitleStyle("加入班级", true, TitleStyle.SCAN);
        // Only pulling from the end is enabled, so onPullDownToRefresh is left empty.
        schoolListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        schoolAdapter = new SchoolAdapter(this, R.layout.item_selectted_classes);
        schoolListView.setAdapter(schoolAdapter);
        schoolListView.setOnRefreshListener(this);
        areaPicker = new DialogPopupWindow(this, 2, parentLayout);
        presenter=new SchoolListPresenter(this);
        presenter.init();
    }

    /**
     * A non-null scan result means the scan request came back, and null contents mean the scan was
     * cancelled. The class id is everything after the first "classId=", so "a?classId=42" gives
     * "42". Text without that key is ignored without feedback. Results that are not from a scan go
     * to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() == null) {
                Log.d("MainActivity", "Cancelled scan");
            } else {
                Log.d("MainActivity", "Scanned");
                String qrResult = scanResult.getContents();
                if (qrResult.contains("classId=")) {
                    String classId = qrResult.substring(qrResult.indexOf("classId=") + "classId=".length());
                    presenter.applyJoinClass(classId,MyApplication.userAccount);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Retry restarts from presenter.init, which repeats the area load and therefore the
            // school load.
            case R.id.button_internet_null:
                presenter.init();
                break;
            case R.id.imageview_Rightsetting:
                // Scans QR codes only, beeps on success, keeps the barcode image and uses
                // AnyOrientationCaptureActivity. The result comes back in onActivityResult.
                IntentIntegrator scanIntegrator = new IntentIntegrator(this);
                scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                scanIntegrator.setPrompt("扫一扫加入班级吧！");
                scanIntegrator.setBeepEnabled(true);
                scanIntegrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
                scanIntegrator.setBarcodeImageEnabled(true);
                scanIntegrator.initiateScan();
                break;
            case R.id.linearlayout_joinclass_schoolArea:
                areaPicker.show();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadSchools(false);
    }

    /**
     * Replaces the adapter's contents wholesale, then ends the spinner and the loading dialog.
     */
    @Override
    public void onRefreshResult(List<SchoolBean> schoolList) {
        schoolListView.onRefreshComplete();
        schoolAdapter.setList(schoolList);
        schoolAdapter.notifyDataSetChanged();
        exitDialog();
    }

    /**
     * Ending the refresh here keeps a failed pull from staying stuck.
     */
    @Override
    public void onRequestFail(int status, String message) {
        DialogUtil.showToast(this, message);
        schoolListView.onRefreshComplete();
        exitDialog();
    }

    @Override
    public void setListener() {
        super.setListener();
        schoolAreaLayout.setOnClickListener(this);
        areaPicker.setOnDoubleSelectListener(new JoinClassesWheelListener(this));
        schoolListView.setOnItemClickListener(new JoinClassesItemClickListener(this));
    }

}
