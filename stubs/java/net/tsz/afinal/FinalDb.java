// Stand-in for afinal's net.tsz.afinal.FinalDb (the afinal library is not served): a small real ORM over
// android.database.sqlite. One SQLite database per name, a table per bean class (its full name with '.' -> '_'),
// a column per non-static field, `id` as INTEGER PRIMARY KEY AUTOINCREMENT. Date is stored as epoch milliseconds.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
	private static final String ID = "id";
	/** Open databases by file path, so each name (and each app data directory) has its own. */
	private static final Map<String, FinalDb> DATABASES = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;
	private final Set<String> checkedTables = new HashSet<String>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	/** The database named dbName in the app's database directory, opened (and created) on first use. */
	public static FinalDb create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		synchronized (DATABASES) {
			FinalDb finalDb = DATABASES.get(path);
			if (finalDb == null || !finalDb.db.isOpen()) {
				finalDb = new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
				DATABASES.put(path, finalDb);
			}
			return finalDb;
		}
	}

	/** Inserts the bean (its id is left to the database) and sets the new id back on it. */
	public synchronized void save(Object entity) {
		checkTable(entity.getClass());
		long rowId = db.insertOrThrow(tableName(entity.getClass()), null, toValues(entity));
		Field idField = findField(entity.getClass(), ID);
		if (idField != null) {
			writeNumber(idField, entity, rowId);
		}
	}

	/** Writes every column of the row whose id is the bean's id. */
	public synchronized void update(Object entity) {
		checkTable(entity.getClass());
		db.update(tableName(entity.getClass()), toValues(entity), ID + " = ?", new String[] { idOf(entity) });
	}

	/** Removes the row whose id is the bean's id. */
	public synchronized void delete(Object entity) {
		checkTable(entity.getClass());
		db.delete(tableName(entity.getClass()), ID + " = ?", new String[] { idOf(entity) });
	}

	/** Removes the rows matching the caller's SQL where clause. */
	public synchronized void deleteByWhere(Class<?> clazz, String where) {
		checkTable(clazz);
		db.delete(tableName(clazz), where, null);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return findAllByWhere(clazz, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return findAllByWhere(clazz, where, null);
	}

	/** The rows matching the caller's SQL where clause (all rows when null), in orderBy order; never null. */
	public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
		checkTable(clazz);
		List<T> result = new ArrayList<T>();
		Cursor cursor = db.query(tableName(clazz), null, where, null, null, null, orderBy);
		try {
			List<Field> fields = columns(clazz);
			while (cursor.moveToNext()) {
				T entity = newInstance(clazz);
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						readColumn(cursor, index, field, entity);
					}
				}
				result.add(entity);
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	private void checkTable(Class<?> clazz) {
		String table = tableName(clazz);
		if (checkedTables.contains(table)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		sql.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(clazz)) {
			if (!ID.equals(field.getName())) {
				sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
			}
		}
		sql.append(')');
		db.execSQL(sql.toString());
		checkedTables.add(table);
	}

	private static String tableName(Class<?> clazz) {
		return clazz.getName().replace('.', '_');
	}

	/** The bean's non-static, non-transient fields, its superclasses' included. */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static Field findField(Class<?> clazz, String name) {
		for (Field field : columns(clazz)) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		return null;
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private static String idOf(Object entity) {
		Field idField = findField(entity.getClass(), ID);
		if (idField == null) {
			throw new IllegalArgumentException(entity.getClass().getName() + " has no id field");
		}
		try {
			return String.valueOf(idField.get(entity));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Every column except id, from the bean's fields. */
	private static ContentValues toValues(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(entity.getClass())) {
				String name = field.getName();
				if (ID.equals(name)) {
					continue;
				}
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Date) {
					values.put(name, ((Date) value).getTime());
				} else if (value instanceof Boolean) {
					values.put(name, ((Boolean) value) ? 1 : 0);
				} else if (value instanceof Long || value instanceof Integer || value instanceof Short
						|| value instanceof Byte) {
					values.put(name, ((Number) value).longValue());
				} else if (value instanceof Float || value instanceof Double) {
					values.put(name, ((Number) value).doubleValue());
				} else {
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static void readColumn(Cursor cursor, int index, Field field, Object entity) {
		Class<?> type = field.getType();
		try {
			if (type == boolean.class || type == Boolean.class) {
				field.set(entity, cursor.getLong(index) != 0);
			} else if (Date.class.isAssignableFrom(type)) {
				field.set(entity, new Date(cursor.getLong(index)));
			} else if (type == float.class || type == Float.class) {
				field.set(entity, cursor.getFloat(index));
			} else if (type == double.class || type == Double.class) {
				field.set(entity, cursor.getDouble(index));
			} else if (type == String.class) {
				field.set(entity, cursor.getString(index));
			} else if (type == char.class || type == Character.class) {
				String text = cursor.getString(index);
				if (text.length() > 0) {
					field.set(entity, text.charAt(0));
				}
			} else {
				writeNumber(field, entity, cursor.getLong(index));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void writeNumber(Field field, Object entity, long value) {
		Class<?> type = field.getType();
		try {
			if (type == int.class || type == Integer.class) {
				field.set(entity, (int) value);
			} else if (type == long.class || type == Long.class) {
				field.set(entity, value);
			} else if (type == short.class || type == Short.class) {
				field.set(entity, (short) value);
			} else if (type == byte.class || type == Byte.class) {
				field.set(entity, (byte) value);
			} else if (type == String.class) {
				field.set(entity, String.valueOf(value));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T newInstance(Class<T> clazz) {
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor", e);
		}
	}
}
