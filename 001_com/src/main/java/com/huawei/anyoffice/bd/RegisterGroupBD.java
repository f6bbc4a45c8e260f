package com.huawei.anyoffice.bd;

/**
 * A group of the asset registration lists (department, asset group): its title and its state
 * (1 while its members are being loaded, 2 once they are in).
 */
public class RegisterGroupBD
{
    private String name;

    private int state;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }
}
