/*
 * Encodes and decodes personalisation data, a list of named DGI values, in protocol buffer wire
 * format using only the protobuf streams, with no message classes. DGIData writes and reads its
 * two string fields. DpData writes each DGIData as a length-delimited field 1 and reads the
 * entries back in the same order. Builders collect the values and build objects that are not
 * changed afterwards.
 */
package com.prineno.tsm.dp.data;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Personalisation data as protocol buffers, in the wire format of
 * <pre>
 * message DGIData { string dginame = 1; string dgivalue = 2; }
 * message DpData  { repeated DGIData dgi = 1; }
 * </pre>
 */
public final class PersonalData {
	/**
	 * Only a holder for the two nested types.
	 */
	private PersonalData() {
	}

	public static final class DGIData {
		private final String dginame;
		private final String dgivalue;

		private DGIData(String dginame, String dgivalue) {
			this.dginame = dginame;
			this.dgivalue = dgivalue;
		}

		public String getDginame() {
			return dginame;
		}

		public String getDgivalue() {
			return dgivalue;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		void writeTo(CodedOutputStream out) throws IOException {
			// Empty strings are left out, and parsing gives "" for an absent field, so an empty
			// value and a missing one read back the same.
			if (!dginame.isEmpty()) out.writeString(1, dginame);
			if (!dgivalue.isEmpty()) out.writeString(2, dgivalue);
		}

		static DGIData parseFrom(CodedInputStream in) throws IOException {
			Builder b = new Builder();
			// readTag returns 0 at the end of the input, which ends the loop.
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				switch (WireFormat.getTagFieldNumber(tag)) {
				case 1: b.setDginame(in.readString()); break;
				case 2: b.setDgivalue(in.readString()); break;
				// Field numbers other than 1 and 2 are skipped, so data carrying extra fields
				// still parses.
				default: in.skipField(tag);
				}
			}
			return b.build();
		}

		public static final class Builder {
			private String dginame = "";
			private String dgivalue = "";

			public Builder setDginame(String value) {
				dginame = value;
				return this;
			}

			public Builder setDgivalue(String value) {
				dgivalue = value;
				return this;
			}

			public DGIData build() {
				return new DGIData(dginame, dgivalue);
			}
		}
	}

	public static final class DpData {
		private final List<DGIData> dgi;

		private DpData(List<DGIData> dgi) {
			// The list is copied and then wrapped, so later adds on the Builder don't appear in a
			// built DpData and callers can't change its list.
			this.dgi = Collections.unmodifiableList(new ArrayList<DGIData>(dgi));
		}

		public List<DGIData> getDgiList() {
			return dgi;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public byte[] toByteArray() {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				CodedOutputStream out = CodedOutputStream.newInstance(bytes);
				for (DGIData d : dgi) {
					// Each DGI is encoded in its own buffer first, because writeByteArray needs
					// the complete bytes in order to write their length ahead of them.
					ByteArrayOutputStream inner = new ByteArrayOutputStream();
					CodedOutputStream io = CodedOutputStream.newInstance(inner);
					d.writeTo(io);
					io.flush();
					out.writeByteArray(1, inner.toByteArray());
				}
				out.flush();
				return bytes.toByteArray();
			} catch (IOException e) {
				// Only in-memory streams are used here, so an IOException is rethrown unchecked
				// rather than declared.
				throw new RuntimeException(e);
			}
		}

		public static DpData parseFrom(InputStream input) throws IOException {
			CodedInputStream in = CodedInputStream.newInstance(input);
			Builder b = new Builder();
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				if (WireFormat.getTagFieldNumber(tag) == 1) {
					// Each entry is read as its length-prefixed bytes and parsed by a fresh
					// stream, so the entry ends where those bytes end. The list keeps the order of
					// the wire.
					b.dgi.add(DGIData.parseFrom(CodedInputStream.newInstance(in.readByteArray())));
				} else {
					in.skipField(tag);
				}
			}
			return b.build();
		}

		public static final class Builder {
			/**
			 * build copies this list, so one Builder can go on adding after a build.
			 */
			private final List<DGIData> dgi = new ArrayList<DGIData>();

			public Builder addDgi(DGIData.Builder value) {
				dgi.add(value.build());
				return this;
			}

			public DpData build() {
				return new DpData(dgi);
			}
		}
	}
}
