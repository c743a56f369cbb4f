/*
 * Adds a final status code, timestamp, label and detail text to the id and name passed to
 * NamedRecord.
 */
package app.core;

public final class StatusRecord extends NamedRecord {
	public final int code;
	public final long timestamp;
	public final String label;
	public final String detail;

	public StatusRecord(int id, String name, int code, long timestamp, String label, String detail) {
		super(id, name);
		this.code = code;
		this.timestamp = timestamp;
		this.label = label;
		this.detail = detail;
	}
}
