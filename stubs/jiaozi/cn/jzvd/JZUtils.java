// Stand-in for JiaoZiVideoPlayer 6.2.x (cn.jzvd.JZUtils): data source lookups.
package cn.jzvd;

import java.util.LinkedHashMap;

public class JZUtils {
    public static Object getCurrentFromDataSource(Object[] dataSourceObjects, int index) {
        // Unlike 6.2.x, which casts dataSourceObjects[0] to LinkedHashMap, a plain first element
        // is returned as the url itself, whatever index is.
        if (dataSourceObjects == null || dataSourceObjects.length == 0) return null;
        Object first = dataSourceObjects[0];
        if (first instanceof LinkedHashMap) {
            Object[] values = ((LinkedHashMap<?, ?>) first).values().toArray();
            return index < values.length ? values[index] : null;
        }
        return first;
    }

    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object uri) {
        if (dataSourceObjects == null || uri == null) return false;
        for (Object o : dataSourceObjects) {
            if (o instanceof LinkedHashMap) {
                if (((LinkedHashMap<?, ?>) o).containsValue(uri)) return true;
            } else if (uri.equals(o)) {
                return true;
            }
        }
        return false;
    }
}
