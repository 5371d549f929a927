/*
 * In-memory IDataObject that is either write-only or read-only, fixed by the constructor. The
 * no-arg form buffers written bytes for getByteArray, and the byte[] form serves given bytes to a
 * reader.
 */
package onyx.framework.persistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class ByteArrayDO implements IDataObject {

	private ByteArrayOutputStream outputStream;
	private ByteArrayInputStream inputStream;

	public ByteArrayDO() {
		super();
		this.outputStream = new ByteArrayOutputStream();
		this.inputStream = null;
	}

	public ByteArrayDO(byte[] b) {
		super();
		this.outputStream = null;
		this.inputStream = new ByteArrayInputStream(b);
	}


	public String getName() {
		return ActiveObjectDelegate$1.A_B_C_D("");
	}

	public InputStream getInputStream() throws IOException {
		if (null != this.inputStream) {
			// The same stream is returned on each call, so reads continue where the last one
			// stopped.
			return this.inputStream;
		}
		else {
			throw new IOException(ActiveObjectDelegate$1.A_B_C_D(""));
		}
	}

	public OutputStream getOutputStream() throws IOException {
		if (null != this.outputStream) {
			return this.outputStream;
		}
		else {
			throw new IOException(ActiveObjectDelegate$1.A_B_C_D(""));
		}
	}

	/**
	 * 
	 * @return a copy of the bytes written to the output stream
	 */
	public byte[] getByteArray() {
		// Needs an instance built with the no-arg constructor, since outputStream is null in read
		// mode.
		return this.outputStream.toByteArray();
	}
}
