/*
 * Builds the error text for a requested purchase quantity above the allowed maximum.
 */
package app.core

class PurchaseQuantityError(private val quantity: Int) : Function0<String> {
  override fun invoke(): String = "The requested purchase quantity of $quantity is " +
    "greater than the maximum of 100"
}
