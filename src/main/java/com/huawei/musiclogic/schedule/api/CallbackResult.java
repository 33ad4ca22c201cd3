package com.huawei.musiclogic.schedule.api;

/**
 * The values a logic module hands to its callback together with a ScheduleEvent: an error (or the
 * only value) first, then any extra values. SUCCESS and UNKNOWN carry no value.
 */
public class CallbackResult {

	public static final CallbackResult SUCCESS = new CallbackResult();

	public static final CallbackResult UNKNOWN = new CallbackResult();

	private Object[] values;

	public CallbackResult(Object... values) {
		this.values = values;
	}

	/**
	 * Replaces all values with this one.
	 */
	public void setResult(Object result) {
		this.values = new Object[] { result };
	}

	public Object[] getValues() {
		return values;
	}
}
