/*
 * Runnable that hands a schedule callback the command's result and args; toString describes the
 * owner wrapper and the onResult call.
 */
package com.huawei.musiclogic.schedule.api;

class ResultNotifier implements Runnable {

	final CommandCallback owner;
	final ScheduleCallback callback;
	final ScheduleResult result;
	final Object[] args;
	
	ResultNotifier(CommandCallback owner, ScheduleCallback callback, ScheduleResult result, Object[] args) {
		this.owner = owner;
		this.callback = callback;
		this.result = result;
		this.args = args;
	}
	
	@Override
	public void run() {
		callback.onResult(result, args);
	}
	
	@Override
	public String toString() {
		return owner.describe("onResult");
	}
}
