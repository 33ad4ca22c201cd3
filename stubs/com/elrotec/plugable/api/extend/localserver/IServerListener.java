/*
 * Stand-in for the local server API of the "ability_extend" plug-in (can't be had here).
 */
package com.elrotec.plugable.api.extend.localserver;

import com.elrotec.plugable.api.extend.localserver.constant.ServerException;

public interface IServerListener {

    void onSuccess();

    void onFailed(ServerException e);
}
