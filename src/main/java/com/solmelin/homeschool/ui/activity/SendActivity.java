/*
 * Composes a homework or notice post from text plus images, voice clips and attachments, and
 * submits it through UploadPresenter. Picks arrive in onActivityResult as beans in three lists and
 * are shown as rows with delete buttons, and onDelete removes a pick by index. startSend turns the
 * beans into File lists and starts a chain of images, then voices, then attachments. Each
 * completion callback stores the server names in the beans and starts the next non-empty stage,
 * and the last one submits. The JSON prefixes each name with the base URL that initView requests,
 * and the bundle's flag picks the title, the limits and the submit call.
 */
package com.solmelin.homeschool.ui.activity;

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
import android.widget.Toast;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.FileBean;
import com.solmelin.homeschool.bean.ImageBean;
import com.solmelin.homeschool.bean.ImageListBean;
import com.solmelin.homeschool.bean.VoiceBean;
import com.solmelin.homeschool.presenter.UploadPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.ImageUploadView;
import com.solmelin.homeschool.ui.callback.ProgressView;
import com.solmelin.homeschool.ui.view.DownloadPopupWindow;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.DisplayUtils;
import com.solmelin.homeschool.util.FileUtils;
import com.solmelin.homeschool.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布作业 通知 通用
 * 
 */
@ContentView(R.layout.activity_noticesend)
public class SendActivity extends BaseActivity implements ProgressView,ImageUploadView{
	@ViewInject(R.id.icon_camrea)
	private ImageView cameraIcon;
	@ViewInject(R.id.icon_album)
	private ImageView albumIcon;
	@ViewInject(R.id.icon_voice)
	private ImageView voiceIcon;
	@ViewInject(R.id.icon_adjunct)
	private ImageView adjunctIcon;
	@ViewInject(R.id.content)
	EditText contentEdit;
	/**
	 * Anchor view for uploadDialog, passed to its constructor in initView.
	 */
	@ViewInject(R.id.view)
	private LinearLayout viewContainer;
	@ViewInject(R.id.voice_lin)
	private LinearLayout voiceContainer;

	@ViewInject(R.id.image_lin)
	private LinearLayout imageContainer;

	@ViewInject(R.id.file_list)
	private LinearLayout fileContainer;

	private String currentFilePath;// 当前文件路径
	/**
	 * Image directory from FileUtils.getImageDir; takePhoto names the camera output inside it.
	 */
	private String saveDirectory;
	/**
	 * One popup serves all three upload stages. showUploadDialog hides its buttons, and the
	 * progress callbacks rewrite its title and figures.
	 */
	public DownloadPopupWindow uploadDialog;
	/**
	 * These bean lists hold what the user picked. startSend fills the File lists below from
	 * them, and those File lists drive the upload chain.
	 */
	private ArrayList<ImageBean> imageList = new ArrayList<ImageBean>();
	private ArrayList<VoiceBean> voiceList = new ArrayList<VoiceBean>();
	private ArrayList<FileBean> fileList = new ArrayList<FileBean>();

	/**
	 * When all three of these lists are empty, nothing is prepared. startSend fills them only in
	 * that state, and onDelete and onActivityResult empty them again.
	 */
	private List<File> imageFiles = new ArrayList<File>();
	private List<File> attachmentFiles = new ArrayList<File>();
	private List<File> voiceFiles = new ArrayList<File>();

	private String classId;
	private String subjectId;
	/**
	 * Read from the launch bundle in initDatas. The code tests it against "Homework" and "Notice"
	 * to choose titles, limits and which submit call runs.
	 */
	private String flag;
	private UploadPresenter uploadPresenter;
	/**
	 * Set by showPreUrl. Every URL in the submitted JSON is prefixed with it.
	 */
	private String baseUrl = null;
	/**
	 * Set to 1 once a submit succeeds. onKeyDown reads it only while uploading is true: 1 lets the
	 * back press through, and either branch resets it to 0.
	 */
	private int backPressState = 0;
	/**
	 * True from showUploadDialog until a submit result or a failure arrives; while it is true,
	 * onKeyDown holds back presses.
	 */
	private boolean uploading = false;
	/**
	 * Full-screen overlay for text-only posts, inflated on first use by showSendProgress.
	 */
	private View sendProgressView;
	ProgressView sendView;

