/*
 * Central network client on xUtils: signed form posts to the API, a cancellable download,
 * multipart image uploads in one request, and a chunked multi-file upload. The chunked upload is a
 * state machine shared with UploadCallback. startUpload sends a file_start part, and each
 * file_start or file_data reply triggers uploadNextChunk. Once chunkIndex reaches chunkCount,
 * uploadEnd sends file_end, and UploadCallback then starts the next file. Upload and download
 * state lives in fields, so one instance tracks only one of each at a time.
 */
package com.solmelin.homeschool.net;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.util.json.JsonUtil;
import com.solmelin.homeschool.util.FileUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ServerClient {

    // 自定义成员
    int chunkIndex = -1;
    /**
     * -1 means no upload has started; startUpload sets chunkCount, and UploadCallback sets
     * chunkIndex to 0 on the file_start reply.
     */
    int chunkCount = -1;
    int fileIndex = -1;
    private String salt = "YOUR_TOKEN_SALT";
    /**
     * Holds only the latest download; starting another replaces it, so cancel affects only that
     * one.
     */
    private Callback.Cancelable cancelable;
    UploadListener uploadListener;
    ImageUploadListener imageUploadListener;
    List<File> files = new ArrayList<>();
    private File file;
    private String uploadName;
    private UploadCallback uploadCallback;

    /**
     * 上传文件
     *
     * @param fileIndex 文件索引
     * @param file      待上传的文件
     */
    void startUpload(int fileIndex, File file) {
        this.file = file;
        // Number of 1024*1024-byte chunks, as computed by FileUtils.getChunkCount from the file
        // length.
        chunkCount = FileUtils.getChunkCount((int) this.file.length(), 1024 * 1024);
        uploadCallback = new UploadCallback(this);
        String fileName = file.getName();
        String ext = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
        // A random UUID name keeps the original extension, so notes.pdf becomes <uuid>.pdf and a
        // name without a dot gets none; the start, chunk and end parts all carry this same name.
        uploadName = UUID.randomUUID().toString() + ext;
        RequestParams params = new RequestParams("http://www.server.example:22125/upload");
        params.setMultipart(true);
        params.addBodyParameter("file_start", this.file, null, uploadName);
        x.http().post(params, uploadCallback);
    }

    /**
     * 上传分块
     *
     * @param file     分块数据
     * @param fileName 分块名
     */
    private void uploadChunk(File file, String fileName) {
        RequestParams params = new RequestParams("http://www.server.example:22125/upload");
        params.setMultipart(true);
        params.addBodyParameter("file_data", file, null, fileName);
        x.http().post(params, uploadCallback);
    }

    /**
     * 上传下一个分块
     */
    final void uploadNextChunk() {
        // chunkIndex runs from 0 to chunkCount-1; with chunkCount 3, chunks 0, 1 and 2 are sent,
        // and the fourth call ends the file.
        if (chunkIndex < chunkCount) {
            File chunkFile = new File(FileUtils.createChunkFile(file.getAbsolutePath(), chunkIndex, 1024, uploadName));
            uploadChunk(chunkFile, uploadName);
        } else {
            uploadEnd();
        }
    }

    /**
     * 上传结束
     */
    private void uploadEnd() {
        RequestParams params = new RequestParams("http://www.server.example:22125/upload");
        params.setMultipart(true);
        params.addBodyParameter("file_end", this.file, null, uploadName);
        x.http().post(params, uploadCallback);
    }

    /**
     * 生成Token
     *
     * @param stamp 上传的时间戳
     * @return MD5约定规则的Token
     */
    public String generateToken(String stamp) {
        // The token is the MD5 of the salt string concatenated with the stamp string.
        return MD5.md5(salt + stamp);
    }

    /**
     * 上传单张图片
     *
     * @param file   单张图片
     * @param listener 文件或者图片上传监听
     */
    public void uploadImage(File file, ImageUploadListener listener) {
        // A null file is ignored silently, with no request and no listener call.
        if (file != null) {
            List<File> paths = new ArrayList<>();
            paths.add(file);
            uploadImages(paths, listener);
        }
    }

    /**
     * 文件下载
     *
     * @param fromUrl  文件下载路径
     * @param toPath   文件保存路径
     * @param listener 下载监听器
     */
    public void download(String fromUrl, String toPath, DownloadListener listener) {
        RequestParams params = new RequestParams(fromUrl);
        params.setSaveFilePath(toPath);
        params.setCancelFast(true);
        cancelable = x.http().get(params, new DownloadCallback(this, listener, fromUrl, toPath));
    }

    /**
     * 上传文件
     *
     * @param sourcePaths 待上传文件路径列表
     * @param listener    上传监听
     */
    public void uploadFiles(List<File> sourcePaths, UploadListener listener) {
        this.uploadListener = listener;
        files.clear();
        files.addAll(sourcePaths);
        fileIndex = 0;
        // Only the first file starts here; UploadCallback starts each later file after the
        // previous file_end reply. An empty list throws IndexOutOfBoundsException.
        startUpload(fileIndex, sourcePaths.get(fileIndex));
    }

    /**
     * 上传图片
     *
     * @param filePaths 图片文件路径
     * @param listener  上传监听
     */
    public void uploadImages(List<File> filePaths, ImageUploadListener listener) {
        // The listener is stored on the client, so a second call before the first reply also
        // redirects the first result.
        this.imageUploadListener = listener;
        RequestParams params = new RequestParams("http://www.server.example:22125/upload");
        params.setMultipart(true);
        for (int i = 0; i < filePaths.size(); i++) {
            File imgFile = filePaths.get(i);
            String fileName = imgFile.getName();
            String ext = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
            // All images travel in one multipart request as repeated img_file parts, each renamed
            // with a UUID and its original extension.
            params.addBodyParameter("img_file", imgFile, null, UUID.randomUUID().toString() + ext);
        }
        x.http().post(params, new ImageUploadCallback(this));
    }

    /**
     * 调用API
     *
     * @param params   参数
     * @param module   类名
     * @param handler  方法名
     * @param listener 响应监听
     */
    public void callApi(Map<String, String> params, String module, String handler, ResponseListener listener) {
        LogUtil.e("上传信息:类名-->" + module + "\t接口名-->" + handler + "\t参数:" + params);
        RequestParams reqParams = new RequestParams("http://www.server.example:82/interface/EduInterface.php");
        // Unix time in seconds as a string; for example, 1700000123456 ms gives "1700000123".
        String stamp = (System.currentTimeMillis() / 1000) + "";
        reqParams.addBodyParameter("Stamp", stamp);//上传时间戳
        reqParams.addBodyParameter("Token", generateToken(stamp));//上传Token
        reqParams.addBodyParameter("Module", module);//上传类名
        reqParams.addBodyParameter("Handler", handler);//上传接口名
        // Null params send an empty JSON object rather than leaving Parameters out.
        if (params != null) {//上传参数
            reqParams.addBodyParameter("Parameters", JsonUtil.toJson(params));
        } else {
            reqParams.addBodyParameter("Parameters", "{}");
        }
        x.http().post(reqParams, new ApiResponseCallback(this, module, handler, listener));
    }

    /**
     * 取消正在进行的下载
     */
    public void cancel() {
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
    }
}
