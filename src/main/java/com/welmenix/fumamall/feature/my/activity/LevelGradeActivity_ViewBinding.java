/*
 * Connects LevelGradeActivity's view fields to views in its layout and disconnects them again. A
 * constructor looks up each id under a root view and writes the result into the matching field of
 * the activity. unbind nulls every one of those fields and drops the activity reference, and it
 * works only once per binding.
 */
package com.welmenix.fumamall.feature.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.fumamall.R;

public class LevelGradeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind. It is null after unbind, and that null is what
   * the double-unbind check looks for.
   */
  private LevelGradeActivity target;

  @UiThread
  public LevelGradeActivity_ViewBinding(LevelGradeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelGradeActivity_ViewBinding(LevelGradeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws at once. The quoted
    // field name appears in that exception's message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPbLevel = Utils.findRequiredViewAsType(source, R.id.pb_level, "field 'mPbLevel'", ProgressBar.class);
    target.mTvBeforeLevel = Utils.findRequiredViewAsType(source, R.id.tv_before_level, "field 'mTvBeforeLevel'", TextView.class);
    target.mTvAfterLevel = Utils.findRequiredViewAsType(source, R.id.tv_after_level, "field 'mTvAfterLevel'", TextView.class);
    target.mTvMyLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_level, "field 'mTvMyLevel'", TextView.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
    target.mTvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'mTvLevelName'", TextView.class);
    target.mTvMyDiscount = Utils.findRequiredViewAsType(source, R.id.tv_my_discount, "field 'mTvMyDiscount'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mTvTicketNum = Utils.findRequiredViewAsType(source, R.id.tv_ticket_num, "field 'mTvTicketNum'", TextView.class);
    target.mTvBirTicketNum = Utils.findRequiredViewAsType(source, R.id.tv_bir_ticket_num, "field 'mTvBirTicketNum'", TextView.class);
    target.mTvNeedScore = Utils.findRequiredViewAsType(source, R.id.tv_need_score, "field 'mTvNeedScore'", TextView.class);
    target.mTvBirDay = Utils.findRequiredViewAsType(source, R.id.tv_bir_day, "field 'mTvBirDay'", TextView.class);
    target.mTvBirNum = Utils.findRequiredViewAsType(source, R.id.tv_bir_num, "field 'mTvBirNum'", TextView.class);
    target.mLlLevelDesc = Utils.findRequiredViewAsType(source, R.id.ll_level_desc, "field 'mLlLevelDesc'", LinearLayout.class);
    target.mLlFullLevelDesc = Utils.findRequiredViewAsType(source, R.id.ll_full_level_desc, "field 'mLlFullLevelDesc'", LinearLayout.class);
    // The activity gets every listed view here, including ones it never reads, because all of them
    // are required.
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelGradeActivity target = this.target;
    // A second call fails loudly instead of silently nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a later unbind hits the check above. This holds even if
    // nulling the fields were to be interrupted.
    this.target = null;

    // Nulling each view field releases the activity's hold on the layout; any use of these fields
    // after unbind hits a null.
    target.mToolbar = null;
    target.mPbLevel = null;
    target.mTvBeforeLevel = null;
    target.mTvAfterLevel = null;
    target.mTvMyLevel = null;
    target.mTvTotalScore = null;
    target.mTvLevelName = null;
    target.mTvMyDiscount = null;
    target.mTvDiscount = null;
    target.mTvTicketNum = null;
    target.mTvBirTicketNum = null;
    target.mTvNeedScore = null;
    target.mTvBirDay = null;
    target.mTvBirNum = null;
    target.mLlLevelDesc = null;
    target.mLlFullLevelDesc = null;
    target.mTvSecond = null;
  }
}
