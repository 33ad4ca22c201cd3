/*
 * Result holding the binding's payload as data, or null when there is no binding; valid starts
 * true.
 */
package com.huawei.musiclogic.schedule.api;

public class ScheduleResult {
	
	public Object data;

	public boolean valid = true;

	public ScheduleResult(CallbackBinding binding) {
		this.data = null;
		if (binding != null) {
			data = binding.getPayload();
		}
	}
}
