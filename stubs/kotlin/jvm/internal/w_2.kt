// Stand-in for the obfuscated Kotlin Ref.BooleanRef (a captured mutable Boolean).
package kotlin.jvm.internal

class w_2 {
    @JvmField var d = false
}
