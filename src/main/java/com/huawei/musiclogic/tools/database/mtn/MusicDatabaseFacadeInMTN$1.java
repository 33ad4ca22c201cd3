/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.huawei.musiclogic.tools.database.mtn;

class MusicDatabaseFacadeInMTN$1
{
}
