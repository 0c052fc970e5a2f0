/*
 * Lets a user answer a homework assignment. It shows the assignment passed in the bundle and
 * collects typed text plus up to four each of photos, voice clips and attachments. Picks come back
 * through onActivityResult into three bean lists, and each list is redrawn in full with delete
 * listeners that report an index to onDelete. Submitting copies the beans into matching File lists
 * and uploads them in a fixed order: images, then voices, then attachments. Each presenter
 * callback starts the next stage once its last item is done, and the final stage sends
 * buildSubmitJson.
 */
package com.solmelin.homeschool.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.FileBean;
import com.solmelin.homeschool.bean.ImageBean;
import com.solmelin.homeschool.bean.ImageListBean;
import com.solmelin.homeschool.bean.VoiceBean;
import com.solmelin.homeschool.bean.WorkInfoBean;
import com.solmelin.homeschool.bean.event.EventWorkListBean;
import com.solmelin.homeschool.presenter.UploadPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.ImageUploadView;
import com.solmelin.homeschool.ui.callback.ProgressView;
import com.solmelin.homeschool.ui.view.DownloadPopupWindow;
import com.solmelin.homeschool.util.DateUtils;
import com.solmelin.homeschool.util.DisplayUtils;
import com.solmelin.homeschool.util.FileUtils;
import com.solmelin.homeschool.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation supplies the layout, and the ViewInject fields are bound from
 * its ids. The activity passes itself to UploadPresenter and implements the callbacks that
 * presenter's work ends in.
 */
