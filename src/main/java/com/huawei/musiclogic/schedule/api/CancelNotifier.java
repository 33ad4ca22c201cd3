/*
 * Runnable that tells a schedule callback its command was cancelled, with the reason; toString
 * describes the owner wrapper and the onCancel call.
 */
package com.huawei.musiclogic.schedule.api;

class CancelNotifier implements Runnable {

	final CommandCallback owner;
	final ScheduleCallback callback;
	final PauseReason reason;
	
	CancelNotifier(CommandCallback owner, ScheduleCallback callback, PauseReason reason) {
		this.owner = owner;
		this.callback = callback;
		this.reason = reason;
	}
	
	@Override
	public void run() {
		callback.onCancel(reason);
	}
	
	@Override
	public String toString() {
		return owner.describe("onCancel");
	}
}
