/*
 * Jackson serializer writing a Duration as its whole seconds; getSeconds drops the nanosecond
 * part, so 1.5 seconds is written as 1 and reads back through DurationCustomDeserializer as one
 * second.
 */
package com.alvitor.cl.planner.allocationengine.datatype.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.time.Duration;

public class DurationCustomSerializer extends StdSerializer<Duration> {

    public DurationCustomSerializer() {
        super(Duration.class, true);
    }

    @Override
    public void serialize(Duration duration, JsonGenerator jsonGenerator, SerializerProvider serializers) throws IOException {
        jsonGenerator.writeNumber(duration.getSeconds());
    }
}
