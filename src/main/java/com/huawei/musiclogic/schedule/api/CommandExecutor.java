/*
 * Runs commands on a cached thread pool, setting each command's mode first so that run picks a
 * fresh start (0) or a resume (1).
 */
package com.huawei.musiclogic.schedule.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class CommandExecutor {

	private ExecutorService pool;

	static CommandExecutor instance() {
		return CommandExecutorHolder.INSTANCE;
	}

	CommandExecutor() {
		pool = Executors.newCachedThreadPool();
	}

	void submitStart(Command command) {
		command.mode = 0;
		pool.execute(command);
	}

	void submitResume(Command command) {
		command.mode = 1;
		pool.execute(command);
	}
}
