/*
 * Two notify states, each holding an int code: NOSTATE is 0 and CHECKTICKET is 1.
 */
package com.didichuxing.sofa.navi.biz.tools;

public enum DiNotifyType {
	/**
	 * 初始化状态
	 */
	NOSTATE(0),

	CHECKTICKET(1);
	
	private final int mValue;  
	
	private DiNotifyType(int Value) {		  
		this.mValue = Value;
	}
}
