/*
 * Shows a class's QR business card: initDatas renders a QR image for the class ID into a fixed
 * file and displays it, and onClick drives a drop-down menu with share and save actions. initView
 * must build the QQ helper and the share popup before setListener attaches the share listener. QQ
 * share results come back through onActivityResult and go on to qqListener.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.util.FileUtils;
import com.solmelin.homeschool.util.QqShareHelper;
import com.solmelin.homeschool.util.ShareUtils;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.view.SharePopupWindow;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 班级二维码名片页面
 */
@ContentView(R.layout.activity_classes_zxing)
public class ClassesZxingActivity extends BaseActivity {

    @ViewInject(R.id.relative_setting)
    private RelativeLayout settingLayout;

    @ViewInject(R.id.name_share_zxing)
    private TextView shareButton;
    @ViewInject(R.id.name_save_phone)
    private TextView savePhoneButton;
    //生成的班级二维码
    @ViewInject(R.id.icon_classes_zxing)
    private SimpleDraweeView zxingIcon;

    private SharePopupWindow shareDialog;
    /**
     * A fixed name, so each visit overwrites the same image file instead of piling up copies.
     */
    String fileName = "my_zxing.jpg";

    /**
     * QQ分享辅助类
     */
    QqShareHelper qqShareHelper;

    /**
     * QQ分享回调
     */
    com.tencent.tauth.IUiListener qqListener = new ClassesZxingQqShareListener(this);

    /**
     * 文件辅助类
     */
    private FileUtils fileHelper;

    @Override
    public boolean useProgress() {
        return false;
    }

    @Override
    public boolean useShared() {
        return true;
    }

    @Override
    public void initDatas(Bundle bundle) {
        super.initDatas(bundle);
        String classId = bundle.getString("classId");
        String className = bundle.getString("className");
        // The encoded link carries only the class ID, taken unchecked from the bundle, so a
        // missing "classId" is sent as the text "null".
        String zxingUrl = "http://www.school-app.example:82/appClient/zxing.html?classId=" + classId;
        // The launcher icon is handed to createQrImage as the thumbnail, together with the class
        // name.
        Bitmap thumb = BitmapFactory.decodeResource(ClassesZxingActivity.this.getResources(), R.drawable.ic_launcher);
        ShareUtils.createQrImage(zxingUrl, thumb, className, FileUtils.getFilePath(fileName));
        // 清除内存中旧的二维码图片,以便显示最新生成的文件
        if (com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse("file://" + FileUtils.getFilePath(fileName)))) {
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse("file://" + FileUtils.getFilePath(fileName)));
        }
        zxingIcon.setImageURI(Uri.parse("file://" + FileUtils.getFilePath(fileName)));
    }

    @Override
    public void initView() {
        setTitleStyle("二维码名片", true, TitleStyle.SHARE);
        // tencent and api are inherited fields that the QQ helper needs.
        qqShareHelper = new QqShareHelper(tencent, api, this);
        fileHelper = new FileUtils(this);
        shareDialog = new SharePopupWindow(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK so the QQ share outcome reaches qqListener.
        com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageview_Rightsetting:
                // The same button both opens and closes the menu.
                settingLayout.setVisibility((settingLayout.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
                break;
            case R.id.name_share_zxing:
                //分享操作
                shareDialog.show();
                settingLayout.setVisibility(View.GONE);
                break;
            case R.id.name_save_phone:
                // Writes nothing here; it only reports the path that initDatas passed to
                // createQrImage.
                DialogUtil.showToast(this, "文件已保存至sd卡的" + FileUtils.getFilePath(fileName));
                settingLayout.setVisibility(View.GONE);
                break;
            // A tap on the overlay outside the menu items closes it.
            case R.id.relative_setting:
                settingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        settingLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        savePhoneButton.setOnClickListener(this);
        // shareDialog is created in initView, so this must run after initView or it fails with a
        // null reference.
        shareDialog.setShareListener(new ClassesZxingShareListener(this));
    }
}
