/*
 * Album option callback for the photo popup: it starts the gallery pick, then dismisses the popup
 * owned by MineFragment.
 */
package com.solmelin.homeschool.ui.fragment;

import com.solmelin.homeschool.ui.view.ActionCallback;

class PickAlbumListener
  implements ActionCallback
{
  final MineFragment fragment;

  PickAlbumListener(MineFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onAction()
  {
    this.fragment.openAlbum();
    this.fragment.photoDialog.dismiss();
  }
}
