/*
 * Profile screen that shows the user's name and avatar, links to the name, password, about and
 * cache screens, and handles logout. Changing the avatar runs from camera or album to the system
 * crop activity and then to IconPresenter.uploadIcon, with request codes 1, 2 and 3 tying each
 * startActivityForResult to its branch in onActivityResult. IconPresenter also supplies the avatar
 * base address through showPreUrl. EventBus events report password or name changes made on other
 * screens.
 */
package com.solmelin.homeschool.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.WorkSubjectBean;
import com.solmelin.homeschool.bean.event.EventMineInfoBean;
import com.solmelin.homeschool.database.DbHelper;
import com.solmelin.homeschool.presenter.IconPresenter;
import com.solmelin.homeschool.toast.ActivityStack;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.activity.AboutUsActivity;
import com.solmelin.homeschool.ui.activity.ChangeUserNameActivity;
import com.solmelin.homeschool.ui.activity.ChangeUserPasswordActivity;
import com.solmelin.homeschool.ui.activity.ClearCacheActivity;
import com.solmelin.homeschool.ui.activity.MainActivity;
import com.solmelin.homeschool.ui.activity.UserLoginActivity;
import com.solmelin.homeschool.ui.callback.TwoTextView;
import com.solmelin.homeschool.ui.view.MoreMenuPopup;
import com.solmelin.homeschool.ui.view.TextColor;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.CryptoUtils;
import com.solmelin.homeschool.util.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_mine)
public class MineFragment extends BaseFragment implements View.OnClickListener,TwoTextView{

    @ViewInject(R.id.mine_name)
	private TextView mineName;
    @ViewInject(R.id.mine_icon)
    private SimpleDraweeView mineIcon;

    @ViewInject(R.id.change_name)
	private RelativeLayout changeNameLayout;
    @ViewInject(R.id.change_transmit)
	private RelativeLayout changePasswordLayout;
    @ViewInject(R.id.about_us)
	private RelativeLayout aboutUsLayout;
    @ViewInject(R.id.clear_cache)
	private RelativeLayout clearCacheLayout;
    @ViewInject(R.id.exit_login)
	private Button exitLoginButton;
	@ViewInject(R.id.change_phone)
	private RelativeLayout changePhoneLayout;
	@ViewInject(R.id.tv_change_name)
	private TextView changeNameText;

	/**
	 * Package-visible so PickCameraListener and PickAlbumListener can dismiss it after starting
	 * their intent.
	 */
	MoreMenuPopup photoDialog;

	private String cameraImagePath;
	private String cameraDir;

	private IconPresenter profilePresenter;
	private String avatarUrl;

