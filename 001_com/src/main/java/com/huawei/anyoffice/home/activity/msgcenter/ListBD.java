/*
 * Wraps a list of BasicBD entries that starts empty; setItems replaces the list as a whole, so
 * after setItems(null) getItems returns null.
 */
package com.huawei.anyoffice.home.activity.msgcenter;

import java.util.ArrayList;
import java.util.List;

public class ListBD extends BasicBD
{
    private static final long serialVersionUID = 1L;
    
    private List<BasicBD> items = new ArrayList<BasicBD>();

    public List<BasicBD> getItems()
    {
        return items;
    }

    public void setItems(List<BasicBD> items)
    {
        this.items = items;
    }
    
    
}
