/*
 * Jackson deserializer reading a JSON number as whole seconds into a Duration, the counterpart of
 * DurationCustomSerializer.
 */
package com.alvitor.cl.planner.allocationengine.datatype.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.Duration;

public class DurationCustomDeserializer extends StdDeserializer<Duration> {

  public DurationCustomDeserializer() {
    this(null);
  }

  public DurationCustomDeserializer(Class<?> vc) {
    super(vc);
  }

  @Override
  public Duration deserialize(JsonParser jsonparser, DeserializationContext context)
      throws IOException, com.fasterxml.jackson.core.JsonProcessingException {
    // getLongValue truncates a fractional token and throws for non-numeric ones; 90 gives a
    // Duration of one minute thirty seconds.
    long l = jsonparser.getLongValue();
    Duration d = Duration.ofSeconds(l);
    return d;
  }
}
