/*
 * Reuses the barcode scanner library's CaptureActivity under this app's own class name, adding
 * nothing.
 */
package com.solmelin.homeschool.ui.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class AnyOrientationCaptureActivity extends CaptureActivity {

}
