// Stand-in for LitePal 1.x (not served by any registry here): a model saved to, and read from, the
// SQLite table of its class, with one column per field (see LitePal.getColumnFields).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps each model class to a table named by its simple name, writes its column fields through
 * ContentValues, and reads rows back by reflection in id order. Unlike LitePal, save writes no
 * foreign keys for associated models.
 */
public class DataSupport {

    private long baseObjId;

    /**
     * Inserts the row, or updates it when this object already has an id. Returns false when the
     * database refuses the row (e.g. a UNIQUE column).
     */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            ContentValues values = toValues(false);
            String table = getClass().getSimpleName();
            if (baseObjId > 0) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = db.insertOrThrow(table, null, values);
            baseObjId = id;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void assignBaseObjId(int baseObjId) {
        this.baseObjId = baseObjId;
    }

    /**
     * Sets the fields that do not hold their type's default value (0, false, null) on every row the
     * conditions match: conditions[0] is the where clause, the rest are its arguments. Returns the
     * number of rows changed.
     */
    public int updateAll(String... conditions) {
        ContentValues values = toValues(true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(getClass().getSimpleName(), values, whereClause(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(modelClass.getSimpleName(), whereClause(conditions), args(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null);
        }
        StringBuilder where = new StringBuilder("id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(')').toString(), args);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        List<T> list = new ArrayList<>();
        List<Field> fields = LitePal.getColumnFields(modelClass);
        Cursor cursor = LitePal.getDatabase().query(modelClass.getSimpleName(), null, where, args,
                null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, readValue(cursor, index, field.getType()));
                    }
                }
                if (model instanceof DataSupport) {
                    ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot fill " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private ContentValues toValues(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        for (Field field : LitePal.getColumnFields(getClass())) {
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                // Left out, so the column's DEFAULT applies on insert.
                continue;
            }
            if (skipDefaults && (Boolean.FALSE.equals(value)
                    || (value instanceof Number && ((Number) value).doubleValue() == 0))) {
                continue;
            }
            String name = field.getName();
            if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else {
                // Any other field type, a Date among them, is written as its toString text and
                // read back through getString, while LitePal stores a Date as its time in
                // milliseconds.
                values.put(name, value.toString());
            }
        }
        return values;
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
