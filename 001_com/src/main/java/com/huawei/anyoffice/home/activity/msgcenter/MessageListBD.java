/*
 * Holds a message-center list built on ListBD, adding only a serialization version.
 */
package com.huawei.anyoffice.home.activity.msgcenter;

/**
 * @ClassName: MessageListBD 
 */

public class MessageListBD extends ListBD
{

    private static final long serialVersionUID = 1L;

}
