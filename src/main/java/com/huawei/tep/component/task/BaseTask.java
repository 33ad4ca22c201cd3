/*
 * Abstract task base that holds an id, an optional name and a state for the ITask accessors, and
 * builds a one-line description that subclasses extend through getChildString. The state field is
 * volatile and starts at State.START, so a value written by setState on one thread is seen by
 * getState on another; id and name are plain fields without that guarantee. The accessors are
 * final, so subclasses cannot change how these values are stored.
 */
package com.huawei.tep.component.task;

/**
 * 
 * 任务基类
 */
public abstract class BaseTask implements ITask
{
    
    /**
     * id
     */
    private int mId;
    
    /**
     * 名称
     */
    private String mName;
    
    /**
     * 状态
     */
    private volatile State mState = State.START;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final int getId()
    {
        return mId;
    }
    
    /**
     * <br>
     * 
     * @param id 任务id
     */
    public final void setId(int id)
    {
        mId = id;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final String getName()
    {
        return mName;
    }
    
    /**
     * <br>
     * 
     * @param name 任务name
     */
    public final void setName(String name)
    {
        mName = name;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final State getState()
    {
        return mState;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void setState(State state)
    {
        mState = state;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // Example: a subclass named T with id 3, no name, state START and the default
        // getChildString produces "T [ id=3 state=START ]".
        StringBuilder sb = new StringBuilder(128);
        sb.append(getClass().getSimpleName());
        sb.append(" [ id=").append(mId);
        // A null name is left out entirely rather than printed as "name=null".
        if (mName != null)
        {
            sb.append(" name=").append(mName);
        }
        sb.append(" state=").append(mState);
        // The subclass text is placed right before " ]" with no separator, so an override must
        // supply its own leading space.
        sb.append(getChildString()).append(" ]");
        return sb.toString();
    }
    
    /**
     * 获取子类字符串
     * <br>
     * 
     * @return 字符串
     */
    protected String getChildString()
    {
        // Empty by default, which leaves the description with only id, name and state.
        return "";
    }
    
}
