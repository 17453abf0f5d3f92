package com.seldezo.core.bluetooth

/**
 * The steps to try, in order, to open the voice (SCO) link. Two plans are equal when they have
 * the same steps, whatever step each is at.
 */
class ScoPlan(private val steps: List<ScoStep>) {
    private var index = 0

    val currentStep: ScoStep
        get() = steps[index]

    /** Moves to the next step and returns it; the last step stays the current one. */
    val nextStep: ScoStep
        get() {
            if (index < steps.size - 1) {
                index++
            }
            return steps[index]
        }

    override fun equals(other: Any?): Boolean = other is ScoPlan && other.steps == steps

    override fun hashCode(): Int = steps.hashCode()
}
