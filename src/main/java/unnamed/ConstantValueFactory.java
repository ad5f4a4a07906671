/*
 * Turns plain Java values into typed constant-value objects. Each boxed primitive kind and String
 * maps to its own wrapper, each primitive array kind becomes an array value, and null maps to ij3.
 * toConstantValue is the dispatcher; for arrays it calls createArrayValue, which converts each
 * element by calling back into toConstantValue through createValue. Element conversion therefore
 * never carries an array type. The factory holds no state and is used through the shared instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ConstantValueFactory {
    public static final ConstantValueFactory instance = new ConstantValueFactory();

    private ConstantValueFactory() {
    }

    /**
     * With a type supplied, the result is a ZO5 typed through that type for the element kind;
     * without one, it is a plain ln over a gk0 of the element kind.
     */
    private final ln createArrayValue(List<?> elements, SX2 type, vU3 simpleType) {
        Iterable items = (Iterable) W50.p1((Iterable) elements);

        ArrayList elements2 = new ArrayList();
        // Each element is converted on its own with mask 2, so the type argument is dropped for
        // elements.
        for (Object item : items) {
            fk0 constantValue = createValue(this, item, null, 2, null);
            // Elements whose kind toConstantValue does not handle come back null and are left out,
            // so the result can be shorter than the input; a null element becomes ij3 and is kept.
            if (constantValue != null) {
                elements2.add(constantValue);
            }
        }

        if (type != null) {
            NH4 type2 = type.j().P(simpleType);
            YV1.i(type2, "getPrimitiveArrayKotlinType(...)");
            return new ZO5(elements2, type2);
        } else {
            gk0 defaultType = new gk0(simpleType);
            return new ln(elements2, defaultType);
        }
    }

    /**
     * Computes the same element-kind array type that the typed branch of createArrayValue builds,
     * for a given SX2.
     */
    static final g82 arrayKotlinType(vU3 simpleType, SX2 it) {
        YV1.j(it, "it");
        NH4 type = it.j().P(simpleType);
        YV1.i(type, "getPrimitiveArrayKotlinType(...)");
        return type;
    }

    // Bit 2 of the mask means the type argument was omitted and defaults to null.
    public static fk0 createValue(ConstantValueFactory factory, Object obj, SX2 type, int mask, Object unused) {
        if ((mask & 2) != 0) {
            type = null;
        }

        return factory.toConstantValue(obj, type);
    }

    /**
     * Wraps values that are already converted; no element conversion happens here.
     */
    public final ln arrayValue(List<? extends fk0<?>> value, g82 arrayType) {
        YV1.j(value, "value");
        YV1.j(arrayType, "type");
        return new ZO5(value, arrayType);
    }

    /**
     * Checks run in a fixed order: boxed numbers, Character, Boolean and String first, then the
     * eight primitive array kinds. For example, an Integer 7 becomes a yU1 of 7 and a String
     * becomes a yX4, while an Object[] or any other class falls through to the last branch and
     * yields null, which callers must handle.
     */
    public final fk0<?> toConstantValue(Object obj, SX2 type) {
        fk0<?> constantauthHeaderValue;

        if (obj instanceof Byte) {
            constantauthHeaderValue = new AO(((Number) obj).byteValue());
            return constantauthHeaderValue;
        }

        if (obj instanceof Short) {
            constantauthHeaderValue = new vG4(((Number) obj).shortValue());
            return constantauthHeaderValue;
        }

        if (obj instanceof Integer) {
            constantauthHeaderValue = new yU1(((Number) obj).intValue());
            return constantauthHeaderValue;
        }

        if (obj instanceof Long) {
            constantauthHeaderValue = new mr2(((Number) obj).longValue());
            return constantauthHeaderValue;
        }

        if (obj instanceof Character) {
            constantauthHeaderValue = new IZ((Character) obj);
            return constantauthHeaderValue;
        }

        if (obj instanceof Float) {
            constantauthHeaderValue = new po1(((Number) obj).floatValue());
            return constantauthHeaderValue;
        }

        if (obj instanceof Double) {
            constantauthHeaderValue = new qM0(((Number) obj).doubleValue());
            return constantauthHeaderValue;
        }

        if (obj instanceof Boolean) {
            constantauthHeaderValue = new hK((Boolean) obj);
            return constantauthHeaderValue;
        }

        if (obj instanceof String) {
            constantauthHeaderValue = new yX4((String) obj);
            return constantauthHeaderValue;
        }

        // The array goes through the matching mn helper and is handed to createArrayValue with its
        // element kind, so the kind is fixed by the array's class, not by the supplied type.
        if (obj instanceof byte[]) {
            return createArrayValue(mn.c1((byte[]) obj), type, vU3.BYTE);
        } else if (obj instanceof short[]) {
            return createArrayValue(mn.j1((short[]) obj), type, vU3.SHORT);
        } else if (obj instanceof int[]) {
            return createArrayValue(mn.g1((int[]) obj), type, vU3.INT);
        } else if (obj instanceof long[]) {
            return createArrayValue(mn.h1((long[]) obj), type, vU3.LONG);
        } else if (obj instanceof char[]) {
            return createArrayValue(mn.d1((char[]) obj), type, vU3.CHAR);
        } else if (obj instanceof float[]) {
            return createArrayValue(mn.f1((float[]) obj), type, vU3.FLOAT);
        } else if (obj instanceof double[]) {
            return createArrayValue(mn.e1((double[]) obj), type, vU3.DOUBLE);
        } else if (obj instanceof boolean[]) {
            return createArrayValue(mn.k1((boolean[]) obj), type, vU3.BOOLEAN);
        } else {
            // Null input gives an ij3 value; any other unhandled object gives null.
            return obj == null ? new ij3() : null;
        }

    }
}
