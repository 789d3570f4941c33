// Stand-in for library names this fragment version lacks: called members only.
package androidx.fragment.app.strictmode

open class Violation(message: String? = null) : RuntimeException(message)

object FragmentStrictMode {
    class Policy(val listener: ((Violation) -> Unit)? = null)

    /** Hands the violation to the policy's listener. */
    fun b(policy: Policy, violation: Violation) { policy.listener?.invoke(violation) }

    /** The death penalty: the violation is thrown. */
    fun a(fragmentName: String, violation: Violation): Nothing = throw violation
}
