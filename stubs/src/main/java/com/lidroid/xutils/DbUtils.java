// Stand-in for xUtils 2's DbUtils: stores objects as rows in an SQLite database of the app, opened once
// per database file and kept open.
// One table per entity class (its name with '.' -> '_'), one column per instance field (String, int, long,
// double, boolean and their boxes), made on first use. The id column is the field "uid"; save() of a
// second row with the same uid fails with DbException.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final String ID = "uid";
    private static final Map<String, DbUtils> OPEN = new HashMap<>();
    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils utils = OPEN.get(path);
        if (utils == null) {
            utils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            OPEN.put(path, utils);
        }
        return utils;
    }

    public void save(Object entity) throws DbException {
        try {
            List<Field> fields = fields(entity.getClass());
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                names.append(i == 0 ? "" : ",").append('"').append(fields.get(i).getName()).append('"');
                marks.append(i == 0 ? "?" : ",?");
                values[i] = fields.get(i).get(entity);
            }
            db.execSQL("INSERT INTO " + table(entity.getClass()) + " (" + names + ") VALUES (" + marks + ")", values);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            Object id;
            try {
                Field f = entity.getClass().getDeclaredField(ID);
                f.setAccessible(true);
                id = f.get(entity);
            } catch (Exception e) {
                throw new DbException(e);
            }
            deleteById(entity.getClass(), id);
        }
    }

    public void deleteById(Class<?> entityType, Object id) throws DbException {
        try {
            db.execSQL("DELETE FROM " + table(entityType) + " WHERE \"" + ID + "\" IS ?", new Object[]{id});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Before any row of this class has been saved, this stub creates the table and returns an
     * empty list. xUtils 2's findAll instead returns null when the entity's table does not exist
     * yet.
     */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        List<T> rows = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + table(entityType), null);
            while (c.moveToNext()) {
                T row = entityType.getDeclaredConstructor().newInstance();
                for (Field f : fields(entityType)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) f.set(row, read(c, i, f.getType()));
                }
                rows.add(row);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (c != null) c.close();
        }
        return rows;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        return c.getString(i);
    }

    private String table(Class<?> type) {
        String name = type.getName().replace('.', '_');
        StringBuilder columns = new StringBuilder();
        for (Field f : fields(type))
            columns.append(columns.length() == 0 ? "" : ",").append('"').append(f.getName()).append('"')
                    .append(ID.equals(f.getName()) ? " PRIMARY KEY" : "");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + columns + ")");
        return name;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }
}
