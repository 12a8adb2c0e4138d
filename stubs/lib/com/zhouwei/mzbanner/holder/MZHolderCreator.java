// Stand-in for MZBannerView's MZHolderCreator (com.zhouwei.mzbanner.holder), which Maven Central does not
// serve: gives the holder for each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
