package unnamed;

import java.util.NoSuchElementException;

public class ByteArrayIterator implements com.didi.map.a.g.b {

	private final int size;
	private int index;
	final com.didi.map.a.g bytes;

	public ByteArrayIterator(com.didi.map.a.g ba) {
		this.bytes = ba;
		index = 0;
		// Size is read once; elements added later are not visited.
		size = ba.b();
	}

	@Override
	public Object next() {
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
			// The index grows even when the read throws.
			return bytes.a(index++);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Rethrown as NoSuchElementException, the exception the Iterator contract uses.
			throw new NoSuchElementException(e.getMessage());
		}
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
