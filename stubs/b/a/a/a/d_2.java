// Stands in for Play Billing's BillingClient; n is the one implementation.
package b.a.a.a;

/**
 * Empty here, unlike Play Billing's BillingClient, which declares the connection, query and
 * purchase methods.
 */
public abstract class d_2 {
}
