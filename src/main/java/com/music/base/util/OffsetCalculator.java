package com.music.base.util;

/**
 * 偏移计算工具
 * 
 */
public class OffsetCalculator
{

    private int size;

    private int origin;

    /**
     * 偏移计算工具
     * @param size 取平均值的大小（len/2 或 width/2）
     * @param origin 中轴起点坐标（左边x左边 或 上边y坐标）
     */
    public OffsetCalculator(int size, int origin)
    {
        this.size = size;
        this.origin = origin;
    }

    public int centerOffset(float contentSize)
    {
        // This is origin plus half the content size, truncated by the int cast. Origin 100 and
        // size 45 give 122.
        return (int) (origin + contentSize / 2);
    }
}
