/*
 * Describes an array whose element type is any reflected Type, such as a parameterized type, for
 * code that builds types at runtime.
 */
package app.types

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import kotlin.ExperimentalStdlibApi
import kotlin.reflect.typeToString

@ExperimentalStdlibApi
class ArrayTypeImpl(private val elementType: Type) : GenericArrayType, Type {
    /**
     * Equality and hashCode depend only on the element type, so this matches any GenericArrayType
     * with an equal component type.
     */
    override fun equals(other: Any?): Boolean {
        return other is GenericArrayType && elementType == other.genericComponentType
    }

    override fun getGenericComponentType(): Type {
        return elementType
    }

    override fun getTypeName(): String {
        return "${typeToString(elementType)}[]"
    }

    override fun hashCode(): Int {
        return elementType.hashCode()
    }

    override fun toString(): String {
        return typeName
    }
}
