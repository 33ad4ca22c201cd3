/*
 * Tells a schedule callback on the main thread that its command paused, passing the reason, the
 * args and the continue id that continueCommand later takes to resume or cancel.
 */
package com.huawei.musiclogic.schedule.api;

class PauseNotifier implements Runnable {

	final CommandCallback owner;
	final ScheduleCallback callback;
	final PauseReason reason;
	final String continueId;
	final Object[] args;
	
	PauseNotifier(CommandCallback owner, ScheduleCallback callback, PauseReason reason, String continueId, Object[] args) {
		this.owner = owner;
		this.callback = callback;
		this.reason = reason;
		this.continueId = continueId;
		this.args = args;
	}
	
	@Override
	public void run() {
		callback.onPause(reason, continueId, args);
	}
	
	@Override
	public String toString() {
		return owner.describe("onPause");
	}
}