@ContentView(R.layout.activity_commithomework)
public class CommitHomeWorkActivity extends BaseActivity
        implements ProgressView, ImageUploadView {

    /**
     * 作业信息实体类
     */
    private WorkInfoBean workInfo;
    /**
     * 删除操作回调
     */
    ProgressView deleteListener;
    /**
     * 作业公共头布局
     */
    @ViewInject(R.id.icon)
    private SimpleDraweeView publisherAvatar;
    /**
     * This view and the three below it, with the avatar above, are filled once by showWorkInfo
     * from workInfo.
     */
    @ViewInject(R.id.work_content)
    private TextView contentText;
    @ViewInject(R.id.work_publisher)
    private TextView publisherText;
    @ViewInject(R.id.work_time)
    private TextView timeText;
    @ViewInject(R.id.work_topspot)
    private TextView topSpotText;
    /**
     * 作业id
     */
    private String homeworkId;
    /**
     * 提交按钮
     */
    @ViewInject(R.id.commit_homework)
    private TextView commitButton;
    /**
     * 发送进度布局
     */
    private View sendProgressView;
    /**
     * 上传进度弹窗
     */
    public DownloadPopupWindow uploadDialog;
    /**
     * 照相icon
     */
    @ViewInject(R.id.icon_camrea)
    private ImageView cameraIcon;
    /**
     * 相册icon
     */
    @ViewInject(R.id.icon_album)
    private ImageView albumIcon;
    /**
     * icon语音
     */
    @ViewInject(R.id.icon_voice)
    private ImageView voiceIcon;
    /**
     * icon附件
     */
    @ViewInject(R.id.icon_adjunct)
    private ImageView attachIcon;
    /**
     * 文字内容
     */
    @ViewInject(R.id.content)
    EditText contentEdit;
    /**
     * 语音根布局
     */
    @ViewInject(R.id.voice_lin)
    private LinearLayout voiceLayout;
    /**
     * 图片根布局
     */
    @ViewInject(R.id.image_lin)
    private LinearLayout imageLayout;
    /**
     * 弹窗容器
     */
    @ViewInject(R.id.view)
    private RelativeLayout dialogContainer;
    /**
     * 附件根布局
     */
    @ViewInject(R.id.file_list)
    private LinearLayout fileLayout;
    /**
     * 当前选择的文件路径
     */
    private String currentFilePath;
    /**
     * 照片保存路径
     */
    private String saveDirectory;
    /**
     * 作业上传
     */
    private UploadPresenter homeworkUploader;

    /**
     * ImageBean集合
     */
    private ArrayList<ImageBean> imageBeans = new ArrayList<>();
    /**
     * VoiceBean集合
     */
    private ArrayList<VoiceBean> voiceBeans = new ArrayList<>();
    /**
     * FileBean集合
     */
    private ArrayList<FileBean> fileBeans = new ArrayList<>();
    /**
     * 图片文件
     */
    private List<File> imageFiles = new ArrayList<>();
    /**
     * 附件文件
     */
    private List<File> fileFiles = new ArrayList<>();
    /**
     * 语音文件
     */
    private List<File> voiceFiles = new ArrayList<>();
    /**
     * 地址前缀
     */
    private String urlPrefix = null;
    /**
     * 返回按钮次数
     */
    private int backPressCount = 0;
    /**
     * 是否正在上传
     */
    private boolean uploading = false;


    /**
     * 不使用加载进度
     */
    @Override
    public boolean useProgress() {
        // This screen shows its own send overlay and upload popup instead of a generic loading
        // progress.
        return false;
    }

    /**
     * 处理公共发布加载页面
     */
    private void showSendProgress() {
        // The overlay is inflated and added full-screen only once; later calls just show it
        // again.
        if (sendProgressView == null) {
            sendProgressView = View.inflate(this, R.layout.include_sendprogress, null);
            // addContentView lays the overlay over the inflated layout at full size;
            // showSubmitResult and onRequestFail hide it again.
            addContentView(sendProgressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        sendProgressView.setVisibility(View.VISIBLE);
    }


    /**
     * 选择文件
     */
    private void openFilePicker() {
        // The result of this picker returns to onActivityResult as request code 4, the attachment
        // case.
        Intent chooseIntent = DisplayUtils.createPickIntent(2, "");
        try {
            startActivityForResult(Intent.createChooser(chooseIntent, "Select a File to Upload"), 4);
        } catch (ActivityNotFoundException ex) {
            // If no app can handle the chooser, the user is told and nothing is picked.
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化数据
     *
     * @param bundle
     */
    @Override
    public void initDatas(Bundle bundle) {
        super.initDatas(bundle);
        // workInfo must be present here, because showWorkInfo reads it right away.
        workInfo = (WorkInfoBean) bundle.getSerializable("WorkInfoBean");
        // homeworkId names the assignment in every submitHomeworkContent call made by the upload
        // chain.
        homeworkId = bundle.getString("homeworkId");
        showWorkInfo();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        setTitleStyle("完成作业", true);
        // Camera shots are saved under this directory; openCamera builds each photo path from it.
        saveDirectory = FileUtils.getImageDir();
        homeworkUploader = new UploadPresenter(this);
        // Asks for the URL prefix up front. The reply lands in showPreUrl and is put in front of
        // every uploaded name in buildSubmitJson, so it has to arrive before a submit builds its
        // JSON.
        homeworkUploader.loadPreUrl("1");
        contentEdit.addTextChangedListener(new CommitHomeWorkTextWatcher(this));
        // One popup, anchored to dialogContainer, is reused for every upload stage;
        // showUploadDialog sets it up and shows it.
        uploadDialog = new DownloadPopupWindow(this, dialogContainer);
        uploadDialog.setFocusable(false);
    }

    /**
     * 设置监听器
     */
    @Override
    public void setListener() {
        super.setListener();
        commitButton.setOnClickListener(this);
        albumIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        attachIcon.setOnClickListener(this);
        // onDelete is reached only through this field, so the row delete listeners depend on
        // setListener having run before any row is clicked.
        deleteListener = this;
    }

    /**
     * 删除操作
     *
     * @param id
     * @param position
     */
    @Override
    public void onDelete(int id, int position) {
        // id 0 is an image, 1 a voice, 2 an attachment. Each delete rebuilds its row, so the
        // positions held by the delete listeners keep matching list indexes. Files prepared by a
        // failed submit are prepared anew.
        imageFiles.clear();
        voiceFiles.clear();
        fileFiles.clear();
        switch (id) {
            case 0:
                // remove(int) shifts later items down, and the rebuild below gives them new
                // positions. For example, deleting index 1 of three images moves the old index 2
                // to index 1.
                imageBeans.remove(position);
                // Type 2 only loads each stored path; only type 1 runs adjustBitmap and saveBitmap
                // again.
                refreshImageList(imageBeans, 2);
                break;
            case 1:
                voiceBeans.remove(position);
                refreshVoiceList(voiceBeans);
                break;
            case 2:
                fileBeans.remove(position);
                refreshFileList(fileBeans);
                break;
        }
    }

    /**
     * 回调，附件上传进度
     *
     * @param current
     * @param total
     * @param files
     * @param totalFiles
     */
    @Override
    public void showFileProgress(int current, int total, int files, int totalFiles) {
        // Attachment upload progress. total must be above zero; for example current 300 of total
        // 1200 shows "25%".
        uploadDialog.titleText.setText("上传附件");
        // Shows the progress row and hides the plain text line, the reverse of what commitHomework
        // sets while images upload.
        uploadDialog.contentLayout.setVisibility(View.VISIBLE);
        uploadDialog.downloadText.setVisibility(View.GONE);
        // Integer division truncates, so 299 of 1200 shows 24%. current must stay below 21474837
        // for current * 100 to fit in an int.
        uploadDialog.currentTimeText.setText(current * 100 / total + "%");
        // Shows which attachment out of how many is uploading, for example 2/3.
        uploadDialog.totalTimeText.setText(files + "/" + totalFiles);
        uploadDialog.progressBar.setMax(total);
        uploadDialog.progressBar.setProgress(current);
    }

    /**
     * 附件上传完成回调
     *
     * @param index
     * @param imageName
     */
    @Override
    public void showFileUploaded(int index, String imageName) {
        // index is the attachment's position in fileFiles, which was built in fileBeans order, so
        // the server name replaces the local path in the matching bean.
        fileBeans.get(index).setFileUrl(imageName);
        // The submit starts when the callback for the last index arrives, which ends the upload
        // chain.
        if (index == fileFiles.size() - 1) {
            homeworkUploader.submitHomeworkContent(MyApplication.userAccount, homeworkId, buildSubmitJson());
        }
    }

    /**
     * 提交成功
     *
     * @param messge
     */
    @Override
    public void showSubmitResult(String messge) {
        // The overlay exists only if a text-only submit showed it.
        if (sendProgressView != null) {
            sendProgressView.setVisibility(View.GONE);
        }
        // Both indicators are closed whichever path started the submit.
        uploadDialog.dismiss();
        // Clearing the flag lets onKeyDown pass back presses through again.
        uploading = false;
        DialogUtil.showToast(this, "提交成功");
        setResult(0, new Intent(this, WorkFinshActivity.class));
        finish();
        // The submission is announced on EventBus after the screen is told to finish.
        EventBus.getDefault().post(new EventWorkListBean(0));
    }

    /**
     * 回调，语音上传进度
     *
     * @param current
     * @param total
     * @param voices
     * @param totalVoices
     */
    @Override
    public void showVoiceProgress(int current, int total, int voices, int totalVoices) {
        // Voice upload progress, with the same percent rule as attachments: current 50 of total
        // 200 shows "25%".
        uploadDialog.titleText.setText("上传语音");
        uploadDialog.contentLayout.setVisibility(View.VISIBLE);
        uploadDialog.downloadText.setVisibility(View.GONE);
        uploadDialog.currentTimeText.setText(current * 100 / total + "%");

        // Shows the clip index over the clip count, for example 1/4.
        uploadDialog.totalTimeText.setText(voices + "/" + totalVoices);

        uploadDialog.progressBar.setMax(total);
        uploadDialog.progressBar.setProgress(current);
    }

    /**
     * 语音上传完成回调
     *
     * @param index
     * @param voiceName
     */
    @Override
    public void showVoiceUploaded(int index, String voiceName) {

        // The server name replaces the local path in the bean that buildSubmitJson later reads.
        voiceBeans.get(index).setVoiceUrl(voiceName);
        // Once the last clip is in, attachments follow if any were prepared; otherwise the answer
        // is submitted.
        if (index == voiceFiles.size() - 1) {
            if (fileFiles.size() != 0) {
                homeworkUploader.uploadFiles(fileFiles);
            } else {
                homeworkUploader.submitHomeworkContent(MyApplication.userAccount, homeworkId, buildSubmitJson());
            }
        }
    }

    /**
     * 图片上传完成回调
     *
     * @param index
     * @param images
     */
    @Override
    public void showImagesUploaded(int index, List<ImageListBean> images) {
        // Returned entries are matched to imageBeans by position, so the i-th entry belongs to the
        // i-th picked image.
        for (int i = 0; i < images.size(); i++) {
            // The small rendition is shown when the server gave one, and the full image otherwise.
            // For example, an entry with an empty imgSmall stores img in both fields.
            if (!TextUtils.isEmpty(images.get(i).getImgSmall())) {
                imageBeans.get(i).setImageUrl(images.get(i).getImgSmall());
            } else {
                imageBeans.get(i).setImageUrl(images.get(i).getImg());
            }
            imageBeans.get(i).setOrignalImageUrl(images.get(i).getImg());
        }
        // The next stage starts only when the returned list covers every prepared image: three
        // files with three entries go on, and a list of two does not.
        if (images.size() == imageFiles.size()) {
            if (voiceFiles.size() != 0) {
                homeworkUploader.uploadAttachments(voiceFiles);
            } else if (fileFiles.size() != 0) {
                homeworkUploader.uploadFiles(fileFiles);
            } else if (voiceFiles.size() == 0 && fileFiles.size() == 0) {
                // With no voices and no attachments, images are the only stage before the submit.
                homeworkUploader.submitHomeworkContent(MyApplication.userAccount, homeworkId, buildSubmitJson());
            }
        }
    }

    /**
     * 保存地址前缀
     *
     * @param imageUrl
     */
    @Override
    public void showPreUrl(String imageUrl) {
        // Stored as is. It stays null until this callback runs, and buildSubmitJson joins it in
        // front of each uploaded name.
        urlPrefix = imageUrl;
    }

    /**
     * 删除语音
     */
    class CommitHomeWorkVoiceDeleteListener implements View.OnClickListener {

        /**
         * The row's index in voiceBeans at the time refreshVoiceList drew it.
         */
        private int position;

        public CommitHomeWorkVoiceDeleteListener(Activity activity, int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 1 makes onDelete remove the clip from voiceBeans.
            deleteListener.onDelete(1, position);
        }
    }

    /**
     * 刷新语音
     *
     * @param lists
     */
    public void refreshVoiceList(final List<VoiceBean> lists) {
        // The row is cleared and redrawn in full on every change, so each listener's position
        // matches the current list.
        if (voiceLayout != null) {
            // 先清除所有View
            voiceLayout.removeAllViews();
        }
        if (lists.size() != 0) {
            // 重新填充
            for (int i = 0; i < lists.size(); i++) {
                // Inflating with a null parent drops the item's layout params; the padding is set
                // in code below.
                View view = LayoutInflater.from(this).inflate(R.layout.item_noticesendgrid, null);
                ImageView voiceImage = (ImageView) view.findViewById(R.id.imageview);
                ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
                ImageView voiceDelete = (ImageView) view.findViewById(R.id.image_delete);
                voiceDelete.setVisibility(View.VISIBLE);
                view.setPadding(10, 10, 10, 10);
                // Every clip shows the same voice icon; nothing specific to a clip is drawn.
                imageview.setImageResource(R.drawable.voicesend_icon);
                // The listener keeps i, the clip's index in the list just drawn.
                voiceDelete.setOnClickListener(new CommitHomeWorkVoiceDeleteListener(this, i));
                voiceLayout.addView(view);
            }
        }
    }

    /**
     * 刷新图片
     *
     * @param imageLists
     * @param type 1 表示刚拍摄的照片，需要先处理再展示
     */
    public void refreshImageList(List<ImageBean> imageLists, int type) {
        if (imageLayout != null) {
            // 先清除所有View
            imageLayout.removeAllViews();
        }
        if (imageLists.size() != 0) {
            // 重新填充
            for (int i = 0; i < imageLists.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_noticesendgrid, null);
                ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
                ImageView imageDelete = (ImageView) view.findViewById(R.id.image_delete);
                imageDelete.setVisibility(View.VISIBLE);
                view.setPadding(10, 10, 10, 10);
                // The path is read from imageBeans, not from imageLists. The calls in this class
                // pass imageBeans itself, so the two agree.
                String imagePath = imageBeans.get(i).getImageUrl();
                // Type 1 runs adjustBitmap and saveBitmap on every image in the list, not only the
                // new one, and shows the saved path.
                if (type == 1) {
                    Bitmap bitmap = ImageUtils.adjustBitmap(BitmapFactory.decodeFile(imageBeans.get(i).getImageUrl()),
                            imageBeans.get(i).getImageUrl());
                    imagePath = ImageUtils.saveBitmap(imageBeans.get(i).getImageUrl(), bitmap);
                }
                imageview.setImageBitmap(ImageUtils.loadBitmap(imagePath));
                // The listener keeps i, so onDelete removes this image from imageBeans.
                imageDelete.setOnClickListener(new CommitHomeWorkImageDeleteListener(this, i));
                imageLayout.addView(view);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 删除图片
     */
    class CommitHomeWorkImageDeleteListener implements View.OnClickListener {

        private int position;

        public CommitHomeWorkImageDeleteListener(Activity activity, int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 0 makes onDelete remove the image from imageBeans.
            deleteListener.onDelete(0, position);
        }
    }

    /**
     * 删除附件
     */
    class CommitHomeWorkFileDeleteListener implements View.OnClickListener {

        private int position;

        public CommitHomeWorkFileDeleteListener(Activity activity, int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 2 makes onDelete remove the attachment from fileBeans.
            deleteListener.onDelete(2, position);
        }
    }

    /**
     * 刷新文件列表
     *
     * @param fileLists
     */
    public void refreshFileList(List<FileBean> fileLists) {
        // 先清除所有View
        if (fileLayout != null) {
            fileLayout.removeAllViews();
        }
        // 重新填充
        if (fileLists.size() != 0) {
            for (int i = 0; i < fileLists.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_noticesendgrid, null);
                ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
                ImageView imageDelete = (ImageView) view.findViewById(R.id.image_delete);
                imageDelete.setVisibility(View.VISIBLE);
                view.setPadding(10, 10, 10, 10);
                // Every attachment shows the same file icon, whatever its type.
                imageview.setImageResource(R.drawable.file_icon);
                fileLayout.addView(view);
                // The listener keeps i, the attachment's index in fileBeans.
                imageDelete.setOnClickListener(new CommitHomeWorkFileDeleteListener(this, i));
            }
        }
    }

    /**
     * 显示作业信息
     */
    public void showWorkInfo() {
        // The avatar is loaded from the uploader icon address in workInfo.
        publisherAvatar.setImageURI(Uri.parse(workInfo.getUploaderIco()));
        contentText.setText("今天的作业是：" + workInfo.getContent());
        publisherText.setText("发布人：" + workInfo.getUploaderName());
        // The raw add time is passed through DateUtils.formatTime before display.
        timeText.setText(DateUtils.formatTime(workInfo.getAddTime()));
        topSpotText.setText(workInfo.getRateFirstName());
    }

    /**
     * 提交作业
     */
    public void commitHomework() {
        // 失败后重新提交时沿用已准备的文件（上传后bean里已是服务器文件名）；所选文件变动时已清空，重新准备
        if (imageFiles.size() + voiceFiles.size() + fileFiles.size() == 0) {
        // 准备图片，便于上传
        for (int i = 0; i < imageBeans.size(); i++) {
            // Each bean's path becomes a File in the same order, which lets the upload callbacks
            // map an index back to its bean.
            imageFiles.add(new File(imageBeans.get(i).getImageUrl()));
        }
        // 准备语音，便于上传
        for (int i = 0; i < voiceBeans.size(); i++) {
            voiceFiles.add(new File(voiceBeans.get(i).getVoiceUrl()));
        }
        // 准备文件，便于上传
        for (int i = 0; i < fileBeans.size(); i++) {
            fileFiles.add(new File(fileBeans.get(i).getFileUrl()));
        }
        }
        // 无任何文件，比如附件，图片，录音的情况
        if (imageFiles.size() == 0 && voiceFiles.size() == 0 && fileFiles.size() == 0) {
            // 文字描述也为空，不允许提交
            if (!contentEdit.getText().toString().equals("") && contentEdit.getText() != null) {
                // Text-only answers skip the upload stages and show the full-screen overlay
                // instead of the popup.
                showSendProgress();
                // Goes straight to the final request; showSubmitResult or onRequestFail then hides
                // the overlay.
                homeworkUploader.submitHomeworkContent(MyApplication.userAccount, homeworkId, buildSubmitJson());
            } else {
                DialogUtil.showToast(this, "不能上传空数据哦！");
            }
        }
        // 包含图片的情况下
        else if (imageFiles.size() != 0) {
            // Images go first whenever there are any; voices and attachments are started from
            // showImagesUploaded.
            showUploadDialog();
            // While images upload, the popup shows a single text line instead of the percent and
            // count row.
            uploadDialog.contentLayout.setVisibility(View.GONE);
            uploadDialog.downloadText.setVisibility(View.VISIBLE);
            uploadDialog.downloadText.setText("正在上传图片...");
            homeworkUploader.uploadImages(imageFiles);
        }
        // 不含图片，包含语音的情况下
        else if (voiceFiles.size() != 0) {
            // With no images, voices start the chain, and the popup keeps its progress row for
            // showVoiceProgress.
            showUploadDialog();
            homeworkUploader.uploadAttachments(voiceFiles);
        }
        // 不包含图片和语音，包含附件的情况下
        else if (fileFiles.size() != 0) {
            // With only attachments, the chain starts here, and showFileUploaded submits after the
            // last one.
            showUploadDialog();
            homeworkUploader.uploadFiles(fileFiles);
        }
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while the uploading flag is set; otherwise the default handling
        // applies.
        if (uploading) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A count of 1 finishes the screen and resets the count. Any other count is reset
                // to 0 and the press is swallowed with a toast.
                if (backPressCount == 1) {
                    finish();
                    backPressCount = 0;
                    return super.onKeyDown(keyCode, event);
                } else {
                    backPressCount = 0;
                    DialogUtil.showToast(this, "还没上传完成呢");
                    // Returning true consumes the key, so the default handling does not close the
                    // screen.
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 生成提交的JSON
     */
    public String buildSubmitJson() {
        // Built fresh on each call from the current text and beans. The keys, spelled as written,
        // are the field names the request sends.
        JSONObject jsonObject = new JSONObject();
        // The typed text is written to the xUtils error log each time the JSON is built.
        LogUtil.e(contentEdit.getText().toString());
        try {
            jsonObject.put("txt", contentEdit.getText().toString());
            // pictures
            JSONArray pictureArray = new JSONArray();
            for (int i = 0; i < imageBeans.size(); i++) {
                JSONObject object;
                object = new JSONObject();
                if (imageBeans.get(i).getImageUrl().equals("") && imageBeans.get(i).getImageUrl() == null) {
                    object.put("imageUrl", urlPrefix + imageBeans.get(i).getOrignalImageUrl());
                } else {
                    // Prefix plus the display name set by showImagesUploaded; for example, prefix
                    // "/p/" and name "a.jpg" give "/p/a.jpg".
                    object.put("imageUrl", urlPrefix + imageBeans.get(i).getImageUrl());
                }
                object.put("orignalImageUrl", urlPrefix + imageBeans.get(i).getOrignalImageUrl());
                // Width and height are the bounds read when the image was picked.
                object.put("width", imageBeans.get(i).getWidth());
                object.put("height", imageBeans.get(i).getHeight());
                // put(i, …) fills index i, keeping the array in bean order.
                pictureArray.put(i, object);
            }
            jsonObject.put("picture", pictureArray);
            // voice
            JSONArray voiceArray = new JSONArray();
            for (int i = 0; i < voiceBeans.size(); i++) {
                JSONObject params;
                params = new JSONObject();
                params.put("voiceUrl", urlPrefix + voiceBeans.get(i).getVoiceUrl());
                // Duration is the millisecond value read by MediaPlayer when the clip was picked.
                params.put("duration", voiceBeans.get(i).getDuration());

                voiceArray.put(i, params);
            }
            jsonObject.put("voice", voiceArray);
            // file
            JSONArray fileArray = new JSONArray();
            for (int i = 0; i < fileBeans.size(); i++) {
                JSONObject tips;
                tips = new JSONObject();
                // Each attachment sends its prefixed server name plus the local file name kept at
                // pick time.
                tips.put("fileUrl", urlPrefix + fileBeans.get(i).getFileUrl());
                tips.put("name", fileBeans.get(i).getName());
                fileArray.put(i, tips);
            }
            jsonObject.put("attachement", fileArray);
        } catch (Exception e) {

        }
        // If a put fails, everything added before it is still returned. With nothing picked, the
        // three arrays are sent empty, not left out.
        return jsonObject.toString();
    }

    /**
     * 开启相机
     */
    public void openCamera() {
        // For example, a directory "/d" and a time of 1234 give "/d/1234.jpg".
        currentFilePath = saveDirectory + "/" + System.currentTimeMillis() + ".jpg";
        // The path goes into the capture intent and stays in currentFilePath, where case 1 of
        // onActivityResult reads the photo back.
        startActivityForResult(DisplayUtils.createPickIntent(0, currentFilePath), 1);
    }

    /**
     * 开启相册
     */
    public void openAlbum() {
        // Request code 2 brings the pick back to case 2, which resolves its Uri to a file path.
        startActivityForResult(DisplayUtils.createPickIntent(3, ""), 2);
    }

    /**
     * 开启语音选择
     */
    public void openVoicePicker() {
        // Request code 3 brings the pick back to case 3, which reads the clip's duration.
        startActivityForResult(DisplayUtils.createPickIntent(1, ""), 3);
    }

    /**
     * 处理相机、相册、语音、附件的选择结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 camera, 2 album, 3 voice, 4 file. The limit of four per kind is checked
        // again here, and a result beyond it is dropped. Files prepared by a failed submit are
        // prepared anew.
        imageFiles.clear();
        voiceFiles.clear();
        fileFiles.clear();
        switch (requestCode) {
            case 1:
                if (imageBeans.size() < 4) {
                    if (resultCode == Activity.RESULT_OK) {
                        ImageBean imageBean = new ImageBean();
                        // currentFilePath still holds the path that openCamera gave the capture.
                        imageBean.setImageUrl(currentFilePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds reads only the size into options without loading
                        // pixels; a 4000x3000 photo yields outWidth 4000 and outHeight 3000.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(currentFilePath, options);
                        imageBean.setWidth(options.outWidth);
                        imageBean.setHeight(options.outHeight);
                        // The size is read before processImage runs, so the stored width and
                        // height describe the file as picked.
                        ImageUtils.processImage(currentFilePath, this);
                        imageBeans.add(imageBean);
                        // Type 1 runs adjustBitmap and saveBitmap before the images are shown.
                        refreshImageList(imageBeans, 1);
                    }
                }
                break;
            case 2:
                if (imageBeans.size() < 4) {
                    if (resultCode == Activity.RESULT_OK) {
                        currentFilePath = FileUtils.getPath(this, data.getData());
                        // An empty path or a missing file stops here with a toast, before anything
                        // is added.
                        if (TextUtils.isEmpty(currentFilePath) || !new File(currentFilePath).exists()) {
                            DialogUtil.showToast(this, "文件已损坏或文件不存在");
                            return;
                        }
                        ImageBean imageBean = new ImageBean();
                        imageBean.setImageUrl(currentFilePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(currentFilePath, options);
                        imageBean.setWidth(options.outWidth);
                        imageBean.setHeight(options.outHeight);
                        ImageUtils.processImage(currentFilePath, this);
                        imageBeans.add(imageBean);
                        // Type 2 shows album images from their paths without saving them again.
                        refreshImageList(imageBeans, 2);
                    }
                }
                break;
            case 3:
                if (voiceBeans.size() < 4) {
                    if (resultCode == Activity.RESULT_OK) {
                        currentFilePath = FileUtils.getPath(this, data.getData());
                        // A path that cannot be resolved, or a file the player cannot open, is
                        // refused like a broken picture.
                        MediaPlayer player = TextUtils.isEmpty(currentFilePath) ? null
                                : MediaPlayer.create(this, Uri.parse(currentFilePath));
                        if (player == null) {
                            DialogUtil.showToast(this, "文件已损坏或文件不存在");
                            return;
                        }
                        // MediaPlayer reports the duration in milliseconds; it is sent as
                        // "duration". The player is needed for nothing else.
                        int duration = player.getDuration();
                        // The player is released right after the duration is read.
                        player.release();
                        VoiceBean voiceBean = new VoiceBean();
                        voiceBean.setVoiceUrl(currentFilePath);
                        // For example, a 12.5 second clip stores 12500.
                        voiceBean.setDuration(duration);
                        voiceBeans.add(voiceBean);
                        refreshVoiceList(voiceBeans);

                    }
                }
                break;
            case 4:
                if (fileBeans.size() < 4) {
                    if (resultCode == Activity.RESULT_OK) {
                        currentFilePath = FileUtils.getPath(this, data.getData());
                        // An empty file type, an empty path or a missing file is refused, and
                        // nothing is added.
                        if (FileUtils.getFileType(currentFilePath).equals("") || TextUtils.isEmpty(currentFilePath) || !new File(currentFilePath).exists()) {
                            DialogUtil.showToast(this, "您选择的文件格式有误，请重新选择");
                            return;
                        }
                        FileBean fileBean = new FileBean();
                        fileBean.setFileUrl(currentFilePath);
                        // The name comes from FileUtils.getFileName and is sent as "name" in the
                        // JSON.
                        fileBean.setName(FileUtils.getFileName(currentFilePath));
                        fileBeans.add(fileBean);
                        refreshFileList(fileBeans);
                    }
                }
                break;
        }
    }

    /**
     * 点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.icon_camrea:
                // Each icon checks its own limit of four before opening its picker.
                if (imageBeans.size() < 4) {
                    openCamera();
                } else {
                    DialogUtil.showToast(this, "你最多只能上传4张图片哦");
                }
                break;

            case R.id.icon_album:
                if (imageBeans.size() < 4) {
                    openAlbum();
                } else {
                    DialogUtil.showToast(this, "你最多只能上传4张图片");
                }
                break;

            case R.id.icon_voice:
                if (voiceBeans.size() < 4) {
                    openVoicePicker();
                } else {
                    DialogUtil.showToast(this, "你最多只能上传4段语音");
                }
                break;

            case R.id.icon_adjunct:
                if (fileBeans.size() < 4) {
                    openFilePicker();
                } else {
                    DialogUtil.showToast(this, "你最多只能上传4个文件");
                }
                break;

            case R.id.commit_homework:
                // The commit button starts the upload chain, or the text-only submit.
                commitHomework();
                break;
        }
    }

    /**
     * 显示上传弹窗
     */
    public void showUploadDialog() {
        // The title starts as images; showVoiceProgress and showFileProgress change it as the
        // stages advance.
        uploadDialog.titleText.setText("上传图片");
        // Confirm and cancel are hidden, so the popup offers no buttons during an upload.
        uploadDialog.sureButton.setVisibility(View.GONE);
        uploadDialog.cancelButton.setVisibility(View.GONE);
        uploadDialog.contentLayout.setVisibility(View.VISIBLE);
        uploadDialog.downloadText.setVisibility(View.GONE);
        uploadDialog.show();
        // Sets the flag that onKeyDown checks; showSubmitResult and onRequestFail clear it.
        uploading = true;
    }

    /**
     * 发布失败
     *
     * @param code
     * @param errorInfo
     */
    @Override
    public void onRequestFail(int code, String errorInfo) {
        // Closes the dialogs, hides the overlay and popup, and clears the flag. The prepared file
        // lists are kept, so pressing submit again resends them.
        exitDialog();
        if (sendProgressView != null) {
            sendProgressView.setVisibility(View.GONE);
        }
        uploadDialog.dismiss();
        uploading = false;
        DialogUtil.showToast(this, "发布失败");
    }

}
