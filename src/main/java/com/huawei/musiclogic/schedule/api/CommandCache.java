/*
 * Holds paused commands by id until a continue id retrieves them. keep bumps the command's
 * sequence and returns "id:seq". takeByContinueId parses that string and returns and removes the
 * command only when the stored sequence still matches.
 */
package com.huawei.musiclogic.schedule.api;

import android.util.SparseArray;

import com.huawei.ambp.ability.logging.Logger2;

class CommandCache {

	private SparseArray<Command> commands = new SparseArray<>();

	private final Object lock = new Object();

	static CommandCache instance() {
		return CommandCacheHolder.INSTANCE;
	}

	String keep(Command command) {
		// For command 5 kept twice, the ids are "5:0" then "5:1"; the second put under id 5
		// replaces the first.
		int seq = ++command.continueSeq;
		StringBuffer idBuffer = new StringBuffer(String.valueOf(command.getId())).append(':').append(String.valueOf(seq));
		String continueId = idBuffer.toString();

		Logger2.debug("ScheduleMech", "begin to keep command, continueID:" + continueId);
		synchronized (lock) {
			commands.put(command.getId(), command);
		}

		return continueId;
	}

	Command takeByContinueId(String continueId) {

		Logger2.debug("ScheduleMech", "begin to pick command, continueID:" + continueId);
		Command command;
		int split = continueId.indexOf(":");
		if (split == -1) {
			command = null;
			Logger2.error("ScheduleMech", "continue id NOT correctly:" + continueId);
		}
		else {
			int id = -1, continueSeq = -1;
			try {
				id = Integer.parseInt(continueId.substring(0, split));
				continueSeq = Integer.parseInt(continueId.substring(split + 1));
			}
			catch (NumberFormatException e) {
				Logger2.error("ScheduleMech", "continue id NOT correctly:" + continueId);
				return null;
			}
			synchronized (lock) {
				command = commands.get(id);
				if (command == null) {
					// nothing to do here
				}
				else if (command.continueSeq != continueSeq) {
					command = null;
					Logger2.debug("ScheduleMech", "match id NOT match for:" + continueId);
				}
				else {
					commands.remove(id);
				}
			}
		}
		return command;
	}
}
