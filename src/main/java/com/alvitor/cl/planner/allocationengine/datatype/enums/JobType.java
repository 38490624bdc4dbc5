/*
 * Job categories; NON_LARGE and GROCERY each have a benchmark variant, mapped both ways.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

import com.alvitor.cl.planner.allocationengine.datatype.error.AllocationEngineException;

public enum JobType {
    SEQUENCING,
    RE_PLAN,
    GROCERY,
    NON_LARGE,
    HYPERLOCAL,
    LARGE,
    COVID_ESSENTIAL,
    UNKNOWN,
    BENCHMARK_NON_LARGE,
    BENCHMARK_GROCERY;

    /**
     * Returns null for every type other than NON_LARGE or GROCERY; a null argument throws
     * NullPointerException.
     */
    public static JobType getBenchmarkJobType(JobType regularJobType) throws AllocationEngineException {
        if (regularJobType.equals(JobType.NON_LARGE)) return BENCHMARK_NON_LARGE;
        if (regularJobType.equals(JobType.GROCERY)) return BENCHMARK_GROCERY;
        return null;
    }

    /**
     * BENCHMARK_GROCERY gives GROCERY, while a non-benchmark type such as LARGE comes back
     * unchanged.
     */
    public static JobType getRegularJobType(JobType benchmarkJobType) {
        if (benchmarkJobType.equals(BENCHMARK_NON_LARGE)) return NON_LARGE;
        if (benchmarkJobType.equals(BENCHMARK_GROCERY)) return GROCERY;
        return benchmarkJobType;
    }

    /**
     * True only for the two benchmark constants.
     */
    public static boolean isBenchmark(JobType regularJobType) {
        return regularJobType.equals(JobType.BENCHMARK_NON_LARGE) || regularJobType.equals(JobType.BENCHMARK_GROCERY);
    }
}
