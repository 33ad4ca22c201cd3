/*
 * Wraps a MusicPlayCallback so that TaskExecutor can run its play-index save as a PriorityTask.
 */
package com.huawei.musiclogic.service.player.support;

import com.huawei.ambp.ability.executor.PriorityTask;

class SaveIndexTask extends PriorityTask
{

    final MusicPlayCallback owner;

    SaveIndexTask(MusicPlayCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.saveCurPlayIndex();
    }

}
