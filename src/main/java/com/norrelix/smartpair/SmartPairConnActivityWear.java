/*
 * Declares a Wear OS activity that implements the New Relic trace interface and adds no behaviour
 * of its own.
 */
package com.norrelix.smartpair;

import android.support.wearable.activity.WearableActivity;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class SmartPairConnActivityWear extends WearableActivity implements TraceFieldInterface {

    @Override
    public void _nr_setTrace(Trace trace) {
    }

}
