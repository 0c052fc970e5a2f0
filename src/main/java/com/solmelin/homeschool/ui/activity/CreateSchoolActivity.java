/*
 * Lets the user name a new school and pick its area from a two-level picker, then asks the
 * presenter to create it. initView builds the picker and starts loading the area list, and
 * showCities fills the picker from that list. The finish button sends the typed name together with
 * provinceIndex and cityIndex. onSchoolSaved then broadcasts the new id and name over EventBus and
 * closes the screen. The presenter is created in initView, so clicks and callbacks assume initView
 * has already run.
 */
package com.solmelin.homeschool.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.ProvinceBean;
import com.solmelin.homeschool.bean.event.EventSchoolBean;
import com.solmelin.homeschool.util.DisplayUtils;
import com.solmelin.homeschool.presenter.SchoolSelectPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.CityView;
import com.solmelin.homeschool.ui.view.DialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 创建学校
 */
@ContentView(R.layout.activity_create_school)
public class CreateSchoolActivity extends BaseActivity implements CityView {

    @ViewInject(R.id.parent_view)
    private LinearLayout parentLayout;
    @ViewInject(R.id.edit_school_name)
    private EditText schoolNameEdit;
    @ViewInject(R.id.name_school_area)
    TextView nameSchoolArea;
    @ViewInject(R.id.linear_createSchool_area)
    private LinearLayout createSchoolAreaLayout;

    private DialogPopupWindow areaPicker;

    SchoolSelectPresenter presenter;

    /**
     * 学校名称
     */
    private String schoolName;
    /**
     * Both start at 0, and this class only reads them, in the finish case of onClick.
     */
    int provinceIndex = 0;
    int cityIndex = 0;

    /**
     * The name comes from the field set at the finish click, not from the edit box, so text typed
     * after that click is not sent. The event is posted before the activity finishes.
     */
    @Override
    public void onSchoolSaved(String schoolId) {
        EventSchoolBean event = new EventSchoolBean();
        event.setId(schoolId);
        event.setName(schoolName);
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Flattens the list into parallel picker columns: entry i of firstItems is city i's name, and
     * entry i of secondItems holds that city's region names in order. For example, two cities with
     * 3 and 1 regions give a firstItems of size 2 and a secondItems of [3 names, 1 name]. An empty
     * list gives two empty lists.
     */
    @Override
    public void showCities(List<CityBean> city) {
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
        exitDialog();
    }

    @Override
    public void initView() {
        setTitleStyle("创建学校", true, TitleStyle.FINISH);
        areaPicker = new DialogPopupWindow(this, 2, parentLayout);
        presenter=new SchoolSelectPresenter(this);
        presenter.loadCities();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_internet_null:
                presenter.loadCities();
                break;
            case R.id.textview_finish:
                // Stored in the field so onSchoolSaved can put the same name into the event after
                // the request returns.
                schoolName = schoolNameEdit.getText().toString();
                if (!TextUtils.isEmpty(schoolName)) {
                    presenter.createSchool(provinceIndex, cityIndex, schoolName);
                } else {
                    DialogUtil.showToast(this, "请输入学校名称");
                }
                break;
            case R.id.linear_createSchool_area:
                DisplayUtils.hideSoftInput(this, schoolNameEdit);
                areaPicker.show();
                break;
        }
    }

    @Override
    public void onRequestFail(int status, String message) {
        DialogUtil.showToast(this, message);
    }

    @Override
    public void setListener() {
        super.setListener();
        createSchoolAreaLayout.setOnClickListener(this);
        areaPicker.setOnDoubleSelectListener(new CreateSchoolRegionListener(this));
    }

}
