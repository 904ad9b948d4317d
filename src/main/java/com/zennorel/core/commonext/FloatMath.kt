/*
 * Gives Float versions of java.lang.Math functions: each widens its arguments to Double, calls the
 * Math method and narrows the result back to Float, so results carry Float range and precision.
 */
package com.zennorel.core.commonext

object FloatMath {

    /**
     * PI and E are assigned once, in init, from the Double constants narrowed to Float.
     */
    var PI: Float private set

    var E: Float private set

    init {
        PI = Math.PI.toFloat()
        E = Math.E.toFloat()
    }

    fun sin(x: Float): Float {
        return Math.sin(x.toDouble()).toFloat()
    }

    fun cos(x: Float): Float {
        return Math.cos(x.toDouble()).toFloat()
    }

    fun tan(x: Float): Float {
        return Math.tan(x.toDouble()).toFloat()
    }

    fun sqrt(x: Float): Float {
        return Math.sqrt(x.toDouble()).toFloat()
    }

    fun acos(x: Float): Float {
        return Math.acos(x.toDouble()).toFloat()
    }

    fun asin(x: Float): Float {
        return Math.asin(x.toDouble()).toFloat()
    }

    fun atan(x: Float): Float {
        return Math.atan(x.toDouble()).toFloat()
    }

    /**
     * The first parameter goes into Math.atan2's first slot, the ordinate, so atan2(1f, 0f) gives
     * about 1.5708 (π/2), not 0.
     */
    fun atan2(x: Float, y: Float): Float {
        return Math.atan2(x.toDouble(), y.toDouble()).toFloat()
    }

    fun pow(x: Float, y: Float): Float {
        return Math.pow(x.toDouble(), y.toDouble()).toFloat()
    }

    fun ceil(x: Float): Float {
        return Math.ceil(x.toDouble()).toFloat()
    }

    fun floor(x: Float): Float {
        return Math.floor(x.toDouble()).toFloat()
    }

    fun toRadians(x: Float): Float {
        return Math.toRadians(x.toDouble()).toFloat()
    }

    fun toDegrees(x: Float): Float {
        return Math.toDegrees(x.toDouble()).toFloat()
    }

    fun exp(x: Float): Float {
        // Narrowing turns results above Float.MAX_VALUE into Infinity: exp(100f) is about 2.7e43
        // as a Double and becomes Infinity as a Float.
        return Math.exp(x.toDouble()).toFloat()
    }

    fun log(x: Float): Float {
        return Math.log(x.toDouble()).toFloat()
    }

    fun log10(x: Float): Float {
        return Math.log10(x.toDouble()).toFloat()
    }

    fun cbrt(x: Float): Float {
        return Math.cbrt(x.toDouble()).toFloat()
    }

    fun IEEEremainder(x: Float, y: Float): Float {
        return Math.IEEEremainder(x.toDouble(), y.toDouble()).toFloat()
    }

    fun rint(x: Float): Float {
        return Math.rint(x.toDouble()).toFloat()
    }

    fun sinh(x: Float): Float{
        return Math.sinh(x.toDouble()).toFloat()
    }

    fun cosh(x:Float): Float{
        return Math.cosh(x.toDouble()).toFloat()
    }

    fun tanh(x: Float): Float{
        return Math.tanh(x.toDouble()).toFloat()
    }

    fun expm1(x: Float): Float{
        return Math.expm1(x.toDouble()).toFloat()
    }

    fun log1p(x: Float): Float{
        return Math.log1p(x.toDouble()).toFloat()
    }

    fun nextAfter(x: Float,y: Float): Float{
        // Math.nextAfter has a (float, double) overload returning float, so x is not widened and
        // no narrowing is needed; nextAfter(1f, 2f) gives the next float above 1, about 1.0000001.
        return Math.nextAfter(x,y.toDouble())
    }

    fun clamp(x: Float,y: Float,z: Float): Float{
        // y acts as the lower bound and z as the upper: clamp(5f, 0f, 3f) gives min(5, 3) = 3,
        // then max(0, 3) = 3. If y exceeds z, y always wins: clamp(1f, 4f, 2f) gives 4.
        return Math.max(y, Math.min(x, z))
    }

}
