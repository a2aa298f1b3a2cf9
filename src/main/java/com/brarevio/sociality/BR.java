/*
 * Generated table of int ids for the DataBinding variables and bindable properties of this module.
 * Code passes these ids to setVariable or notifyPropertyChanged.
 */
package com.brarevio.sociality;

/**
 * A list of all generate DataBinding bindable fields or methods.
 */
public class BR {
  /**
   * Id 0 stands for every property, so notifying it refreshes all bindings of an object at once.
   */
  public static final int _all = 0;
  public static final int adapter = 1;
  public static final int group = 2;
  public static final int groupCreateVM = 3;
  public static final int groupListVM = 4;
  public static final int groupMainViewMain = 5;
  public static final int groupMainViewModel = 6;
  public static final int groupVo = 7;
  public static final int imageSize = 8;
  public static final int mMeetingRoomVo = 9;
  public static final int name = 10;
  public static final int personalViewModel = 11;
  public static final int reportViewModel = 12;
  public static final int select = 13;
  public static final int showDivider = 14;
  public static final int taskTypeVo = 15;
  public static final int title = 16;
  public static final int unRead = 17;
  public static final int userVo = 18;
  public static final int workStageItemVo = 19;
}
