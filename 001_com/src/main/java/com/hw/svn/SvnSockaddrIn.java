package com.hw.svn;

/**
 * An IPv4 socket address for the tunnel sockets of SvnApi (svn_bind, svn_connect, svn_sendto,
 * svn_recvfrom): family, port and address, the address as an int in host order
 * (127.0.0.1 = 0x7f000001), the form svn_gethostbyname returns.
 */
public class SvnSockaddrIn {
	/** AF_INET. */
	public static final int AF_INET = 2;

	private int iFamily = AF_INET;
	private int iPort;
	private int iAddr;

	public SvnSockaddrIn() {
	}

	public SvnSockaddrIn(int iAddr, int iPort) {
		this.iAddr = iAddr;
		this.iPort = iPort;
	}

	public int getiFamily() {
		return iFamily;
	}

	public void setiFamily(int iFamily) {
		this.iFamily = iFamily;
	}

	public int getiPort() {
		return iPort;
	}

	public void setiPort(int iPort) {
		this.iPort = iPort;
	}

	public int getiAddr() {
		return iAddr;
	}

	public void setiAddr(int iAddr) {
		this.iAddr = iAddr;
	}
}
