/*
 * Runnable that dismisses the container's progressDialog, which must be non-null by the time run
 * executes.
 */
package com.zendevio.song.tools;

class DismissDialogTask implements Runnable
{
    final LoadableContainer container;

    DismissDialogTask(LoadableContainer container)
    {
        super();
        this.container = container;
    }

    @Override
    public void run()
    {
        container.progressDialog.dismiss();
    }
}
