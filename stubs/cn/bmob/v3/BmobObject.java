// Stand-in for the Bmob SDK's BmobObject: rows live in an in-memory table keyed by objectId; called members only.
package cn.bmob.v3;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {
    static final Map<String, BmobObject> TABLE = new LinkedHashMap<>();

    String objectId;

    public String getObjectId() {
        return objectId;
    }

    static void store(String objectId, BmobObject object) {
        object.objectId = objectId != null ? objectId : UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        TABLE.put(object.objectId, object);
    }

    /** Copies the fields set on this object (non-null ones) onto the stored row with that id. */
    public void update(String objectId, UpdateListener listener) {
        // Answers before returning. The Bmob SDK calls the listener later, after the server
        // replies.
        BmobObject row = TABLE.get(objectId);
        if (row == null) {
            listener.done(new BmobException(101, "object not found for " + objectId + "."));
            return;
        }
        if (row instanceof BmobUser && row != BmobUser.current) {
            listener.done(new BmobException(206, "User cannot be altered without sessionToken Error."));
            return;
        }
        try {
            for (Class<?> c = getClass(); c != BmobObject.class; c = c.getSuperclass()) {
                if (!c.isInstance(row)) continue;
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    Object value = f.get(this);
                    if (value != null) f.set(row, value);
                }
            }
        } catch (IllegalAccessException e) {
            listener.done(new BmobException(9015, e.toString()));
            return;
        }
        listener.done(null);
    }
}
