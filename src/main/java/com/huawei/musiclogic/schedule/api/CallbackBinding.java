/*
 * Pairs a payload with a callback wrapped as a keyed callback with no key; bind later sets the
 * scheduler and key used to fan results out.
 */
package com.huawei.musiclogic.schedule.api;

public class CallbackBinding {

	protected Object payload;
	
	protected KeyedCallback callback;
	
	public CallbackBinding(Object payload, ScheduleCallback callback) {
		this.payload = payload;
		this.callback = KeyedCallback.create(callback, null);
	}
	
	public void bind(Scheduler hub, String callbackId) {
		callback.setHub(hub, callbackId);
	}
	
	public CommandCallback getCallback() {
		return callback;
	}
	
	public Object getPayload() {
		return payload;
	}
}
