/*
 * Wraps a schedule callback and posts its pause, result and cancel notices to the main thread as
 * runnables. Once the target is gone, each call does nothing, or lets the command continue.
 */
package com.huawei.musiclogic.schedule.api;

import com.huawei.ambp.ability.logging.Logger2;

public class CommandCallback extends SafeCallback<ScheduleCallback> {

	public static CommandCallback wrap(ScheduleCallback callback) {
		CommandCallback wrapped = new CommandCallback();
		wrapped.setTarget(callback);
		return wrapped;
	}
	
	public PreprocessResult preprocess(Command command, PauseReason reason, Object... args) {
		ScheduleCallback callback = getTarget();
		// With no target there is no one to answer a pause, so CONTINUE lets the command proceed
		// at once.
		if (callback == null) {
			// there is nothing to notify
			return PreprocessResult.CONTINUE;
		}
		else {
			// Saving before posting means the continue id given to onPause already resolves in the
			// cache when the callback answers.
			String continueId = command.saveForContinue(reason);
			Logger2.debug("ScheduleMech", "command will wait to preprocess, reason:" + reason + ", id:" + command.getId());
			MainThread.post(new PauseNotifier(this, callback, reason, continueId, args));
			return PreprocessResult.WAIT;
		}
	}
	
	public void deliverResult(ScheduleResult result, Object... args) {
		ScheduleCallback callback = getTarget();
		if (callback == null) {
			return;
		}
		MainThread.post(new ResultNotifier(this, callback, result, args));
	}
	
	public void notifyCancel(PauseReason reason) {
		ScheduleCallback callback = getTarget();
		if (callback == null) {
			return;
		}
		MainThread.post(new CancelNotifier(this, callback, reason));
	}
}
