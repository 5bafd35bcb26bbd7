// Stand-in for the Bmob SDK's UpdateListener: the result callback of an update or reset request.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
