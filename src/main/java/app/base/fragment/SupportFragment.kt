package app.base.fragment

/**
 * A fragment that reports its own visibility to the lifecycle transformer.
 */
interface SupportFragment {

    /**
     * Null is accepted as the parameter type allows.
     */
    fun setResultCallback(callback: ((result: Boolean) -> Unit)?)

    /**
     * Reports whether the fragment is currently in its resumed state.
     */
    fun isResumedState(): Boolean
}
