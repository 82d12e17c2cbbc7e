/*
 * Presents a reflected Java method parameter as a JavaValueParameter, with annotations served from
 * the stored array and a name only when a raw name was given.
 */
package reflect.annotations

import name.FqName
import name.Name
import structure.JavaValueParameter
import java.lang.annotation.Annotation

class ReflectJavaValueParameter(
    override val type: ReflectJavaType,
    private val reflectAnnotations: Array<Annotation>,
    private val rawName: String?,
    private val vararg: Boolean
) : ReflectJavaElement(), JavaValueParameter {
    override fun findAnnotation(fqName: FqName): LanguageTable? = reflectAnnotations.findAnnotation(fqName)

    override val annotations: List<LanguageTable>
        get() = reflectAnnotations.getAnnotations()
    override val isFromSource: Boolean
        get() = false
    override val name: Name?
        get() = rawName?.let { Name.identifier(it) }
    override val isVararg: Boolean
        get() = vararg

    /**
     * A vararg named args prints as the class name, then ": vararg args: " and the type. A missing
     * name prints as null.
     */
    override fun toString(): String = "${ReflectJavaValueParameter::class.java.name}: ${if (isVararg) "vararg "
    else ""}$name: $type"
}
