/*
 * Both limits stay Strings, so numeric checks on them need parsing first.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

public class GiftLimitBean {
    /**
     * min_limit_money :	普通红包最小金额限制
     * max_limit_money :	普通红包最大金额限制
     */
	public String min_limit_money;
	public String max_limit_money;
}
