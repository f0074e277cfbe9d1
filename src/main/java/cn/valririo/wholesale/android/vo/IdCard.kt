/*
 * Id and name holder; equality is by reference, not by fields.
 */
package cn.valririo.wholesale.android.vo

/**
 * 身份证id实体类
 */
class IdCard(
    val id:String,
    val peopleName:String)  {
    override fun toString(): String {
        return "IdCard(id='$id', peopleName='$peopleName')"
    }
}
