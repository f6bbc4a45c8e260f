/*
 * Presents the native tunnel, socket and crypto library as static calls, each forwarding to a
 * private native instance method on one SvnApi object made on first use. Environment, tunnel and
 * crypto calls return the native status untouched. The svn_ socket-style wrappers print any
 * negative native result to standard output and collapse it to -1. Native code reports back
 * through the private Callback, which hands log lines or status changes to the single SvnCallback
 * stored by setSvnCallback.
 */
package com.hw.svn;

public class SvnApi {

	/**
	 * The natives are instance methods, so an object is needed to call them; GetInst creates it on
	 * first use and never replaces it.
	 */
	private static SvnApi theInst = null;
	/**
	 * Static, so one listener serves the whole process; a later setSvnCallback replaces it, and
	 * null stops delivery.
	 */
	private static SvnCallback iSvnCallback = null;

	public static void SVN_API_SetWorkingDir(String jstrWorkingDir) {
		GetInst().nativeSvnSetWorkingDir(jstrWorkingDir);
	}

	public static int SVN_API_InitEnv() {
		return GetInst().nativeSvnIInitEnv();
	}

	public static int SVN_API_CleanEnv() {
		return GetInst().nativeSvnCleanEnv();
	}

	/**
	 * Status codes from the environment and tunnel calls, negative ones included, are returned
	 * exactly as native code gives them.
	 */
	public static int SVN_API_CreateTunnel(SvnRegisterInfo objRegisterInfo) {
		return GetInst().nativeSvnCreateTunel(objRegisterInfo);
	}

	public static int SVN_API_DestroyTunnel() {
		return GetInst().nativeSvnDestroyTunnel();
	}

	/**
	 * The caller's arrays go to native code as given; this wrapper neither allocates nor checks
	 * them, and the status and version calls do the same.
	 */
	public static int SVN_API_GetTunnelIP(int iArrayIPAddress[], int iArrayMask[]) {
		return GetInst().nativeSvnGetTunnelIP(iArrayIPAddress, iArrayMask);
	}

	public static int SVN_API_GetTunnelStatus(int iArrayStatus[], int iArrayErrCode[]) {
		return GetInst().nativeSvnGetTunnelStatus(iArrayStatus, iArrayErrCode);
	}

	public static int SVN_API_GetVersion(int[] iArrayVersion) {
		return GetInst().nativeSvnGetVersion(iArrayVersion);
	}

	public static void SVN_API_SetNetState(int iNetState) {
		GetInst().nativeSvnSetNetState(iNetState);
	}

	public static int SVN_API_KeepAliveTimeout() {
		return GetInst().nativeSvnKeepAliveTimeout();
	}

	/**
	 * Every static entry point goes through here, so the first call of any of them creates the
	 * instance.
	 */
	private static SvnApi GetInst() {
		if (null == theInst) {
			theInst = new SvnApi();
		}

		return theInst;
	}

	/**
	 * Private, so GetInst is the only way to get an instance.
	 */
	private SvnApi() {
	}

	// Called from native code: flag 0 delivers a log line, any other value a status change.
	@SuppressWarnings("unused")
	private void Callback(String jstrLog, int iLevel, int iStatus, int iErrorCode, int iFlags) {
		// When no listener is set, both branches drop the event. iLevel goes only with log lines,
		// and iStatus and iErrorCode only with status changes.
		if (0 == iFlags) {
			if (null != iSvnCallback) {
				iSvnCallback.writeLog(jstrLog, iLevel);
			}
		} else {
			if (null != iSvnCallback) {
				iSvnCallback.statusNotify(iStatus, iErrorCode);
			}
		}
	}

	public static int svn_gethostbyname(String jstrURL) {
		System.out.println("######### JNI level svn_gethostbyname ");

		int iRet = GetInst().nativeSvnParseURL(jstrURL);
		// A negative native result is printed and turned into -1, while zero and positive results
		// pass through unchanged; for example, -5 prints -5 and returns -1.
		if (0 > iRet) {
			System.out.println(iRet);
			iRet = -1;
		}
		System.out.println("######### svn_gethostbyname success ");
		return iRet;

	}

