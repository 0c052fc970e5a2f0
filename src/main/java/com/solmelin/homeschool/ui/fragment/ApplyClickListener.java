/*
 * Handles clicks on the notice list header by recording the shown apply id, hiding the new badge
 * and opening the system message screen.
 */
package com.solmelin.homeschool.ui.fragment;

import android.view.View;

import com.solmelin.homeschool.ui.activity.SystemMessageActivity;
import com.solmelin.homeschool.util.CacheStore;

class ApplyClickListener
  implements View.OnClickListener
{
  final NoticeFragment fragment;

  ApplyClickListener(NoticeFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // NoticeFragment reads this id back to decide whether to show the badge.
    CacheStore.getInstance(this.fragment.getActivity()).put("applyId",Integer.valueOf(this.fragment.applyId));
    this.fragment.newBadge.setVisibility(View.GONE);
    this.fragment.openActivity(SystemMessageActivity.class);
  }
}
