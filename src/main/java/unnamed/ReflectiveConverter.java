/*
 * Converts between objects and JSON by reflection over the declared fields of a class and each
 * superclass up to Object. deserialize builds an instance through the no-argument constructor and
 * sets each field whose name the JSON holds, decoding it with JsonDecoder. serialize collects the
 * non-null fields, encoded by JsonEncoder, into a name-sorted map. Any throwable, checked ones
 * included, is rethrown unchanged.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public final class ReflectiveConverter implements JsonDeserializer, JsonSerializer {
    @Override
    public final Object deserialize(Object value, Type type) {
        try {
            // Only org.json.alipay.b values are handled, and any other input gives null rather
            // than an error.
            if(!value.getClass().equals(org.json.alipay.b.class)) {
                return null;
            } else {
                org.json.alipay.b json = (org.json.alipay.b)value;
                Class clazz = (Class)type;
                // newInstance needs an accessible no-argument constructor, otherwise its exception
                // is rethrown below.
                Object instance = clazz.newInstance();

                // Fill the declared fields of the class and all its superclasses
                while(!clazz.equals(Object.class)) {
                    Field[] fields;
                    if((fields = clazz.getDeclaredFields()) != null && fields.length > 0) {
                        int count = fields.length;

                        for(int i = 0; i < count; ++i) {
                            Field field = fields[i];
                            String name = field.getName();
                            Type genericType = field.getGenericType();
                            // Fields whose name json.b does not accept keep whatever value the
                            // constructor gave them.
                            if(json.b(name)) {
                                field.setAccessible(true);
                                // The generic type is passed so the decoder sees type arguments
                                // such as List<String>.
                                field.set(instance, JsonDecoder.decode(json.a(name), genericType));
                            }
                        }
                    }

                    // Subclass fields are filled before superclass ones.
                    clazz = clazz.getSuperclass();
                }

                return instance;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final boolean canDeserialize(Class<?> clazz) {
        // Always true, so this converter accepts any class.
        return true;
    }

    @Override
    public final Object serialize(Object value) {
        try {
            // TreeMap keeps keys sorted, so output order does not depend on reflection order. If a
            // subclass and a superclass declare the same name, the superclass value is put later
            // and replaces the subclass one.
            Map result = new TreeMap();
            Class clazz = value.getClass();

            while(true) {
                Field[] fields = clazz.getDeclaredFields();
                // Fields are fetched before this check, but the loop stops at Object without using
                // them.
                if(clazz.equals(Object.class)) {
                    return result;
                }

                if(fields != null && fields.length > 0) {
                    int count = fields.length;

                    for(int i = 0; i < count; ++i) {
                        Field field = fields[i];
                        Object encoded = null;
                        // "this$0" is the reference of an inner class to its outer instance
                        if(field != null && value != null && !"this$0".equals(field.getName())) {
                            boolean accessible = field.isAccessible();
                            field.setAccessible(true);
                            Object fieldValue = field.get(value);
                            // Null fields are left out of the result.
                            if(fieldValue != null) {
                                field.setAccessible(accessible);
                                encoded = JsonEncoder.encode(fieldValue);
                            }
                        }

                        // Values whose encoding comes back null are also left out.
                        if(encoded != null) {
                            result.put(field.getName(), encoded);
                        }
                    }
                }

                clazz = clazz.getSuperclass();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, and the erased cast lets the original
        // throwable pass unchanged. Callers write throw on the result so the compiler treats that
        // branch as ending.
        throw (T) thrown;
    }
}
