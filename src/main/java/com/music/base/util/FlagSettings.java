/*
 * Lazily created singleton holding six independent boolean flags, each with a plain getter and
 * setter, all starting false. getInstance creates the instance on its first call and returns that
 * same object afterwards, so every caller shares one set of flags. The values live only in memory,
 * so they start over as false when the process restarts.
 */
package com.music.base.util;

public final class FlagSettings
{
    private static FlagSettings mFlagSettings;

    private boolean firstFlag;

    private boolean secondFlag;

    private boolean thirdFlag;

    private boolean fourthFlag;

    private boolean fifthFlag;

    private boolean sixthFlag;

    /**
     * The private constructor forces all access through getInstance.
     */
    private FlagSettings()
    {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static FlagSettings getInstance()
    {
        if (mFlagSettings == null)
        {
            mFlagSettings = new FlagSettings();
        }
        return mFlagSettings;
    }

    public boolean getFirstFlag()
    {
        return firstFlag;
    }

    public void setFirstFlag(boolean inFlag)
    {
        this.firstFlag = inFlag;
    }

    public boolean getSecondFlag()
    {
        return secondFlag;
    }

    public void setSecondFlag(boolean inFlag)
    {
        this.secondFlag = inFlag;
    }

    public boolean getThirdFlag()
    {
        return thirdFlag;
    }

    public void setThirdFlag(boolean thirdFlag)
    {
        this.thirdFlag = thirdFlag;
    }

    public void setFourthFlag(boolean fourthFlag)
    {
        this.fourthFlag = fourthFlag;
    }

    public boolean getFourthFlag()
    {
        return fourthFlag;
    }

    public void setFifthFlag(boolean fifthFlag)
    {
        this.fifthFlag = fifthFlag;
    }

    public boolean getFifthFlag()
    {
        return fifthFlag;
    }

    public void setSixthFlag(boolean sixthFlag)
    {
        this.sixthFlag = sixthFlag;
    }

    public boolean getSixthFlag()
    {
        return sixthFlag;
    }
}
