/*
 * Callback that MusicApplication.initSdk passes to Framework.init; when onInit fires, it logs the
 * received flag and starts the local server whatever that flag's value is.
 */
package com.music.base;

import com.huawei.ambp.ability.logging.Logger2;
import com.elrotec.framework.foundation.Framework;

class OdinInitListener implements Framework.OnInitListener
{
    final MusicApplication application;

    OdinInitListener(MusicApplication application)
    {
        this.application = application;
    }

    @Override
    public void onInit(boolean arg0)
    {
        Logger2.debug("MusicApplication", "init odin | arg0 = " + arg0);
        application.startLocalServer();
    }
}
