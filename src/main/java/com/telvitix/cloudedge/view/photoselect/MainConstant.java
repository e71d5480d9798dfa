/*
 * Shared constants for photo selection: a picture limit of six, a request code, a result code and
 * three string keys.
 */
package com.telvitix.cloudedge.view.photoselect;

public class MainConstant {
    public static final int MAX_SELECT_PIC_NUM = 6;// 图片选择数量
    public static final int REQUEST_CODE_MAIN = 10; // 请求码
    public static final int RESULT_CODE_VIEW_IMG = 11; // 结果码
    public static final String PIC_PATH = "pic_path"; // 传递照片路径
    public static final String POSITION = "position";
    public static final String IMG_LIST = "img_list";
}
