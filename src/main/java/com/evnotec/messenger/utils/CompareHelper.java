/*
 * Compares pairs of nullable values for equality, treating two nulls as equal and a single null as
 * unequal. Each public compare overload first asks defaultNullCheck, which answers only when at
 * least one side is null, and falls back to a type-specific comparison when it returns null.
 */
package com.evnotec.messenger.utils;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

public class CompareHelper {

    /**
     * Returns true if both are null, false if only one is null, and null if neither is null.
     */
    @Contract(pure = true, value = "null, null -> !null; null, !null -> !null; !null, null -> !null; !null, !null -> null")
    private static Boolean defaultNullCheck(@Nullable Object objectVar, @Nullable Object objectFoo) {
        if (objectVar == null && objectFoo == null) {
            return true;
        }
        if (objectVar == null) {
            return false;
        }
        if (objectFoo == null) {
            return false;
        }
        return null;
    }

    public static boolean compare(@Nullable Long longVar, @Nullable Long longFoo) {
        Boolean result;
        if ((result = defaultNullCheck(longVar, longFoo)) == null) {
            // Reached only when both are non-null, so the call cannot hit a null receiver;
            // compare(5L, 5L) gives true, compare(null, 5L) gives false.
            result = longVar.equals(longFoo);
        }
        return (boolean) result;
    }

    public static boolean compare(@Nullable Integer intVar, @Nullable Integer intFoo) {
        Boolean result;
        if ((result = defaultNullCheck(intVar, intFoo)) == null) {
            result = intVar.equals(intFoo);
        }
        return (boolean) result;
    }

    public static boolean compare(@Nullable String strVar, @Nullable String strFoo) {
        Boolean result;
        if ((result = defaultNullCheck(strVar, strFoo)) == null) {
            result = strVar.equals(strFoo);
        }
        return (boolean) result;
    }

    public static boolean compare(@Nullable Date dateVar, @Nullable Date dateFoo) {
        Boolean result;
        if ((result = defaultNullCheck(dateVar, dateFoo)) == null) {
            // Equal when both hold the same millisecond instant.
            result = dateVar.getTime() == dateFoo.getTime();
        }
        return (boolean) result;
    }

    public static boolean compare(@Nullable BaseModel modelVar, @Nullable BaseModel modelFoo, String columnName) {
        Boolean result;
        if ((result = defaultNullCheck(modelVar, modelFoo)) == null) {
            // Compares whatever each model's adapter returns from getProperty for columnName,
            // using equals.
            result = modelVar.getModelAdapter().getProperty(columnName).equals(modelFoo.getModelAdapter().getProperty(columnName));
        }
        return (boolean) result;
    }
}
