/*
 * Empty interface implemented by LevelDaoImpl; it declares no methods itself.
 */
package app.db;

public interface LevelDao {
}
