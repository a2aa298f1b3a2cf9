/*
 * Holds integer identifiers, one per property name, numbered from 0 to 19 in alphabetical order of
 * name, so that code can refer to a property by a fixed int instead of a string.
 */
package com.brarevio.place;

public class BR {
  /**
   * _all takes 0 and stands outside the named entries, which start at 1.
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
