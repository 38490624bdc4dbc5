/*
 * Fixed-size circular byte queue: write appends at writeIndex and read removes from readIndex,
 * each wrapping to the start of the array, while count tracks the stored bytes. Writes past
 * capacity and reads or peeks past the stored bytes throw IndexOutOfBoundsException instead of
 * overwriting. write, read, peek, skip and clear lock on the instance.
 */
package com.evrotec.nurapi;

/**
 * A byte ring buffer
 */

class RingBuffer {
    public static int DEFAULT_CAPACITY = 16384;
    private byte[] buffer;
    /**
     * Number of stored bytes; it is needed because readIndex equals writeIndex both when the
     * buffer is empty and when it is full.
     */
    private int count;
    private int capacity;
    private int readIndex = 0;
    private int writeIndex = 0;

    public RingBuffer() {
        this(-1);
    }

    public RingBuffer(int buffersize) {
        // Only -1 maps to DEFAULT_CAPACITY; any other value becomes the capacity as given.
        if (buffersize == -1)
            buffersize = DEFAULT_CAPACITY;

        capacity = buffersize;
        count = 0;
        buffer = new byte[capacity];
    }

    public boolean isEmpty() {
        return readIndex == writeIndex && count == 0;
    }

    public int size() {
        return count;
    }

    public void write(byte[] buf) {
        write(buf, 0, buf.length);
    }

    public void write(byte[] buf, int len) {
        write(buf, 0, len);
    }

    public void write(byte[] srcbuf, int srcoffset, int count) {
        synchronized(this) {
            // The whole write is rejected up front, so a failed write leaves the buffer unchanged.
            if (this.count + count > this.capacity) {
                throw new IndexOutOfBoundsException("Buffer Overflow! " + "count, buf (total), size = " + this.count + ", " + count + " (" + (this.count+count) + ")" + ", " + this.capacity + ".");
            }

            // is the write going to wrap around the end of the ring buffer or not
            if (writeIndex + count > capacity) {
                // wrap-around
                int overflow = capacity - writeIndex;
                // With capacity 8, writeIndex 6 and 5 bytes, 2 bytes go to indices 6 and 7 here
                // and the other 3 go to 0 to 2 below, which leaves writeIndex at 3.
                System.arraycopy(srcbuf, srcoffset, buffer, writeIndex, overflow);
                this.count += overflow;
                srcoffset += overflow;
                count -= overflow;
                writeIndex = 0;
            }

            System.arraycopy(srcbuf, srcoffset, buffer, writeIndex, count);
            this.count += count;
            // The modulo returns writeIndex to 0 when a write ends exactly at the end of the
            // array.
            writeIndex = (writeIndex + count) % capacity;
        }
    }

    public void read(byte[] buf) {
        read(buf, 0, buf.length);
    }

    public void read(byte[] buf, int len) {
        read(buf, 0, len);
    }

    public void read(byte[] destbuf, int destoffset, int count) {
        synchronized (this) {
            if (count > this.count) {
                throw new IndexOutOfBoundsException("Buffer Underflow!");
            }

            // Same split as in write: bytes up to the end of the array are copied first, then the
            // rest from index 0.
            if (readIndex + count > capacity) {
                // wrap-around
                int overflow = capacity - readIndex;
                System.arraycopy(buffer, readIndex, destbuf, destoffset, overflow);
                readIndex = 0;
                destoffset += overflow;
                count -= overflow;
                this.count -= overflow;
            }

            System.arraycopy(buffer, readIndex, destbuf, destoffset, count);
            this.count -= count;
            readIndex = (readIndex + count) % capacity;
        }
    }

    /**
     * Peeks at a byte at offset from the current buffer head
     */
    public int peek(int offset) {
        synchronized (this) {
            if (offset + 1 > this.count)
                throw new IndexOutOfBoundsException("Buffer Underflow!");

            // offset counts from readIndex and wraps, so offset 0 is the oldest stored byte.
            int index = (readIndex + offset) % capacity;
            return ByteUtils.readByte(buffer, index);
        }
    }

    public void skip(int count) {
        synchronized(this) {
            // Skipping more than is stored discards everything instead of throwing; a zero or
            // negative count does nothing.
            count = (this.count < count) ? this.count : count;
            if (count > 0) {
                this.count -= count;
                readIndex = (readIndex + count) % capacity;
            }
        }
    }
    /**
     * Stored bytes are dropped by resetting the indices and count; the array itself is not zeroed.
     */
    public synchronized void clear() {
        count = 0;
        readIndex = writeIndex = 0;
    }
}
