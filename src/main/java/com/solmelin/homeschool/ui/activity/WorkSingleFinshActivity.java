/*
 * Shows one student's answer to a homework beside the homework itself, and lets the homework's
 * uploader comment on and score it. initView builds the presenter. initDatas reads both beans and
 * the answer id from the extras and fills the views. Sending a comment calls commentHomework; the
 * "评语成功" result then sends a score taken from the rating bar. The "评分成功" result updates the bar,
 * posts an EventWorkFinshBean and may close the page. The finish button skips the comment and
 * scores directly.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.WorkFinshInfoBean;
import com.solmelin.homeschool.bean.WorkInfoBean;
import com.solmelin.homeschool.bean.event.EventWorkFinshBean;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.presenter.HomeworkGradePresenter;
import com.solmelin.homeschool.ui.callback.TextResultView;
import com.solmelin.homeschool.ui.view.ItemContainer;
import com.solmelin.homeschool.util.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_worksinglefinsh)
public class WorkSingleFinshActivity extends MusicPlayerActivity implements TextResultView {

    @ViewInject(R.id.relview)
    private RelativeLayout relView;

    @ViewInject(R.id.comment)
    private RelativeLayout commentLayout;

    @ViewInject(R.id.comment_edit)
    EditText commentEdit;

    @ViewInject(R.id.send_commet)
    TextView sendButton;

    @ViewInject(R.id.item_container)
    private ItemContainer workContainer;

    @ViewInject(R.id.item_container_stu)
    private ItemContainer stuContainer;

    @ViewInject(R.id.fujian)
    private LinearLayout attachmentLayout;

    @ViewInject(R.id.laoshi)
    private TextView teacherLabel;

    /**
     * Created in initView; each comment or score request goes through it, and its answers arrive
     * in showTextResult or onRequestFail.
     */
    private HomeworkGradePresenter presenter;

    /**
     * workInfo and finishInfo are set from the extras in initDatas, and every later handler reads
     * them without a null check.
     */
    WorkInfoBean workInfo;
    /**
     * Answer id sent with each comment request.
     */
    private String homeworkAnswerId;
    WorkFinshInfoBean finishInfo;

    /**
     * Text of the last sent comment. It stays null until the send button is pressed, and
     * showTextResult reads it when the comment result comes back.
     */
    private String commentText;
    /**
     * Whole-number rating saved when a comment or finish is sent. The bar's float is cast, so 3.5
     * becomes 3.
     */
    private int score;

    @ViewInject(R.id.icon)
    private SimpleDraweeView uploaderIcon;

    @ViewInject(R.id.work_content)
    private TextView workContent;

    @ViewInject(R.id.work_publisher)
    private TextView workPublisher;

    @ViewInject(R.id.work_time)
    private TextView workTime;

    @ViewInject(R.id.work_topspot)
    private TextView workTopSpot;

    @ViewInject(R.id.topspot_lin)
    private LinearLayout topSpotLayout;

    @ViewInject(R.id.stu_name)
    private TextView stuName;

    @ViewInject(R.id.stu_answer)
    private TextView stuAnswer;

    @ViewInject(R.id.tec_evaluation)
    private TextView teacherEvaluation;

    @ViewInject(R.id.evaluation_ratingBar)
    private RatingBar ratingBar;

    // 2 once the finish button was pressed, so the page closes after scoring
    private int pendingAction = 0;

    /**
     * Rebuilds the student container from the answer's content. It adds one image per picture,
     * then a voice icon per clip, then a file icon per attachment. Each listener holds the index
     * within its own list, so with 2 pictures and 1 clip the voice icon is the third view but
     * carries index 0. Picture URLs are read from the finishInfo field, not the argument;
     * initDatas passes finishInfo, so the two match.
     */
    @SuppressWarnings("static-access")
    private void showFinishContent(final WorkFinshInfoBean workFinshInfoBean) {
        // Clearing first keeps a second call from adding every item twice.
        if (stuContainer != null) {
            stuContainer.removeAllViews();
        }
        int i;
        if (workFinshInfoBean.getContent().getPicture().size() != 0) {
            for (i = 0; i < workFinshInfoBean.getContent().getPicture().size(); i += 1) {
                SimpleDraweeView headImageView = new SimpleDraweeView(this);
                headImageView.setImageURI(Uri.parse(finishInfo.getContent().getPicture().get(i).getImageUrl()));
                headImageView.setOnClickListener(new WorkSingleFinshContentImageClickListener(this, i));
                stuContainer.addView(headImageView);
            }
        }
        if (workFinshInfoBean.getContent().getVoice().size() != 0) {
            for (i = 0; i < workFinshInfoBean.getContent().getVoice().size(); i += 1) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.voicesend_icon);
                imageView.setOnClickListener(new WorkSingleFinshContentVoiceClickListener(this, i));
                stuContainer.addView(imageView);
            }
        }
        if (workFinshInfoBean.getContent().getAttachment().size() != 0) {
            for (i = 0; i < workFinshInfoBean.getContent().getAttachment().size(); i += 1) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.file_icon);
                imageView.setOnClickListener(new WorkSingleFinshContentFileClickListener(this, i));
                stuContainer.addView(imageView);
            }

        }
    }

    /**
     * Builds the homework's own pictures, voice clips and attachments in workContainer in the same
     * order, with per-list indexes. Picture URLs come from the workInfo field.
     */
    @SuppressWarnings({"deprecation", "static-access"})
    private void showWorkContent(final WorkInfoBean workInfoBean) {
        if (workContainer != null) {
            workContainer.removeAllViews();
        }
        int i;
        if (workInfoBean.getPicture().size() != 0) {
            for (i = 0; i < workInfoBean.getPicture().size(); i += 1) {
                SimpleDraweeView headImageView = new SimpleDraweeView(this);
                headImageView.setImageURI(Uri.parse(workInfo.getPicture().get(i).getImageUrl()));
                headImageView.setOnClickListener(new WorkSingleFinshImageClickListener(this, i));
                workContainer.addView(headImageView);
            }
        }
        if (workInfoBean.getVoice().size() != 0) {
            for (i = 0; i < workInfoBean.getVoice().size(); i += 1) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.voicesend_icon);
                imageView.setOnClickListener(new WorkSingleFinshVoiceClickListener(this, i));
                workContainer.addView(imageView);
            }
        }
        if (workInfoBean.getAttachment().size() != 0) {
            for (i = 0; i < workInfoBean.getAttachment().size(); i += 1) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.file_icon);
                imageView.setOnClickListener(new WorkSingleFinshFileClickListener(this, i));
                workContainer.addView(imageView);
            }

        }
    }

    /**
     * Only the two literal result strings below are acted on; any other text is ignored.
     */
    @Override
    public void showTextResult(String result) {
        // A saved comment is followed at once by a score request with the bar's current whole
        // value, so commenting also records the score.
        if (result.equals("评语成功")) {
            presenter.scoreHomework("" + finishInfo.getUserId(), "" + workInfo.getWorkId(),
                    "" + (int) ratingBar.getRating());
            // A non-empty comment shows the evaluation label and text; an empty one hides both.
            // The text set here is replaced by commentText two steps later.
            if (!commentText.equals("")) {
                teacherEvaluation.setText(finishInfo.getComment());
                teacherLabel.setVisibility(View.VISIBLE);
                teacherEvaluation.setVisibility(View.VISIBLE);
            } else {
                teacherLabel.setVisibility(View.GONE);
                teacherEvaluation.setVisibility(View.GONE);
            }
            teacherEvaluation.setText(commentText);
            commentEdit.setText("");
            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state rather than only hiding it.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // After scoring, the bar is set back to the saved whole score, an EventWorkFinshBean(0)
        // goes to the default EventBus, and a toast shows. The page closes only when the finish
        // button started the scoring.
        if (result.equals("评分成功")) {
            ratingBar.setRating(score);
            EventBus.getDefault().post(new EventWorkFinshBean(0));
            DialogUtil.showToast(this, "评论成功");
            if (pendingAction == 2) {
                finish();
            }
        }
    }

    /**
     * Requires the extras WorkInfoBean, WorkFinshInfoBean and homeworkAnswerId. The header is
     * filled from workInfo, then the answer, attachments, evaluation, rating and comment area are
     * filled from finishInfo.
     */
    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        workInfo = (WorkInfoBean) extras.getSerializable("WorkInfoBean");
        finishInfo = (WorkFinshInfoBean) extras.getSerializable("WorkFinshInfoBean");
        homeworkAnswerId = extras.getString("homeworkAnswerId");
        /*-------------------------------------------------------------*/
        uploaderIcon.setImageURI(Uri.parse(workInfo.getUploaderIco()));
        workContent.setText("今天作业：" + workInfo.getContent().toString());
        workPublisher.setText("发布人：" + workInfo.getUploaderName());
        workTime.setText(DateUtils.formatTime(workInfo.getAddTime()));
        workTopSpot.setText(workInfo.getRateFirstName());
        showWorkContent(workInfo);
        // The student's name and answer appear only when the answer text is non-empty.
        if (!(finishInfo.getContent().getTxt().equals(""))) {
            stuAnswer.setVisibility(View.VISIBLE);
            stuName.setVisibility(View.VISIBLE);
            stuName.setText(finishInfo.getUserName() + "的答案:");
            stuAnswer.setText(finishInfo.getContent().getTxt());
        } else {
            stuAnswer.setVisibility(View.GONE);
            stuName.setVisibility(View.GONE);
        }
        // The attachment area hides only when pictures, voices and attachments together count
        // zero; for example, 0 + 1 + 0 keeps it visible.
        if (finishInfo.getContent().getAttachment().size()
                + finishInfo.getContent().getPicture().size()
                + finishInfo.getContent().getVoice().size() == 0) {
            attachmentLayout.setVisibility(View.GONE);
        } else {
            attachmentLayout.setVisibility(View.VISIBLE);
        }
        // An existing evaluation is shown with its label; an empty one hides both.
        if (!(finishInfo.getComment().toString().equals(""))) {
            teacherEvaluation.setText(finishInfo.getComment());
            teacherLabel.setVisibility(View.VISIBLE);
            teacherEvaluation.setVisibility(View.VISIBLE);
        } else {
            teacherLabel.setVisibility(View.GONE);
            teacherEvaluation.setVisibility(View.GONE);
        }
        // The bar opens at the answer's score, which a comment sends again.
        ratingBar.setRating(Float.parseFloat(finishInfo.getRateCnt()));
        // The column count is set before showFinishContent adds any items.
        stuContainer.setColumns(7);
        showFinishContent(finishInfo);
        // only the uploader of the homework may comment on it
        if (("" + workInfo.getUploaderId()).equals(MyApplication.userAccount)) {
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
        // The watcher is added after the field's state is settled, and it receives this activity.
        commentEdit.addTextChangedListener(new WorkSingleFinshTextWatcher(this));
    }

    /**
     * Sets the title with a finish action, creates the presenter and passes relView to the base
     * class. Each request method depends on the presenter created here.
     */
    @Override
    public void initView() {
        setTitleStyle("完成作业", true, TitleStyle.FINISH);
        presenter = new HomeworkGradePresenter(this);
        setView(relView);
    }

    /**
     * The base handler runs first, then the view id chooses the action.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the ranking page for this homework, with its id as a string.
            case R.id.topspot_lin:
                Bundle bundle = new Bundle();
                bundle.putString("homeworkId", "" + workInfo.getWorkId());
                toNextActivity(bundle, WorkTopSpotActivity.class);
                break;
            // commentText and score are saved right after the request is sent, because the comment
            // and score results read them.
            case R.id.send_commet:
                presenter.commentHomework(homeworkAnswerId,
                        commentEdit.getText().toString());
                commentText = commentEdit.getText().toString();
                score = (int) ratingBar.getRating();
                break;
            // Scores with the bar's whole value and no comment. Setting pendingAction to 2 makes
            // the score result close the page.
            case R.id.textview_finish:
                presenter.scoreHomework("" + finishInfo.getUserId(), "" + workInfo.getWorkId(),
                        "" + (int) ratingBar.getRating());
                score = (int) ratingBar.getRating();
                pendingAction = 2;
                break;
        }

    }

    /**
     * A failure only closes the dialog; the code and message are not shown.
     */
    @Override
    public void onRequestFail(int code, String msg) {
        exitDialog();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The ranking row gets this activity as its click listener after the base listeners are
        // set.
        topSpotLayout.setOnClickListener(this);
    }

    @Override
    public boolean useProgress() {
        // Answers false to the base class's progress query.
        return false;
    }
}
