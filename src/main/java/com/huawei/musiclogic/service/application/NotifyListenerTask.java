/*
 * Command that hands the dispatcher's own callback a ScheduleResult wrapping that dispatcher, so a
 * listener is notified without any server request.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.CallbackBinding;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

class NotifyListenerTask extends Command {
	final ApplicationLogic logic;
	final DownloadDispatcher context;

	NotifyListenerTask(ApplicationLogic owner, CallbackBinding binding, DownloadDispatcher dispatcher) {
		super(binding);
		logic = owner;
		context = dispatcher;
	}

	@Override
	protected void doExecute(Object[] args) {
		CommandCallback callback = context.getCallback();
		// With no callback on the dispatcher the command does nothing and no result is delivered.
		if (callback != null) {
			ScheduleResult result = new ScheduleResult(context);
			callback.deliverResult(result);
		}
	}
}
