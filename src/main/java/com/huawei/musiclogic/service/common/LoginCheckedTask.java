package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.PreprocessResult;

/**
 * 封装要求登录后执行的任务
 *
 */
public abstract class LoginCheckedTask extends Command {
    private boolean forced = false;

    public LoginCheckedTask(CommandCallback callback) {
		setCallback(callback);
	}
    
    /**
     * Skips both the account check and preprocessing on the next execute; returns this for
     * chaining.
     */
    public Command forceRun() {
    	forced = true;
    	return this;
    }
    
	@Override
    protected void doExecute(Object... args) {
		//回调为空时不做检查，直接执行
		if (callback == null) {
			execute2(args);
			return;
		}

		//强制执行或账户已就绪，直接放行
		if (forced || isAccountReady()) {
			execute2(args);
			return;
		}

		// The callback decides how to handle the missing state. WAIT parks the task until
		// onResume; any other result runs it at once.
		PreprocessResult result = callback.preprocess(this, requiredState());
		if (result == PreprocessResult.WAIT) {
			//暂停执行原task
        	return;
        }
		execute2(args);
    }

    /**
     * Runs normally only when the resume reason matches requiredState. Otherwise it goes through
     * executeFallback, which by default checks the account again as a new execute does.
     */
    @Override
    protected void onResume(Object... args) {
		//如果恢复原因是符合当前任务执行要求，则直接执行
		if (reason == requiredState()) {
			execute2(args);
		} else {
			executeFallback(args);
		}
    }

	protected void executeFallback(Object... args) {
		doExecute(args);
	}

	protected abstract boolean isAccountReady();
	
	protected abstract PauseReason requiredState();

	protected abstract void execute2(Object... args);
}
