package com.music.base.widget.dialog;

import android.view.View;

class ProjectConfirmClickListener implements android.view.View.OnClickListener {
    final ProjectChoiceDialog dialog;

    ProjectConfirmClickListener(final ProjectChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Dismisses before the callback, so the callback runs with the dialog already closed. The
        // position indexes the same list given to the adapter.
        dialog.dismiss();
        int position = -1;
        if (null != dialog.adapter) {
            position = dialog.adapter.getSelectedIndex();
        }

        // With no project to pick, the listener gets null (the welcome screen then offers to exit).
        if (dialog.selectListener != null) {
            dialog.selectListener.onProjectSelected(dialog.projects != null && position >= 0
                    && position < dialog.projects.size() ? dialog.projects.get(position) : null);
        }
    }
}
