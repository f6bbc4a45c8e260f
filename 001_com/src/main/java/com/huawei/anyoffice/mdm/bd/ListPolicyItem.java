/*
 * Holds one list-policy entry, a name and a MAC string, both stored as given. toString labels the
 * MAC field macAddress, so it prints as ListPolicyItem [itemName=x, macAddress=y].
 */
package com.huawei.anyoffice.mdm.bd;

public class ListPolicyItem
{
    private String itemName;
    
    private String itemMac;
    
    public String getItemName()
    {
        return itemName;
    }
    
    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }
    
    public String getItemMac()
    {
        return itemMac;
    }
    
    public void setItemMac(String itemMac)
    {
        this.itemMac = itemMac;
    }
    
    @Override
    public String toString()
    {
        return "ListPolicyItem [itemName=" + itemName + ", macAddress=" + itemMac
                + "]";
    }
    
}
