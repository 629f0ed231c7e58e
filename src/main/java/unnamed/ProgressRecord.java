/*
 * Protocol-buffer-style message with eight optional fields numbered 1 to 8: a timestamp, a name, a
 * count, three repeated nested-message arrays, a label and an enabled flag. Scalars are boxed, so
 * null means unset and is skipped when sizing and writing, while the arrays start empty. mergeFrom
 * reads wire tags into these fields and appends repeated entries to any arrays already present.
 * writeTo emits the fields in number order, then calls the superclass, and computeSerializedSize
 * counts the same bytes. equals and hashCode cover every field and treat a null and an empty
 * unknown-field set alike.
 */
package unnamed;

import java.io.IOException;

public final class ProgressRecord extends Message<ProgressRecord> {
    /**
     * Field 1 is written as an unsigned varint, and null leaves it out of the output.
     */
    public Long timestamp = null;

    public String name = null;

    /**
     * Field 3 is encoded by writeInt32 and is left out when null.
     */
    private Integer count = null;

    /**
     * Field 4 starts as an empty array rather than null, and mergeFrom grows it as entries arrive.
     */
    public ProgressBody[] bodies = new ProgressBody[0];

    public ProgressJoint[] joints = ProgressJoint.emptyArray();

    public ProgressSprite[] sprites = ProgressSprite.emptyArray();

    private String label = null;

    public Boolean enabled = null;

    public ProgressRecord() {
        // -1 cannot be a real byte count, so it stands apart from any size that has been computed.
        unknownFields = null;
        cachedSize = -1;
    }

    @Override
    public final boolean equals(final Object otherO) {
        if (otherO == this) {
            return true;
        }
        if (!(otherO instanceof ProgressRecord)) {
            return false;
        }
        ProgressRecord other = (ProgressRecord) otherO;
        // Each boxed field matches only if both sides are null or both are equal by equals.
        if (this.timestamp == null) {
            if (other.timestamp != null) {
                return false;
            }
        } else if (!this.timestamp.equals(other.timestamp)) {
            return false;
        }
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        if (this.count == null) {
            if (other.count != null) {
                return false;
            }
        } else if (!this.count.equals(other.count)) {
            return false;
        }
        if (!ArrayUtils.equals(this.bodies, other.bodies)) {
            return false;
        }
        if (!ArrayUtils.equals(this.joints, other.joints)) {
            return false;
        }
        if (!ArrayUtils.equals(this.sprites, other.sprites)) {
            return false;
        }
        if (this.label == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!this.label.equals(other.label)) {
            return false;
        }
        if (this.enabled == null) {
            if (other.enabled != null) {
                return false;
            }
        } else if (!this.enabled.equals(other.enabled)) {
            return false;
        }
        // A null and an empty unknown-field set count as the same, so a parsed record with no
        // unknowns equals one built in code.
        if (this.unknownFields == null || this.unknownFields.isEmpty()) {
            return other.unknownFields == null || other.unknownFields.isEmpty();
        } else {
            return this.unknownFields.equals(other.unknownFields);
        }
    }

    @Override
    public final int hashCode() {
        // The class name and every field are mixed with multiplier 31, and null or empty unknown
        // fields count as 0, so records that are equal under equals hash alike.
        int hashCode = 527 + getClass().getName().hashCode();
        hashCode = (hashCode * 31)
                + (this.timestamp == null ? 0 : this.timestamp.hashCode());
        hashCode = (hashCode * 31) + (this.name == null ? 0 : this.name.hashCode());
        hashCode = (hashCode * 31) + (this.count == null ? 0 : this.count.hashCode());
        hashCode = (hashCode * 31) + ArrayUtils.hashCode(this.bodies);
        hashCode = (hashCode * 31) + ArrayUtils.hashCode(this.joints);
        hashCode = (hashCode * 31) + ArrayUtils.hashCode(this.sprites);
        hashCode = (hashCode * 31) + (this.label == null ? 0 : this.label.hashCode());
        hashCode = (hashCode * 31) + (this.enabled == null ? 0 : this.enabled.hashCode());
        hashCode = (hashCode * 31)
                + ((this.unknownFields == null || this.unknownFields.isEmpty()) ? 0 : this.unknownFields.hashCode());
        return hashCode;
    }