	/**
	 * 打开附件文件
	 */
	private void openFileChooser() {
		// Request code 4 sends the result to the attachment branch of onActivityResult. If no
		// activity can be started, the exception becomes a toast.
		Intent intent = DisplayUtils.createPickIntent(2,
				"");
		try {
			startActivityForResult(
					Intent.createChooser(intent, "请选择文件上传"), 4);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, "请安装文件加载器.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示发布进度
	 */
	private void showSendProgress() {
		// The overlay is inflated and added over the content only once; later calls just show it
		// again. showSubmitResult and onRequestFail hide it.
		if (sendProgressView == null) {
			sendProgressView = View.inflate(this, R.layout.include_sendprogress,
					null);
			addContentView(sendProgressView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		sendProgressView.setVisibility(View.VISIBLE);
	}

	/**
	 * type 0, 1 and 2 choose the image, voice and attachment list, and position is the row's index
	 * in that list. Rebuilding the rows afterwards gives the remaining rows fresh indices, so a
	 * later delete still points at the right bean.
	 */
	@Override
	public void onDelete(int type, int position) {
		// The picks change: files prepared by a failed send are prepared anew.
		imageFiles.clear();
		voiceFiles.clear();
		attachmentFiles.clear();
		switch (type) {
		case 0:
			imageList.remove(position);
			refreshImageViews(imageList, 2);
			break;
		case 1:
			voiceList.remove(position);
			refreshVoiceViews(voiceList);
			break;
		case 2:
			fileList.remove(position);
			refreshFileViews(fileList);
			break;
		default:
			break;
		}
	}
	//上传附件
	@Override
	public void showFileProgress(int progress, int total, int currentFile,
			int totalFiles) {
		uploadDialog.titleText.setText("上传附件");
		uploadDialog.contentLayout.setVisibility(View.VISIBLE);
		uploadDialog.downloadText.setVisibility(View.GONE);
		// The percentage uses integer arithmetic, so 3 of 8 units gives 300 / 8 = 37%.
		uploadDialog.currentTimeText.setText(progress * 100 / total + "%");
		uploadDialog.totalTimeText.setText(currentFile + "/" + totalFiles);
		uploadDialog.progressBar.setMax(total);
		uploadDialog.progressBar.setProgress(progress);
	}
	//上传语音
	@Override
	public void showVoiceProgress(int progress, int total, int currentFile,
			int totalFiles) {
		uploadDialog.titleText.setText("上传语音");
		uploadDialog.contentLayout.setVisibility(View.VISIBLE);
		uploadDialog.downloadText.setVisibility(View.GONE);
		uploadDialog.currentTimeText.setText(progress * 100 / total + "%");
		uploadDialog.totalTimeText.setText(currentFile + "/" + totalFiles);
		uploadDialog.progressBar.setMax(total);
		uploadDialog.progressBar.setProgress(progress);
	}
	/**
	 * i is the index of the attachment just uploaded. Its bean takes the server name, so
	 * buildFilesJson sends that instead of the local path. The post is submitted only when i is
	 * the last index, so two attachments submit on i == 1.
	 */
	@Override
	public void showFileUploaded(int i, String fileName) {//附件上传完成
		fileList.get(i).setFileUrl(fileName);
		if (i == attachmentFiles.size()-1) {
			
			if (flag.equals("Notice")) {
				uploadPresenter.submitTopic(
						classId,
						MyApplication.userAccount,
						contentEdit.getText().toString(),
						buildImagesJson(),
						buildVoicesJson(),
						buildFilesJson());
			} else {
				uploadPresenter.submitHomework(
						classId,
						MyApplication.userAccount,
						subjectId,
						contentEdit.getText().toString(),
						buildImagesJson(),
						buildVoicesJson(),
						buildFilesJson());
			}
		}

	}

	/**
	 * Homework returns result code 9. A notice returns 6 with the reply's "stat" as the "message"
	 * extra; if the reply does not parse as JSON with that key, no result is set. In both cases
	 * the popup closes, uploading clears and the activity finishes.
	 */
	@Override
	public void showSubmitResult(String result) {
		if (null != sendProgressView) {
			sendProgressView.setVisibility(View.GONE);
		}
		backPressState = 1;
		if(flag.equals("Homework")){
			setResult(9, new Intent(SendActivity.this,
					WorkListMessageActivity.class));
			DialogUtil.showToast(this, "发布成功");
		}else {
			Intent intent = new Intent(SendActivity.this,
						NoticeClassMessageActivity.class);
				try {
					JSONObject jsonObj = new JSONObject(result);
					intent.putExtra("message", jsonObj.getString("stat"));
					setResult(6, intent);
				} catch (Exception e) {
					
				}
		}
		
		uploadDialog.dismiss();
		uploading = false;

		finish();
	}
	/**
	 * Works like showFileUploaded: the bean takes the server name, and after the last voice the
	 * chain moves on to attachments if there are any, otherwise it submits.
	 */
	@Override
	public void showVoiceUploaded(int i, String fileName) {//语音上传完成
		voiceList.get(i).setVoiceUrl(fileName);
		if (i == voiceFiles.size()-1) {
			
			if (attachmentFiles.size() != 0) {
				// Attachments go through uploadFiles, and their completions arrive in
				// showFileUploaded.
				uploadPresenter.uploadFiles(attachmentFiles);
			} else {
				if (flag.equals("Notice")) {
					uploadPresenter.submitTopic(
							classId,
							MyApplication.userAccount,
							contentEdit.getText().toString(),
							buildImagesJson(),
							buildVoicesJson(),
							buildFilesJson());
				} else {
					uploadPresenter.submitHomework(
							classId,
							MyApplication.userAccount,
							subjectId,
							contentEdit.getText().toString(),
							buildImagesJson(),
							buildVoicesJson(),
							buildFilesJson());
				}

			}

		}

	}
	//图片上传完成
	@Override
	public void showImagesUploaded(int totalFiles, List<ImageListBean> lists) {
		for (int i = 0; i < lists.size(); i++) {
			if (lists.get(i).getImgSmall() == null
					|| lists.get(i).getImgSmall().equals("")) {
				imageList.get(i).setImageUrl(lists.get(i).getImg());
			} else {
				imageList.get(i).setImageUrl(lists.get(i).getImgSmall());
			}

			imageList.get(i).setOrignalImageUrl(lists.get(i).getImg());
		}

		// The chain moves on only when the reply covers every prepared image; a shorter reply just
		// updates the beans it covers. With no voices, attachments follow, and with neither the
		// post is submitted.
		if (lists.size() == imageFiles.size()) {
			
			if (voiceFiles.size() != 0) {
				uploadPresenter.uploadAttachments(voiceFiles);
			} else {
				if (attachmentFiles.size() != 0) {
					uploadPresenter.uploadFiles(attachmentFiles);
				} else {
					if (voiceFiles.size() == 0
							&& attachmentFiles.size() == 0) {
						if (flag.equals("Notice")) {
							uploadPresenter.submitTopic(
									classId,
									MyApplication.userAccount,
									contentEdit.getText().toString(),
									buildImagesJson(),
									buildVoicesJson(),
									buildFilesJson());
						} else {
							uploadPresenter.submitHomework(
									classId,
									MyApplication.userAccount,
									subjectId,
									contentEdit.getText().toString(),
									buildImagesJson(),
									buildVoicesJson(),
									buildFilesJson());
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the prefix requested by loadPreUrl in initView.
	 */
	@Override
	public void showPreUrl(String basicUrl) {
		baseUrl = basicUrl;
	}

	/**
	 * Rows are rebuilt from scratch on every change, one per voice with the same icon. Each delete
	 * button is bound to the row's current index.
	 */
	public void refreshVoiceViews(List<VoiceBean> voiceBeans) {
		if (null != voiceContainer) {
			voiceContainer.removeAllViews();
		}
		if (voiceBeans.size() != 0) {
			for (int i = 0; i < voiceBeans.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.item_noticesendgrid, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.imageview);
				ImageView imageView2 = (ImageView) view
						.findViewById(R.id.imageview);
				ImageView image_delete = (ImageView) view
						.findViewById(R.id.image_delete);
				image_delete.setVisibility(View.VISIBLE);
				view.setPadding(10, 10, 10, 10);
				imageView2.setImageResource(R.drawable.voicesend_icon);

				image_delete.setOnClickListener(new VoiceDeleteListener(SendActivity.this,i));

				voiceContainer.addView(view);
			}
		}
	}

	/**
	 * State 1, used after the camera, decodes each file, adjusts it with ImageUtils.adjustBitmap,
	 * saves it and shows the saved copy. Any other state shows the stored path as it is. The
	 * bean's path is not changed either way. Paths come from imageList rather than the argument,
	 * and every caller here passes imageList.
	 */
	public void refreshImageViews(List<ImageBean> imageBeans, int state) {
		if (imageContainer != null) {
			imageContainer.removeAllViews();
		}
		if (imageBeans.size() != 0) {
			for (int i = 0; i < imageBeans.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.item_noticesendgrid, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.imageview);
				ImageView image_delete = (ImageView) view
						.findViewById(R.id.image_delete);
				image_delete.setVisibility(View.VISIBLE);
				view.setPadding(10, 10, 10, 10);
				String stringPath1 = imageList.get(i).getImageUrl();
				// With state 1, every image in the list is processed again, not only the newest
				// one.
				if (state == 1) {
					Bitmap bitMap = BitmapFactory.decodeFile(imageList.get(i)
							.getImageUrl());
					bitMap = ImageUtils.adjustBitmap(bitMap, imageList.get(i)
							.getImageUrl());
					stringPath1 = ImageUtils.saveBitmap(imageList.get(i).getImageUrl(),
							bitMap);
				}
				Bitmap bitmap2 = ImageUtils.loadBitmap(stringPath1);

				imageView.setImageBitmap(bitmap2);

				image_delete.setOnClickListener(new ImageDeleteListener(SendActivity.this,i));

				imageContainer.addView(view);
			}
		}
	}

	// 上传图片
	public void showUploadDialog() {
		uploadDialog.titleText.setText("上传图片");
		uploadDialog.sureButton.setVisibility(View.GONE);
		uploadDialog.cancelButton.setVisibility(View.GONE);
		uploadDialog.contentLayout.setVisibility(View.VISIBLE);
		uploadDialog.downloadText.setVisibility(View.GONE);
		uploadDialog.show();
		uploading = true;
	}

	/**
	 * Rebuilds the rows the same way refreshVoiceViews does, but with the file icon.
	 */
	public void refreshFileViews(List<FileBean> fileBeans) {
		if (null != fileContainer) {
			fileContainer.removeAllViews();
		}
		if (fileBeans.size() != 0) {
			for (int i = 0; i < fileBeans.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.item_noticesendgrid, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.imageview);
				ImageView image_delete = (ImageView) view
						.findViewById(R.id.image_delete);
				image_delete.setVisibility(View.VISIBLE);
				view.setPadding(10, 10, 10, 10);
				imageView.setImageResource(R.drawable.file_icon);

				fileContainer.addView(view);
				// 给叉设置监听事件
				image_delete
						.setOnClickListener(new FileDeleteListener(SendActivity.this,i));
			}
		}
	}

	public void startSend() {
		// A resend after a failure uploads the files prepared before again, as the picks may hold
		// the server's names by then; a change of the picks clears them, so they are prepared anew.
		if (imageFiles.size() + voiceFiles.size() + attachmentFiles.size() == 0) {
		for (int i = 0; i < imageList.size(); i++) {
			imageFiles.add(new File(imageList.get(i).getImageUrl()));
		}
		for (int i = 0; i < voiceList.size(); i++) {
			voiceFiles.add(new File(voiceList.get(i).getVoiceUrl()));
		}
		for (int i = 0; i < fileList.size(); i++) {
			attachmentFiles.add(new File(fileList.get(i).getFileUrl()));
		}
		}

		// Nothing to upload: a text-only post needs non-empty text. It shows the overlay instead
		// of the popup and submits three empty JSON arrays.
		if (imageFiles.size() == 0 && voiceFiles.size() == 0
				&& attachmentFiles.size() == 0) {
			if (!contentEdit.getText().toString().equals("")
					&& contentEdit.getText() != null) {
				showSendProgress();
				if (flag.equals("Notice")) {
					uploadPresenter.submitTopic(
							classId,
							MyApplication.userAccount,
							contentEdit.getText().toString(),
							buildImagesJson(),
							buildVoicesJson(),
							buildFilesJson());
				} else {
					uploadPresenter.submitHomework(
							classId,
							MyApplication.userAccount,
							subjectId,
							contentEdit.getText().toString(),
							buildImagesJson(),
							buildVoicesJson(),
							buildFilesJson());
				}
			} else {
				DialogUtil.showToast(this, "不能传空数据哦");
			}

		} else {
			// Only the first non-empty stage starts here; the rest follow from the callbacks. For
			// example, one voice and one attachment without images start uploadAttachments, then
			// showVoiceUploaded starts uploadFiles, and showFileUploaded submits.
			if (imageFiles.size() != 0) {
				showUploadDialog();
				// The image stage shows a line of text instead of the progress figures.
				uploadDialog.contentLayout.setVisibility(View.GONE);
				uploadDialog.downloadText.setVisibility(View.VISIBLE);
				uploadDialog.downloadText.setText("正在上传图片...");
				// Images go through uploadImages, and their completions arrive in showImagesUploaded.
				uploadPresenter.uploadImages(imageFiles);
			} else {
				if (voiceFiles.size() != 0) {
					showUploadDialog();
					// Voices go through uploadAttachments, and their completions arrive in
					// showVoiceUploaded.
					uploadPresenter.uploadAttachments(voiceFiles);
				} else {
					if (attachmentFiles.size() != 0) {
						showUploadDialog();
						uploadPresenter.uploadFiles(attachmentFiles);
					}
				}
			}
		}
	}

	/**
	 * Each element holds imageUrl, orignalImageUrl, width and height; both URLs are baseUrl
	 * followed by the name the upload stored. A JSON error stops the loop and returns the entries
	 * added so far.
	 */
	public String buildImagesJson() {
		JSONArray arry = new JSONArray();
		try {
			for (int i = 0; i < imageList.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("imageUrl", baseUrl + imageList.get(i).getImageUrl());
				jsonObject
						.put("orignalImageUrl", baseUrl + imageList.get(i).getOrignalImageUrl());
				jsonObject.put("width", imageList.get(i).getWidth());
				jsonObject.put("height", imageList.get(i).getHeight());
				arry.put(i, jsonObject);
			}
		} catch (Exception e) {

		}
		return arry.toString();
	}

	/**
	 * Each element holds voiceUrl, prefixed the same way, and duration in milliseconds as recorded
	 * in onActivityResult.
	 */
	public String buildVoicesJson() {

		JSONArray voicesJson = new JSONArray();
		try {
			for (int i = 0; i < voiceList.size(); i++) {
				JSONObject voiceJson = new JSONObject();
				voiceJson.put("voiceUrl", baseUrl
						+ voiceList.get(i).getVoiceUrl());
				voiceJson.put("duration", voiceList.get(i).getDuration());
				voicesJson.put(i, voiceJson);
			}
		} catch (Exception e) {

		}
		return voicesJson.toString();

	}

	/**
	 * Each element holds fileUrl, prefixed the same way, and name, the local file name taken when
	 * the file was picked.
	 */
	public String buildFilesJson() {

		JSONArray filesJson = new JSONArray();
		try {
			for (int i = 0; i < fileList.size(); i++) {
				JSONObject fileJson = new JSONObject();
				fileJson.put("fileUrl", baseUrl
						+ fileList.get(i).getFileUrl());
				fileJson.put("name", fileList.get(i).getName());
				filesJson.put(i, fileJson);
			}
		} catch (Exception e) {

		}
		return filesJson.toString();
	}

	public void takePhoto() {
		// The path is kept in currentFilePath because the camera branch of onActivityResult
		// (request code 1) reads the photo from this field, not from the returned Intent.
		currentFilePath = saveDirectory + "/" + System.currentTimeMillis()
				+ ".jpg";
		this.startActivityForResult(DisplayUtils.createPickIntent(
				0, currentFilePath),
				1);
	}

	public void pickImage() {
		// Request code 2 reaches the gallery branch of onActivityResult.
		this.startActivityForResult(
				DisplayUtils.createPickIntent(3, ""),
				2);
	}

	public void recordVoice() {
		// Request code 3 reaches the voice branch of onActivityResult.
		this.startActivityForResult(
				DisplayUtils.createPickIntent(1, ""),
				3);
	}

	@Override
	public boolean useProgress() {
		return false;
	}

	/**
	 * The bundle must carry flag. Homework also reads subjectId and shows the attachment icon; any
	 * other value hides it, so attachments can only be added to homework.
	 */
	@Override
	public void initDatas(Bundle bundle) {
		super.initDatas(bundle);
		flag = bundle.getString("flag");
		if (flag.equals("Homework")) {
			subjectId = bundle.getString("subjectId");
			setTitleStyle("发布作业", true, TitleStyle.SENDTEXT);
			adjunctIcon.setVisibility(View.VISIBLE);
		} else {
			subjectId = null;
			setTitleStyle("发布通知", true, TitleStyle.SENDTEXT);
			adjunctIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		// classId comes from CacheStore and goes into every submit call.
		classId = (String) CacheStore.getInstance(SendActivity.this)
				.get("classId");
		saveDirectory = FileUtils.getImageDir();
		uploadPresenter = new UploadPresenter(this);
		// Asks for the URL prefix, which arrives in showPreUrl and is read whenever the JSON is
		// built.
		uploadPresenter.loadPreUrl("1");
		uploadDialog = new DownloadPopupWindow(SendActivity.this,
				viewContainer);
		// A popup that is not focusable leaves key events with the activity, so back presses still
		// reach onKeyDown.
		uploadDialog.setFocusable(false);

		contentEdit.addTextChangedListener(new SendTextWatcher(SendActivity.this));
	}
	
	/**
	 * The lists are cleared before the result code is checked, so a cancelled pick also drops the
	 * prepared files.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picks change: files prepared by a failed send are prepared anew.
		imageFiles.clear();
		voiceFiles.clear();
		attachmentFiles.clear();
		switch (requestCode) {
		case 1:
			// The cap of 4 here holds for both flags; onClick applies the lower notice limit
			// before launching.
			if (imageList.size() < 4) {// 相片
				if (resultCode == BaseActivity.RESULT_OK) {
					ImageBean imageBean = new ImageBean();
					imageBean.setImageUrl(currentFilePath);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inJustDecodeBounds reads only the dimensions, which become the width and
					// height sent with the post.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(currentFilePath, options);
					imageBean.setWidth(options.outWidth);
					imageBean.setHeight(options.outHeight);
					ImageUtils.processImage(currentFilePath,
							SendActivity.this);
					imageList.add(imageBean);
					refreshImageViews(imageList, 1);
				}
			}
			break;
		case 2:// 图库
			if (imageList.size() < 4) {
				if (resultCode == BaseActivity.RESULT_OK) {
					// FileUtils.getPath turns the returned URI into a file path, and an empty or
					// missing path is refused.
					currentFilePath = FileUtils.getPath(
							SendActivity.this, data.getData());
					if (TextUtils.isEmpty(currentFilePath)
							|| !new File(currentFilePath).exists()) {
						DialogUtil.showToast(SendActivity.this,
								"文件已损坏或文件不存在");
					} else {
						ImageBean imageBean = new ImageBean();
						imageBean.setImageUrl(currentFilePath);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(currentFilePath, options);
						imageBean.setWidth(options.outWidth);
						imageBean.setHeight(options.outHeight);
						ImageUtils.processImage(currentFilePath,
								SendActivity.this);
						imageList.add(imageBean);
						refreshImageViews(imageList, 2);
					}
				}
			}
			break;
		case 3:// 语音
			if (voiceList.size() < 4) {
				if (resultCode == RESULT_OK) {
					currentFilePath = FileUtils.getPath(
							SendActivity.this, data.getData());
					// 文件媒体对象；路径解析不出或播放器打不开时，同损坏的图片一样拒绝
					MediaPlayer player = TextUtils.isEmpty(currentFilePath) ? null
							: MediaPlayer.create(SendActivity.this, Uri.parse(currentFilePath));
					if (player == null) {
						DialogUtil.showToast(SendActivity.this, "文件已损坏或文件不存在");
						break;
					}
					// Duration is in milliseconds, as MediaPlayer reports it. The player is needed
					// for nothing else.
					int duration = player.getDuration();
					player.release();
					VoiceBean voiceBean = new VoiceBean();
					voiceBean.setVoiceUrl(currentFilePath);
					voiceBean.setDuration(duration);
					voiceList.add(voiceBean);
					refreshVoiceViews(voiceList);
				}
			}
			break;
		case 4:// 附件
			if (fileList.size() < 4) {
				if (resultCode == RESULT_OK) {
					currentFilePath = FileUtils.getPath(
							SendActivity.this, data.getData());
					// An attachment needs a non-empty type from FileUtils.getFileType, a non-empty
					// path and a file that exists.
					if (FileUtils.getFileType(currentFilePath).equals("")
							|| TextUtils.isEmpty(currentFilePath)
							|| !new File(currentFilePath).exists()) {
						DialogUtil.showToast(SendActivity.this,
								"您选择的文件格式有误，请重新选择");
					} else {
						FileBean fileBean = new FileBean();
						fileBean.setFileUrl(currentFilePath);
						// buildFilesJson sends this name as name.
						fileBean.setName(FileUtils
								.getFileName(currentFilePath));
						fileList.add(fileBean);
						refreshFileViews(fileList);
					}

				}
			}
			break;
		}

	}


	/**
	 * Limits per post: homework allows 4 images and 4 voices, a notice allows 3 images and 1
	 * voice, and attachments are capped at 4.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.icon_camrea:// 拍照
			if (flag.equals("Homework")) {
				if (imageList.size() < 4) {
					takePhoto();
				} else {
					DialogUtil.showToast(SendActivity.this, "你最多只能上传4张图片哦");
				}
			} else {
				if (imageList.size() < 3) {
					takePhoto();
				} else {
					DialogUtil.showToast(SendActivity.this, "你最多只能上传3张图片哦");
				}
			}
			
			break;
		case R.id.icon_album:// 相册
			if (flag.equals("Homework")) {
				if (imageList.size() < 4) {
					pickImage();
				} else {
					DialogUtil.showToast(SendActivity.this, "你最多只能上传4张图片");
				}
			} else {
				if (imageList.size() < 3) {
					pickImage();
				} else {
					DialogUtil.showToast(SendActivity.this, "你最多只能上传3张图片");
				}
			}
			
			break;
		case R.id.icon_voice:// 语音
			if (flag.equals("Homework")) {
				if (voiceList.size() < 4) {
					recordVoice();
				} else {
					DialogUtil.showToast(SendActivity.this, "你最多只能上传4段语音");
				}
			} else {
				if (voiceList.size() < 1) {
					recordVoice();
				} else {
					DialogUtil.showToast(SendActivity.this, "你最多只能上传1段语音");
				}
			}
			
			break;
		case R.id.icon_adjunct:// 附件
			if (fileList.size() < 4) {
				openFileChooser();
			} else {
				DialogUtil.showToast(SendActivity.this, "你最多只能上传4个文件");
			}
			break;
		case R.id.textview_finish:// 完成
			startSend();
			break;
		default:
			break;
		}
	}

	/**
	 * Outside an upload, keys behave as usual. During an upload, back is swallowed with a toast
	 * unless backPressState is 1, and other keys pass through.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!uploading) {
			return super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressState == 1) {
				finish();
				backPressState = 0;
				return super.onKeyDown(keyCode, event);
			} else {
				backPressState = 0;
				DialogUtil.showToast(this, "还没上传完成呢");
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestFail(int stat, String info) {
		// Hides the send overlay that is shown for text-only posts, and the upload dialog.
		exitDialog();
		if (null != sendProgressView) {
			sendProgressView.setVisibility(View.GONE);
		}
		uploadDialog.dismiss();
		// Clearing uploading frees the back key again; the File lists are left as they are for the
		// next startSend.
		uploading = false;
		DialogUtil.showToast(SendActivity.this, "发布失败,可能输入了非法字符");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void setListener() {
		super.setListener();

		albumIcon.setOnClickListener(this);
		cameraIcon.setOnClickListener(this);
		voiceIcon.setOnClickListener(this);
		adjunctIcon.setOnClickListener(this);
		sendView=this;
	}

}
