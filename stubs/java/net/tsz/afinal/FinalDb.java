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
		try {
			// Writes the new row id back into the bean; in afinal itself save leaves the bean's id
			// alone and saveBindId is the call that binds it.
			idField(entity.getClass()).setInt(entity, (int) rowId);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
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

	/** The bean's non-static fields. */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Field idField(Class<?> clazz) {
		try {
			// Only a field named id is taken as the key in this stub, whereas afinal also accepts
			// a field marked @Id or one named _id.
			Field field = clazz.getDeclaredField(ID);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException(clazz.getName() + " has no id field", e);
		}
	}

	/** The beans' field types: int, long, boolean and Date as INTEGER, String as TEXT. */
	private static String sqlType(Class<?> type) {
		return type == String.class ? "TEXT" : "INTEGER";
	}

	private static String idOf(Object entity) {
		try {
			return String.valueOf(idField(entity.getClass()).get(entity));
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
				} else if (value instanceof Number) {
					values.put(name, ((Number) value).longValue());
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
			if (type == boolean.class) {
				field.set(entity, cursor.getLong(index) != 0);
			} else if (type == Date.class) {
				field.set(entity, new Date(cursor.getLong(index)));
			} else if (type == String.class) {
				field.set(entity, cursor.getString(index));
			} else if (type == int.class) {
				field.set(entity, cursor.getInt(index));
			} else {
				field.set(entity, cursor.getLong(index));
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
