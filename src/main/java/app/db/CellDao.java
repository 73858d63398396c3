/*
 * Empty interface that CellDaoImpl implements; it declares no methods.
 */
package app.db;

public interface CellDao {
}
