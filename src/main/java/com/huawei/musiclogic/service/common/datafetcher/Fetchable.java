/*
 * A single operation for anything that starts a fetch whose outcome is reported to a
 * FetchCallback.
 */
package com.huawei.musiclogic.service.common.datafetcher;

public interface Fetchable {

    void fetch(FetchCallback c);

}
