/*
 * Camera option callback for the photo popup: it launches the capture intent, then dismisses the
 * popup owned by MineFragment.
 */
package com.solmelin.homeschool.ui.fragment;

import com.solmelin.homeschool.ui.view.OptionOneCallback;

class PickCameraListener
  implements OptionOneCallback
{
  final MineFragment fragment;

  PickCameraListener(MineFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onSelected()
  {
    this.fragment.openCamera();
    this.fragment.photoDialog.dismiss();
  }
}
