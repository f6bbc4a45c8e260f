package com.huawei.anyoffice.home.activity.settings;

/**
 * 手势密码九宫格中的一个点：坐标、状态（0 未选中、1 选中、2 错误）与序号（0-8，逐行编号）
 */
public class Point
{
    public float x;
    
    public float y;
    
    public int state = 0;
    
    public int index = 0;
    
    public Point(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
}
