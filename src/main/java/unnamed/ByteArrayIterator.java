/*
 * Walks a protobuf ByteString one byte at a time, as boxed or primitive values, from index 0 up to
 * the size read at construction. Removal is not supported.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.NoSuchElementException;

public class ByteArrayIterator implements ByteString.ByteIterator {

	private final int size;
	private int index;
	final ByteString bytes;

	public ByteArrayIterator(ByteString ba) {
		this.bytes = ba;
		index = 0;
		size = ba.size();
	}

	@Override
	public Byte next() {
		return nextBoxedByte();
	}

	@Override
	public boolean hasNext() {
		return index < size;
	}

	public Byte nextBoxedByte() {
		return nextByte();
	}

	public byte nextByte() {
		try {
			// The index advances before the read, and an out-of-range read is rethrown as
			// NoSuchElementException.
			return bytes.byteAt(index++);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new NoSuchElementException(e.getMessage());
		}
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
