// Stand-in for the Bmob SDK's QueryListener: the result callback of a query by object id.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class QueryListener<T> {
    public abstract void done(T object, BmobException e);
}
