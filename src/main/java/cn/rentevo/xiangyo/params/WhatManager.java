/*
 * Gives named int codes to outcomes and actions. For 1 to 14, each success code is odd and its
 * failure is the next even number (LOGIN 1/2 … CHG_NAME 13/14). Codes 15 to 17 are single actions,
 * and 9999 stays far from that run.
 */
package cn.rentevo.xiangyo.params;

public class WhatManager {
    public final static int SAMPLEWHAT = 9999;//例子
    /**
     * Every value here is distinct, so a switch over them needs no shared cases.
     */
    public final static int LOGIN_SUCCESS = 1;
    public final static int LOGIN_FAIL = 2;
    public final static int CREATE_SUCCESS = 3;//创建游记
    public final static int CREATE_FAIL = 4;//创建游记
    public final static int ACTIVITE_SUCCESS = 5;//激活
    public final static int ACTIVITE_FAIL = 6;//激活
    public final static int USERINFO_SUCCESS = 7;//用户信息
    public final static int USERINFO_FAIL = 8;//用户信息
    public final static int OUT_SUCCESS = 9;//退出
    public final static int OUT_FAIL = 10;//退出
    public final static int CHG_PWD_SUCCESS = 11;//修改密码
    public final static int CHG_PWD_FAIL = 12;//修改密码
    public final static int CHG_NAME_SUCCESS = 13;//修改昵称
    public final static int CHG_NAME_FAIL = 14;//修改昵称
    public final static int TAKE_PHOTO = 15;//照相
    public final static int LOCAL_PHOTO = 16;//本地相册
    public final static int CALL_PHONE = 17;//打电话
}
