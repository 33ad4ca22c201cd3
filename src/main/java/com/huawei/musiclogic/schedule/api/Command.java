/*
 * Base for commands run on a shared pool. execute submits in mode 0, so run calls doExecute;
 * resume submits in mode 1, so run calls onResume. appendNext chains commands, and executeNext
 * starts the next one with new args, handing over this callback when it has none. saveForContinue
 * parks the command in the cache under a continue id.
 */
package com.huawei.musiclogic.schedule.api;

import com.huawei.ambp.ability.logging.Logger2;

public abstract class Command implements Runnable {

	/**
	 * Starts at -1 so the first command gets id 0; the class lock guards the increment.
	 */
	private static int nextId = -1;

	protected int id = -1;

	int mode = -1;

	int continueSeq = -1;

	protected PauseReason reason = PauseReason.Nothing;

	protected CommandCallback callback = null;

	private Object[] args = null;

	private Command next = null;

	public Command() {
		synchronized (Command.class) {
			this.id = ++nextId;
		}
	}

	public Command(CallbackBinding binding) {
		this();
		this.callback = binding.getCallback();
	}

	public int getId() {
		return id;
	}

	public Command setCallback(CommandCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Recurses to the chain's tail, so a.appendNext(b).appendNext(c) links a, then b, then c.
	 */
	public Command appendNext(Command next) {
		if (this.next == null) {
			this.next = next;
		}
		else {
			this.next.appendNext(next);
		}
		return this;
	}

	public void executeNext(Object... args) {
		if (next == null) {
			Logger2.debug("ScheduleMech", "there is no next command to execute");
		}
		else {
			Logger2.debug("ScheduleMech", "start to execute next command, id:" + next.id);
			next.args = args;
			if (next.callback == null) {
				next.callback = callback;
			}
			CommandExecutor.instance().submitStart(next);
		}
	}

	public void run() {
		if (mode == 0) {
			doExecute(args);
		}
		else if (mode == 1) {
			onResume(args);
		}
		else {
			Logger2.error("ScheduleMech", "unkonwn execute source, command not running, id:" + id);
		}
	}

	public void execute(Object... args) {
		Logger2.debug("ScheduleMech", "start to execute command, id:" + id);
		this.args = args;
		CommandExecutor.instance().submitStart(this);
	}

	void resume(Object... args) {
		Logger2.debug("ScheduleMech", "resume to execute command, id:" + id);
		// Empty or missing args keep those from the earlier run, which is how continueCommand
		// resumes with no args.
		if (hasArgs(args)) {
			Logger2.debug("ScheduleMech", "change command args, id:" + id);
			this.args = args;
		}
		CommandExecutor.instance().submitResume(this);
	}

	void notifyCancel() {
		if (this.callback != null) {
			this.callback.notifyCancel(reason);
		}
	}

	protected void onResume(Object... args) {
		doExecute(args);
	}

	String saveForContinue(PauseReason reason) {
		this.reason = reason;
		return CommandCache.instance().keep(this);
	}

	protected boolean hasArgs(Object... args) {
		return args != null && args.length != 0;
	}

	protected abstract void doExecute(Object... args);
}
