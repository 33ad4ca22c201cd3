/*
 * Base for schedulers. It stores callbacks registered by reason, and binds callback bindings so
 * their results also reach callbacks stored under the same id. It continues or cancels commands
 * parked by a pause, and forwards events to one listener.
 */
package com.huawei.musiclogic.schedule.api;

import com.huawei.ambp.ability.logging.Logger2;

import java.util.List;

public abstract class Scheduler implements CallbackRegistry {

	private CallbackStore store = new CallbackStore();
	
	private EventListener listener = null;

	/**
	 * The reason string is the key a binding's callback id must equal for takeCallbacks to find
	 * this callback.
	 */
	public int registerCallback(String reason, ScheduleCallback callback) {
		CommandCallback wrappedCallback = CommandCallback.wrap(callback);
		return store.store(wrappedCallback, reason);
	}
	
	public void unregisterCallback(int id) {
		store.remove(id);
	}
	
	public void bindTo(CallbackBinding binding, String callbackId) {
		if (binding != null) {
			binding.bind(this, callbackId);
		}
	}
	
	List<CommandCallback> takeCallbacks(String callbackId) {
		return store.collect(callbackId);
	}

	public void continueCommand(String continueId, boolean canContinue) {

		Logger2.debug("ScheduleMech", "begin to continue process, continueID:" + continueId + ", isContinue:" + canContinue);
		Command command = CommandCache.instance().takeByContinueId(continueId);
		if (command == null) {
			Logger2.info("ScheduleMech", "can NOT continue, command not found, continueID:" + continueId);
		}
		else {
			// takeByContinueId already removed the command from the cache, so a continue id is
			// answered only once. Cancel notifies the callback; continue resubmits the command
			// with its saved args.
			if (!canContinue) {
				// release to cancel
				command.notifyCancel();
			}
			else {
				command.resume();
			}
		}
	}

	public void setListener(EventListener l) {
		listener = l;
	}

	public void dispatchEvent(ScheduleEvent scheduleEvent) {
		if (listener != null) {
			listener.onEvent(scheduleEvent);
		}
	}

	public void onEventHook(ScheduleEvent scheduleEvent) {
		// do nothing here
	}
}
