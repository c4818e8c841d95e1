package cn.zenrevik.open.utils.http.resp;

/**
 * 
 * 获取PC端登录数字签名的返回结果
 *
 */
public class LoginResp extends KwResp {
	
	/** 登录成功后的标识字符串 */
	private String loginStr;
	
	/** 是否已经登陆 */
	private boolean isLogined;

	/**
	 * @return the loginStr
	 */
	public String getLoginStr() {
		// Null until setLoginStr is called; check isLogined first.
		return loginStr;
	}

	/**
	 * @param loginStr
	 *            the loginStr to set
	 */
	public void setLoginStr(String loginStr) {
		this.loginStr = loginStr;
	}

	/**
	 * @return the isLogined
	 */
	public boolean isLogined() {
		// Defaults to false, so a response that never calls setLogined reads as not logged in.
		return isLogined;
	}

	/**
	 * @param isLogined the isLogined to set
	 */
	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

}
