package unnamed;

/** Prints message fields as text, one per line (protobuf's text form). */
final class FieldPrinter {
    private FieldPrinter() {
    }

    /** Appends "name: value" on a new indented line; a nested set prints as "name { ... }". */
    static void appendField(StringBuilder builder, int indent, String name, Object value) {
        newLine(builder, indent).append(name);
        if (value instanceof UnknownFieldSet) {
            builder.append(" {");
            ((UnknownFieldSet) value).printTo(builder, indent + 2);
            newLine(builder, indent).append('}');
        } else if (value instanceof ByteString) {
            builder.append(": \"").append(escape(new ByteStringReader((ByteString) value))).append('"');
        } else {
            builder.append(": ").append(value);
        }
    }

    private static StringBuilder newLine(StringBuilder builder, int indent) {
        builder.append('\n');
        for (int i = 0; i < indent; i++) {
            builder.append(' ');
        }
        return builder;
    }

    /** Printable ASCII as is (quote and backslash escaped), other bytes as three-digit octal. */
    private static String escape(ByteSequence bytes) {
        StringBuilder escaped = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            int b = bytes.byteAt(i) & 0xFF;
            if (b == '"' || b == '\\') {
                escaped.append('\\').append((char) b);
            } else if (b >= 0x20 && b < 0x7F) {
                escaped.append((char) b);
            } else {
                escaped.append('\\').append((char) ('0' + (b >>> 6))).append((char) ('0' + ((b >>> 3) & 7)))
                        .append((char) ('0' + (b & 7)));
            }
        }
        return escaped.toString();
    }
}
