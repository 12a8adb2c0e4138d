/*
 * Integer ids for bindable properties, with 0 as the catch-all entry.
 */
package com.raldafen.core;

public class BR {
  public static final int _all = 0;

  public static final int createAlbumReqBean = 1;

  public static final int createPlanReq = 3;

  public static final int streamerPresenter = 2;
}
