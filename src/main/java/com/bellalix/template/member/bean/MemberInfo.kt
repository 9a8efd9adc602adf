/*
 * Whether the backend counts the user as a member, read through getMember; false by default.
 */
package com.bellalix.template.member.bean

class MemberInfo(private val member: Boolean = false) {
    fun getMember() = member
}
