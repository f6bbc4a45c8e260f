/*
 * Holds two GroupValue pairs and a token. The no-argument constructor gives both pairs empty
 * strings, and token starts null.
 */
package com.huawei.anyoffice.home.model;

public class RegisterInfo {
	public GroupValue primary;
	public GroupValue secondary;

	public String token;
    public RegisterInfo() {
    	primary = new GroupValue("","");
    	secondary = new GroupValue("","");
    }
    
    public RegisterInfo(GroupValue primary,GroupValue secondary) {
		this.primary = primary;
		this.secondary = secondary;
    }
}
