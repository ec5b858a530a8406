package com.dordevel.ffadsdk.Common.network;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body that reports its own length and type before being written, so headers can be set
 * before any bytes reach the stream.
 */
public interface PostBody {
	/** returned to calculate Content-Length header */
	long getContentLength();

	/** returned as Content-Type header */
	String getContentType();

	/** invoked to record this body to the output stream */
	void writeTo(OutputStream outputStream) throws IOException;
}
