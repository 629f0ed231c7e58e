/*
 * Defines the IOException raised for protocol data that will not parse. Its package-private
 * factories give fixed messages for a bad wire type, a mismatched end-group tag and input that
 * ends mid-message.
 */
package unnamed;

import java.io.IOException;

/** Thrown when bytes do not parse as a protocol message (also MessageSchema's ParseErrors). */
public class InvalidProtocolBufferException extends IOException {

    public InvalidProtocolBufferException(String message) {
        super(message);
    }

    static InvalidProtocolBufferException invalidWireType() {
        return new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
    }

    static InvalidProtocolBufferException invalidEndGroup() {
        return new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
    }

    static InvalidProtocolBufferException truncated() {
        return new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly.");
    }
}
