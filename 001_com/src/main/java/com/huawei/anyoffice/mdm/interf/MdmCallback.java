package com.huawei.anyoffice.mdm.interf;

import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;

/** 
 * MDM回调函数接口，一些非MDM策略的管理器需要实现该接口
 *  
 */
public interface MdmCallback {
	
	// 向MDM获取信息
	public String getInfo(int infoId, String extended);
	
	// 向MDM返回非策略的管理器执行策略的结果
	public int handleResponse(int infoId, int operation, String extended);
	
	// 填充设备信息
	public AllDeviceInfo fillDeviceInfo(AllDeviceInfo deviceInfo);
	
	// 填充登录信息
	public LoginStaticInfo fillLoginInfo(LoginStaticInfo staticInfo);
	
	// 查询状态
	public int queryStatus(int infoType);
}
