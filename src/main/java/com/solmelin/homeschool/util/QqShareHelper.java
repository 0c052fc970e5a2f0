/*
 * Shares an image to QQ, Qzone or WeChat through SDK objects supplied by the caller, together with
 * the Activity that the QQ calls run from. shareToQq builds a Bundle for either a local image or a
 * link post and hands it, along with the caller's listener, to Tencent. shareToWeChat builds an
 * image message with a 150x150 thumbnail and sends it through IWXAPI.
 */
package com.solmelin.homeschool.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShareHelper {
    private Tencent tencent;
    private Activity activity;
    private IWXAPI wxApi;

    public QqShareHelper(Tencent tencent, IWXAPI wxApi, Activity activity) {
        this.tencent = tencent;
        this.activity = activity;
        this.wxApi = wxApi;
    }

    /**
     * Produces the prefix followed by the current time in milliseconds, for example
     * "img1700000000000"; a null type gives just the digits.
     */
    private String buildTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }

        return type + System.currentTimeMillis();
    }

    /**
     * Type 0 sends filename to QQ as a local image, and type 1 posts to Qzone with a fixed title,
     * summary and link, using filename as the image URL. Any other type does nothing, so the
     * listener is never called.
     */
    public void shareToQq(String filename, int type, IUiListener listener) {
        Bundle bundle = new Bundle();

        switch (type) {
            case 0:
                bundle.putString("imageLocalUrl", filename);
                bundle.putInt("req_type", 5);

                tencent.shareToQQ(activity, bundle, listener);
                break;
            case 1:
                bundle.putString("title", "我的班级");
                bundle.putString("summary",  "快来加入这个班级吧!!!");
                bundle.putString("targetUrl",  "http://www.school-app.example/web/login/login.php");
                ArrayList<String> imgUrls = new ArrayList<String>();
                imgUrls.add(filename);
                bundle.putStringArrayList("imageUrl", imgUrls);

                tencent.shareToQzone(activity, bundle, listener);
                break;
        }
    }

    public void shareToWeChat(String filename, boolean isOnly) {
        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = filename;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap bmp = BitmapFactory.decodeFile(filename);
        // The thumbnail is squashed to 150x150 whatever the aspect ratio, and the full bitmap is
        // recycled straight after because only the thumbnail is kept. A file that BitmapFactory
        // cannot decode yields null, and this call then throws.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = ImageUtils.compressToBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        // When isOnly is true the image goes to the timeline scene; when it is false it goes to a
        // chat session.
        req.scene = isOnly ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
    }
}
