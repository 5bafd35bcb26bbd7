/*
 * Hands out a fixed set of measurement constants through static getters that all share one
 * instance. The public constructor builds that instance from a DefaultMeasurementConstants object
 * passed through Suppliers.ofInstance. The private constructor wraps whichever provider it
 * receives in Suppliers.memoize. Each static getter calls get() on the shared instance and returns
 * one accessor of the resulting MeasurementConstants. Every lookup therefore takes the same path,
 * and all the values come from the same source.
 */
package com.google.android.gms.internal.measurement;

/**
 * Constants for measurements.
 */
public final class MeasurementConstantsProvider implements Provider<MeasurementConstants>
{

    /**
     * Assigned once in the constructor to the wrapped provider. get() delegates to it, so callers
     * never reach the provider that was passed in directly.
     */
    private final Provider<MeasurementConstants> supplier;

    /**
     * Private, so code outside this class can only use the no-argument constructor, which always
     * supplies the default constants.
     */
    private MeasurementConstantsProvider(Provider<MeasurementConstants> supplier)
    {
        this.supplier = Suppliers.memoize(supplier);
    }

    public MeasurementConstantsProvider()
    {
        this(Suppliers.ofInstance(new DefaultMeasurementConstants()));
    }

    /**
     * Returns the provided value.
     */
    @Override
    public final MeasurementConstants get()
    {
        // Delegates to the wrapper built in the constructor.
        return supplier.get();
    }

    /**
     * Shared by every static getter below. It is created when the class is initialized, so any
     * getter can use it without further setup.
     */
    private static MeasurementConstantsProvider instance = new MeasurementConstantsProvider();
    

    /**
     * Each getter works the same way: it fetches the shared constants and then returns one
     * accessor. Getters 03, 16, 17, 18 and 22 return String, and all the others return long.
     */
    public static long getConstant01() {
        return instance.get()._01();
    }
    public static long getConstant02() {
        return instance.get()._02();
    }
    public static String getConstant03() {
        return instance.get()._03();
    }
    public static long getConstant04() {
        return instance.get()._04();
    }
    public static long getConstant05() {
        return instance.get()._05();
    }
    public static long getConstant06() {
        return instance.get()._06();
    }
    public static long getConstant07() {
        return instance.get()._07();
    }
    public static long getConstant08() {
        return instance.get()._08();
    }
    public static long getConstant09() {
        return instance.get()._09();
    }
    public static long getConstant10() {
        return instance.get()._10();
    }
    public static long getConstant11() {
        return instance.get()._11();
    }
    public static long getConstant12() {
        return instance.get()._12();
    }
    public static long getConstant13() {
        return instance.get()._13();
    }
    public static long getConstant14() {
        return instance.get()._14();
    }
    public static long getConstant15() {
        return instance.get()._15();
    }
    public static String getConstant16() {
        return instance.get()._16();
    }
    public static String getConstant17() {
        return instance.get()._17();
    }
    public static String getConstant18() {
        return instance.get()._18();
    }
    public static long getConstant19() {
        return instance.get()._19();
    }
    public static long getConstant20() {
        return instance.get()._20();
    }
    public static long getConstant21() {
        return instance.get()._21();
    }
    public static String getConstant22() {
        return instance.get()._22();
    }
    public static long getConstant23() {
        return instance.get()._23();
    }
    public static long getConstant24() {
        return instance.get()._24();
    }
    public static long getConstant25() {
        return instance.get()._25();
    }
    public static long getConstant26() {
        return instance.get()._26();
    }
    public static long getConstant27() {
        return instance.get()._27();
    }
    public static long getConstant28() {
        return instance.get()._28();
    }
    public static long getConstant29() {
        return instance.get()._29();
    }
    public static long getConstant30() {
        return instance.get()._30();
    }
    public static long getConstant31() {
        return instance.get()._31();
    }
    public static long getConstant32() {
        return instance.get()._32();
    }
    public static long getConstant33() {
        return instance.get()._33();
    }
    public static long getConstant34() {
        return instance.get()._34();
    }
    public static long getConstant35() {
        return instance.get()._35();
    }
    public static long getConstant36() {
        return instance.get()._36();
    }
}
