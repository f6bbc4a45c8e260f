package com.huawei.anyoffice.bd;

/**
 * A member of an asset registration list (a department, an asset group) and whether it is the
 * one chosen.
 */
public class RegisterChildrenBD
{
    private String name;

    private boolean selected;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
