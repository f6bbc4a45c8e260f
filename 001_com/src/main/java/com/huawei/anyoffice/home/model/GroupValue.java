/*
 * A public, mutable pair of strings; the constructor keeps the arguments as given, null included.
 */
package com.huawei.anyoffice.home.model;

/**
 * 两个字符串值的组合
 *
 */
public class GroupValue {
	public String first;
	public String second;
	public GroupValue(String first,String second){
		this.first = "";
		this.second = "";
		this.first = first;
		this.second = second;
	}
}
