/*
 * Album type adding no members of its own to KwBean.
 */
package cn.zenrevik.open.bean;

public class Album extends KwBean {
	
	
	
}
