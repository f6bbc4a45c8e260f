package com.huawei.svn.hiwork.mdm.phoneinfo.type;

/**
 * Holds only the two sizes that InstalledAppInfo also carries as bundleSize and dynamicSize.
 * Neither size is checked.
 */
public class PackageSizeInfo {

	/**
	 * 安装包大小
	 */
	private long bundleSize;
	/**
	 * 安装后文件大小
	 */
	private long dynamicSize;

	/**
	 * @return the bundleSize
	 */
	public long getBundleSize() {
		return bundleSize;
	}

	/**
	 * @param bundleSize
	 *            the bundleSize to set
	 */
	public void setBundleSize(long bundleSize) {
		this.bundleSize = bundleSize;
	}

	/**
	 * @return the dynamicSize
	 */
	public long getDynamicSize() {
		return dynamicSize;
	}

	/**
	 * @param dynamicSize
	 *            the dynamicSize to set
	 */
	public void setDynamicSize(long dynamicSize) {
		this.dynamicSize = dynamicSize;
	}

	@Override
	public String toString() {
		return "PackageSizeInfo [bundleSize=" + bundleSize + ", dynamicSize=" + dynamicSize + "]";
	}

}
