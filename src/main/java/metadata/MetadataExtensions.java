/*
 * Builds twelve static extension fields once, in the static initializer, and lets callers add all
 * of them to a registry through registerAllExtensions. For each field, the first argument to i_2.h
 * or i_2.j comes from the same class as the field's first type parameter. The last argument is the
 * class of the second type parameter, or of its list element: Integer for compatibilityVersion,
 * c_2 for compileTimeValue, and b_2 for the other ten. Java runs the static block before any
 * static method of the class can execute, so registerAllExtensions never sees an unset field.
 */
package metadata;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.g_2;
import kotlin.reflect.jvm.internal.impl.protobuf.i_2;
import kotlin.reflect.jvm.internal.impl.protobuf.z_2;

/**
 * Protobuf extensions attached to the metadata messages (field numbers 150 to 153).
 */
public final class MetadataExtensions {

    /**
     * This is the only field with an INT32 wire constant and a plain Integer value; every other
     * field uses MESSAGE.
     */
    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.l_2,
            Integer> compatibilityVersion;

    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.c_2,
            List<kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2>> constructorAnnotation;

    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.d_2,
            List<kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2>> classAnnotation;

    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.i_2,
            List<kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2>> functionAnnotation;

    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.n_2,
            List<kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2>> propertyAnnotation;

    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.n_2,
            List<kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2>> propertyGetterAnnotation;

    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.n_2,
            List<kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2>> propertySetterAnnotation;

    /**
     * This is the only message-valued field whose value is a single c_2 rather than a List of b_2.
     */
    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.n_2,
            kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.b_3.c_2> compileTimeValue;

    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.g_2,
            List<kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2>> enumEntryAnnotation;

    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.u_2,
            List<kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2>> typeAnnotation;

    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.q_2,
            List<kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2>> typeParameterAnnotation;

    public static final i_2.g_2<kotlin.reflect.jvm.internal.impl.metadata.a_2.s_2,
            List<kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2>> valueParameterAnnotation;

    /**
     * Passes each of the twelve fields to registry.a in declaration order. A field added to this
     * class must also be added here, or it never reaches the registry.
     */
    public static void registerAllExtensions(g_2 registry) {
        registry.a(compatibilityVersion);
        registry.a(constructorAnnotation);
        registry.a(classAnnotation);
        registry.a(functionAnnotation);
        registry.a(propertyAnnotation);
        registry.a(propertyGetterAnnotation);
        registry.a(propertySetterAnnotation);
        registry.a(compileTimeValue);
        registry.a(enumEntryAnnotation);
        registry.a(typeAnnotation);
        registry.a(typeParameterAnnotation);
        registry.a(valueParameterAnnotation);
    }

    static {
        // compatibilityVersion and compileTimeValue are the only two fields built with i_2.j, and
        // both use 151, each with a different first argument. This one passes 0 and two nulls in
        // the places where compileTimeValue passes c_2.G() twice and null.
        compatibilityVersion = i_2.j(
          kotlin.reflect.jvm.internal.impl.metadata.a_2.l_2.F(),
          0,
          null,
          null,
          151,
          z_2.b_2.INT32,
          Integer.class
        );
        // All ten i_2.h calls pass b_2.u(), null, false and b_2.class in the same positions, and
        // differ only in the first argument and the number. The eight that use 150 each have a
        // different first-argument class, so no two fields share both a class and a number.
        constructorAnnotation = i_2.h(
            kotlin.reflect.jvm.internal.impl.metadata.a_2.c_2.u0(),
            kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.u(),
            null,
            150,
            z_2.b_2.MESSAGE,
            false,
            kotlin.reflect.jvm.internal.impl
            .metadata.a_2.b_2.class
        );
        classAnnotation = i_2.h(
            kotlin.reflect.jvm.internal.impl.metadata.a_2.d_2.C(),
            kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.u(),
            null,
            150,
            z_2.b_2.MESSAGE,
            false,
            kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.class
        );
        functionAnnotation = i_2.h(
            kotlin.reflect.jvm.internal.impl.metadata.a_2.i_2.V(),
            kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.u(),
            null,
            150,
            z_2.b_2.MESSAGE,
            false,
            kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.class
        );
        propertyAnnotation = i_2.h(
            kotlin.reflect.jvm.internal.impl.metadata.a_2.n_2.T(),
            kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.u(),
            null, 150, z_2.b_2.MESSAGE, false,
            kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2
              .class
        );

        // This field uses the same n_2.T() first argument as propertyAnnotation but with 152. The
        // setter uses 153 and compileTimeValue uses 151, so the four fields built on n_2.T() each
        // have their own number.
        propertyGetterAnnotation = i_2.h(
          kotlin.reflect.jvm.internal.impl
          .metadata.a_2.n_2.T(),
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.u(),
          null,
          152,
          z_2.b_2.MESSAGE,
          false,
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.class
        );
        propertySetterAnnotation = i_2.h(
          kotlin.reflect.jvm.internal.impl.metadata.a_2.n_2.T(),
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.u(),
          null,
          153,
          z_2.b_2.MESSAGE,
          false,
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.class
        );

        // Passes c_2.G() twice, where compatibilityVersion passes 0 and null, and names c_2.class
        // to match the field's declared value type.
        compileTimeValue = i_2.j(
          kotlin.reflect.jvm.internal.impl.metadata.a_2.n_2.T(),
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.b_3.c_2.G(),
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.b_3.c_2.G(),
          null,
          151,
          z_2.b_2.MESSAGE,
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.b_3.c_2.class
        );
        enumEntryAnnotation = i_2.h(
          kotlin.reflect.jvm.internal.impl.metadata.a_2.g_2.y(),
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.u(),
          null,
          150,
          z_2.b_2.MESSAGE,
          false,
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.class
        );
        typeAnnotation = i_2.h(
          kotlin.reflect.jvm.internal.impl.metadata.a_2.u_2.D(),
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.u(),
          null,
          150,
          z_2.b_2.MESSAGE,
          false,
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.class
        );

        typeParameterAnnotation = i_2.h(
          kotlin.reflect.jvm.internal.impl.metadata.a_2.q_2.S(),
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.u(),
          null,
          150,
          z_2.b_2.MESSAGE,
          false,
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.class
        );
        valueParameterAnnotation = i_2.h(
          kotlin.reflect.jvm.internal.impl.metadata.a_2.s_2.F(),
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.u(),
          null,
          150,
          z_2.b_2.MESSAGE,
          false,
          kotlin.reflect.jvm.internal.impl.metadata.a_2.b_2.class
        );
    }
}
