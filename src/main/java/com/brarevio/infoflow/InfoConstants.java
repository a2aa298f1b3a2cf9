package com.brarevio.infoflow;

public class InfoConstants {


  /*-------------------信息流------------------------*/

    /*
     * 信息流详情  type 删除
     * */
    public static final int TYPE_DETAIL_DELETE = 0x65;

    /*
     * 信息流详情  type 编辑
     * */
    public static final int TYPE_DETAIL_EDIT = 0x66;

    /*
     * 信息流详情  type
     * */
    public static final String TYPE_KEY = "editType";
    /*
     * 信息流详情  type vo
     * */
    public static final String TYPE_DETAIL_VALUE_KEY = "Info_detail_value";

}
