package com.huawei.musiclogic.schedule.api;

import java.util.List;

/**
 * A callback bound to a key, so its result also reaches callbacks registered under that key.
 */
public class KeyedCallback extends CommandCallback {
	
	private String continueKey;
	
	Scheduler hub = null;
	
	public static KeyedCallback create(ScheduleCallback target, String continueKey) {
		KeyedCallback keyed = new KeyedCallback();
		keyed.setTarget(target);
		keyed.continueKey = continueKey;
		return keyed;
	}
	
	public void setHub(Scheduler hub, String callbackId) {
		this.hub = hub;
		this.continueKey = callbackId;
	}
	
	@Override
	public void deliverResult(ScheduleResult result, Object... args) {
		// the super method delivers the result to the callback;
		// callbacks registered under the same key are notified as well
		super.deliverResult(result, args);
		if (hub == null || continueKey == null) {
			return;
		}
		// Live callbacks stay registered after this, so each later result reaches them again.
		List<CommandCallback> additional = hub.takeCallbacks(continueKey);
		if (additional == null) {
			return;
		}
		for (CommandCallback callback : additional) {
			callback.deliverResult(result, args);
		}
	}
	
	@Override
	public boolean equals(Object other) {
		// Unbound wrappers compare by target only; bound ones also need the same key.
		if (hub == null || continueKey == null) {
			return super.equals(other);
		}
		if (!(other instanceof KeyedCallback)) {
			return false;
		}
		KeyedCallback mate = (KeyedCallback) other;
		return continueKey.equals(mate.continueKey) ? super.equals(other) : false;
	}
	
	@Override
	public int hashCode() {
		// Uses the target only, as equal wrappers always have equal targets.
		return super.hashCode();
	}
}
