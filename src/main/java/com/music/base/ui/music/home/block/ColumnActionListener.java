/*
 * Callback for actions on a column's items: one method carries the play list source, the other
 * only reports.
 */
package com.music.base.ui.music.home.block;

import com.huawei.musiclogic.service.music.PlayListSource;

public interface ColumnActionListener {

    public void onItemAction(String action, String value, PlayListSource listSource);

    public void onItemReport(String action, String value);
}
