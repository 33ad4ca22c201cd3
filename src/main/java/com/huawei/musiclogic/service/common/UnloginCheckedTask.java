/*
 * Login-only variant of LoginCheckedTask: the task counts as ready once the account service
 * reports a login.
 */
package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;

/**
 * 该任务执行只需要已经登录即可
 *
 */
public abstract class UnloginCheckedTask extends LoginCheckedTask {

	protected AccountService accountLogic =
			(AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
	
	public UnloginCheckedTask(CommandCallback callback) {
		super(callback);
	}
	
	@Override
	protected boolean isAccountReady() {
		return accountLogic.isLoggedIn();
	}

    /**
     * Always Unlogin, so a resume for that reason matches in LoginCheckedTask.onResume and runs
     * execute2 directly.
     */
    @Override
	protected PauseReason requiredState() {
		return PauseReason.Unlogin;
	}
}
