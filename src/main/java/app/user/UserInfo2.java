/*
 * Holds a user record with four optional fields (gender, age, id, source) and reads or writes it
 * through a Protocol in one of two encodings. read and write look up a factory in SCHEMES by the
 * protocol's scheme class, and the factory hands back a fresh scheme object that fills or emits
 * this instance's fields. The reference fields count as present when non-null, while age relies on
 * issetBitfield, which only setAgeIsSet changes after construction. The standard encoding tags
 * each field with its id and type and ends with a stop marker, whereas the tuple encoding writes a
 * four-bit presence mask followed by bare values in a fixed order.
 */
package app.user;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class UserInfo2 implements Struct<UserInfo2, UserInfo2.Field>, Serializable, Cloneable {
    private static final StructDesc STRUCT_DESC = new StructDesc("UserInfo");
    /**
     * Each descriptor pairs a field name with a type byte and the numeric id that the standard
     * scheme writes before the value and matches against on read.
     */
    private static final FieldDesc GENDER_FIELD_DESC = new FieldDesc("gender", (byte) 8, (short) 1);
    private static final FieldDesc AGE_FIELD_DESC = new FieldDesc("age", (byte) 8, (short) 2);
    private static final FieldDesc ID_FIELD_DESC = new FieldDesc("id", (byte) 11, (short) 3);
    private static final FieldDesc SOURCE_FIELD_DESC = new FieldDesc("source", (byte) 11, (short) 4);
    /**
     * Keyed by the scheme class a protocol reports, with only the standard and tuple entries; any
     * other class makes get return null, so read or write would throw NullPointerException.
     */
    private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEMES;
    /**
     * Built once in the static block as an EnumMap, wrapped unmodifiable and registered with
     * FieldMetaData under UserInfo2.class.
     */
    private static Map<Field, FieldMetaData> METADATA_MAP;
    /** Gender */
    public Gender gender;
    /** Age */
    public int age;
    public String id;
    public String source;
    /**
     * Presence flags for the primitive age, which cannot be null; only the constructor and
     * setAgeIsSet assign it, and isSetAge reads position 0 of it.
     */
    private byte issetBitfield;

    static {
        SCHEMES = new HashMap<Class<? extends Scheme>, SchemeFactory>();
        SCHEMES.put(StandardScheme.class, new StandardSchemeFactory((byte) 0));
        SCHEMES.put(TupleScheme.class, new TupleSchemeFactory((byte) 0));
        // EnumMap keeps entries in Field declaration order, so the metadata iterates gender, age,
        // id, source.
        Map<Field, FieldMetaData> map = new EnumMap<Field, FieldMetaData>(Field.class);
        map.put(Field.GENDER, new FieldMetaData("gender", (byte) 2, new EnumMetaData((byte) 16, Gender.class)));
        map.put(Field.AGE, new FieldMetaData("age", (byte) 2, new PrimitiveMetaData((byte) 8)));
        map.put(Field.ID, new FieldMetaData("id", (byte) 2, new PrimitiveMetaData((byte) 11)));
        map.put(Field.SOURCE, new FieldMetaData("source", (byte) 2, new PrimitiveMetaData((byte) 11)));
        METADATA_MAP = Collections.unmodifiableMap(map);
        FieldMetaData.addStructMetaDataMap(UserInfo2.class, METADATA_MAP);
    }

    public UserInfo2() {
        this.issetBitfield = 0;
        Field[] fields = new Field[] {Field.GENDER, Field.AGE, Field.ID, Field.SOURCE};
    }

    public static void validate() throws SerializationException {
    }

    @Override
    public final void read(Protocol prot) throws SerializationException {
        // The scheme decodes straight into this object; fields missing from the input keep
        // whatever values they already had.
        SCHEMES.get(prot.getScheme()).getScheme().read(prot, this);
    }

    public final void setAgeIsSet(boolean value) {
        // Passes the current bitfield, position 0 and the flag to the helper and stores what it
        // returns, the same field and position that isSetAge queries.
        this.issetBitfield = android.support.v4.app.u.a(this.issetBitfield, 0, value);
    }

    public final boolean isSetGender() {
        return this.gender != null;
    }

    @Override
    public final void write(Protocol prot) throws SerializationException {
        SCHEMES.get(prot.getScheme()).getScheme().write(prot, this);
    }

    /**
     * Presence is not derived from the age value, so assigning age directly leaves this unchanged
     * and the age is neither written nor shown until setAgeIsSet(true) is called.
     */
    public final boolean isSetAge() {
        return android.support.v4.app.u.a(this.issetBitfield, 0);
    }

    public final boolean isSetId() {
        return this.id != null;
    }

    public final boolean isSetSource() {
        return this.source != null;
    }

    @Override
    public String toString() {
        // Tracks whether a separator is needed before the next entry; with only age 30 and source
        // "web" set the result is UserInfo(age:30, source:web).
        boolean first = true;
        StringBuilder sb = new StringBuilder("UserInfo(");
        if (isSetGender()) {
            sb.append("gender:");
            if (this.gender == null) {
                sb.append("null");
            } else {
                sb.append(this.gender);
            }
            first = false;
        }
        if (isSetAge()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("age:");
            sb.append(this.age);
            first = false;
        }
        if (isSetId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("id:");
            if (this.id == null) {
                sb.append("null");
            } else {
                sb.append(this.id);
            }
            first = false;
        }
        if (isSetSource()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("source:");
            if (this.source == null) {
                sb.append("null");
            } else {
                sb.append(this.source);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    static final class StructStandardScheme extends StandardScheme {
        private StructStandardScheme() {
        }

        StructStandardScheme(byte b) {
            this();
        }

        @Override
        public final void read(Protocol protocol, Struct struct) throws SerializationException {
            UserInfo2 struct2 = (UserInfo2) struct;
            protocol.readStructBegin();
            while (true) {
                FieldDesc schemeField = protocol.readFieldBegin();
                // A type byte of 0 marks the end of the field list written by writeFieldStop.
                if (schemeField.type == (byte) 0) {
                    protocol.readStructEnd();
                    UserInfo2.validate();
                    return;
                }
                switch (schemeField.id) {
                    case (short) 1:
                        if (schemeField.type != (byte) 8) {
                            ProtocolUtils.skip(protocol, schemeField.type);
                            break;
                        } else {
                            struct2.gender = Gender.fromValue(protocol.readI32());
                            break;
                        }
                    case (short) 2:
                        if (schemeField.type != (byte) 8) {
                            ProtocolUtils.skip(protocol, schemeField.type);
                            break;
                        } else {
                            struct2.age = protocol.readI32();
                            // Without this flag the decoded age would be ignored by isSetAge,
                            // toString and both write paths.
                            struct2.setAgeIsSet(true);
                            break;
                        }
                    case (short) 3:
                        if (schemeField.type != (byte) 11) {
                            ProtocolUtils.skip(protocol, schemeField.type);
                            break;
                        } else {
                            struct2.id = protocol.readString();
                            break;
                        }
                    case (short) 4:
                        if (schemeField.type != (byte) 11) {
                            ProtocolUtils.skip(protocol, schemeField.type);
                            break;
                        } else {
                            struct2.source = protocol.readString();
                            break;
                        }
                    default:
                        ProtocolUtils.skip(protocol, schemeField.type);
                        break;
                }
            }
        }

        @Override
        public final void write(Protocol protocol, Struct struct) throws SerializationException {
            UserInfo2 struct2 = (UserInfo2) struct;
            UserInfo2.validate();
            StructDesc structDesc = UserInfo2.STRUCT_DESC;
            protocol.writeStructBegin();
            if (struct2.gender != null && struct2.isSetGender()) {
                protocol.writeFieldBegin(UserInfo2.GENDER_FIELD_DESC);
                protocol.writeI32(struct2.gender.getValue());
            }
            if (struct2.isSetAge()) {
                protocol.writeFieldBegin(UserInfo2.AGE_FIELD_DESC);
                protocol.writeI32(struct2.age);
            }
            if (struct2.id != null && struct2.isSetId()) {
                protocol.writeFieldBegin(UserInfo2.ID_FIELD_DESC);
                protocol.writeString(struct2.id);
            }
            if (struct2.source != null && struct2.isSetSource()) {
                protocol.writeFieldBegin(UserInfo2.SOURCE_FIELD_DESC);
                protocol.writeString(struct2.source);
            }
            // Omitting this would leave a reader looping into the bytes that follow the struct.
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }
    }

    static final class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        StandardSchemeFactory(byte b) {
            this();
        }

        @Override
        public final Scheme getScheme() {
            // A new scheme object is made per call, so no scheme state is shared between reads or
            // writes.
            return new StructStandardScheme((byte) 0);
        }
    }

    static final class StructTupleScheme extends TupleScheme {
        private StructTupleScheme() {
        }

        StructTupleScheme(byte b) {
            this();
        }

        @Override
        public final void read(Protocol prot, Struct struct) throws SerializationException {
            UserInfo2 struct2 = (UserInfo2) struct;
            TupleProtocol iprot = (TupleProtocol) prot;
            BitSet incoming = iprot.readBitSet(4);
            if (incoming.get(0)) {
                struct2.gender = Gender.fromValue(iprot.readI32());
            }
            if (incoming.get(1)) {
                struct2.age = iprot.readI32();
                struct2.setAgeIsSet(true);
            }
            if (incoming.get(2)) {
                struct2.id = iprot.readString();
            }
            if (incoming.get(3)) {
                struct2.source = iprot.readString();
            }
        }

        @Override
        public final void write(Protocol prot, Struct struct) throws SerializationException {
            UserInfo2 struct2 = (UserInfo2) struct;
            TupleProtocol oprot = (TupleProtocol) prot;
            // Bit index equals field position: with only age and id present, bits 1 and 2 are set,
            // then an int and a string follow.
            BitSet optionals = new BitSet();
            if (struct2.isSetGender()) {
                optionals.set(0);
            }
            if (struct2.isSetAge()) {
                optionals.set(1);
            }
            if (struct2.isSetId()) {
                optionals.set(2);
            }
            if (struct2.isSetSource()) {
                optionals.set(3);
            }
            // The width 4 must match the readBitSet(4) call in the reader.
            oprot.writeBitSet(optionals, 4);
            // The second pass writes values in the same order as the mask bits, which is the order
            // the reader consumes them.
            if (struct2.isSetGender()) {
                oprot.writeI32(struct2.gender.getValue());
            }
            if (struct2.isSetAge()) {
                oprot.writeI32(struct2.age);
            }
            if (struct2.isSetId()) {
                oprot.writeString(struct2.id);
            }
            if (struct2.isSetSource()) {
                oprot.writeString(struct2.source);
            }
        }
    }

    static final class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        TupleSchemeFactory(byte b) {
            this();
        }

        @Override
        public final Scheme getScheme() {
            // Like the standard factory, each call returns a fresh tuple scheme.
            return new StructTupleScheme((byte) 0);
        }
    }

    /**
     * Fields of the struct
     */
    public enum Field implements FieldIdentifier {
        /** Gender */
        GENDER((short) 1, "gender"),
        /** Age */
        AGE((short) 2, "age"),
        ID((short) 3, "id"),
        SOURCE((short) 4, "source");

        /**
         * Filled once from every constant, keyed by the lowercase field name.
         */
        private static final Map<String, Field> BY_NAME = new HashMap();

        static {
            for (Field field : EnumSet.allOf(Field.class)) {
                BY_NAME.put(field.fieldName, field);
            }
        }

        /**
         * Matches the id in the corresponding FieldDesc and the case labels in the standard
         * scheme's read switch.
         */
        private final short thriftValue;
        private final String fieldName;

        private Field(short thriftValue, String fieldName) {
            this.thriftValue = thriftValue;
            this.fieldName = fieldName;
        }

        @Override
        public final short getThriftValue() {
            return this.thriftValue;
        }
    }
}
