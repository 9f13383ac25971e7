/*
 * Delivery priorities; ordinals follow declaration, so DEFAULT is 0, VERY_LOW 1 and HIGHEST 2.
 */
package priority;

public enum DeliveryPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
