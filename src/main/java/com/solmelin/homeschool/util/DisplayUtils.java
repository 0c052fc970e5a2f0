/*
 * Static Android helpers that read display metrics, the package version and connectivity, hide the
 * soft keyboard, and build intents for taking a photo, recording sound or picking a file or image.
 * Each method stands alone and needs only the Context or arguments it is given.
 */
package com.solmelin.homeschool.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel rather than down: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package cannot be found, the caller gets an empty string rather than null.
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network counts as not connected, so having no network gives false instead
        // of throwing.
        return info != null && info.isConnected();
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies its window's token, and flags 0 put no condition on the hide.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * kind 0: take a photo into outPath; 1: record a sound; 2: pick any file; 3: pick an image.
     */
    public static Intent createPickIntent(int kind, String outPath) {
        Intent intent;
        switch (kind) {
            case 0:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera app writes the full photo to outPath instead
                // of returning a thumbnail in the result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
                break;
            case 1:
                intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                break;
            case 2:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                break;
            // Every kind other than 0, 1 and 2, including 3 and any out-of-range value, opens the
            // image picker.
            default:
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                break;
        }
        return intent;
    }
}
