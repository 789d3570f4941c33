/*
 * Wraps another descriptor and forwards its kind, element count, element names, element
 * descriptors and optional flags. Its serial name appends the class in angle brackets, and it
 * always reports non-nullable and non-inline. Equality requires both an equal original and an
 * equal class. The hash mixes the class with the computed name.
 */
package app.serial

import kotlinx.serialization.descriptors.a_2

class ContextDescriptor(private val original: a_2, private val kClass: kotlin.jvm.internal.c) :
    SerialDescriptor {

    /**
     * Built once at construction. If original.a is "Foo" and kClass.b() returns "Bar", the name is
     * "Foo<Bar>".
     */
    private val name = "${original.a}<${kClass.b()}>"

    override val serialName: String
        get() = name

    override val isNullable: Boolean
        get() = false

    override val kind
        get() = original.b

    override val elementsCount
        get() = original.c_3

    override val isInline
        get() = false

    /**
     * These lookups index straight into the original's collections with no bounds check of their
     * own.
     */
    override fun getElementName(index: Int): String {
        return original.e_3[index]
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return original.f[index]
    }

    override fun isElementOptional(index: Int): Boolean {
        return original.h[index]
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is ContextDescriptor) {
            false
        } else if (original == other.original && other.kClass == kClass) {
            true
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 * classHash + nameHash.
        return 31 * kClass.hashCode() + name.hashCode()
    }

    override fun toString(): String {
        return "ContextDescriptor(kClass: $kClass, original: $original)"
    }
}
