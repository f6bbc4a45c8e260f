package com.huawei.anyoffice.home.activity.login;

/**
 * 
 *  注释: 数据回调接口
 */
public interface DataCallBackInterface
{

}