    /**
     * Asks the system crop activity for a square 150 by 150 image returned inline in the data
     * extra, which case 3 of onActivityResult reads.
     */
    public void cropImage(String srcPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(srcPath)), "image/*");
        intent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
        intent.putExtra("aspectX", 1); // 放大缩小比例的X
        intent.putExtra("aspectY", 1);// 放大缩小比例的Y   这里的比例为：   1:1
        intent.putExtra("outputX", 150);	//这个是限制输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }


    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
	public void initView() {
		cameraDir = FileUtils.getImageDir();
		photoDialog = new MoreMenuPopup(getActivity());
		profilePresenter = new IconPresenter(this);
		changeNameText.setText("修改用户名");
		// Requests the avatar base address; until showPreUrl answers, uploads fall back to the
		// fixed server address.
		profilePresenter.loadPreUrl("1");
	}

    @Override
    public void onUploadDone(String result) {
        DialogUtil.showToast(getActivity(),"上传成功");
		CacheStore.getInstance(getActivity()).put("ico",(!TextUtils.isEmpty(avatarUrl) ? avatarUrl+"/" : "http://www.school-server.example:82/")+result);
		if (!TextUtils.isEmpty(avatarUrl)){
			mineIcon.setImageURI(Uri.parse(avatarUrl+"/"+result));
		}else{
			mineIcon.setImageURI(Uri.parse("http://www.school-server.example:82/"+result));
		}
    }

    @Override
	public void loadData() {
		super.loadData();
		// Reads values held in MyApplication, so the label reflects them as of view creation, and
		// onEvent updates the name afterwards.
		mineName.setText(MyApplication.userName);
		mineIcon.setImageURI(Uri.parse(MyApplication.userIcon));
	}

	@Override
	public void showPreUrl(String result) {
		avatarUrl = result;
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		changePhoneLayout.setOnClickListener(this);
		changeNameLayout.setOnClickListener(this);
		changePasswordLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		exitLoginButton.setOnClickListener(this);
		// Both popup options need the popup built in initView, which runs first.
		photoDialog.setOptionOne("拍照",new PickCameraListener(this),TextColor.RED);
		photoDialog.setOptionTwo("选择本地相册",new PickAlbumListener(this),TextColor.RED);
	}

	public void openCamera(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A timestamped file name gives each capture a new file in the image directory, and the
		// camera writes the full photo there.
		cameraImagePath = cameraDir+"/"+System.currentTimeMillis()+".jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, 1);
	}

	public void openAlbum(){
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1://拍摄的照片
				// Only a successful capture is cropped, using the path set in openCamera.
				if (resultCode == getActivity().RESULT_OK){
					cropImage(cameraImagePath);
				}
				break;
			case 2://图库选取图片的返回
				if (resultCode == getActivity().RESULT_OK){
					Uri uri =  data.getData();
					// The picked content Uri is turned into a file path because cropImage builds a
					// file Uri from a path.
					cameraImagePath = FileUtils.getPath(getActivity(),uri);
					cropImage(cameraImagePath);
				}
				break;
			case 3://截取返回的结果
				if(resultCode == getActivity().RESULT_OK){
					// The bitmap comes back inline because cropImage asked for return-data. It is
					// saved as icon.jpg and uploaded only if saving gave a path.
					Bitmap bmp = (Bitmap) data.getParcelableExtra("data");
					String path = FileUtils.saveBitmap("icon.jpg",bmp);
					LogUtil.e("头像本地路径:"+path);
					if (!TextUtils.isEmpty(path)){
						profilePresenter.uploadIcon(path,MyApplication.userAccount);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.about_us:
				openActivity(AboutUsActivity.class);
				break;
			case R.id.change_phone:
				photoDialog.show();
				break;
			case R.id.change_name:
				Bundle setNameBundle = new Bundle();
				setNameBundle.putString("userName",mineName.getText().toString());
				startActivityWithBundle(setNameBundle,ChangeUserNameActivity.class);
				break;
			case R.id.change_transmit:
				openActivity(ChangeUserPasswordActivity.class);
				break;
			case R.id.clear_cache:
				openActivity(ClearCacheActivity.class);
				break;
			case R.id.exit_login:
				// Logout clears the stored password and uid and the cached class and subject
				// tables, so the next account starts empty; a database failure is only printed and
				// logout continues.
				CacheStore.getInstance(getActivity()).remove("pass");
				CacheStore.getInstance(getActivity()).remove("uid");
				try {
					DbHelper.deleteAll(ClassesInfoBean.class);
					DbHelper.deleteAll(WorkSubjectBean.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
				openActivity(UserLoginActivity.class);
				// Starts the login screen first, then closes MainActivity through the activity
				// stack by its simple class name.
				ActivityStack.getInstance().finishActivities(new String[]{MainActivity.class.getSimpleName()});
				break;
		}
	}

	@Subscribe
	public void onEvent(EventMineInfoBean bean) {
		switch (bean.getCode()){
			case 0:
				DialogUtil.showToast(getActivity(),"密码修改成功");
				// Code 0 stores the new password encrypted under pass, the same key that logout
				// removes.
				CacheStore.getInstance(getActivity()).put("pass",CryptoUtils.getInstance().encrypt(bean.getPassword()));
				break;
			case 1:
				DialogUtil.showToast(getActivity(),"修改姓名成功");
				// Code 1 updates the name in MyApplication, the cache and the label together so
				// later screens agree; other codes are ignored.
				MyApplication.userName = bean.getUserName();
				CacheStore.getInstance(getActivity()).put("name",bean.getUserName());
				mineName.setText(bean.getUserName());
				break;
		}
	}

	@Override
	public void onRequestFail(int errorCode, String errorMessage) {
		DialogUtil.showToast(getActivity(),errorMessage);
	}
}
