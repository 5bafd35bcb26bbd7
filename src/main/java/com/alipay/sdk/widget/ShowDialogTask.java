/*
 * Runnable that creates the builder's popup dialog on the first run and reuses it afterwards,
 * shows it if hidden, and then queues message 1 on the builder's handler fifteen seconds later.
 */
package com.alipay.sdk.widget;

import unnamed.LogHelper;

class ShowDialogTask
  implements Runnable
{
  final PopupBuilder owner;

  ShowDialogTask(PopupBuilder builder)
  {
    this.owner = builder;
  }

  @Override
  public void run()
  {
    if (this.owner.dialog == null)
    {
      this.owner.dialog = this.owner.new PopupDialog(this.owner.context);
      this.owner.dialog.setCancelable(this.owner.cancelText);
    }
    try
    {
      if (!this.owner.dialog.isShowing())
      {
        this.owner.dialog.show();
        this.owner.handler.sendEmptyMessageDelayed(1, 15000L);
      }
      return;
    }
    catch (Exception e)
    {
      // Only exceptions from the showing step are caught here, and they are just logged.
      LogHelper.logThrowable(e);
    }
  }
}
