/*
 * Static int helpers: viewing an int array as a List, checked and saturating narrowing from long,
 * clamping, range search, and copying a collection back to an int array. a and f work as a pair: f
 * recognises lists built by a and copies their range directly instead of unboxing element by
 * element.
 */
package com.google.common.primitives;

import app.util2.TextResultUtil;
import app.util.MiscUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class a_2
{
    public static List a( int... array )
    {
        // An empty input returns the shared immutable empty list instead of a wrapper.
        if ( array.length == 0 )
        {
            return Collections.emptyList();
        }
        // The array itself is passed with the range 0 to length, and no copy is made here.
        return new Ints$IntArrayAsList( array, 0, array.length );
    }


    // Narrows to int, rejecting values that do not fit.
    public static int b( long value )
    {
        int result = (int) value;
        // For example, 3000000000L narrows to -1294967296, so the condition passed is false, while
        // 42L narrows unchanged and passes.
        MiscUtils.checkArgument( "Out of range: %s", value, result == value );
        return result;
    }


    // Clamps value into [min, 1073741823].
    public static int c( int value, int min )
    {
        // The bound is checked before clamping. c(5, 10) gives 10, and c(2000000000, 0) gives
        // 1073741823.
        if ( min > 1073741823 )
        {
            throw new IllegalArgumentException( TextResultUtil.formatMessage("min (%s) must be less than or equal to max (%s)",
                                                                            Integer.valueOf( min ),
                                                                            Integer.valueOf( 1073741823 ) ) );
        }
        return Math.min( Math.max( value, min ), 1073741823 );
    }


    /**
     * Linear search of the half-open range start to end, returning the first matching index or -1.
     * Indexes outside the array throw.
     */
    public static int d( int[] array, int target, int start, int end )
    {
        for ( int i = start; i < end; i++ )
        {
            if ( array[i] == target )
            {
                return i;
            }
        }
        return -1;
    }


    /**
     * Saturating narrowing: e(5000000000L) gives Integer.MAX_VALUE and e(-5000000000L) gives
     * Integer.MIN_VALUE, where b would reject both.
     */
    public static int e( long value )
    {
        if ( value > Integer.MAX_VALUE )
        {
            return Integer.MAX_VALUE;
        }
        if ( value < -2147483648 )
        {
            return -2147483648;
        }
        return (int) value;
    }


    public static int[] f( Collection collection )
    {
        if ( collection instanceof Ints$IntArrayAsList )
        {
            Ints$IntArrayAsList intArrayAsList = (Ints$IntArrayAsList) collection;
            // Arrays.copyOfRange builds a new array, so the result does not share storage with the
            // list.
            return Arrays.copyOfRange( intArrayAsList.a, intArrayAsList.b, intArrayAsList.c );
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] result = new int[length];
        for ( int i = 0; i < length; i++ )
        {
            Object obj = array[i];
            // A null element throws NullPointerException here. A non-Number throws
            // ClassCastException on the next line, and wider types are truncated by intValue.
            obj.getClass();
            result[i] = ( (Number) obj ).intValue();
        }
        return result;
    }
}
