/*
 * Empty interface implemented by CoinDaoImpl; it declares no methods of its own.
 */
package app.db;

public interface CoinDao {
}
