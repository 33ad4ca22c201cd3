/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.huawei.musiclogic.tools.lag;

class MonitorStub 
{
}
