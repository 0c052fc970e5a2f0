/*
 * Keeps files under one CfClass folder on external storage. Paths for named files, downloads and
 * camera photos are all built from getCacheDir, which creates the folder on every call, and the
 * folder's total size is summed recursively and formatted for display. getPath turns a picked uri
 * into a path on disk, copying the content into the folder when the provider gives no path.
 * getChunkCount and createChunkFile cut a file into fixed-size pieces, writing one piece at a time
 * into a single .part file.
 */
package com.solmelin.homeschool.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.solmelin.homeschool.toast.DialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

/**
 * Files in the app's storage folder, CfClass on external storage (the folder FloatSignView names).
 * All it holds can be made again (downloads, copies, chunks, the city list), so it is also the
 * cache that ClearCacheActivity measures and empties.
 */
public class FileUtils {

    // Static helpers; ClassesZxingActivity keeps an instance, which needs nothing from the Context.
    public FileUtils(Context context) {
    }

    public static File getCacheDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "CfClass");
        // mkdirs runs on every call, so callers can write into the returned folder without
        // creating it first.
        dir.mkdirs();
        return dir;
    }

    public static long getCacheSize() {
        return getSize(getCacheDir());
    }

    /**
     * Sums depth-first: a plain file adds its length, and a folder adds everything under it. A
     * path that does not exist is not a directory and has length 0, so it adds nothing.
     */
    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a folder that cannot be listed, and that folder then counts as
        // empty.
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Uses the largest unit the size reaches, with two decimals: 1536 gives 1.50KB and 1048576
     * gives 1.00MB. Below 1024 the bytes are shown whole, so 1023 gives 1023B.
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        // Every size from 1 GB up, however large, is shown in GB.
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * The path of a file of that name in the app's storage folder.
     */
    public static String getFilePath(String name) {
        return new File(getCacheDir(), name).getAbsolutePath();
    }

    /**
     * Where a downloaded attachment of that name is kept.
     */
    public static String getLocalPath(String name) {
        // Downloads go into a download subfolder created on demand. The name is used as given, so
        // two attachments with the same name share one path.
        File dir = new File(getCacheDir(), "download");
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * The folder camera photos are taken into.
     */
    public static String getImageDir() {
        File dir = new File(getCacheDir(), "Camera");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    public static void saveFile(String name, byte[] data) {
        try {
            // Any file of that name is overwritten. An IOException is printed and swallowed, so
            // the method returns normally whether or not the write happened.
            FileOutputStream out = new FileOutputStream(getFilePath(name));
            try {
                out.write(data);
            } finally {
                // finally closes the stream even when the write throws, and an exception from
                // close reaches the same catch.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the bitmap as a JPEG of that name in the storage folder; gives its path, or null.
     */
    public static String saveBitmap(String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String path = getFilePath(name);
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                // Quality 100 keeps the JPEG as close to the bitmap as the format allows. The name
                // is used as given, so it need not end in .jpg.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path behind a picked file's uri. Content that has no path on disk (a document
     * provider's) is copied into the storage folder under its display name.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path, so it needs no query and no copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String name = null;
        // A null projection asks for all columns, so DATA and DISPLAY_NAME are looked up by name.
        // Either one may be absent, with index -1, and is then read as null.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
            }
            cursor.close();
        }
        // The content is copied only when there is a name but no path. With neither, the method
        // returns null. The copy overwrites any file of that name in the storage folder.
        if (path == null && name != null) {
            path = getFilePath(name);
            try {
                InputStream in = context.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(path);
                try {
                    // The content is copied 8 KB at a time, so a large file is never held in
                    // memory whole.
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a failed copy the caller gets null, not the path of the partly written file.
                return null;
            }
        }
        return path;
    }

    public static String getFileName(String path) {
        // Everything after the last slash. A path without a slash is returned whole, because
        // lastIndexOf gives -1 and the substring then starts at 0.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The file's extension, lower case; "" when it has none (the upload names its copy by it).
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // Only the file's own name is searched, so a dot in a folder does not count: /a.b/file
        // gives "" and photo.JPG gives "jpg".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    public static void openFile(Context context, File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileType(file.getPath()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an Activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the file, the user sees a toast instead of a crash.
            DialogUtil.showToast(context, "没有可以打开该文件的应用");
        }
    }

    /**
     * How many chunks of chunkBytes bytes a file of length bytes is cut into.
     */
    public static int getChunkCount(int length, int chunkBytes) {
        // Ceiling division is done in long, so length + chunkBytes - 1 cannot overflow int: 2500
        // bytes in 1024-byte chunks gives (2500 + 1023) / 1024 = 3, and a length of 0 gives 0
        // chunks.
        return (int) ((length + (long) chunkBytes - 1) / chunkBytes);
    }

    /**
     * Writes chunk chunkIndex of the file (chunks of chunkKb KB) to a file of its own and gives
     * that file's path. One upload reuses one chunk file, since each chunk is sent before the next
     * is cut.
     */
    public static String createChunkFile(String srcPath, int chunkIndex, int chunkKb, String uploadName) {
        String chunkPath = getFilePath(uploadName + ".part");
        // The multiplication is done in long, so a large chunkKb does not overflow int.
        long chunkBytes = chunkKb * 1024L;
        try {
            RandomAccessFile in = new RandomAccessFile(srcPath, "r");
            FileOutputStream out = new FileOutputStream(chunkPath);
            try {
                // The start offset is in long as well: chunk 3 of 512 KB starts at 3 * 524288 =
                // 1572864.
                long start = chunkIndex * chunkBytes;
                // Each chunk is a full chunkBytes except the last, which holds what remains: a
                // 2500-byte file in 1 KB chunks gives 1024, 1024, then 2500 - 2048 = 452 bytes. An
                // index past the end gives an empty chunk through Math.max.
                byte[] data = new byte[(int) Math.max(0, Math.min(chunkBytes, in.length() - start))];
                in.seek(start);
                in.readFully(data);
                out.write(data);
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the read and write succeeded.
        return chunkPath;
    }
}
