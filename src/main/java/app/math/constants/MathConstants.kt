package app.math.constants

/**
 * Floating-point constants.
 */
internal object MathConstants {
    /**
     * `ln(2)`.
     */
    @JvmField
    val LN2 = Math.log(2.0)

    /** `sqrt(eps)`  */
    @JvmField
    val SQRT_EPSILON = Math.sqrt(Math.ulp(1.0))

    /** `sqrt(sqrt(eps))`  */
    @JvmField
    val FOURTH_ROOT_EPSILON = Math.sqrt(SQRT_EPSILON)

    /** `1 / sqrt(eps)`  */
    @JvmField
    val INV_SQRT_EPSILON = 1.0 / SQRT_EPSILON

    /** `1 / sqrt(sqrt(eps))`  */
    @JvmField
    val INV_FOURTH_ROOT_EPSILON = 1.0 / FOURTH_ROOT_EPSILON
}