	/**
	 * Uses the same mapping as svn_gethostbyname. The raw negative code appears only on standard
	 * output, so callers see just -1.
	 */
	public static int svn_bind(int iFd, SvnSockaddrIn objSockAddr) {
		int iRet = GetInst().nativeSvnBind(iFd, objSockAddr);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}
		return iRet;
	}
	
	public static int svn_close(int iFd) {

		int iRet = GetInst().nativeSvnClose(iFd);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}
		return iRet;
	}

	public static int svn_connect(int iFd, SvnSockaddrIn objServerAddr) {

		int iRet = GetInst().nativeSvnConnect(iFd, objServerAddr);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}
		return iRet;
	}

	public static int svn_getlocalport(int iFd) {

		int iRet = GetInst().nativeSvnGetlocalport(iFd);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}
		return iRet;
	}

	/**
	 * Both arrays are passed through to native code as given, and only the return value is mapped.
	 */
	public static int svn_getsockopt(int iFd, int iLevel, int iOptName, int iArrayOptVal[], int iArrayOptLen[]) {
		int iRet = GetInst().nativeSvnGetsockopt(iFd, iLevel, iOptName, iArrayOptVal, iArrayOptLen);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}
		return iRet;
	}
	
	/**
	 * byteBuf and iLen go to native code unchanged, and zero or positive results come back exactly
	 * as native code returned them.
	 */
	public static int svn_recv(int iFd, byte[] byteBuf, int iLen, int iFlags) {
		int iRet = GetInst().nativeSvnRecv(iFd, byteBuf, iLen, iFlags);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}

		return iRet;
	}

	public static int svn_send(int iFd, byte[] byteBuf, int iLen, int iFlags) {
		int iRet = GetInst().nativeSvnSend(iFd, byteBuf, iLen, iFlags);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}

		return iRet;
	}

	/**
	 * objToAddr is passed as given along with the buffer, and a negative result becomes -1 as in
	 * the other wrappers.
	 */
	public static int svn_sendto(int iFd, byte[] byteBuf, int iLen, int iFlags, SvnSockaddrIn objToAddr) {
		int iRet = GetInst().nativeSvnSendto(iFd, byteBuf, iLen, iFlags, objToAddr);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}

		return iRet;
	}

	public static int svn_recvfrom(int iFd, byte[] byteBuf, int iLen, int iFlags, SvnSockaddrIn objFromAddr) {
		int iRet = GetInst().nativeSvnRecvfrom(iFd, byteBuf, iLen, iFlags, objFromAddr);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}

		return iRet;
	}

	public static int svn_setsockopt(int iFd, int iLevel, int iOptName, int iOptVal, int iOptLen) {
		int iRet = GetInst().nativeSvnSetsockopt(iFd, iLevel, iOptName, iOptVal, iOptLen);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}
		return iRet;
	}

	public static int svn_shutdown(int iFd, int iHow) {
		int iRet = GetInst().nativeSvnShutdown(iFd, iHow);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}
		return iRet;
	}

	public static int svn_socket(int iFamily, int iType, int iProtocol) {
		int iRet = GetInst().nativeSvnSocket(iFamily, iType, iProtocol);
		if (0 > iRet) {
			System.out.println(iRet);
			return -1;
		}
		return iRet;
	}

	/**
	 * Unlike the svn_ wrappers, encrypt and decrypt return the native status unchanged, negative
	 * values included; objCrypto and iInputLength go through as given.
	 */
	public static int SVN_API_Encrypt(String strInputBuf, int iInputLength, SvnCrypto objCrypto) {

		return GetInst().nativeSvnEncrypt(strInputBuf, iInputLength, objCrypto);
	}

	public static int SVN_API_Decrypt(byte[] btArrInputBuf, int iInputLength, SvnCrypto objCrypto) {
		return GetInst().nativeSvnDecrypt(btArrInputBuf, iInputLength, objCrypto);
	}

	/**
	 * Nothing here depends on the environment being set up. Callback reads the field on each
	 * event, so a new listener takes effect from the next event.
	 */
	public static void setSvnCallback(SvnCallback callback) {
		iSvnCallback = callback;
	}

	/**
	 * Each native below is private and is called from one static wrapper above through GetInst.
	 */
	private native void nativeSvnSetWorkingDir(String jstrWorkingDir);

	private native int nativeSvnIInitEnv();

	private native int nativeSvnCleanEnv();

	private native int nativeSvnParseURL(String jstrUrl);

	private native int nativeSvnCreateTunel(SvnRegisterInfo objRegisterInfo);

	private native int nativeSvnDestroyTunnel();

	private native int nativeSvnGetTunnelIP(int iArrayIPAddress[], int iArrayMask[]);

	private native int nativeSvnGetTunnelStatus(int iArrayStatus[], int iArrayErrCode[]);

	private native int nativeSvnGetVersion(int iArrayVersion[]);

	private native void nativeSvnSetNetState(int iNetState);

	private native int nativeSvnKeepAliveTimeout();

	private native int nativeSvnSocket(int iFamily, int iType, int iProtocol);

	private native int nativeSvnBind(int iFd, SvnSockaddrIn objSockAddr);
	
	private native int nativeSvnClose(int iFd);

	private native int nativeSvnConnect(int iFd, SvnSockaddrIn objServerAddrIn);

	private native int nativeSvnShutdown(int iFd, int iHow);

	private native int nativeSvnGetsockopt(int iFd, int iLevel, int iOptName, int[] iArrayOptVal, int[] iArrayOptLen);

	private native int nativeSvnGetlocalport(int iSocket);

	private native int nativeSvnSetsockopt(int iFd, int iLevel, int iOptName, int iOptVal, int iOptLen);

	private native int nativeSvnRecvfrom(int iFd, byte[] byteBuf, int iLen, int iFlags, SvnSockaddrIn objFromAddr);

	private native int nativeSvnSendto(int iFd, byte[] byteBuf, int iLen, int iFlags, SvnSockaddrIn objToAddr);

	private native int nativeSvnRecv(int iFd, byte[] byteBuf, int iLen, int iFlags);

	private native int nativeSvnSend(int iFd, byte[] byteBuf, int iLen, int iFlags);

	private native int nativeSvnEncrypt(String strInputData, int iInputLength, SvnCrypto objCrypto);

	private native int nativeSvnDecrypt(byte[] strInputData, int iInputLength, SvnCrypto objCrypto);

}
