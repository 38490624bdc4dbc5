package com.evrotec.helpers;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Tracks/filters double values with few helper functions
 */
public class MovingAverage {

	// Class defines a sample
	public class Sample {
		public long timestamp;
		public double value;
	}
	
	// Linked list stores each sample in time order
	LinkedList<Sample> samples = new LinkedList<Sample>();
	// Configuration
	// Number of samples to keep (max)
	int maxSamples = 10;
	// Keep samples based on time (0 = off)
	int windowMillis = 0;
	
	// Internals
	private double average = 0.0f;
	private double sum = 0.0f;
	
	/**
	 * Constructor
	 * @param samples Counts to keep track of
	 * @param windowSizeMs Time in ms to keep elements (0 No time limit)
	 */
	public MovingAverage(int samples, int windowSizeMs) {
		maxSamples = samples;
		windowMillis = windowSizeMs;
	}

	/**
	 * Add a new value to keep filter information
	 * @param value sample value
	 */
	public void add(double value) {
		// Check if any elements need to be removed based on configuration
		evictExpired();
		
		// Check if list is going to be too big
		while (samples.size() >= maxSamples) {
			// Remove first that's the oldest sample
			samples.remove(0);
		}
		
		// The loop above leaves at most maxSamples - 1 entries, so the list never grows past
		// maxSamples. With maxSamples below 1 that loop removes from an empty list and throws.
		Sample newSample = new Sample();
		newSample.timestamp = System.currentTimeMillis();
		newSample.value = value;
		samples.add(newSample);
		
		recalculate();
	}
	
	/**
	 * Sums the whole list on every change. Example: samples 2, 4 and 9 give sum 15 and average 5.
	 * An empty list gives 0 for both.
	 */
	void recalculate() {
		if (samples.size() == 0) {
			average = 0.0d;
			sum = 0.0d;
		} else {
			double localSum = 0;
			
			for (Sample value : samples) {
				localSum += value.value;
			}
			sum = localSum;
			average = localSum / samples.size();
		}
	}
	
	public void clear() {
		samples.clear();
		average = 0.0f;
		sum = 0.0f;
	}

	public double getAverage() {
		return average;
	}

	public double getSum() {
		return sum;
	}
	
	/**
	 * Removes elements that have expired based on configuration.
	 * @return true if removed at least one element.
	 */
	boolean evictExpired() {
		if (windowMillis == 0)
			return false;
		
		boolean itemRemoved = false;
		
        // Every sample is checked, not only the oldest. The test is strict: with windowMillis
        // 1000, a sample exactly 1000 ms old stays and one 1001 ms old is removed.
        for (Iterator<Sample> it = samples.descendingIterator(); it.hasNext();) {
            Sample sample = it.next();
            if ((System.currentTimeMillis() - sample.timestamp) > windowMillis) {
                it.remove();
                itemRemoved = true;
            }
        }
        
        return itemRemoved;
	}
}
