// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One stored field of a model: every field up to DatabaseModel annotated @DbField or
 * @DbPrimaryKey, named by its @SerializedName. The local row id (_id) is not one of them.
 */
class ModelColumn {
    static final String LOCAL_ID = "_id";

    private static final Map<Class<?>, List<ModelColumn>> CACHE = new ConcurrentHashMap<>();

    final Field field;
    final String name;
    final boolean primaryKey;
    final boolean index;

    private ModelColumn(Field field) {
        this.field = field;
        field.setAccessible(true);
        SerializedName serializedName = field.getAnnotation(SerializedName.class);
        this.name = serializedName != null ? serializedName.value() : field.getName();
        this.primaryKey = field.isAnnotationPresent(DbPrimaryKey.class);
        this.index = field.isAnnotationPresent(DbIndex.class);
    }

    /**
     * Columns of the class, those of its superclasses first.
     */
    static List<ModelColumn> of(Class<?> modelClass) {
        List<ModelColumn> columns = CACHE.get(modelClass);
        if (columns == null) {
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != DatabaseModel.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            columns = new ArrayList<>();
            for (Class<?> c : hierarchy) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())
                            && (f.isAnnotationPresent(DbField.class) || f.isAnnotationPresent(DbPrimaryKey.class))) {
                        columns.add(new ModelColumn(f));
                    }
                }
            }
            columns = Collections.unmodifiableList(columns);
            CACHE.put(modelClass, columns);
        }
        return columns;
    }

    static ModelColumn primaryKey(Class<?> modelClass) {
        for (ModelColumn column : of(modelClass)) {
            if (column.primaryKey) return column;
        }
        return null;
    }

    String sqlType() {
        Class<?> t = field.getType();
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) return "REAL";
        if (t == String.class || t.isEnum()) return "TEXT";
        return "INTEGER";
    }

    Object get(Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void put(ContentValues values, Object model) {
        Object v = get(model);
        if (v == null) values.putNull(name);
        else if (v instanceof Enum) values.put(name, ((Enum<?>) v).name());
        else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
        else if (v instanceof Long) values.put(name, (Long) v);
        else if (v instanceof Integer) values.put(name, (Integer) v);
        else if (v instanceof Double) values.put(name, (Double) v);
        else if (v instanceof Float) values.put(name, (Float) v);
        else values.put(name, v.toString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void read(Cursor cursor, int index, Object model) {
        Class<?> t = field.getType();
        boolean isNull = cursor.isNull(index);
        Object v;
        if (t == long.class || t == Long.class) v = isNull && !t.isPrimitive() ? null : cursor.getLong(index);
        else if (t == int.class || t == Integer.class) v = isNull && !t.isPrimitive() ? null : cursor.getInt(index);
        else if (t == double.class || t == Double.class) v = isNull && !t.isPrimitive() ? null : cursor.getDouble(index);
        else if (t == float.class || t == Float.class) v = isNull && !t.isPrimitive() ? null : cursor.getFloat(index);
        else if (t == boolean.class || t == Boolean.class) v = isNull && !t.isPrimitive() ? null : cursor.getInt(index) != 0;
        else if (t.isEnum()) v = isNull ? null : Enum.valueOf((Class<Enum>) t, cursor.getString(index));
        else v = isNull ? null : cursor.getString(index);
        try {
            field.set(model, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
