/*
 * Abstract contract that turns a response string into a KwBean.
 */
package cn.zenrevik.open;

import cn.zenrevik.open.bean.KwBean;

public abstract  class BeanParser {
	
	public  abstract KwBean parse(String str);

}
