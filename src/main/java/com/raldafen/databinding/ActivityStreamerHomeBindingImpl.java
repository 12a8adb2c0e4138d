/*
 * Binds a StreamerPresenter to the streamer home views: the presenter's nick name, fans count and
 * follow hint become texts, and its follow state picks the notice background. Construction maps
 * the view hierarchy into an array and hands the views to the superclass. It then clears the
 * mapping tags and invalidates everything, so the first pass binds. Setter calls and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits under the lock, and reapplies all four values whenever bit 0x1 or 0x2 is set.
 */
package com.raldafen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raldafen.R;

public class ActivityStreamerHomeBindingImpl extends ActivityStreamerHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views with no binding expression are found by id. The value is each view's slot in the
    // bindings array, after slots 0–5, which hold the tagged views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 6);
    sViewsWithIds.put(R.id.tv_alterAvatar, 7);
    sViewsWithIds.put(R.id.mainToolbar, 8);
    sViewsWithIds.put(R.id.rl_top, 9);
    sViewsWithIds.put(R.id.iv_back, 10);
    sViewsWithIds.put(R.id.tv_title, 11);
    sViewsWithIds.put(R.id.iv_share, 12);
    sViewsWithIds.put(R.id.viewPager, 13);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  // StateField and Stale Determination
  private long mDirtyFlags = -1L;

  public ActivityStreamerHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the array size: slots 0 to 13, running from the tagged root up to the viewPager id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityStreamerHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[12]
        , (androidx.appcompat.widget.Toolbar) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (androidx.viewpager.widget.ViewPager) bindings[13]
        );
    // Only slots 0–5 (app bar, notice frame, root, fans, name and notice text) were found through
    // mapping tags, so only their tags are reset. The id-mapped views keep theirs.
    this.appBarLayout.setTag(null);
    this.flNotice.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvFans.setTag(null);
    this.tvName.setTag(null);
    this.tvNotice.setTag(null);
    // Stores this binding on the root view so it can be looked up again from that view.
    setRootTag(root);
    // This comes last, after every view field is assigned, because the scheduled pass reads
    // flNotice and the text views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x2 alone is enough, because executeBindings tests 0x3: 0x2 &
        // 0x3 = 0x2 is nonzero, so every view refreshes just as on a presenter change.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This is also true between a setter call and the next executeBindings pass.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the variable id for streamerPresenter. Any other id leaves the binding untouched and is
    // reported as not set by returning false.
    if (2 == variableId) {
      setStreamerPresenter((com.raldafen.core.viewmodel.StreamerPresenter) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setStreamerPresenter(@Nullable com.raldafen.core.viewmodel.StreamerPresenter StreamerPresenter) {
    // The field is written before the flag, so a pass triggered by the flag reads the new
    // presenter.
    this.mStreamerPresenter = StreamerPresenter;
    synchronized(this) {
      // Example: with flags at 0, ORing gives 0x1. Since 0x1 & 0x3 is nonzero, the next pass
      // rebinds all four values.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable fields are tracked and no change ever marks
    // anything dirty here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock: a setter that runs during this pass sets fresh bits, which
      // survive for the following pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String streamerPresenterFollowHint = null;
    java.lang.String streamerPresenterFansCount = null;
    boolean streamerPresenterIsFollow = false;
    java.lang.String streamerPresenterNickName = null;
    android.graphics.drawable.Drawable flNoticeAndroidDrawableCcgrayRoundBgFlNoticeAndroidDrawablePinkRoundBg = null;
    com.raldafen.core.viewmodel.StreamerPresenter streamerPresenter = mStreamerPresenter;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null presenter, every text stays null and isFollow stays false. The texts are
        // cleared and the pink background is used.
        if (streamerPresenter != null) {
          // read streamerPresenter.followHint
          streamerPresenterFollowHint = streamerPresenter.getFollowHint();
          // read streamerPresenter.fansCount
          streamerPresenterFansCount = streamerPresenter.getFansCount();
          // read streamerPresenter.isFollow
          streamerPresenterIsFollow = streamerPresenter.isFollow();
          // read streamerPresenter.nickName
          streamerPresenterNickName = streamerPresenter.getNickName();
        }
      if((dirtyFlags & 0x3L) != 0) {
        if(streamerPresenterIsFollow) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }


        // read streamerPresenter.isFollow ? @drawable/ccgray_round_bg : @drawable/pink_round_bg
        flNoticeAndroidDrawableCcgrayRoundBgFlNoticeAndroidDrawablePinkRoundBg = streamerPresenterIsFollow ? getDrawableFromResource(flNotice, R.drawable.ccgray_round_bg) : getDrawableFromResource(flNotice, R.drawable.pink_round_bg);
    }
    // Example: a presenter whose isFollow is true gives ccgray_round_bg; false, or no presenter at
    // all, gives pink_round_bg.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.flNotice, flNoticeAndroidDrawableCcgrayRoundBgFlNoticeAndroidDrawablePinkRoundBg);
      // TextViewBindingAdapter.setText leaves the view alone when the new text equals what it
      // already shows.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFans, streamerPresenterFansCount);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, streamerPresenterNickName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotice, streamerPresenterFollowHint);
    }
  }
    /* flag mapping
        flag 0 (0x1L): streamerPresenter
        flag 1 (0x2L): null
        flag 2 (0x4L): streamerPresenter.isFollow is false (pink_round_bg)
        flag 3 (0x8L): streamerPresenter.isFollow is true (ccgray_round_bg)
    flag mapping end*/
}
