// Stand-in for the Bmob SDK's BmobQuery: finds an object by id in the in-memory table; called members only.
// Main code never puts objects: a test (or a try) puts e.g. the price row with BmobQuery.put(id, object).
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

public class BmobQuery<T> {

    public static void put(String objectId, BmobObject object) {
        BmobObject.store(objectId, object);
    }

    @SuppressWarnings("unchecked")
    public void getObject(String objectId, QueryListener<T> listener) {
        // Answers before returning, unlike the Bmob SDK, which calls back after a network round
        // trip.
        BmobObject row = BmobObject.TABLE.get(objectId);
        if (row == null) {
            listener.done(null, new BmobException(101, "object not found for " + objectId + "."));
        } else {
            listener.done((T) row, null);
        }
    }
}
