/*
 * Shows homework subjects in a grid fed by HomeworkListPresenter. initView builds the presenter,
 * adapter and empty view, then asks for subjects; the presenter answers through showSubjects,
 * which refills the shared subjects list, gives each entry a drawable and tells the adapter to
 * redraw. onRefreshResult ignores the list it is given and asks the presenter again, so each
 * refresh also ends in showSubjects. Taps read from the same subjects list, so they index whatever
 * showSubjects last put there.
 */
package com.solmelin.homeschool.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.WorkSubjectBean;
import com.solmelin.homeschool.presenter.HomeworkListPresenter;
import com.solmelin.homeschool.ui.adapter.WorkSubjectAdapter;
import com.solmelin.homeschool.ui.activity.WorkListMessageActivity;
import com.solmelin.homeschool.ui.callback.WorkSubjectView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_work)
public class WorkSubjectFragment extends BaseFragment implements WorkSubjectView, AdapterView.OnItemClickListener {

    /**
     * Bound by xUtils from R.id.gridView in fragment_work; initView dereferences it, so injection
     * must happen before initView runs.
     */
    @ViewInject(R.id.gridView)
    private GridView workGrid;

    // 无数据
    private Button freshButton;
    private ImageView emptyImage;

    /**
     * Created in initView with this fragment as its callback target, and null until then.
     */
    private HomeworkListPresenter presenter;
    /**
     * Backing list given to the adapter. showSubjects clears it and fills it again.
     */
    private List<WorkSubjectBean> subjects = new ArrayList<>();
    /**
     * Created in initView before the first request, so showSubjects can use it when results come
     * back.
     */
    private WorkSubjectAdapter adapter;

    /**
     * Discards the passed list and reloads with first argument 1, while initView's first load
     * passes 2; the results land in showSubjects.
     */
    @Override
    public void onRefreshResult(List<WorkSubjectBean> list) {
        presenter.loadSubjects(1, MyApplication.userAccount);
    }

    @Override
    public void showSubjects(List<WorkSubjectBean> list) {
        // The list object is shared with the adapter, so it is emptied in place, and repeated
        // responses do not pile up duplicates.
        subjects.clear();
        // With no data, six placeholder beans are built with only an icon set, so subjects is
        // never empty after this method.
        if (list == null || list.size() == 0) {
            for (int k = 0; k < 6; k++) {
                WorkSubjectBean subject = new WorkSubjectBean();

                // Placeholder position k picks the icon: 0 chinese, 1 math, 2 english, 3 biology,
                // 4 chemistry, 5 physics.
                switch (k) {
                    case 0:
                        subject.setSubjectIcon(R.drawable.chinese_icon);
                        break;
                    case 1:
                        subject.setSubjectIcon(R.drawable.math_icon);
                        break;
                    case 2:
                        subject.setSubjectIcon(R.drawable.english_icon);
                        break;
                    case 3:
                        subject.setSubjectIcon(R.drawable.biology_icon);
                        break;
                    case 4:
                        subject.setSubjectIcon(R.drawable.chemistry_icon);
                        break;
                    case 5:
                        subject.setSubjectIcon(R.drawable.physics_icon);
                        break;
                    default:
                        break;
                }
                subjects.add(subject);
            }
        } else {
            for (int m = 0; m < list.size(); m++) {
                WorkSubjectBean subjectBean = list.get(m);

                // Server entries are matched by id, not position: 1 chinese, 2 math, 3 english, 4
                // physics, 5 chemistry, 6 biology; any other id keeps the icon the bean already
                // had. The two orders differ, e.g. id 4 gets physics_icon while placeholder
                // position 3 gets biology_icon.
                switch (subjectBean.id) {
                    case 1:
                        subjectBean.setSubjectIcon(R.drawable.chinese_icon);
                        break;
                    case 2:
                        subjectBean.setSubjectIcon(R.drawable.math_icon);
                        break;
                    case 3:
                        subjectBean.setSubjectIcon(R.drawable.english_icon);
                        break;
                    case 4:
                        subjectBean.setSubjectIcon(R.drawable.physics_icon);
                        break;
                    case 5:
                        subjectBean.setSubjectIcon(R.drawable.chemistry_icon);
                        break;
                    case 6:
                        subjectBean.setSubjectIcon(R.drawable.biology_icon);
                        break;
                    default:
                        break;
                }
                subjects.add(subjectBean);
            }
        }
        // Hands over the same list object each time and then notifies, so the grid redraws from
        // the refilled contents.
        adapter.setList(subjects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(int code, String error) {

    }

    @Override
    public void initView() {
        // Presenter and adapter must exist before loadSubjects runs, because the reply goes to
        // showSubjects, which uses the adapter.
        presenter = new HomeworkListPresenter(this);
        adapter = new WorkSubjectAdapter(getActivity(), R.layout.item_work);
        presenter.loadSubjects(2, MyApplication.userAccount);

        // The empty view is inflated without a parent, added beside the grid in the grid's parent
        // and hidden; setEmptyView only switches visibility, so the view must already be in the
        // hierarchy to appear.
        View emptyView = View.inflate(getActivity(), R.layout.include_empty, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.imageview_empty);
        freshButton = (Button) emptyView.findViewById(R.id.button_fresh);

        // Adapts the include_empty layout for this screen: homework image and white button text on
        // the empty_background drawable.
        emptyImage.setImageResource(R.drawable.icon_empty_homework);
        freshButton.setText("加入班级");
        freshButton.setTextColor(getResources().getColor(R.color.white));
        freshButton.setBackgroundResource(R.drawable.empty_background);

        ((ViewGroup) workGrid.getParent()).addView(emptyView);
        emptyView.setVisibility(View.GONE);
        workGrid.setEmptyView(emptyView);

        workGrid.setAdapter(adapter);
        workGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only a subject whose name equals the literal "英语" opens WorkListMessageActivity. The
        // name is read at the row id, while the subject id below is read at the position.
        if ("英语".equals(subjects.get((int) id).getSubjectName())) {
            Bundle bundle = new Bundle();
            // The int id goes into the bundle as a string under "subjectId", e.g. id 3 becomes
            // "3".
            bundle.putString("subjectId", subjects.get(position).getId() + "");
            startActivityWithBundle(bundle, WorkListMessageActivity.class);
        } else {
            Toast.makeText(getActivity(), "开发中，敬请期待", Toast.LENGTH_SHORT).show();
        }
    }
}
