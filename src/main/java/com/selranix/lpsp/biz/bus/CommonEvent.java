/*
 * A mutable holder for an event: an integer code, a flag, a boolean and a raw parameter map.
 * Fields keep their defaults of 0, false and null until a setter runs, and the map is stored by
 * reference.
 */
package com.selranix.lpsp.biz.bus;

import java.util.Map;

/**
 * 事件
 */
public class CommonEvent {

	private int eventCode;
	
	private int flag;
	
	private boolean isTrue;
	
	private Map paraMap;
	
	public int getEventCode() {
		return eventCode;
	}

	public void setEventCode(int eventCode) {
		this.eventCode = eventCode;
	}

	public Map getParaMap() {
		return paraMap;
	}

	public void setParaMap(Map paraMap) {
		this.paraMap = paraMap;
	}

	public boolean isTrue() {
		return isTrue;
	}

	public void setTrue(boolean aTrue) {
		isTrue = aTrue;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
