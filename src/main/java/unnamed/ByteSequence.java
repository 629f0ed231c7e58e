package unnamed;

/** Read-only indexed bytes, as the text escaper reads them (FieldPrinter). */
interface ByteSequence {
    int size();

    byte byteAt(int index);
}
