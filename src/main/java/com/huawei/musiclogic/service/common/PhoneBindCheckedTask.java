package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;

/**
 * 该任务执行需要已经登录并且已经绑定手机号。
 *
 */
public abstract class PhoneBindCheckedTask extends LoginCheckedTask {

	protected AccountService accountLogic =
			(AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
	
	public PhoneBindCheckedTask(CommandCallback callback) {
		super(callback);
	}
	
	@Override
	protected boolean isAccountReady() {
		return accountLogic.isPhoneBound();
	}

	/**
	 * Reports the first missing step: Unlogin while logged out, otherwise UnbindPhone. A resume
	 * for Unlogin after logging in then no longer matches and takes the fallback path, which checks
	 * the bound phone again.
	 */
	@Override
	protected PauseReason requiredState() {
		if (!accountLogic.isLoggedIn()) {
			return PauseReason.Unlogin;
		}
		return PauseReason.UnbindPhone;
	}
}
