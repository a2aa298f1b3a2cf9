/*
 * Integer ids for data-binding variables, numbered from 0 in alphabetical order of name. Each id
 * must stay unique and match the ids the binding layouts use, or bindings would set the wrong
 * variable.
 */
package cn.lanlarex.zxing;

public class BR {
  /**
   * Id 0 is the data-binding convention for "all properties changed".
   */
  public final static int _all = 0;
  public final static int adapter = 1;
  public final static int group = 2;
  public final static int groupCreateVM = 3;
  public final static int groupListVM = 4;
  public final static int groupMainViewMain = 5;
  public final static int groupMainViewModel = 6;
  public final static int groupVo = 7;
  public final static int imageSize = 8;
  public final static int mMeetingRoomVo = 9;
  public final static int name = 10;
  public final static int personalViewModel = 11;
  public final static int reportViewModel = 12;
  public final static int select = 13;
  public final static int showDivider = 14;
  public final static int taskTypeVo = 15;
  public final static int title = 16;
  public final static int unRead = 17;
  public final static int userVo = 18;
  public final static int workStageItemVo = 19;
}
