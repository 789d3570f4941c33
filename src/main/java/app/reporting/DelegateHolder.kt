package app.reporting

/** A callback holder whose delegate is the wrapped call or event source. */
interface DelegateHolder {
    val delegate: Any?
}
