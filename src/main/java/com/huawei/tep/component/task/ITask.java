package com.huawei.tep.component.task;

/**
 * 
 * 任务接口：一个可在线程池中运行的任务，带id、名称和状态
 */
public interface ITask extends Runnable
{
    /**
     * 任务状态
     */
    enum State
    {
        START, RUNNING, PAUSE, CANCEL, TIMEOUT, FINISH, ERROR
    }
    
    /**
     * 获取任务id
     * 
     * @return 任务id
     */
    int getId();
    
    /**
     * 获取任务名称
     * 
     * @return 任务名称
     */
    String getName();
    
    /**
     * 获取任务状态
     * 
     * @return 状态
     */
    State getState();
    
    /**
     * 设置任务状态
     * 
     * @param state 状态
     */
    void setState(State state);
}
