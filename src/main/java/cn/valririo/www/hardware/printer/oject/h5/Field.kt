package cn.valririo.www.hardware.printer.oject.h5

/**
 * A template field: `#{field}` is replaced by value, or a list of rows fills the `#item` block.
 */
data class Field(
    val field: String,
    val value: String? = null,
    val listValue: List<FieldListItem>? = null
)

/**
 * One row of a list field; a row with groupName is a combo whose children may be expanded.
 */
data class FieldListItem(
    val fields: List<Field>? = null,
    val children: List<FieldChild>? = null,
    val groupName: String? = null,
    val groupStrategies: List<GroupStrategy>? = null
)

data class FieldChild(val fields: List<Field>)

data class GroupStrategy(val groupName: String, val isExpandChildren: Boolean)
