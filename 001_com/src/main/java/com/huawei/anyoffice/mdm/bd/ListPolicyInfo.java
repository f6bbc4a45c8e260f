/*
 * Plain holder pairing an item count, kept as a string, with a list of ListPolicyItem entries. The
 * fields are public and also reachable through getters and setters that store values as given,
 * without checks or copying.
 */
package com.huawei.anyoffice.mdm.bd;

import java.util.List;

public class ListPolicyInfo
{
    public String itemNum;
    
    public List<ListPolicyItem> listPolicy;
    
    public ListPolicyInfo()
    {
        super();
    }
    
    public String getItemNum()
    {
        return itemNum;
    }
    
    public void setItemNum(String itemNum)
    {
        this.itemNum = itemNum;
    }
    
    public List<ListPolicyItem> getListPolicy()
    {
        return listPolicy;
    }
    
    public void setListPolicy(List<ListPolicyItem> listPolicy)
    {
        this.listPolicy = listPolicy;
    }
    
}
