/*
 * Package-private class with no fields, methods or constructors declared.
 */
package com.huawei.musiclogic.service.push;

class PushHelper
{
}
