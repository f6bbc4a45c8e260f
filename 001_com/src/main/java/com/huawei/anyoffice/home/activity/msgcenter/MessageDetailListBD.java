/*
 * Holds a list of message-center detail items returned for one app.
 */
package com.huawei.anyoffice.home.activity.msgcenter;

public class MessageDetailListBD extends ListBD{


    /**
     * 默认序列化
     */
    private static final long serialVersionUID = 1L;

}
