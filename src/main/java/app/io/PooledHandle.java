/*
 * Wraps a byte stream so that closing it also gives back one reference to a pooled entry,
 * recycling the entry once nothing uses it.
 */
package app.io;

import io.bytes.ByteStream;
import io.bytes.Callback;

import java.io.IOException;

public final class PooledHandle extends Callback {
	public boolean closed;
	public final Pool pool;
	public final Entry entry;

	public PooledHandle(ByteStream delegate, Pool pool, Entry entry) {
		super(delegate);
		this.pool = pool;
		this.entry = entry;
	}

	@Override
	public final void close() throws IOException {
		// The release runs in the finally block even if closing the delegate throws, and the
		// closed flag keeps a second close from decrementing refCount twice.
		try {
			super.close();
		} finally {
		if (!closed) {
			closed = true;
			Pool pool = this.pool;
			Entry entry = this.entry;
			// Release this handle's reference; recycle the entry once unused and dropped
			synchronized (pool) {
				if (--entry.refCount == 0 && entry.dropped)
					pool.recycle(entry);
			}
		}
		}
	}
}