    @Override
    protected final int computeSerializedSize() {
        int computedSize = super.computeSerializedSize();
        if (timestamp != null) {
            // Each 7 bits of payload take one varint byte, so 300 needs 2 bytes, while any
            // negative value has bit 63 set and needs 10.
            long value = timestamp;
            // varint length of the 64-bit value
            computedSize += CodedOutput.computeTagSize(1)
                    + ((~0x7F & value) == 0 ? 1 : (~0x3FFF & value) == 0 ? 2 : (~0x1FFFFF & value) == 0 ? 3
                            : (~0xFFFFFFF & value) == 0 ? 4 : (~0x7FFFFFFFFL & value) == 0 ? 5
                                    : (~0x3FFFFFFFFFFL & value) == 0 ? 6 : (~0x1FFFFFFFFFFFFL & value) == 0 ? 7
                                            : (~0xFFFFFFFFFFFFFFL & value) == 0 ? 8 : (value & (1L << 63)) == 0 ? 9 : 10);
        }
        if (name != null) {
            computedSize += CodedOutput.computeStringSize(2, name);
        }
        if (count != null) {
            int value = count;
            computedSize += CodedOutput.computeInt32Size(3, value);
        }
        // Null entries are skipped here and in writeTo, so the size counted here always matches
        // the bytes written.
        if (bodies != null && bodies.length > 0) {
            for (int i = 0; i < bodies.length; i++) {
                ProgressBody value = bodies[i];
                if (value != null) {
                    computedSize += CodedOutput.computeMessageSize(4, value);
                }
            }
        }
        if (joints != null && joints.length > 0) {
            for (int i = 0; i < joints.length; i++) {
                ProgressJoint value = joints[i];
                if (value != null) {
                    computedSize += CodedOutput.computeMessageSize(5, value);
                }
            }
        }
        if (sprites != null && sprites.length > 0) {
            for (int i = 0; i < sprites.length; i++) {
                ProgressSprite value = sprites[i];
                if (value != null) {
                    computedSize += CodedOutput.computeMessageSize(6, value);
                }
            }
        }
        if (label != null) {
            computedSize += CodedOutput.computeStringSize(7, label);
        }
        if (enabled != null) {
            boolean value = enabled;
            // A bool always encodes as one byte after its tag.
            computedSize += CodedOutput.computeTagSize(8) + 1;
        }
        return computedSize;
    }

    @Override
    public final BaseMessage mergeFrom(final CodedInput input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by 3 bits and ORed with the wire type, so 8
            // is field 1 as a varint and 18 is field 2 length-delimited, while 0 marks the end of
            // input.
            int tag = input.readTag();
            int i;
            int arrayLength;
            switch (tag) {
            case 0:
                return this;
            default: {
                // Unrecognised tags go to parseUnknownField, and a false return stops parsing and
                // returns what was read so far.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
                break;
            }
            case 8: {
                timestamp = input.readInt64();
                break;
            }
            case 18: {
                name = input.readString();
                break;
            }
            case 24: {
                count = input.readInt32();
                break;
            }
            case 34: {
                // WireFormat reports how many entries this run holds, and they are appended after
                // entries already present, so separate runs accumulate instead of replacing each
                // other.
                arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 34);
                i = (bodies == null) ? 0 : bodies.length;
                final ProgressBody[] bodiesArr = new ProgressBody[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(bodies, 0, bodiesArr, 0, i);
                }
                for (; i < bodiesArr.length - 1; ++i) {
                    bodiesArr[i] = input.readMessage(ProgressBody.parser());
                    input.readTag();
                }
                bodiesArr[i] = input.readMessage(ProgressBody.parser());
                bodies = bodiesArr;
                break;
            }
            case 42: {
                arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 42);
                i = (joints == null) ? 0 : joints.length;
                final ProgressJoint[] jointsArr = new ProgressJoint[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(joints, 0, jointsArr, 0, i);
                }
                for (; i < jointsArr.length - 1; ++i) {
                    // Joints and sprites are built as fresh instances and filled in place, while
                    // bodies come from a parser.
                    jointsArr[i] = new ProgressJoint();
                    input.readMessage(jointsArr[i]);
                    input.readTag();
                }
                jointsArr[i] = new ProgressJoint();
                input.readMessage(jointsArr[i]);
                joints = jointsArr;
                break;
            }
            case 50: {
                arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 50);
                i = (sprites == null) ? 0 : sprites.length;
                final ProgressSprite[] spritesArr = new ProgressSprite[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(sprites, 0, spritesArr, 0, i);
                }
                for (; i < spritesArr.length - 1; ++i) {
                    spritesArr[i] = new ProgressSprite();
                    input.readMessage(spritesArr[i]);
                    input.readTag();
                }
                spritesArr[i] = new ProgressSprite();
                input.readMessage(spritesArr[i]);
                sprites = spritesArr;
                break;
            }
            case 58: {
                label = input.readString();
                break;
            }
            case 64: {
                enabled = input.readBool();
                break;
            }
            }
        }
    }

    @Override
    public final void writeTo(final CodedOutput output) throws IOException {
        if (timestamp != null) {
            long value = timestamp;
            // Field 1 uses wire type 0 and an unsigned 64-bit varint, matching the size counted
            // above, where a negative value takes 10 bytes.
            output.writeTag(1, 0);
            output.writeUInt64NoTag(value);
        }
        if (name != null) {
            output.writeString(2, name);
        }
        if (count != null) {
            int value = count;
            output.writeInt32(3, value);
        }
        if (bodies != null && bodies.length > 0) {
            for (int i = 0; i < bodies.length; i++) {
                ProgressBody value = bodies[i];
                if (value != null) {
                    output.writeMessage(4, value);
                }
            }
        }
        if (joints != null && joints.length > 0) {
            for (int i = 0; i < joints.length; i++) {
                ProgressJoint value = joints[i];
                if (value != null) {
                    output.writeMessage(5, value);
                }
            }
        }
        if (sprites != null && sprites.length > 0) {
            for (int i = 0; i < sprites.length; i++) {
                ProgressSprite value = sprites[i];
                if (value != null) {
                    output.writeMessage(6, value);
                }
            }
        }
        if (label != null) {
            output.writeString(7, label);
        }
        if (enabled != null) {
            boolean value = enabled;
            output.writeBool(8, value);
        }
        // The superclass write runs only after all known fields have been written.
        super.writeTo(output);
    }
}
