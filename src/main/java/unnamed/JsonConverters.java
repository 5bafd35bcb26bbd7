/*
 * Converts parsed JSON content or raw text into an instance of a requested type by trying a fixed,
 * ordered list of converters. fromJsonString picks how to wrap the text from its enclosing
 * characters, then hands it to fromObject.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonConverters {
    static List<Converter> converters = new ArrayList<>();

    static {
        // Registration order sets priority. fromObject takes the first converter that accepts the
        // raw class and returns non-null, so BeanConverter is tried last.
        converters.add(new SimpleValueConverter());
        converters.add(new DateConverter());
        converters.add(new EnumConverter());
        converters.add(new ArrayConverter());
        converters.add(new CollectionConverter());
        converters.add(new MapConverter());
        converters.add(new JsonObjectConverter());
        converters.add(new BeanConverter());
    }

    public static final <T> T fromObject(Object content, Type type) {
        for (Converter converter : converters) {
            if (converter.canConvert(TypeUtils.getRawClass(type))) {
                Object result = converter.convert(content, type);
                // A null result falls through to later converters, and null comes back only when
                // no converter yields a value.
                if (result != null) {
                    return (T) result;
                }
            }
        }
        return null;
    }

    public static final Object fromJsonString(String jsonText, Type type) {
        if (jsonText == null || jsonText.length() == 0) {
            return null;
        }
        String trimmed = jsonText.trim();
        if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
            return fromObject(new org.json.alipay.a(trimmed), type);
        }
        if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            return fromObject(new org.json.alipay.b(trimmed), type);
        }
        // Text without matching brackets or braces is converted as the trimmed string itself.
        return fromObject(trimmed, type);
    }
}
