/*
 * Account name and password for login; the reply becomes a LoginResp, which reports not logged in
 * when the reply cannot be read.
 */
package cn.zenrevik.open.utils.http.req;

/**
 * 
 * 登录的请求参数Bean
 *
 */
public class LoginReq extends KwReq {
	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
