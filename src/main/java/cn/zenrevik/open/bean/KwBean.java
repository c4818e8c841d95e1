package cn.zenrevik.open.bean;

/**
 * Base of the beans the parsers return.
 */
public class KwBean {

}
